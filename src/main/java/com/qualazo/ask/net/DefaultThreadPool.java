/*
 * Shared executor for background tasks: 10 core threads, up to 20, idle extra threads kept 15
 * seconds, a queue of 15, and the oldest queued task dropped when everything is full. execute
 * rebuilds the pool if shutdown has run, so shutdown is not final.
 */
package com.qualazo.ask.net;

import com.qualazo.ask.util.Logger;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultThreadPool{
	static ArrayBlockingQueue<Runnable> workQueue;
    public static AbstractExecutorService executor = newExecutor();
    private static DefaultThreadPool instance = null;

    private static ThreadPoolExecutor newExecutor() {
        // With 10 busy threads, tasks 11 to 25 queue, 26 to 35 start extra threads, and the 36th
        // evicts the oldest queued task.
        workQueue = new ArrayBlockingQueue<Runnable>(15);
        return new ThreadPoolExecutor(10, 20,
                15, TimeUnit.SECONDS,
                workQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
    }
    
    public static DefaultThreadPool getInstance(){
        if(instance == null){
            instance = new DefaultThreadPool();
        }
        return instance;
    }
    
    public void execute(Runnable task){
        if (executor.isShutdown()) {
            executor = newExecutor();
        }
        executor.execute(task);
    }
    
    /**
     * Lets the running tasks end; the next task after it starts a new pool, as the app goes on
     * after a low-memory call.
     */
    public static void shutdown(){
        if(executor != null){
            executor.shutdown();
            Logger.trace(DefaultThreadPool.class.getName(), "DefaultThreadPool shutdown");
        }
    }
}
