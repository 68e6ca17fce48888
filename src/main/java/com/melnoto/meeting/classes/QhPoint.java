/*
 * A serializable point holding X and Y coordinates plus a P value, which the constructor takes as
 * power. It can measure distance to another point, print itself, and read its own public fields by
 * name through reflection, either into a JSONObject or one value at a time.
 */
package com.melnoto.meeting.classes;

import java.io.Serializable;
import java.lang.reflect.Field;

import org.json.JSONObject;

public class QhPoint implements Serializable {
    public float X;
    public float Y;
    public float P;
    public QhPoint() {
    }
    public QhPoint(float x, float y, float power) {
        X = x;
        Y = y;
        P = power;
    }

    /**
     * Plain Euclidean distance over X and Y only, ignoring P; for example (0,0) to (3,4) gives 5.
     */
    public double distance(QhPoint other){
        return Math.sqrt((X- other.X) * (X - other.X) + (Y - other.Y) * (Y - other.Y));
    }

    @Override
    public String toString() {
        return "(" + X + "," + Y + "," + P + ")";
    }

    public JSONObject toJsonObject(String[] Jsons){
        JSONObject ret = new JSONObject();

        // A null or empty name list falls back to just "ID".
        if(Jsons == null || Jsons.length==0){
            Jsons = new String[1];
            Jsons[0] = "ID";
        }

        Class<?> clazz = getClass();
        for(int i=0;i<Jsons.length;i++){
            try {
                Field field = clazz.getField(Jsons[i]);
                if(field==null)
                    continue;
                ret.put(Jsons[i],field.get(this));
            } catch (Exception e) {
                // fields that are missing or unreadable are skipped
            }
        }
        return ret;
    }

    /**
     * Returns the boxed value of the named public field, or null if the lookup or read throws.
     */
    public Object GetValue(String name){
        Class<?> clazz = getClass();
        try {
            Field field = clazz.getField(name);
            if(field==null)
                return null;

            Object v = field.get(this);
            return v;
        } catch (Exception e) {
            // missing or unreadable fields yield null
        }
        return null;
    }
}
