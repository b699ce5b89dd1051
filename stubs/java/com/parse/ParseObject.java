package com.parse;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Parse's ParseObject (a push/back-end SDK that is not served): keeps the values put into
 * it; saveInBackground() sends nothing.
 */
public class ParseObject {
    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void saveInBackground() {
    }
}
