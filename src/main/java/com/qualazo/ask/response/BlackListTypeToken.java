/*
 * Captures the type List<BlackInfo> for Gson through its generic superclass and keeps the
 * BlackInfoResponse passed in as owner.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.BlackInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BlackListTypeToken extends TypeToken<List<BlackInfo>> {
    final BlackInfoResponse owner;

    BlackListTypeToken(BlackInfoResponse response) {
        this.owner = response;
    }
}
