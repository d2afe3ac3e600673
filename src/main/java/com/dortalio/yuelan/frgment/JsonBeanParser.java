package com.dortalio.yuelan.frgment;

import com.google.gson.Gson;

/**
 * Turns one JSON object into a model bean with Gson, so @SerializedName names on the bean apply.
 */
class JsonBeanParser {

    private static final Gson GSON = new Gson();

    static <T> T parse(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
