package app.task;

public interface Subscriber<Model> {

    /**
     * When run through ExecutorTask, callbacks arrive on an executor thread.
     */
    void onResult(Model model);

    void onError(Throwable throwable);
}
