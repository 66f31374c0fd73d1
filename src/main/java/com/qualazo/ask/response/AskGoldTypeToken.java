/*
 * Captures the type AskGoldInfo for Gson through its generic superclass and keeps the
 * AskGoldResponse passed in as owner.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.AskGoldInfo;
import com.google.gson.reflect.TypeToken;

class AskGoldTypeToken extends TypeToken<AskGoldInfo> {
    final AskGoldResponse owner;

    AskGoldTypeToken(AskGoldResponse response) {
        this.owner = response;
    }
}
