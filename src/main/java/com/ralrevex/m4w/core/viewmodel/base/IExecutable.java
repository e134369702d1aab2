package com.ralrevex.m4w.core.viewmodel.base;

import java.util.Set;

/**
 * One backend request of the Best of Web core: run it (blocking), cancel it, and the subscribers
 * told of its results (BaseExecutable). A request implements one of the two execute forms; the
 * other hands on to it.
 */
public interface IExecutable<Model> {
    default Model execute() throws Exception {
        return execute(null);
    }

    /**
     * Runs the request; updater, when given, hears the result as well. A failure is thrown on
     * unchanged (undeclared).
     */
    default Model execute(IUpdate<Model> updater) {
        try {
            Model result = execute();
            if (updater != null) {
                updater.onResult(result);
            }
            return result;
        } catch (Exception ex) {
            throw IExecutable.<RuntimeException>sneakyThrow(ex);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    void cancel();

    boolean isCanceled();

    Set<IUpdate<Model>> getSubscriptions();

    void subscribe(IUpdate<Model> subscription);

    void unsubscribe(IUpdate<Model> subscription);

    void unsubscribeAll();
}
