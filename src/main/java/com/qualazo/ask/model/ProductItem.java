package com.qualazo.ask.model;

import java.io.Serializable;

/**
 * A shop product as the product lists and a flash-sale topic's product_list give it. All fields
 * are raw text, null until set.
 */
public class ProductItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String price;
    private String market_price;
    private String discount;
    private String pic_url;
    private String status;
    private String buy_url;

    public String getBuy_url() {
        return buy_url;
    }

    public String getDiscount() {
        return discount;
    }

    public String getId() {
        return id;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }
}
