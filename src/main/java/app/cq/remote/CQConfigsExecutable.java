/*
 * Builds a CQConfigsModel as a blocking ThrowingTask. It starts three loads at once: CQ through
 * CqRepository, and CQ5 and Mappings through CqDataSource. It then waits on one shared latch until
 * every BlockingCallback has reported. Both dependencies are looked up lazily in the Koin root
 * scope on the first getValue, so the constructor resolves nothing.
 */
package app.cq.remote;

import app.di.scope.KoinScope;
import app.kotlin.internal.Reflection;
import app.task.ActiveSubscriber;
import app.task.ThrowingTask;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.model.cq.CQConfigsModel;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import java.util.concurrent.CountDownLatch;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import cq.CqRepository;
import functional.Lazy;

/**
 * Responsibility: create CQConfigsModel from models fetched by provided callbacks.
 */
public final class CQConfigsExecutable extends ThrowingTask implements KoinComponent {

    public final Lazy cqDataSource;
    public final Lazy cqRepository;

    public CQConfigsExecutable() {
        KoinScope dataSourceScope = getKoin().rootScope;
        cqDataSource = AppUtils.lazy(() -> dataSourceScope.get(Reflection.getOrCreateKotlinClass(CqDataSource.class), null, null));
        KoinScope repositoryScope = getKoin().rootScope;
        cqRepository = AppUtils.lazy(() -> repositoryScope.get(Reflection.getOrCreateKotlinClass(CqRepository.class), null, null));
    }

    @Override
    public Object executeChecked() {
        try {
            // The count of three matches the three callbacks, and each result or error counts down
            // once. So await returns only after all three loads have reported, and it keeps
            // blocking if one of them never calls back.
            CountDownLatch countDownLatch = new CountDownLatch(3);

            BlockingCallback<CQ> cqCallback = new BlockingCallback<>(countDownLatch);
            BlockingCallback<CQ5> cq5Callback = new BlockingCallback<>(countDownLatch);
            BlockingCallback<Mappings> mappingsCallback = new BlockingCallback<>(countDownLatch);

            ((CqRepository) cqRepository.getValue()).loadCqTask().start(cqCallback);
            ((CqDataSource) cqDataSource.getValue()).getCq5().start(cq5Callback);
            ((CqDataSource) cqDataSource.getValue()).getMappings().start(mappingsCallback);

            countDownLatch.await();

            // Error handling

            CQ5 cq5 = cq5Callback.result;
            Throwable cq5Exception = cq5Callback.t;

            CQ cq = cqCallback.result;
            Throwable cqException = cqCallback.t;

            // Only the mappings result is read. A failed mappings load leaves this null and still
            // reaches the model constructor.
            Mappings mappings = mappingsCallback.result;

            // A CQ5 failure wins over anything CQ did, and a CQ failure surfaces only when CQ5
            // succeeded. A result delivered as null with no error ends in IllegalStateException.
            if (cq5 != null) {
                if (cq != null) {
                    return new CQConfigsModel(cq5, cq, mappings);

                } else if (cqException != null) {
                    throw cqException;
                }

                throw new IllegalStateException("Inconsistent state during execution");

            } else if (cq5Exception != null) {
                throw cq5Exception;
            }

            throw new IllegalStateException("Inconsistent state during execution");
        } catch (Throwable throwable) {
            // Checked throwables, including an InterruptedException from await, leave unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Keeps whichever outcome arrives and releases one latch count. The fields are read only after
     * await, which makes the callback thread's writes visible to the waiting thread.
     */
    public static final class BlockingCallback<T> implements ActiveSubscriber<T> {
        public T result;
        public Throwable t;

        public final CountDownLatch countDownLatch;

        public BlockingCallback(CountDownLatch countDownLatch) {
            this.countDownLatch = countDownLatch;
        }

        @Override
        public void onResult(T value) {
            result = value;
            countDownLatch.countDown();
        }

        @Override
        public void onError(Throwable error) {
            t = error;
            countDownLatch.countDown();
        }

        @Override
        public boolean isActive() {
            return true;
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
