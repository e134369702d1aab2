package app.offline3;

/**
 * Runs the download storage figures task on the calling thread and hands the result, or the
 * failure, to its subscribers.
 */
final class DownloadTask implements Runnable {
    private final StorageInfoTask task;

    DownloadTask(StorageInfoTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        StorageModel model;
        try {
            model = task.execute();
        } catch (Throwable t) {
            task.sendErrorToSubscribers(t);
            return;
        }
        task.sendResultToSubscribers(model);
    }
}
