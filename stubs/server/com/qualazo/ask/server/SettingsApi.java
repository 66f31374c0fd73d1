package com.qualazo.ask.server;

/** Settings and more: push switches, versions, experts, the gold leaderboard, the gold mall and recommended apps. */
public class SettingsApi {
    private final Store store;

    public SettingsApi(Store store) {
        this.store = store;
        store.parts.put(SettingsApi.class, this);
    }

    public void register(ApiServer server) {
    }
}
