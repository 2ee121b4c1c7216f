/*
 * Persists session data in a private SharedPreferences file, named "session" unless another name
 * is given. Value encodes string entries as "<expiry epoch seconds>:<text>", with 0 meaning no
 * expiry, and get decodes each entry and checks that expiry on every read. Int and boolean entries
 * are stored raw through the platform's own typed methods. Each write commits synchronously.
 */
package com.solrano.gxs.database.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.Map;

public class SharedPreferencesSession extends Session {

    private static final String DEFAULT_SESSION_FILE = "session";//文件名

    public static final String IS_FIRST_SHOW_FLOAT = "false";//是否第一次浮动

    protected SharedPreferences sp;

    public SharedPreferencesSession(Context context) {
        this(context, DEFAULT_SESSION_FILE);
    }

    public SharedPreferencesSession(Context context, String session) {
        sp = context.getSharedPreferences(session, Context.MODE_PRIVATE);

    }

    public void set(String key, String value, long timeoutSecond) {
        if (timeoutSecond <= 0) {
            sp.edit().putString(key, new Value(value, 0).toString()).commit();
        } else {
            // Expiry is absolute: set("k", "v", 60) at 1000 s since the epoch stores "1060:v".
            sp.edit().putString(key, new Value(value, new Date().getTime() / 1000 + timeoutSecond).toString()).commit();
        }
    }

    public void set(Map<String, String> data, long timeoutSecond) {
        SharedPreferences.Editor editor = sp.edit();
        long setTime;
        for (String key :
                data.keySet()) {
            String value = data.get(key);
            if (timeoutSecond <= 0) {
                editor.putString(key, new Value(value, 0).toString());
            } else {
                // Recomputed for each key, so entries in one map can end a second apart if the
                // clock ticks mid-loop; all of them are written by the single commit below.
                setTime = new Date().getTime() / 1000 + timeoutSecond;
                editor.putString(key, new Value(value, setTime).toString());
            }
        }
        editor.commit();
    }

    public String get(String key) {
        Value value = Value.toValue(sp.getString(key, null));
        // Continuing the example, a read at 1059 s returns "v" and one at 1060 s returns null,
        // because a live entry needs expireTime strictly greater than now.
        if (value != null && (value.expireTime <= 0 || value.expireTime > new Date().getTime() / 1000)) {
            return value.value;
        }
        return null;
    }

    /**
     * Stored without the expiry prefix, so such keys must be read with getInt; calling get on them
     * makes getString throw ClassCastException.
     */
    public void putInt(String key, int value){
        sp.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defValue){
        return sp.getInt(key, defValue);
    }

    public int getInt(String key) {
        return 0;
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }


    protected static class Value {
        protected String value;
        protected long expireTime;

        public Value(String value, long expireTime) {
            this.value = value;
            this.expireTime = expireTime;
        }

        public Value(String value) {
            this(value, 0);
        }

        @Override
        public String toString() {
            // A null value is stored without the expiry prefix, so it reads back as null.
            return value == null ? "" : expireTime + ":" + value;
        }

        public static Value toValue(String string) {
            if (string == null) {
                return null;
            }
            // Splitting at the first colon keeps colons inside the text: "0:a:b" decodes to expiry
            // 0 and text "a:b". A non-numeric prefix makes Long.parseLong throw
            // NumberFormatException.
            int colonIndex = string.indexOf(':');
            if (colonIndex == -1) {
                return null;
            }
            return new Value(string.substring(colonIndex + 1), Long.parseLong(string.substring(0, colonIndex)));
        }
    }

    @Override
    public void clearSharePreference() {
        SharedPreferences.Editor editor = this.sp.edit();
        // Clears every key in the file, including the int and boolean entries.
        editor.clear();
        editor.commit();
    }
}
