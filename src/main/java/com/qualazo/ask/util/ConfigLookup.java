/*
 * Looks up a key in AppConfig's shared pageCache and returns its value, falling back to
 * AppConfig.loadingMessageShort when the key is absent.
 */
package com.qualazo.ask.util;

import com.qualazo.ask.common.AppConfig;

public class ConfigLookup {

    public static String lookupOrDefault(String key) {
        String defaultValue = AppConfig.loadingMessageShort;

        if ( AppConfig.pageCache.containsKey(key) ){
            defaultValue = AppConfig.pageCache.get(key);
        }

        return defaultValue;
    }

}
