// Stand-in for the unserved CollapsibleCalendarView library
// (com.shrikanthravi.collapsiblecalendarview), written from its callers in src/main/java.
package com.shrikanthravi.collapsiblecalendarview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shrikanthravi.collapsiblecalendarview.data.Day;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A month calendar that collapses to the week of the selected day. The header has previous and
 * next buttons (a month when expanded, a week when collapsed), the month's title, and a button
 * that expands or collapses it. Tapping a day selects it; days tagged with addEventTag show a dot.
 * Today is selected to start with.
 *
 * <p>The CalendarListener hears: onItemClick(day view) for a tapped day, then onDaySelect(), then
 * onDayChanged() if the selected day differs from before; onMonthChange() when the shown month
 * changes; onWeekChange(row) when the collapsed view moves to another week (row of the month,
 * from 0); onClickListener() when the expand/collapse button is tapped; onDataUpdate() after
 * event tags change.
 */
public class CollapsibleCalendar extends LinearLayout {

    public interface CalendarListener {
        void onDaySelect();

        void onItemClick(View v);

        void onDataUpdate();

        void onMonthChange();

        void onWeekChange(int position);

        void onClickListener();

        void onDayChanged();
    }

    private static final int MAX_ROWS = 6;

    private CalendarListener listener;
    private Day selectedDay;
    private final Day today;
    private int shownYear;
    private int shownMonth;
    private int weekRow;
    private boolean expanded = true;
    private final Set<Day> eventTags = new HashSet<>();

    private final int accentColor;
    private final int textColor;
    private final TextView title;
    private final TextView toggle;
    private final LinearLayout[] rows = new LinearLayout[MAX_ROWS];
    private final DayView[][] cells = new DayView[MAX_ROWS][7];

    public CollapsibleCalendar(Context context) {
        this(context, null);
    }

    public CollapsibleCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // This stub takes its two colours only from the theme's colorAccent and textColorPrimary,
        // and the AttributeSet goes only to super. The library instead reads its own XML
        // attributes, such as primaryColor, textColor and eventColor, so setting those in a layout
        // changes nothing here.
        TypedArray a = context.obtainStyledAttributes(
                new int[]{android.R.attr.colorAccent, android.R.attr.textColorPrimary});
        accentColor = a.getColor(0, Color.rgb(0x21, 0x96, 0xF3));
        textColor = a.getColor(1, Color.DKGRAY);
        a.recycle();

