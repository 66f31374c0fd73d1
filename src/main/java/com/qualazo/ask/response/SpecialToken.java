/*
 * Gson TypeToken carrying Special for SpecialResult's single "list" object.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.Special;

class SpecialToken extends com.google.gson.reflect.TypeToken<Special> {
}
