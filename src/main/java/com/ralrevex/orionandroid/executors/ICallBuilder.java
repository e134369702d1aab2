package com.ralrevex.orionandroid.executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds calls around an executable.
 */
public interface ICallBuilder<Model> {

    ICall<Model> build();

    final class Impl {
        public static final ExecutorService CACHED_THREAD_POOL = Executors.newCachedThreadPool();

        private Impl() {
        }

        public static <Model> ICallBuilder<Model> newInstance(IExecutable<Model> executable) {
            return newInstance(executable, CACHED_THREAD_POOL);
        }

        public static <Model> ICallBuilder<Model> newInstance(final IExecutable<Model> executable,
                                                              final ExecutorService executor) {
            return new ICallBuilder<Model>() {
                @Override
                public ICall<Model> build() {
                    return new Call<>(executable, executor);
                }
            };
        }
    }

    /**
     * Every call built from one executable shares its subscribers.
     */
    final class Call<Model> implements ICall<Model> {
        private final IExecutable<Model> executable;
        private final ExecutorService executor;

        Call(IExecutable<Model> executable, ExecutorService executor) {
            this.executable = executable;
            this.executor = executor;
        }

        @Override
        public Model execute() throws Exception {
            return executable.execute();
        }

        @Override
        public void enqueue() {
            enqueueRun(null);
        }

        private void enqueueRun(final IUpdate<Model> autoUnsubscribe) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Model result = executable.execute();
                        for (IUpdate<Model> subscriber : executable.getSubscribers()) {
                            subscriber.onResult(result);
                        }
                    } catch (CallInterruptedException e) {
                        // stopped on purpose: nobody is told
                        if (autoUnsubscribe != null) {
                            unsubscribe(autoUnsubscribe);
                        }
                    } catch (Throwable e) {
                        for (IUpdate<Model> subscriber : executable.getSubscribers()) {
                            subscriber.onError(e);
                        }
                    }
                }
            });
        }

        @Override
        public void enqueue(IUpdate<Model> update) {
            subscribe(update);
            enqueue();
        }

        @Override
        public void enqueueAutoUnsubscribe(final IUpdate<Model> update) {
            final IUpdate<Model> wrapper = new IUpdate<Model>() {
                @Override
                public void onResult(Model model) {
                    unsubscribe(this);
                    if (isAlive(update)) {
                        update.onResult(model);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    unsubscribe(this);
                    if (isAlive(update)) {
                        update.onError(throwable);
                    }
                }
            };
            subscribe(wrapper);
            enqueueRun(wrapper);
        }

        private static boolean isAlive(IUpdate<?> update) {
            return update != null && (!(update instanceof IAliveUpdate) || ((IAliveUpdate<?>) update).isAlive());
        }

        @Override
        public void subscribe(IUpdate<Model> update) {
            executable.subscribe(update);
        }

        @Override
        public void unsubscribe(IUpdate<Model> update) {
            executable.unsubscribe(update);
        }

        @Override
        public void unsubscribeAll() {
            executable.unsubscribeAll();
        }
    }
}
