package com.qualazo.ask.net;

import com.qualazo.ask.util.Logger;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultThreadPool{
	/**
	 * Up to 10 threads start first, then 15 tasks queue, then threads grow to 20. Beyond that the
	 * oldest queued task is dropped without notice.
	 */
	static ArrayBlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(15);
    public static AbstractExecutorService executor = new ThreadPoolExecutor(10, 20,
            15, TimeUnit.SECONDS,
            workQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
    private static DefaultThreadPool instance = null;
    
    /**
     * Every instance shares the same static executor.
     */
    public static DefaultThreadPool getInstance(){
        if(instance == null){
            instance = new DefaultThreadPool();
        }
        return instance;
    }
    
    public void execute(Runnable task){
        executor.execute(task);
    }
    
    /**
     * After shutdown, new tasks are silently discarded by DiscardOldestPolicy.
     */
    public static void shutdown(){
        if(executor != null){
            executor.shutdown();
            Logger.trace(DefaultThreadPool.class.getName(), "DefaultThreadPool shutdown");
        }
    }
}
