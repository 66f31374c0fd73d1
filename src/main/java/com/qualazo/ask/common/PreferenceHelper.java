/*
 * Wraps one private SharedPreferences file chosen by name and writes each value immediately, using
 * one editor per call.
 */
package com.qualazo.ask.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private SharedPreferences preferences;
    /**
     * Replaced by a fresh editor on every put, so nothing is batched between calls.
     */
    private SharedPreferences.Editor editor;
    private Context context;

    public PreferenceHelper(Context context, String name) {
        this.context = context;
        this.preferences = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return this.preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.preferences.getBoolean(key, defValue);
    }

    /**
     * commit() writes synchronously on the calling thread and returns once the file is saved; its
     * boolean result is dropped here.
     */
    public void putString(String key, String value) {
        editor = this.preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor = this.preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * put, commitString and commitBoolean only forward to putString or putBoolean, so every write
     * path behaves the same.
     */
    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * Writes at once, like putString (a null value removes the key).
     */
    public void commitString(String key, String value) {
        putString(key, value);
    }

    public void commitBoolean(String key, boolean value) {
        putBoolean(key, value);
    }
}
