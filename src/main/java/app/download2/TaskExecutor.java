/*
 * Lazily creates one process-wide thread pool for download tasks and lets callers withdraw a task
 * that is still queued. Core and maximum size are equal and the queue is unbounded, so tasks
 * beyond the thread count wait in line. Threads come from the nested factory, which names them and
 * gives them a fixed priority.
 */
package app.download2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载任务的线程池管理
 */

public class TaskExecutor {
    public int corePoolSize = 3;//核心线程数
    public int maximumPoolSize = 5;//最大线程数
    public TimeUnit unit = TimeUnit.HOURS;//时间单位
    public Map<String, Runnable> pendingTasks;
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile TaskExecutor instance;
    public ThreadPoolExecutor executor;//线程池

    public TaskExecutor() {
        // This replaces the field defaults of 3 and 5: with 4 processors, both sizes become 4*2+1
        // = 9.
        maximumPoolSize = corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        pendingTasks = new HashMap<>();
        //核心线程数与最大线程数相同，任务队列无上限

        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 1, unit,
                new LinkedBlockingQueue<>(), new NamedThreadFactory(Thread.NORM_PRIORITY,"appStore-pool-"), new ThreadPoolExecutor.AbortPolicy());
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Only a task still waiting in the queue is removed; a task that is already running keeps
     * going, and null is ignored.
     */
    public void cancel(Runnable runnable) {
        if (runnable != null) {
            executor.remove(runnable);
        }
    }

    //线程工厂
    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Shared by all factories, so each new factory's prefix gets the next pool number; the
         * first prefix is "appStore-pool-1-appStore-thread-".
         */
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String namePrefix;
        public final int priority;

        /**
         * @param priority   优先级
         * @param namePrefix 线程名字的前缀
         */
        public NamedThreadFactory(int priority, String namePrefix) {
            this.priority = priority;
            group = Thread.currentThread().getThreadGroup();
            this.namePrefix = namePrefix
                    + poolNumber.getAndIncrement()
                    + "-appStore-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Each thread name adds this factory's running count to the prefix, and a stack size
            // of 0 leaves the size to the VM; the thread is then made non-daemon and given the
            // factory's priority.
            Thread thread = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            thread.setPriority(priority);
            return thread;
        }
    }
}
