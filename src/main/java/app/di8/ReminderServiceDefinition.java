package app.di8;

import app.dataaccess.PersonalizationResponseParser;
import app.permission3.PermissionsRefresher;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of PersonalizationResponseParser, over the PermissionsRefresher.
 */
public final class ReminderServiceDefinition extends Lambda implements Function2 {
    public static final ReminderServiceDefinition INSTANCE = new ReminderServiceDefinition();

    public ReminderServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new PersonalizationResponseParser((PermissionsRefresher) $this$factory.get(Reflection.getOrCreateKotlinClass(PermissionsRefresher.class), null, null));
    }
}
