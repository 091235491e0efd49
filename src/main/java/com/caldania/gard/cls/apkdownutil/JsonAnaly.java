/*
 * Serializes any object to JSON with a fresh Gson; MyDownUtils parses such a string back.
 */
package com.caldania.gard.cls.apkdownutil;

import com.google.gson.Gson;

public class JsonAnaly {

    public static String createGsonString(Object object) {
        return new Gson().toJson(object);
    }
}
