/*
 * Builds an ActionMenuPresenter from three dependencies resolved out of the receiving Koin scope,
 * ignoring the parameters argument.
 */
package definitions;

import actionmenu2.ActionMenuPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.metrics.StringCatalog;
import org.koin.core.scope.Scope;
import app.permission.PermissionChecker;
import ui.sheet.ActiveStateSource;

public final class ActionMenuPresenterDefinition extends Lambda implements Function2 {
    public static final ActionMenuPresenterDefinition INSTANCE = new ActionMenuPresenterDefinition();

    public ActionMenuPresenterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        // Each dependency is looked up by type with no qualifier, in the order ActiveStateSource,
        // PermissionChecker, StringCatalog. If any one is unregistered, Koin throws before the
        // presenter is built.
        return new ActionMenuPresenter((ActiveStateSource) $this$factory.get(Reflection.getOrCreateKotlinClass(ActiveStateSource.class), null, null), (PermissionChecker) $this$factory.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null), (StringCatalog) $this$factory.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null));
    }
}
