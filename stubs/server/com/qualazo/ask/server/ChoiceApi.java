package com.qualazo.ask.server;

/** Featured articles: banner and list, article pages, collections, comments, submissions and same-age experience posts. */
public class ChoiceApi {
    private final Store store;

    public ChoiceApi(Store store) {
        this.store = store;
        store.parts.put(ChoiceApi.class, this);
    }

    public void register(ApiServer server) {
    }
}
