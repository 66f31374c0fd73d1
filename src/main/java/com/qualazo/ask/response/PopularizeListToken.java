/*
 * Gson TypeToken carrying List<PopularizeInfo> for PopularizeResult's array branch.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.PopularizeInfo;

import java.util.List;

class PopularizeListToken extends com.google.gson.reflect.TypeToken<List<PopularizeInfo>> {
}
