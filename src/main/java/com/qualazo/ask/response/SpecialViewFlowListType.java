/*
 * Gson type token for List<SpecialViewFlow>; subclassing keeps the element type readable at
 * runtime so a list can be mapped.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.entity.SpecialViewFlow;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SpecialViewFlowListType extends TypeToken<List<SpecialViewFlow>> {
    final SpecialViewFlowResponse response;

    SpecialViewFlowListType(SpecialViewFlowResponse response) {
        super();
        this.response = response;
    }
}
