/*
 * Gson TypeToken carrying List<ProductBrandItem> for ProductBrandResult's array branch of "res".
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.ProductBrandItem;

import java.util.List;

class ProductBrandListToken extends com.google.gson.reflect.TypeToken<List<ProductBrandItem>> {
}
