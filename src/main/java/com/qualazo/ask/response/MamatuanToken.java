/*
 * Gson type token for deserializing one MamatuanInfo object from JSON text.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.MamatuanInfo;
import com.google.gson.reflect.TypeToken;

class MamatuanToken extends TypeToken<MamatuanInfo> {
}
