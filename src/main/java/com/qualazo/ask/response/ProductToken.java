/*
 * Gson TypeToken carrying ProductItem for ProductResult's single-object branch of "res".
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.ProductItem;

class ProductToken extends com.google.gson.reflect.TypeToken<ProductItem> {
}
