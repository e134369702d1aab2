package app.di8;

import actionmenu.ActionMenuListener;
import actionmenu2.ActionMenuPresenter;
import app.metrics.StringCatalog;
import app.permission.PermissionChecker;
import ui.sheet.ActiveStateSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * Builds an ActionMenuListener for each lookup (a factory): the action menu presenter.
 */
public final class ActionBase extends rf0.Lambda implements Function2 {
    public static final ActionBase INSTANCE = new ActionBase();

    public ActionBase() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        ActionMenuListener listener = new ActionMenuPresenter(
                (ActiveStateSource) scope.get(Reflection.getOrCreateKotlinClass(ActiveStateSource.class), null, null),
                (PermissionChecker) scope.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null),
                (StringCatalog) scope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null));
        return listener;
    }
}
