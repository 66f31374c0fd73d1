/*
 * Gson type token whose subclass keeps the generic type List<AdInfo> readable at runtime for list
 * deserialization.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.AdInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AdInfoListType extends TypeToken<List<AdInfo>> {
    final AdResult response;

    AdInfoListType(AdResult response) {
        super();
        this.response = response;
    }
}
