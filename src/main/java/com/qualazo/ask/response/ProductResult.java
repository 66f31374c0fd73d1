/*
 * Turns the "res" member of a successful response into one ProductItem or a list of them, through
 * the token classes and JsonUtils.fromJson. Only the list has a getter, so a single-object
 * response leaves getProducts returning null.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.ProductItem;

import java.util.List;

import org.a.a.a.c;
import org.json.simple.JSONObject;

/**
 * 商品
 */
public class ProductResult extends BaseResult{
    private ProductItem product;
    private List<ProductItem> products;

    private int retryCount = 0;

    public List<ProductItem> getProducts() {
        return products;
    }

    @Override
    protected void parseBody(JSONObject jsonBody) throws c {
        // A missing "res" reads as "null", takes the single branch and fills nothing. An empty
        // string "res" makes substring throw.
        String firstStr=String.valueOf(jsonBody.get("res")).substring(0,1);
        if(firstStr.equals("[")){
            if(jsonBody.containsKey("res")){
                String str = jsonBody.get("res").toString();
                products = (List) JsonUtils.fromJson(new ProductListToken(), str);
            }
        }else{
            if(jsonBody.containsKey("res")){
                String str = jsonBody.get("res").toString();
                product = (ProductItem) JsonUtils.fromJson(new ProductToken(), str);
            }
        }
    }

}
