/*
 * Stores values in named private SharedPreferences files as Gson JSON text. The files are reached
 * through Latte's application context, so Latte must be configured before any call. Values written
 * by setObject are meant to be read back with getObject and the same class: setObject("f", "k", 3)
 * stores the text 3, and getObject("f", "k", Integer.class) gives 3.
 */
package com.rallavel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.rallavel.initConfigurator.Latte;

/**
 * Values kept in SharedPreferences, one preferences file per name, each value stored as its JSON
 * text (Gson), so beans, strings, numbers and booleans all round-trip through
 * setObject / getObject.
 */
public class SPUtils {

    private static final Gson GSON = new Gson();

    private static SharedPreferences getSp(String fileName) {
        // The application context means the file does not depend on, or keep, any screen.
        return Latte.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value as JSON under key in the file. A null value removes the key, so getObject
     * then answers null.
     */
    public static void setObject(String fileName, String key, Object value) {
        SharedPreferences.Editor editor = getSp(fileName).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            // Every value, even a plain String, goes through toJson, so the stored text is JSON
            // and must be read back through Gson.
            editor.putString(key, GSON.toJson(value));
        }
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a getObject right after this sees the new value.
        editor.apply();
    }

    /**
     * The value stored under key, read back as the given class; null when nothing is stored or
     * the stored text does not fit the class.
     */
    public static <T> T getObject(String fileName, String key, Class<T> clazz) {
        String json = getSp(fileName).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Gson throws JsonParseException (including JsonSyntaxException) when the text does
            // not fit the class; this answers null instead.
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void remove(String fileName, String key) {
        getSp(fileName).edit().remove(key).apply();
    }
}
