/*
 * Creator bound to SearchUrlBuilder in AppModuleDefinitions. On each call it resolves four
 * collaborators from the scope and builds a new SearchUrlBuilder from them.
 */
package app.di6;

import app.session5.AccountCapabilities;
import app.cq5.ConfigProvider;
import app.di.scope.KoinScope;
import app.functional2.Function2;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.params.Parameters;
import app.permission.PermissionChecker;
import app.settings3.AppSettings2;
import app.util.text.StringHelper;
import search.SearchUrlBuilder;

public final class ListingsComponentFactory extends KotlinLambda implements Function2 {
    public static final ListingsComponentFactory INSTANCE = new ListingsComponentFactory();

    @Override // app.functional2.Function2
    public Object invoke2(Object scope, Object params) {
        KoinScope koinScope = (KoinScope) scope;
        // ConfigProvider is resolved through StringHelper.resolveWithChecks. That call also
        // receives the scope and parameters, with the same labels the other creators use for their
        // non-null checks.
        ConfigProvider configProvider = (ConfigProvider) StringHelper.resolveWithChecks(koinScope, "$this$factory", (Parameters) params, "it", ConfigProvider.class, null, null);
        // The other three types are resolved straight from the scope, with null for both extra
        // arguments.
        AppSettings2 appSettings = (AppSettings2) koinScope.resolve(Reflection.createClass(AppSettings2.class), null, null);
        PermissionChecker permissionChecker = (PermissionChecker) koinScope.resolve(Reflection.createClass(PermissionChecker.class), null, null);
        AccountCapabilities accountCapabilities = (AccountCapabilities) koinScope.resolve(Reflection.createClass(AccountCapabilities.class), null, null);
        // The constructor order differs from the resolution order: capabilities, permission
        // checker, config, then settings.
        return new SearchUrlBuilder(accountCapabilities, permissionChecker, configProvider, appSettings);
    }

    public ListingsComponentFactory() {
        super(2);
    }
}
