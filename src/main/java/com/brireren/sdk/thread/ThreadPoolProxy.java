/*
 * Runs tasks on a fixed pool of poolSize threads, queuing extra tasks without bound; a poolSize
 * below one throws IllegalArgumentException.
 */
package com.brireren.sdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池代理
 */
public class ThreadPoolProxy {
    private final ExecutorService executor;

    public ThreadPoolProxy(int poolSize) {
        executor = Executors.newFixedThreadPool(poolSize);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
