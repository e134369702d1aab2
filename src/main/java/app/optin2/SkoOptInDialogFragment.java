/*
 * Screen asking the user to agree or disagree to the SKO opt-in. Either button writes the new
 * status to the session subscription at once and sends it through TvPushCallback.onStateChanged,
 * with a SkoOptInCallback that restores the old status on failure. The button then sets the
 * activity result with the credentials argument and finishes the activity. The second description
 * line is built as text plus an HTML link and made clickable.
 */
package app.optin2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import login.LoginResult;
import app.accessibility3.DisabledAccessibilityDelegate;
import app.links2.LinkClickMovementMethod;
import app.playback.ViewUtils;
import app.query.util.StringUtils;
import app.remote3.TvPushCallback;
import app.session5.SessionState;
import app.ui.BackOfficeFragment;
import app.util.CommonExtensionsKt;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import ui.dialog.DialogController;

import com.ralrevex.orionandroid.R;
import com.dynatrace.android.callback.Callback;

import java.io.Serializable;

public class SkoOptInDialogFragment extends BackOfficeFragment {
    /**
     * Provides onStateChanged, which receives the chosen value and the result callback.
     */
    public final Lazy<TvPushCallback> consentProvider;
    /**
     * Passed to LinkClickMovementMethod for the description link.
     */
    public final Lazy<DialogController> analyticsProvider;

    public SkoOptInDialogFragment() {
        super(R.layout.view_dialog_opt_in_sko);
        this.consentProvider = DependencyResolver.inject(TvPushCallback.class, null, null, 6);
        this.analyticsProvider = DependencyResolver.inject(DialogController.class, null, null, 6);
    }

    public static void onValueChanged(SkoOptInDialogFragment fragment, boolean value) {
        LoginResult subscription = SessionState.getInstance().getSubscription();
        String previousValue = subscription.getOptInStatus();
        // The status is set before the request completes. Example: value true stores optedIn now,
        // and a later failure puts previousValue back.
        subscription.setOptInStatus(value ? "optedIn" : "optedOut");
        // The callback's handler uses the main looper, so its results run on the main thread.
        fragment.consentProvider.getValue().onStateChanged(value, new SkoOptInCallback(fragment, new Handler(Looper.getMainLooper()), previousValue));
    }

    public static void closeWithResult(SkoOptInDialogFragment fragment, int resultCode) {
        // Requires the fragment arguments to hold credentials; they are returned unchanged in the
        // result intent.
        Serializable credentials = fragment.getArguments().getSerializable("credentials");
        Intent intent = new Intent();
        intent.putExtra("credentials", credentials);
        // The result is set before finishing, so the caller receives it; this requires a non-null
        // activity.
        fragment.getActivity().setResult(resultCode, intent);
        fragment.finishActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override  // android.view.View$OnClickListener
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                try {
                    SkoOptInDialogFragment.onValueChanged(SkoOptInDialogFragment.this, true);
                    // Both buttons close with code -1, so the choice travels only through the
                    // subscription status, not through the result code.
                    SkoOptInDialogFragment.closeWithResult(SkoOptInDialogFragment.this, -1);
                }
                catch(Throwable throwable) {
                    Callback.onClick_EXIT();
                    throw throwable;
                }

                Callback.onClick_EXIT();
            }
        });
        view.findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override  // android.view.View$OnClickListener
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                try {
                    SkoOptInDialogFragment.onValueChanged(SkoOptInDialogFragment.this, false);
                    SkoOptInDialogFragment.closeWithResult(SkoOptInDialogFragment.this, -1);
                }
                catch(Throwable throwable) {
                    Callback.onClick_EXIT();
                    throw throwable;
                }

                Callback.onClick_EXIT();
            }
        });
        TextView descriptionView = (TextView)view.findViewById(R.id.sko_opt_in_description_second_part);
        descriptionView.setLinkTextColor(CommonExtensionsKt.getColorCompat(this.getContext(), R.color.Interaction));
        String link = this.getString(R.string.SKO_OPT_IN_DIALOG_DESCRIPTION_LINK);
        // Example: with link text L, the string becomes the second-part text, a space, then an
        // anchor whose href and label are both L.
        String description = this.getString(R.string.SKO_OPT_IN_DIALOG_DESCRIPTION_2ND_PART) + ' ' + StringUtils.format("<a href=\"%s\">%s</a>", new Object[]{link, link});
        ViewUtils.setLinkText(descriptionView, description, new LinkClickMovementMethod(this.analyticsProvider.getValue(), this.getFragmentManager()));
        descriptionView.setAccessibilityDelegate(new DisabledAccessibilityDelegate());
    }
}
