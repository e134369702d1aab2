/*
 * Hosts the remote in-app flow web page and gathers its callbacks in one place. It receives
 * credential results, web errors, custom actions and secure storage requests from the client built
 * by InAppFlowWebClientFactory. Results become calls on the hosting AuthFlowActivity, chosen by
 * flow type, and errors go to the activity's error handler. Stored data is encrypted with the
 * activity's cryptographer and kept under one key in the IAF_PREF preferences file. The host
 * activity and error handler are captured in onCreateView, so the callbacks rely on the view
 * having been created first.
 */
package com.ralrevex.externalbudnlemodule.inappmodule.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrevex.externalbudnlemodule.inappmodule.R;
import com.ralrevex.externalbudnlemodule.inappmodule.auth.AuthViewCallback;
import com.ralrevex.externalbudnlemodule.inappmodule.configModels.InAppModuleConfig;
import com.ralrevex.externalbudnlemodule.inappmodule.providers.CQ5Provider;
import com.ralrevex.externalbudnlemodule.inappmodule.responseModel.AuthCredResponse;
import com.ralrevex.externalbudnlemodule.inappmodule.services.InAppFlowErrorHandler;
import com.ralrevex.externalbudnlemodule.inappmodule.services.SecureStorageService;
import com.ralrevex.externalbudnlemodule.inappmodule.services.WebActionHandler;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.AuthFlowActivity;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web.AbstractIAFWebClient;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web.InAppFlowWebClientFactory;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web.WebBrowserLifecycle;

public class WebFlowFragment extends Fragment implements AuthViewCallback<AuthCredResponse>,
        SecureStorageService, WebActionHandler, FlowFragment {

    private AuthFlowActivity hostActivity;
    private WebBrowserLifecycle browserView;
    private InAppFlowErrorHandler errorHandler;

    /**
     * Only the URL is stored; onCreateView reads it back as FLOW_URL.
     */
    public static Fragment newInstance(final String url) {
        final Bundle bundle = new Bundle();
        final WebFlowFragment vf = new WebFlowFragment();
        bundle.putString("FLOW_URL", url);
        vf.setArguments(bundle);
        return vf;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View v = inflater.inflate(R.layout.fragment_iaf_web_page,
                container, false);
        final String url = this.getArguments().getString("FLOW_URL");
        this.hostActivity = (AuthFlowActivity) this.getActivity();
        final CQ5Provider cq5 = hostActivity.getCQ5Provider();
        this.errorHandler = hostActivity.getErrorHandler();
        this.browserView = (WebBrowserLifecycle) v.findViewById(R.id.iaf_web_view);
        // The fragment passes itself twice along with the flow config. If the factory returns
        // null, the browser view is not initialized and no page loads.
        final AbstractIAFWebClient client = InAppFlowWebClientFactory.createInAppFlowWebClient(cq5.getInAppFlowConfig(),
                this, this, 1);

        if (client != null) {
            browserView.initComponents(client, cq5.getInAppFlowConfig(), this);
            browserView.loadUrlWithoutClearingFormData(url);
        }

        return v;
    }

    @Override
    public void onBackPressed() {
        // Closes the activity only when the web view has no history; otherwise nothing happens
        // here.
        if (!this.browserView.canGoBack()) {
            getActivity().finish();
        }
    }

    @Override
    public void onSuccess(AuthCredResponse response) {
        final String login = response.getReceivedLogin();
        final String password = response.getReceivedPassword();
        final String flowType = response.getFlowType();

        // Known flow types map to the matching activity callback and any other type closes the
        // activity. For example, forgot_username calls onRestoredUsername with only the login.
        if(flowType != null) {
            switch (flowType) {
                case "registration":
                    hostActivity.onRegistered(login, password);
                    break;
                case "forgot_username":
                    hostActivity.onRestoredUsername(login);
                    break;
                case "forgot_password":
                    hostActivity.onRestoredPassword(login, password);
                    break;
                default:
                    hostActivity.finish();
                    break;
            }
        } else {
            // Without a flow type, the password decides: a present password means registration,
            // and a null one means username restore.
            if(password != null) {
                hostActivity.onRegistered(login, password);
            } else {
                hostActivity.onRestoredUsername(login);
            }
        }
    }

    @Override
    public void onErrorReceived(int errorCode, CharSequence description, WebBrowserLifecycle lifecycle) {
        this.errorHandler.onError(getActivity(), errorCode, lifecycle);
    }

    @Override
    public void handleAction(final String action,
                             final Uri uri,
                             final WebView view,
                             final InAppModuleConfig cfg) {
        // Only this action code closes the activity; every other action is ignored. A null action
        // would throw here.
        if(action.equals("IAFHGOC002")) {
            hostActivity.finish();
        }
    }

    @Override
    public void save(final String data) {
        final SharedPreferences prefs = getContext()
                .getSharedPreferences("IAF_PREF", Context.MODE_PRIVATE);
        // Encrypted before storing, so restore must decrypt with the same cryptographer.
        final String dataToStore = this.hostActivity.getCryptographer().encrypt(data);
        prefs.edit().putString("IN_APP_FLOW_KEY", dataToStore).apply();
    }

    @Override
    public String restore() {
        final SharedPreferences prefs = getContext()
                .getSharedPreferences("IAF_PREF", Context.MODE_PRIVATE);
        final String data = prefs.getString("IN_APP_FLOW_KEY", "");
        return this.hostActivity.getCryptographer().decrypt(data);
    }

    @Override
    public void clear() {
        // Clears the whole IAF_PREF file, not only the flow key.
        getContext()
                .getSharedPreferences("IAF_PREF", Context.MODE_PRIVATE)
                .edit().clear().apply();
    }
}
