package com.qualazo.ask;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.net.DefaultThreadPool;
import com.qualazo.ask.server.ApiServer;
import com.qualazo.ask.server.Store;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;

/** Tests of the app against the API server of stubs/server, started once and emptied before each test. */
public abstract class AppTestBase {
    protected Store server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.reset();
        AppConfig.currentUser = null;
        // Robolectric ends each test's Application with onTerminate, which shuts the app's pool down.
        DefaultThreadPool.executor = new ThreadPoolExecutor(10, 20, 15, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(15), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > until) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
