package com.qualazo.ask.server;

/** The shop: flash-sale topics, products and brands, coupons, the mama group and the promotion rebate. */
public class ShopApi {
    private final Store store;

    public ShopApi(Store store) {
        this.store = store;
        store.parts.put(ShopApi.class, this);
    }

    public void register(ApiServer server) {
    }
}
