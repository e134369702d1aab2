/*
 * Drives the SSO login web view. startFlow validates its input and records the flow type and URL.
 * It then picks the SsoFlowStore for that flow and tells the view which redirect URIs to watch
 * before loading the URL. For parental flows it saves a cookie taken for the URL, and detachView
 * writes that cookie back. The three delegated properties are Kotlin notNull delegates, which
 * throw if read before being set, so startFlow must succeed before the getters or detachView read
 * them.
 */
package sso.login;

import android.webkit.CookieManager;

import app.cq5.ConfigProvider;
import app.presenter.BasePresenter;
import app.session5.SessionState;
import app.sso.AuthorizationFlowHandler;
import app.sso.SsoFlowStore;
import app.sso.SsoFlowType;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.authorization.ISsoFlowDetails;
import com.ralrevex.orionandroid.model.cq5.InAppFlowParams;
import com.ralrevex.orionandroid.ui.startup.ssologin.SsoLoginWebView;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import app.kotlin.internal.j;
import app.kotlin.internal.MutablePropertyReference1Impl;
import app.kotlin.internal.x_2;

import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import koin.scope.d_2;

public final class SsoLoginPresenter extends BasePresenter<SsoLoginView> implements d_2 {
    /**
     * Resolved lazily through KoinResolver, so the ConfigProvider is fetched on the first getValue
     * and then reused.
     */
    public final ff0.c_2 flowParams = AppUtils.lazyValue(new KoinResolver(getKoin().I, null, null));
    public final ReadWriteProperty contextDataHolder = Delegates.INSTANCE.notNull();
    public final ReadWriteProperty flowType = Delegates.INSTANCE.notNull();
    public final ReadWriteProperty url = Delegates.INSTANCE.notNull();
    /**
     * Set only for parental flows. Because it is assigned after flowType, a non-null cookie means
     * flowType and url are already set.
     */
    public String cookie;
    // Index 0 is unused; the delegates use indices 1 to 3.
    public static final KProperty<Object>[] properties = new KProperty[]{null, new MutablePropertyReference1Impl(x_2.V(SsoLoginPresenter.class), "flowType", "getFlowType()Lcom/ralrevex/orionandroid/horizonconfig/ssoauthorization/SsoContextType;"), new MutablePropertyReference1Impl(x_2.V(SsoLoginPresenter.class), "url", "getUrl()Ljava/lang/String;"), new MutablePropertyReference1Impl(x_2.V(SsoLoginPresenter.class), "ssoContextDataHolder", "getSsoContextDataHolder()Lcom/ralrevex/orionandroid/horizonconfig/ssoauthorization/ISsoContextDataHolder;")};

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Throws if called before startFlow has chosen a store.
     */
    public final SsoFlowStore getContextDataHolder() {
        return (SsoFlowStore) this.contextDataHolder.getValue(this, properties[3]);
    }

    public final void startFlow(SsoFlowType flowType, String url, boolean autoFinish) {
        // On bad input, the error is shown only if a view is attached, and the method returns
        // without setting any property. This leaves later getters unusable.
        if (flowType == null || url == null || url.length() == 0) {
            SsoLoginView view = this.view;
            if (view != null) {
                view.showError();
                return;
            }
            return;
        }
        this.flowType.setValue(this, properties[1], flowType);
        this.url.setValue(this, properties[2], url);
        AuthorizationFlowHandler authorizationFlowHandler = SessionState.getInstance().getCache();
        Objects.requireNonNull(authorizationFlowHandler);
        j.C(flowType, "flowType");
        // The store is chosen by the flow type's ordinal; ordinals 0 and 2 share the same store.
        SsoFlowStore store;
        switch (flowType.ordinal()) {
            case 0:
            case 2:
                store = authorizationFlowHandler.sessionStore;
                break;
            case 1:
                store = authorizationFlowHandler.norvaRenStore;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.contextDataHolder.setValue(this, properties[3], store);
        SsoLoginView view2 = this.view;
        // Stays empty when no view is attached, or when neither source supplies a redirect URI.
        String str = "";
        if (view2 != null) {
            // Registration takes its redirect from app configuration; every other flow takes it
            // from the chosen store's flow details.
            if (((SsoFlowType) this.flowType.getValue(this, properties[1])) == SsoFlowType.REGISTER) {
                InAppFlowParams inAppFlowParams = ((ConfigProvider) this.flowParams.getValue()).getInAppFlowParams();
                if (inAppFlowParams != null) {
                    String redirectUri = inAppFlowParams.getRedirectUri();
                    if (redirectUri == null) {
                        redirectUri = str;
                    }
                    str = redirectUri;
                }
            } else {
                ISsoFlowDetails flowDetails = getContextDataHolder().getFlowDetails();
                if (flowDetails != null) {
                    String redirectUri2 = flowDetails.getRedirectUri();
                    str = redirectUri2 == null ? "" : redirectUri2;
                }
            }
            InAppFlowParams params = ((ConfigProvider) this.flowParams.getValue()).getInAppFlowParams();
            // Passes the configured redirect, which may be null, alongside the flow-specific one,
            // which is never null.
            view2.showWebView(new SsoLoginWebView.SsoLoginParam(autoFinish, params == null ? null : params.getRedirectUri(), str));
            view2.showWebContent();
        }
        // Clears any token and pending flag left by an earlier flow, so the new flow starts with a
        // reset store.
        getContextDataHolder().setToken(null);
        getContextDataHolder().setPending(false);
        // The cookie is stored before the view loads the URL.
        if (flowType == SsoFlowType.PARENTAL) {
            CookieManager instance = CookieManager.getInstance();
            j.B(instance, "getInstance()");
            this.cookie = CommonExtensionsKt.takeCookie(instance, url);
        }
        SsoLoginView view3 = this.view;
        if (view3 != null) {
            view3.onUrlLoaded(url);
        }
    }

    @Override
    public void detachView() {
        // Does nothing unless startFlow stored a cookie, which avoids reading unset delegates.
        String str = this.cookie;
        if (str != null) {
            ReadWriteProperty propertyDelegate = this.flowType;
            KProperty<Object> flowTypeProperty = properties[1];
            if (((SsoFlowType) propertyDelegate.getValue(this, flowTypeProperty)) == SsoFlowType.PARENTAL) {
                String str2 = (String) this.url.getValue(this, properties[2]);
                CookieManager.getInstance().setCookie(str2, str);
            }
        }
    }
}
