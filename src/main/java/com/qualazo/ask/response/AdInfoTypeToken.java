/*
 * Captures the type AdInfo for Gson through its generic superclass and keeps the AdResult passed
 * in as owner.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.AdInfo;
import com.google.gson.reflect.TypeToken;

public class AdInfoTypeToken extends TypeToken<AdInfo> {
    final AdResult owner;

    public AdInfoTypeToken(AdResult result) {
        this.owner = result;
    }
}
