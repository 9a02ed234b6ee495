/*
 * Needs a Redis server on localhost:6379. The test writes two keys and shows each in a
 * RedisKeyProperties editor inside a throwaway shell. It runs the event loop until the TTL text is
 * filled, then reads the type and TTL texts. The string key expires after 100 seconds, so its
 * shown TTL may already be below 100; the hash has no expiry and shows -1.
 */
package com.renritor.db.redis.views;

import static com.renritor.db.redis.UITestSupport.dispatchUntil;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renritor.db.redis.model.RedisKey;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

/**
 * Key properties (J6) read from the Redis server on localhost.
 */
class RedisKeyPropertiesTest {

    /**
     * The type and TTL that the editor shows once its job has run.
     */
    private String[] show(Jedis jedis, String name) throws InterruptedException {
        Shell shell = new Shell();
        RedisKeyProperties editor = new RedisKeyProperties();
        editor.init(new RedisKey(jedis, name));
        editor.createPartControl(shell);
        editor.activatePart();
        dispatchUntil(() -> !editor.keyTtlText.getText().isEmpty());
        String[] shown = {editor.keyTypeText.getText(), editor.keyTtlText.getText()};
        shell.dispose();
        return shown;
    }

    @Test
    void showsTypeAndTtlFromRedis() throws InterruptedException {
        try (Jedis jedis = new Jedis("localhost", 6379)) {
            jedis.setex("test:string", 100, "value");
            // Deleting first makes hset create a new hash, with no expiry left over from an
            // earlier run.
            jedis.del("test:hash");
            jedis.hset("test:hash", "field", "value");

            String[] stringKey = show(jedis, "test:string");
            assertEquals("string", stringKey[0]);
            long ttl = Long.parseLong(stringKey[1]);
            assertTrue(ttl > 0 && ttl <= 100);

            assertArrayEquals(new String[] {"hash", "-1"}, show(jedis, "test:hash"));
        }
    }
}
