// Stand-in for the iFlytek speech SDK's parameter map (com.iflytek.param.ParamMap): a string-keyed
// map of parameter values. The typed getters return the value under a key, or the caller's
// default when the key is absent, holds ParamFlag.DEFAULT, or its value does not read as that type.
package com.iflytek.param;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamMap {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public ParamMap() {
    }

    public synchronized void put(String key, Object value) {
        if (key == null) {
            return;
        }
        values.put(key, value);
    }

    /** A new map holding the same entries; later changes to either do not reach the other. */
    public synchronized ParamMap copy() {
        ParamMap copy = new ParamMap();
        copy.values.putAll(values);
        return copy;
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value == null || value == ParamFlag.DEFAULT) {
            return defaultValue;
        }
        String text = value.toString().trim();
        if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
            return false;
        }
        return defaultValue;
    }

    public synchronized int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null || value == ParamFlag.DEFAULT) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
