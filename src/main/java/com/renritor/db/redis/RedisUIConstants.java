/*
 * Holds the UI plugin identifier; the private constructor blocks instantiation.
 */
package com.renritor.db.redis;

public final class RedisUIConstants {

    private RedisUIConstants() {
    }

    public static final String PLUGIN_ID = "com.renritor.db.redis.ui";
}
