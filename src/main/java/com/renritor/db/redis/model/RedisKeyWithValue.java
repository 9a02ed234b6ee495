/*
 * Holds a key the user is about to create, filled through setters. The monitor-free getKeyType()
 * and getTTL() read these fields instead of asking the server, so they work with the null
 * connection that callers pass in.
 */
package com.renritor.db.redis.model;

import redis.clients.jedis.Jedis;

/**
 * A new key with the type, value and TTL that the user entered.
 */
public class RedisKeyWithValue extends RedisKey {
    private RedisKeyType keyType;
    private Object value;
    private long ttl = -1;

    public RedisKeyWithValue(Jedis jedis, String name) {
        super(jedis, name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public RedisKeyType getKeyType() {
        return keyType;
    }

    public void setKeyType(RedisKeyType keyType) {
        this.keyType = keyType;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public long getTTL() {
        return ttl;
    }

    public void setTTL(long ttl) {
        this.ttl = ttl;
    }
}
