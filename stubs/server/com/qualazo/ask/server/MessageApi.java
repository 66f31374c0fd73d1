package com.qualazo.ask.server;

/** Messages: notifications, the private-message inbox and chats. */
public class MessageApi {
    private final Store store;

    public MessageApi(Store store) {
        this.store = store;
        store.parts.put(MessageApi.class, this);
    }

    public void register(ApiServer server) {
    }
}
