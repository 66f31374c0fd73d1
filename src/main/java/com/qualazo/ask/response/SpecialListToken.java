/*
 * Gson TypeToken carrying List<Special> for SpecialResult's "list" array.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.Special;

import java.util.List;

class SpecialListToken extends com.google.gson.reflect.TypeToken<List<Special>> {
}
