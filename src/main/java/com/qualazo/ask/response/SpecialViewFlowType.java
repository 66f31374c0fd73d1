/*
 * Gson type token carrying SpecialViewFlow, used when the list value is a single object rather
 * than an array.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.entity.SpecialViewFlow;
import com.google.gson.reflect.TypeToken;

class SpecialViewFlowType extends TypeToken<SpecialViewFlow> {
    final SpecialViewFlowResponse response;

    SpecialViewFlowType(SpecialViewFlowResponse response) {
        super();
        this.response = response;
    }
}
