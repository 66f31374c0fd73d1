/*
 * Gson TypeToken carrying ProductBrandItem for ProductBrandResult's single-object branch of "res".
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.ProductBrandItem;

class ProductBrandToken extends com.google.gson.reflect.TypeToken<ProductBrandItem> {
}
