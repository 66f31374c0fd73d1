package com.qualazo.ask.server;

/** Parenting articles: lists, search, article pages, comments, collections. */
public class ParentingApi {
    private final Store store;

    public ParentingApi(Store store) {
        this.store = store;
        store.parts.put(ParentingApi.class, this);
    }

    public void register(ApiServer server) {
    }
}
