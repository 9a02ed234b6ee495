package com.renritor.db.redis.model;

/**
 * Key types as the Redis TYPE command names them; none is the reply for a missing key.
 */
public enum RedisKeyType {
    string,
    list,
    set,
    zset,
    hash,
    stream,
    none;

    public boolean isValid() {
        return this != none;
    }
}
