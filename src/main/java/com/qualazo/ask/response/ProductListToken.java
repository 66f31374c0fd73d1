/*
 * Gson TypeToken carrying List<ProductItem> for ProductResult's array branch of "res".
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.ProductItem;

import java.util.List;

class ProductListToken extends com.google.gson.reflect.TypeToken<List<ProductItem>>  {
}
