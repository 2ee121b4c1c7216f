// Stand-in for cn.jpush.im.android.tasks.TaskExecutor of the JMessage IM SDK: the SDK's background
// threads (network calls, downloads; sends one at a time, in order).
package cn.jpush.im.android.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TaskExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "jmessage-task");
        thread.setDaemon(true);
        return thread;
    });

    /** one thread for sends, so one sender's messages leave in the order they were sent */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "jmessage-send");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }

    public static <T> Future<T> submitInOrder(Callable<T> task) {
        return sender.submit(task);
    }
}
