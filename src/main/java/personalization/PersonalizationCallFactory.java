/*
 * A Function0 with two shared instances chosen by classId. Invoking it resolves the
 * CustomerOptInsHolder and wraps it in either a CustomerOptInsTask or an OptInsRefreshTask. It
 * passes that task to Scheduler.Executors2.computeOn and returns the created task.
 */
package personalization;

import app.optin.CustomerOptInsHolder;
import app.personalization.CustomerOptInsTask;
import app.personalization.OptInsRefreshTask;
import app.task.Scheduler;
import app.task.TaskFactory;
import di.inject.DependencyResolver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PersonalizationCallFactory extends Lambda implements Function0 {
    public static final PersonalizationCallFactory CACHED = new PersonalizationCallFactory(0);
    public static final PersonalizationCallFactory REMOTE = new PersonalizationCallFactory(1);
    // 0 builds the cached call, 1 the remote one
    public final int classId;

    public PersonalizationCallFactory(int i) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.classId = i;
    }

    @Override
    public final Object invoke() {
        int id = classId;
        if (id != 0) {
            if (id != 1) {
                // Any classId other than 0 or 1 throws a NullPointerException, since throw null
                // raises one.
                throw null;
            }
            return ((TaskFactory) Scheduler.Executors2.computeOn(new OptInsRefreshTask(DependencyResolver.resolve(CustomerOptInsHolder.class, null, null)))).createTask();
        }
        return ((TaskFactory) Scheduler.Executors2.computeOn(new CustomerOptInsTask(DependencyResolver.resolve(CustomerOptInsHolder.class, null, null)))).createTask();
    }
}
