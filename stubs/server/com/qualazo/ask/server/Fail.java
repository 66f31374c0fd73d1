package com.qualazo.ask.server;

/** A failed call: becomes {"status":status,"error":error} (error may be text or a field → messages map). */
public class Fail extends RuntimeException {
    public final int status;
    public final Object error;

    public Fail(int status, Object error) {
        super(String.valueOf(error));
        this.status = status;
        this.error = error;
    }

    public static Fail login() {
        return new Fail(1001, "请先登录");
    }
}
