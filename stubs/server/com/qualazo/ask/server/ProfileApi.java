package com.qualazo.ask.server;

/** Profiles: user pages, follows and fans, the blacklist, my questions, answers, likes and favourites. */
public class ProfileApi {
    private final Store store;

    public ProfileApi(Store store) {
        this.store = store;
        store.parts.put(ProfileApi.class, this);
    }

    public void register(ApiServer server) {
    }
}
