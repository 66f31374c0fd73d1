package com.qualazo.ask.server;

/** Questions and answers: lists, search, categories, asking with a gold reward, answers, likes, adoption, reports, collections. */
public class QaApi {
    private final Store store;

    public QaApi(Store store) {
        this.store = store;
        store.parts.put(QaApi.class, this);
    }

    public void register(ApiServer server) {
    }
}
