/*
 * Names each thread it creates ThinkAsyncTaskHighPriority # followed by a counter that starts at 1
 * and is kept in an AtomicInteger, so threads made concurrently get distinct numbers.
 */
package app.base;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PriorityThreadFactory implements ThreadFactory {
        public final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, new StringBuilder("ThinkAsyncTaskHighPriority #").append(this.threadCount.getAndIncrement()).toString());
        }

}
