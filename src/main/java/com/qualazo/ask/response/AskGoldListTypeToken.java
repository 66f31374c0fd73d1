/*
 * Captures the type List<AskGoldInfo> for Gson through its generic superclass and keeps the
 * AskGoldResponse passed in as owner.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.AskGoldInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AskGoldListTypeToken extends TypeToken<List<AskGoldInfo>> {
    final AskGoldResponse owner;

    AskGoldListTypeToken(AskGoldResponse response) {
        this.owner = response;
    }
}
