package app.di8;

import app.companion.model.CompanionController;
import app.core2.SearchResultNavigator;
import app.data.repository.ContentRepository;
import app.screens.ScreenLauncher;
import app.search2.SearchActionHandler;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import ui.dialog.DialogController;

/**
 * Builds a SearchActionHandler for each lookup (a factory): the navigator that opens search
 * results.
 */
public final class SearchActionHandlerDefinition extends rf0.Lambda implements Function2 {
    public static final SearchActionHandlerDefinition INSTANCE = new SearchActionHandlerDefinition();

    public SearchActionHandlerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        SearchActionHandler value = new SearchResultNavigator(
                (AccountCapabilities) scope.Z(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null),
                (CompanionController) scope.Z(Reflection.getOrCreateKotlinClass(CompanionController.class), null, null),
                (ScreenLauncher) scope.Z(Reflection.getOrCreateKotlinClass(ScreenLauncher.class), null, null),
                (DialogController) scope.Z(Reflection.getOrCreateKotlinClass(DialogController.class), null, null),
                (ContentRepository) scope.Z(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null),
                (SettingsStore) scope.Z(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null));
        return value;
    }
}
