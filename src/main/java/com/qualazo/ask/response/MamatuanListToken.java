/*
 * Gson type token carrying the List<MamatuanInfo> type for deserializing a JSON array.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.MamatuanInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MamatuanListToken extends TypeToken<List<MamatuanInfo>> {
}
