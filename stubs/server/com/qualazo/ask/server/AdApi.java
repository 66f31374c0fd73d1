package com.qualazo.ask.server;

/** Ads: the start-up ad and the ad server of the splash-ad SDK. */
public class AdApi {
    private final Store store;

    public AdApi(Store store) {
        this.store = store;
        store.parts.put(AdApi.class, this);
    }

    public void register(ApiServer server) {
    }
}
