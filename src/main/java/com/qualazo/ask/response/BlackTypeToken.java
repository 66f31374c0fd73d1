/*
 * Captures the type BlackInfo for Gson through its generic superclass and keeps the
 * BlackInfoResponse passed in as owner.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.BlackInfo;
import com.google.gson.reflect.TypeToken;

class BlackTypeToken extends TypeToken<BlackInfo> {
    final BlackInfoResponse owner;

    BlackTypeToken(BlackInfoResponse response) {
        this.owner = response;
    }
}
