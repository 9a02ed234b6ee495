package com.renritor.db.redis;

public final class RedisUtils {

    private RedisUtils() {
    }

    /**
     * Splits the key filters that RedisKeysConfigPage.saveSettings joined with "@@filter@@".
     */
    public static String[] parseKeyFilterString(String keyFilters) {
        return keyFilters.split("@@filter@@");
    }
}
