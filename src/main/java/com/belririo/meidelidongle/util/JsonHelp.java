/*
 * Serialises any object to JSON with one shared Gson instance.
 */
package com.belririo.meidelidongle.util;

import com.google.gson.Gson;

public class JsonHelp {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
