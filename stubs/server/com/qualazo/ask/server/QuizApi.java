package com.qualazo.ask.server;

/** The parenting quiz: today's questions, answers, scores and the ranking. */
public class QuizApi {
    private final Store store;

    public QuizApi(Store store) {
        this.store = store;
        store.parts.put(QuizApi.class, this);
    }

    public void register(ApiServer server) {
    }
}
