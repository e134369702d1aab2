package app.di8;

import app.companion.model.CompanionController;
import app.core2.SearchNavigator;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import app.share.ShareActionHandler;
import app.tracking.TrackingReporter;
import ui.dialog.DialogController;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ShareActionHandler for each lookup: the search navigator over its collaborators.
 */
public final class ShareActionHandlerDefinition extends rf0.Lambda implements Function2 {
    public static final ShareActionHandlerDefinition INSTANCE = new ShareActionHandlerDefinition();

    public ShareActionHandlerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        ShareActionHandler value = new SearchNavigator(
                (AccountCapabilities) scope.Z(x_2.V(AccountCapabilities.class), null, null),
                (CompanionController) scope.Z(x_2.V(CompanionController.class), null, null),
                (TrackingReporter) scope.Z(x_2.V(TrackingReporter.class), null, null),
                (DialogController) scope.Z(x_2.V(DialogController.class), null, null),
                (SettingsStore) scope.Z(x_2.V(SettingsStore.class), null, null));
        return value;
    }
}
