// Stand-in for the maker's FyPreference (com.galvotec.fycommon.options), a library no registry
// serves; written only from its callers (MeetingPreference, MainActivity and the settings
// fragments) in src/main/java.
package com.galvotec.fycommon.options;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvotec.fycommon.FyBaseApplication;

import org.xutils.x;

import java.util.Set;

/**
 * A typed key/value store kept in the SharedPreferences file named in the constructor. It finds
 * the running application by itself (the FyBaseApplication, else the one xUtils was given), so it
 * needs no Context and can back a Kotlin object. Writes are applied at once to the in-memory
 * store, so a get always sees the last put.
 */
public class FyPreference {

    private final String name;

    public FyPreference(@NonNull String name) {
        this.name = name;
    }

    /**
     * The value stored under {@code key}, as it was stored, or {@code defValue} when the key holds
     * nothing. The type the caller expects comes from the default: a value stored with another
     * type fails the caller's cast.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull String key, T defValue) {
        Object stored = preferences().getAll().get(key);
        return stored == null ? defValue : (T) stored;
    }

    /**
     * Stores {@code value} under {@code key}: a String, Boolean, Integer, Long, Float or a set of
     * Strings, kept with its own type. A null value removes the key.
     */
    @SuppressWarnings("unchecked")
    public void put(@NonNull String key, @Nullable Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set && allStrings((Set<?>) value)) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            throw new IllegalArgumentException("cannot store a " + value.getClass().getName()
                    + " under \"" + key + "\" in preferences \"" + name + "\"");
        }
        editor.apply();
    }

    private static boolean allStrings(Set<?> set) {
        for (Object item : set) {
            if (!(item instanceof String)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The store, looked up on each use (the system keeps one instance per name), so that a store
     * held by a Kotlin object always belongs to the application now running.
     */
    private SharedPreferences preferences() {
        Context app = FyBaseApplication.running();
        if (app == null) {
            app = x.app();
        }
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
