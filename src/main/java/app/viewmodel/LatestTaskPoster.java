/*
 * Posts lifecycle callbacks to the current thread's handler so that at most one waits. Each post
 * first delivers the previous pending task, then puts the new one at the front of the queue.
 */
package app.viewmodel;

import android.os.Handler;

public class LatestTaskPoster {
    public PostedTask pendingTask;
    public final ChannelSection store;
    public final Handler handler;

    public LatestTaskPoster(ContentLocatorSqlType contentLocatorSqlType) {
        this.store = new ChannelSection(contentLocatorSqlType);
        // The no-argument Handler binds to the calling thread's Looper, so construction needs a
        // thread that has one.
        this.handler = new Handler();
    }

    public final void post(ComponentLifecycle.Callback callback) {
        // The previous task runs right away so that only the newest one waits in the queue.
        PostedTask postedTask = this.pendingTask;
        if (postedTask != null) {
            postedTask.run();
        }
        PostedTask postedTask2 = new PostedTask(this.store, callback);
        this.pendingTask = postedTask2;
        this.handler.postAtFrontOfQueue(postedTask2);
    }

    public static class PostedTask implements Runnable {
        public final ComponentLifecycle.Callback callback;
        public boolean executed = false;
        public final ChannelSection target;

        public PostedTask(ChannelSection channelSection, ComponentLifecycle.Callback callback) {
            this.target = channelSection;
            this.callback = callback;
        }

        @Override // java.lang.Runnable
        public void run() {
            // When post flushes a task early, this flag makes the handler's later run do nothing,
            // so each callback reaches target once.
            if (!this.executed) {
                this.target.deliver(this.callback);
                this.executed = true;
            }
        }
    }
}
