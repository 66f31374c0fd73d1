/*
 * Turns the "res" member of a successful response into one ProductBrandItem or a list of them,
 * through the token classes and JsonUtils.fromJson. Only the list has a getter, so a single-object
 * response leaves getProductBrands returning null.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.ProductBrandItem;

import java.util.List;

import org.a.a.a.c;
import org.json.simple.JSONObject;

public class ProductBrandResult extends BaseResult{
    private ProductBrandItem productBrand;
    private List<ProductBrandItem> productBrands;

    private int retryCount = 0;

    public List<ProductBrandItem> getProductBrands() {
        return productBrands;
    }

    @Override
    protected void parseBody(JSONObject jsonBody) throws c {
        // Example: [{...}] starts with "[" and fills productBrands, while {...} fills
        // productBrand. A missing "res" reads as "null" and fills nothing.
        String firstStr=String.valueOf(jsonBody.get("res")).substring(0,1);
        if(firstStr.equals("[")){
            if(jsonBody.containsKey("res")){
                String str = jsonBody.get("res").toString();
                productBrands = (List) JsonUtils.fromJson(new ProductBrandListToken(), str);
            }
        }else{
            if(jsonBody.containsKey("res")){
                String str = jsonBody.get("res").toString();
                productBrand = (ProductBrandItem) JsonUtils.fromJson(new ProductBrandToken(), str);
            }
        }
    }
}
