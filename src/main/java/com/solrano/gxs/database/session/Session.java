/*
 * Abstract key-value session store whose string entries can carry an expiry, so every untimed
 * setter funnels into a timed one. Subclasses supply the storage for these and for the separate
 * int and boolean accessors, which take no timeout.
 */
package com.solrano.gxs.database.session;

import java.util.Map;

public abstract class Session {
    /**
     * 设置单个的数据，永远存储
     */
    public void set(String key, String value) {
        set(key, value, 0);
    }

    /**
     * 设置同一过期时间的 数据，永远存储
     */
    public void set(Map<String, String> data) {
        set(data, 0);
    }

    /**
     * 设置同一过期时间的 数据
     */
    public abstract void set(Map<String, String> data, long timeoutSecond);

    /**
     * 以timeoutSecond为间隔，过期后不再返回数据，timeoutSecond为零或小于零时，永远存储
     */
    public abstract void set(String key, String value, long timeoutSecond);

    /**
     * 获取具体值，不存在或已过期时返回 null
     */
    public abstract String get(String key);

    public abstract void putInt(String key, int value);

    public abstract int getInt(String key, int defValue);

    /**
     * Takes no default value, so what a missing key yields is left to the subclass.
     */
    public abstract int getInt(String key);

    public abstract void putBoolean(String key, boolean value);

    public abstract boolean getBoolean(String key, boolean defValue);

    public abstract void clearSharePreference();
}
