/*
 * Keeps string values under string keys in a per-instance HashMap; get returns null for a key
 * never put.
 */
package app.cache;

import java.util.HashMap;

public class StringCache {

    private HashMap<String, String> cache = new HashMap<>();

    public String get(String key) {
        return cache.get(key);
    }

    public void put(String key, String value) {
        cache.put(key, value);
    }
}
