/*
 * Gson TypeToken carrying PopularizeInfo for PopularizeResult's single-object branch.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.PopularizeInfo;

class PopularizeInfoToken extends com.google.gson.reflect.TypeToken<PopularizeInfo>  {
}
