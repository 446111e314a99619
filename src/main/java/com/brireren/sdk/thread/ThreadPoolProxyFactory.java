/*
 * Creates one shared three-thread pool on first request; the second null check inside the class
 * lock stops two first callers from each creating a pool.
 */
package com.brireren.sdk.thread;

/**
 * 线程池代理工厂
 */
public class ThreadPoolProxyFactory {
    private static ThreadPoolProxy normalThreadPoolProxy;

    public static ThreadPoolProxy getNormalThreadPoolProxy() {
        if (normalThreadPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (normalThreadPoolProxy == null) {
                    normalThreadPoolProxy = new ThreadPoolProxy(3);
                }
            }
        }
        return normalThreadPoolProxy;
    }
}
