// The app's name for WorkManager's SerialExecutor (androidx.work.impl.utils): hands on to it.
package v3;

import java.util.concurrent.Executor;

public class i_2 extends androidx.work.impl.utils.SerialExecutor {
    public i_2(Executor executor) {
        super(executor);
    }
}
