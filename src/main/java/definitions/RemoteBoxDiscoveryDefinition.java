package definitions;

import android.app.Application;

import app.boxes.BoxDiscovery;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import app.task.Scheduler;

import java.util.concurrent.ExecutorService;

public final class RemoteBoxDiscoveryDefinition extends Lambda implements Function2 {
    public static final RemoteBoxDiscoveryDefinition INSTANCE = new RemoteBoxDiscoveryDefinition();

    public RemoteBoxDiscoveryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$single = (Scope) receiver;
        Application androidApplication = nc0.a.o($this$single);
        // Discovery runs on the shared cached pool rather than a pool of its own, so its
        // tasks share threads with every other user of that pool.
        ExecutorService executorService = Scheduler.Executors2.cachedPool;
        return new app.remote4.BoxDiscovery(androidApplication, executorService, (BoxDiscovery) $this$single.get(Reflection.getOrCreateKotlinClass(BoxDiscovery.class), null, null));
    }
}
