// Stand-in for com.google.gson.jpush.Gson, the Gson the JMessage SDK repackages. It hands the
// work to the served Gson (com.google.gson.Gson is final, so this wraps one).
package com.google.gson.jpush;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
