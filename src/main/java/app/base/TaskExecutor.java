/*
 * Shared thread pool for AsyncTasks; executeTask runs a task on it instead of the platform's
 * default executor. With 4 CPUs, the pool keeps 5 core threads and grows to 9, and threads beyond
 * the core count stop after 1 second idle.
 */
package app.base;

import android.os.AsyncTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = (cpuCount + 1);
    public static final int maximumPoolSize = ((cpuCount * 1) * 2) + 1;
    public static final ThreadFactory threadFactory = new PriorityThreadFactory();
    /**
     * Threads beyond the core count start only once these 128 slots are full; a task that arrives
     * when the queue is full and all threads are busy is rejected with RejectedExecutionException.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);
    public static final Executor executor;

    static {
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 1, TimeUnit.SECONDS, workQueue, threadFactory);
    }

    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeTask(AsyncTask<Params, Progress, Result> task, Params... params) {
        if (task == null) {
            throw new IllegalArgumentException("task can not be null");
        }
        task.executeOnExecutor(executor, params);
        return task;
    }
}
