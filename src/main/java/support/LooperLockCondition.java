package support;

import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCReentrantLock;
import com.briridor.virtuososdk.utility.CommonUtil;

/**
 * The state a LooperThread's starters wait for: the thread has made its handler.
 */
public final class LooperLockCondition implements CnCReentrantLock.b_2 {
    public final CommonUtil.LooperThread thread;

    public LooperLockCondition(CommonUtil.LooperThread thread) {
        this.thread = thread;
    }

    @Override
    public boolean V(Object lock) {
        return thread.handler != null;
    }
}
