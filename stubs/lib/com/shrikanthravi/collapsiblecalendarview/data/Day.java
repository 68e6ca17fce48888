// Stand-in for the unserved CollapsibleCalendarView library
// (com.shrikanthravi.collapsiblecalendarview), written from its callers in src/main/java.
package com.shrikanthravi.collapsiblecalendarview.data;

/** A calendar day; month counts from 0 like java.util.Calendar. */
public class Day {
    private final int year;
    private final int month;
    private final int day;

    public Day(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Day)) {
            return false;
        }
        Day d = (Day) o;
        return d.year == year && d.month == month && d.day == day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 32 + day;
    }
}
