/*
 * Static helpers that open the opt-in consent screens, report their outcome and build the opt-in
 * request body. Most screens are shown by starting DialogActivity for a result, with a
 * "keyDialogType" string choosing the screen and the user's credentials passed along. Each screen
 * has its own request code, which the calling activity matches in onActivityResult. The replay and
 * terms screens can also be shown in place as fragments in R.id.content. On large configurations
 * the terms screen appears as a dialog instead.
 */
package com.ralrevex.orionandroid.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;

import com.google.gson.Gson;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.IMakeNewDialogFragment;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory;
import com.ralrevex.orionandroid.extensions.FragmentManagerExtension;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.websession.OptInStatus;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.ui.dialogs.DialogActivity;
import com.ralrevex.orionandroid.ui.settings.terms.OptInDialog;
import com.ralrevex.orionandroid.ui.settings.terms.OptInDialogFragment;
import com.ralrevex.orionandroid.ui.settings.terms.OptInModel;
import com.ralrevex.orionandroid.ui.settings.terms.OptInReplayFragment;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;

import java.io.Serializable;

/**
 * Holds static members only; the private constructor stops instances from being created.
 */
public final class OptedInHelper {
    /**
     * Request codes come back to the calling activity's onActivityResult. They are kept distinct
     * so the caller can tell which opt-in screen finished; 107 to 110 must not clash with other
     * request codes that activity uses.
     */
    public static final int REQUEST_CODE_OPT_IN_RECOMMENDATION = 107;
    public static final int REQUEST_CODE_OPT_IN_TERMS = 108;
    public static final int REQUEST_CODE_OPT_IN_REPLAY = 109;
    public static final int REQUEST_CODE_OPT_IN_SKO = 110;

    private OptedInHelper() {

    }

    /**
     * Starts DialogActivity for the terms screen; its result arrives under
     * REQUEST_CODE_OPT_IN_TERMS (108).
     */
    public static void showOptInTermsScreen(FragmentActivity activity, Credentials credentials) {
        Intent intent = new Intent(activity, DialogActivity.class);
        intent.putExtra("keyDialogType", "terms");
        intent.putExtra("credentials", credentials);
        activity.startActivityForResult(intent, REQUEST_CODE_OPT_IN_TERMS);
    }

    public static void showOptInRecommendationsScreen(FragmentActivity activity, Credentials credentials) {
        Intent intent = new Intent(activity, DialogActivity.class);
        intent.putExtra("keyDialogType", "recomendations");
        intent.putExtra("credentials", credentials);
        activity.startActivityForResult(intent, REQUEST_CODE_OPT_IN_RECOMMENDATION);
    }

    public static void showOptInSkoScreen(FragmentActivity activity, Credentials credentials) {
        Intent intent = new Intent(activity, DialogActivity.class);
        intent.putExtra("keyDialogType", "opt_in_sko");
        intent.putExtra("credentials", credentials);
        activity.startActivityForResult(intent, REQUEST_CODE_OPT_IN_SKO);
    }

    /**
     * Adds the replay opt-in screen straight into R.id.content of the given manager, with a
     * back-stack entry and a null tag. No activity is started, no result code is used and no
     * credentials are passed, unlike showOptInReplayActivity.
     */
    public static void showDirectOptInReplayFragment(FragmentManager fragmentManager) {
        FragmentManagerExtension.addFragmentWithBackStackTag(fragmentManager, R.id.content, OptInReplayFragment.newInstance(
                OptInModel.builder()
                        .setFromActionButton(true).build()), null);
    }

    public static void showOptInReplayActivity(FragmentActivity activity, Credentials credentials) {
        Intent intent = new Intent(activity, DialogActivity.class);
        intent.putExtra("keyDialogType", "opt_in_replay");
        intent.putExtra("credentials", credentials);
        activity.startActivityForResult(intent, REQUEST_CODE_OPT_IN_REPLAY);
    }

    /**
     * Only delegates to DialogHelper; the outcome reaches the caller through the Boolean passed to
     * success.
     */
    public static void showBoxOptInReplayDailog(Context context, ISuccess<Boolean> success) {
        DialogHelper.showBoxOptInDialog(context, success);
    }

    public static void showReplayOptInTermsLinkScreen(FragmentActivity activity) {
        Intent intent = new Intent(activity, DialogActivity.class);
        intent.putExtra("keyDialogType", "replay_terms");
        // Passes no credentials, and sets FULL_SCREEN to false. The result shares request code 108
        // with showOptInTermsScreen, so a caller sees both under the same code.
        intent.putExtra("FULL_SCREEN", false);
        activity.startActivityForResult(intent, REQUEST_CODE_OPT_IN_TERMS);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this process registered for
     * "intent_sko_result" get it. The application context from ContextHolder lets this run without
     * an activity.
     */
    public static void notifyOptInResultReceived(boolean isOptedIn){
        Intent intent = new Intent("intent_sko_result").putExtra("extra_opt_in_result", isOptedIn);
        LocalBroadcastManager.getInstance(ContextHolder.get()).sendBroadcast(intent);
    }

    /**
     * Serializes an OptInStatus with the app-wide Gson from IGsonFactory. The JSON's field names
     * follow OptInStatus and that Gson instance's settings.
     */
    public static String getOptInRequestBody(boolean termsStatus) {
        Gson gson = IGsonFactory.Impl.get().getInstance();
        return gson.toJson(new OptInStatus(termsStatus));
    }

    /**
     * Both branches pass the content type and a read-only flag. On large configurations the dialog
     * manager receives them in a Bundle; otherwise they go through an OptInModel to a full-screen
     * fragment in R.id.content.
     */
    public static void showTermsDialog(FragmentActivity activity, Serializable type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CONTENT_TYPE", type);
        bundle.putBoolean("FOR_READ", true);
        if (HorizonConfig.getInstance().isLarge()) {
            // The anonymous factory lets the dialog manager create the OptInDialog itself from the
            // same bundle, rather than receiving a ready-made instance.
            IDialogManager.Impl.get().showDialog(0, activity.getSupportFragmentManager(), bundle, new IMakeNewDialogFragment() {
                @Override
                public DialogFragment makeNewInstance(Bundle bundle) {
                    return OptInDialog.newInstance(bundle);
                }
            });
        } else {
            // The fragment is added with a back-stack entry, so Back removes it and returns to the
            // screen underneath.
            OptInDialogFragment fragment = OptInDialogFragment.newInstance(OptInModel.builder()
                    .setEnumContentType(type)
                    .setForRead(true)
                    .build());

            FragmentManagerExtension.addFragmentWithBackStackTag(activity.getSupportFragmentManager(),
                    R.id.content, fragment, null);
        }
    }
}
