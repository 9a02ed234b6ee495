/*
 * Pairs a key name with the Jedis connection given at construction; the type and TTL are asked of
 * the server on every call rather than cached, and the monitor and context arguments go unused.
 */
package com.renritor.db.redis.model;

import org.jkiss.dbeaver.model.DBPEvaluationContext;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

import redis.clients.jedis.Jedis;

/**
 * A key of a Redis server, read through the connection that its creator hands it.
 */
public class RedisKey {
    protected final Jedis jedis;
    protected String name;

    public RedisKey(Jedis jedis, String name) {
        this.jedis = jedis;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getFullyQualifiedName(DBPEvaluationContext context) {
        return name;
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for a TYPE reply that no constant matches.
     */
    public RedisKeyType getKeyType(DBRProgressMonitor monitor) {
        return RedisKeyType.valueOf(jedis.type(name));
    }

    public long getTTL(DBRProgressMonitor monitor) {
        return jedis.ttl(name);
    }
}