        Calendar now = Calendar.getInstance();
        today = new Day(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        selectedDay = today;
        shownYear = today.getYear();
        shownMonth = today.getMonth();

        int pad = dp(8);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        TextView prev = headerButton("\u2039");
        prev.setOnClickListener(v -> step(-1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(textColor);
        TextView next = headerButton("\u203A");
        next.setOnClickListener(v -> step(1));
        toggle = headerButton("");
        toggle.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickListener();
            }
            if (expanded) {
                collapse();
            } else {
                expand();
            }
        });
        header.addView(prev);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(toggle);
        header.addView(next);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekdays = new LinearLayout(context);
        weekdays.setOrientation(HORIZONTAL);
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        int first = now.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.GRAY);
            tv.setText(names[(first - 1 + i) % 7 + 1]);
            weekdays.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekdays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int r = 0; r < MAX_ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int c = 0; c < 7; c++) {
                DayView cell = new DayView(context);
                cell.setOnClickListener(this::onDayTapped);
                cells[r][c] = cell;
                row.addView(cell, new LayoutParams(0, dp(40), 1f));
            }
            rows[r] = row;
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        weekRow = rowOf(selectedDay);
        render();
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    /** The selected day. */
    public Day getSelectedDay() {
        return selectedDay;
    }

    /** Marks a day (month from 0) as having an event; it is drawn with a dot. */
    public void addEventTag(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        eventTags.add(dayOf(c));
        render();
        if (listener != null) {
            listener.onDataUpdate();
        }
    }

    // ---------------------------------------------------------------- behaviour

    private void expand() {
        expanded = true;
        render();
    }

    private void collapse() {
        expanded = false;
        if (selectedDay.getYear() == shownYear && selectedDay.getMonth() == shownMonth) {
            weekRow = rowOf(selectedDay);
        } else {
            weekRow = Math.min(weekRow, rowCount() - 1);
        }
        render();
    }

    /** Previous (-1) or next (+1) month when expanded, week when collapsed. */
    private void step(int direction) {
        if (expanded) {
            moveMonth(direction);
            weekRow = 0;
            render();
            return;
        }
        int row = weekRow + direction;
        if (row < 0) {
            // The shown week becomes the last one of the previous month, unless it is the same
            // week as this month's first row (which begins in the previous month).
            Calendar firstCell = firstCell(shownYear, shownMonth);
            moveMonth(-1);
            int last = rowCount() - 1;
            row = sameDay(firstCell(shownYear, shownMonth), last, firstCell) ? last - 1 : last;
        } else if (row >= rowCount()) {
            Calendar lastCell = firstCell(shownYear, shownMonth);
            lastCell.add(Calendar.DAY_OF_MONTH, (rowCount() - 1) * 7);
            moveMonth(1);
            row = sameDay(firstCell(shownYear, shownMonth), 0, lastCell) ? 1 : 0;
        }
        weekRow = row;
        render();
        if (listener != null) {
            listener.onWeekChange(weekRow);
        }
    }

    private void moveMonth(int delta) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth, 1);
        c.add(Calendar.MONTH, delta);
        shownYear = c.get(Calendar.YEAR);
        shownMonth = c.get(Calendar.MONTH);
        if (listener != null) {
            listener.onMonthChange();
        }
    }

    private void onDayTapped(View v) {
        Day day = ((DayView) v).day;
        if (day == null) {
            return;
        }
        Day before = selectedDay;
        selectedDay = day;
        if (day.getYear() != shownYear || day.getMonth() != shownMonth) {
            shownYear = day.getYear();
            shownMonth = day.getMonth();
            if (listener != null) {
                listener.onMonthChange();
            }
        }
        weekRow = rowOf(day);
        render();
        if (listener != null) {
            listener.onItemClick(v);
            listener.onDaySelect();
            if (!day.equals(before)) {
                listener.onDayChanged();
            }
        }
    }

    // ---------------------------------------------------------------- layout of the month

    /** The date in the top-left cell of a month: its first day, moved back to the week's start. */
    private static Calendar firstCell(int year, int month) {
        Calendar c = Calendar.getInstance();
        int firstDayOfWeek = c.getFirstDayOfWeek();
        c.clear();
        c.set(year, month, 1);
        int back = (c.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back);
        return c;
    }

    private int rowCount() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth, 1);
        int lead = (c.get(Calendar.DAY_OF_WEEK) - Calendar.getInstance().getFirstDayOfWeek() + 7) % 7;
        return (lead + c.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
    }

    /** The row of the shown month that holds day (day must be in that month). */
    private int rowOf(Day day) {
        Calendar first = firstCell(day.getYear(), day.getMonth());
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonth(), day.getDay());
        long days = Math.round((c.getTimeInMillis() - first.getTimeInMillis()) / 86_400_000.0);
        return (int) (days / 7);
    }

    private static boolean sameDay(Calendar rowStart, int row, Calendar other) {
        Calendar c = (Calendar) rowStart.clone();
        c.add(Calendar.DAY_OF_MONTH, row * 7);
        return dayOf(c).equals(dayOf(other));
    }

    private static Day dayOf(Calendar c) {
        return new Day(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private void render() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth, 1);
        title.setText(String.format(Locale.getDefault(), "%d-%02d", shownYear, shownMonth + 1));
        toggle.setText(expanded ? "\u25B2" : "\u25BC");
        int count = rowCount();
        Calendar cell = firstCell(shownYear, shownMonth);
        for (int r = 0; r < MAX_ROWS; r++) {
            boolean visible = r < count && (expanded || r == weekRow);
            rows[r].setVisibility(visible ? VISIBLE : GONE);
            for (int col = 0; col < 7; col++) {
                Day d = dayOf(cell);
                DayView v = cells[r][col];
                v.day = d;
                v.setText(String.valueOf(d.getDay()));
                v.inMonth = d.getMonth() == shownMonth;
                v.selected = d.equals(selectedDay);
                v.today = d.equals(today);
                v.tagged = eventTags.contains(d);
                v.setTextColor(v.selected ? Color.WHITE : v.inMonth ? textColor : Color.LTGRAY);
                v.setTypeface(v.today ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                v.invalidate();
                cell.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private TextView headerButton(String text) {
        TextView b = new TextView(getContext());
        b.setText(text);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        b.setTextColor(accentColor);
        b.setGravity(Gravity.CENTER);
        b.setMinWidth(dp(40));
        b.setClickable(true);
        return b;
    }

    private int dp(float v) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                getResources().getDisplayMetrics()));
    }

    /** One day cell: a filled circle when selected, a ring for today, a dot for an event. */
    private final class DayView extends TextView {
        Day day;
        boolean inMonth;
        boolean selected;
        boolean today;
        boolean tagged;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DayView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = Math.min(getWidth(), getHeight()) / 2f - dp(3);
            if (selected) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(accentColor);
                canvas.drawCircle(cx, cy, r, paint);
            } else if (today) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(1));
                paint.setColor(accentColor);
                canvas.drawCircle(cx, cy, r, paint);
            }
            super.onDraw(canvas);
            if (tagged) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(selected ? Color.WHITE : accentColor);
                canvas.drawCircle(cx, cy + r - dp(4), dp(2), paint);
            }
        }
    }
}
