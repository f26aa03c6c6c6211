/*
 * Shared threading and Volley queue setup for network work. A bounded thread pool runs background
 * tasks. SerialExecutor feeds tasks to that pool one at a time in arrival order. createQueue and
 * getAsyncQueue build Volley queues whose response delivery goes through the serial executor, so
 * listeners run on pool threads in order instead of on the main thread. getQueue keeps a separate
 * lazily built queue with Volley's default delivery.
 */
package app.net.request;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueues {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * On a 4-core device the pool keeps 5 core threads and grows to at most 9.
     */
    private final static int corePoolSize = cpuCount + 1;
    private static final int maxPoolSize = cpuCount * 2 + 1;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "NetWorker #" + mCount.getAndIncrement());
        }
    };
    /**
     * Extra threads beyond the core count start only once these 128 slots are full; with all 9
     * threads busy and the queue full, ThreadPoolExecutor's default policy rejects the task with
     * RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(128);

    // Runs queued tasks one at a time on the shared thread pool
    public static class SerialExecutor implements Executor {
        public final ArrayDeque<Runnable> pendingTasks = new ArrayDeque<>();
        /**
         * Null means no task is running or queued to the pool, which is what lets execute start
         * the chain.
         */
        public Runnable activeTask;

        private SerialExecutor() {
        }

        public synchronized void scheduleNext() {
            // Called when a task finishes and when the executor is idle; taking the next entry
            // here keeps at most one task from this executor on the pool at a time.
            activeTask = pendingTasks.poll();
            if (activeTask != null) {
                getExecutor().execute(activeTask);
            }
        }

        @Override
        public synchronized void execute(final Runnable task) {
            // Wrapping the task so that scheduleNext runs in finally keeps the chain going even
            // when the task throws.
            pendingTasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            if (activeTask == null) {
                scheduleNext();
            }
        }
    }

    public static final Executor serialExecutor = new SerialExecutor();
    private static final Executor threadPool = new ThreadPoolExecutor(corePoolSize,
            maxPoolSize, 1, TimeUnit.SECONDS, taskQueue, threadFactory);

    public static Executor getExecutor() {
        return threadPool;
    }

    private static RequestQueue volleyQueue;
    private static RequestQueue volleyAsyncQueue;
    private static int asyncThreadCount = 3;

    private RequestQueues() {
    }

    public static RequestQueue createQueue(Context context, int count) {
        // Every call makes and starts a new queue with its own network dispatcher threads over the
        // same cache directory, so callers needing one shared queue should use getAsyncQueue.
        File cacheDir = new File(context.getCacheDir(), "volley_asyn");
        HurlStack httpStack;
        httpStack = new HurlStack();
        BasicNetwork networkExecutor = new BasicNetwork(httpStack);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir),
                networkExecutor, count, new ExecutorDelivery(serialExecutor));
        queue.start();
        return queue;
    }

    public static synchronized RequestQueue getAsyncQueue(Context context) {
        // Built once under the class lock; the first caller's context decides the cache directory.
        if (volleyAsyncQueue == null) {
            volleyAsyncQueue = createQueue(context, asyncThreadCount);
        }
        return volleyAsyncQueue;
    }

    public static synchronized RequestQueue getQueue(Context context) {
        if (volleyQueue == null) {
            BasicNetwork networkExecutor = new BasicNetwork(new HurlStack());
            File cacheDir = new File(context.getCacheDir(), "volley");
            volleyQueue = new RequestQueue(new DiskBasedCache(cacheDir),
                    networkExecutor, Math.min(6, Math.max(maxPoolSize, 4)));
            volleyQueue.start();
        }
        return volleyQueue;
    }

}
