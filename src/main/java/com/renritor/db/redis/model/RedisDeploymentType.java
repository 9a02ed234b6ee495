package com.renritor.db.redis.model;

/**
 * How the Redis server is deployed. The connection page lists the constants by ordinal.
 */
public enum RedisDeploymentType {
    STANDALONE("Standalone"),
    CLUSTER("Cluster"),
    SENTINEL("Sentinel");

    private final String description;

    RedisDeploymentType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
