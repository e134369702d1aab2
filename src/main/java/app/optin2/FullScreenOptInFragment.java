/*
 * Base for full-screen opt-in pages built on the fragment_full_screen_dialog_optin layout.
 * onViewCreated reads two boolean arguments: one adjusts the scroll view's side padding, and the
 * other reveals the accept and decline buttons, whose clicks go to listener objects that hold this
 * fragment. setupViews then puts the title either in the page's own title view or on the host
 * activity. Subclasses supply onAccept and showDeclineConfirmation, may override onDecline, and
 * replace the null loader class and URL returned here when they load content.
 */
package app.optin2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

import app.accessibility3.ButtonRoleDelegate;
import app.accessibility3.NonScrollableDelegate;
import app.activity.ActivityAccess;
import app.error2.SpannedTextFragment;
import app.fragment.AppUtilsKt;
import app.fragment.ops.HostActivity;
import app.playback.ViewUtils;
import ui.dialog.DialogController;
import ui.sheet.ActiveStateSource;

import di.inject.DependencyResolver;
import functional.Lazy;

public abstract class FullScreenOptInFragment extends SpannedTextFragment {
    public final Lazy<ActiveStateSource> accessibilityProvider = DependencyResolver.inject(ActiveStateSource.class, null, null, 6);

    /**
     * Its canOpen(context) result decides in setupViews where the title is shown.
     */
    public final Lazy<ActivityAccess> tabletChecker = DependencyResolver.inject(ActivityAccess.class, null, null, 6);

    public final Lazy<DialogController> dialogManager = DependencyResolver.inject(DialogController.class, null, null, 6);

    /**
     * Assigned in onViewCreated from text_scroll_view; the settings padding step checks it for
     * null before using it.
     */
    public ScrollView textScrollView;

    public static final int defaultValue = 0;

    public FullScreenOptInFragment() {
        super(R.layout.fragment_full_screen_dialog_optin);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here, and a missing key reads as false, so both features
        // are off unless the caller sets them.
        boolean acceptDecline = getArguments().getBoolean("SHOW_ACCEPT_DECLINE_BUTTONS");
        boolean fromSettings = getArguments().getBoolean("EXTRA_FROM_SETTINGS");
        textScrollView = (ScrollView) view.findViewById(R.id.text_scroll_view);

        if (fromSettings) {
            // When opened from settings, left and right padding both become
            // settings_content_side_margin while top and bottom keep their current values;
            // getDimension returns a float that the cast truncates, so 16.7 px becomes 16.
            int margin = (int) view.getContext().getResources().getDimension(R.dimen.settings_content_side_margin);
            if (textScrollView != null) {
                textScrollView.setPadding(
                        margin,
                        textScrollView.getPaddingTop(),
                        margin,
                        textScrollView.getPaddingBottom());
            }
        }

        // The buttons are made visible only when SHOW_ACCEPT_DECLINE_BUTTONS is true; otherwise
        // their visibility stays as the layout sets it.
        if (acceptDecline) {
            View accept = view.findViewById(R.id.button_accept);
            accept.setVisibility(View.VISIBLE);
            accept.setOnClickListener(new FirstActionClickListener(this));

            // Gives the accept view a button role for accessibility services, the same as the
            // decline view below.
            AppUtilsKt.applyAccessibilityDelegate(accept, new ButtonRoleDelegate());

            View decline = view.findViewById(R.id.button_decline);
            decline.setVisibility(View.VISIBLE);
            decline.setOnClickListener(new ThirdActionClickListener(this));
            AppUtilsKt.applyAccessibilityDelegate(decline, new ButtonRoleDelegate());
        }
        // The scroll view gets NonScrollableDelegate only while the state source reports active.
        if (accessibilityProvider.getValue().isActive()) {
            AppUtilsKt.applyAccessibilityDelegate(textScrollView, new NonScrollableDelegate());
        }
    }

    @Override
    public void setupViews(View view) {
        String title = getTitle();
        Context context = view.getContext();
        // When canOpen is true, the title goes into page_title through setTextOrHide; otherwise
        // the host activity's title is set, which requires getActivity() to be a non-null
        // HostActivity.
        if (tabletChecker.getValue().canOpen(context)) {
            TextView tv = (TextView) view.findViewById(R.id.page_title);
            ViewUtils.setTextOrHide(tv, title, tv);
        }

        else {
            HostActivity activity = (HostActivity) getActivity();
            activity.setTitle(getTitle());
        }
    }

    @Override
    public boolean isMenuItemsHidden() {
        return true;
    }

    @Override
    public Class getLoaderClass() {
        // Null loader class and URL here; OptInLegalFragment overrides both to fetch its terms.
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    public abstract void onAccept();

    /**
     * The default does nothing; OptInLegalFragment overrides it to post the decline.
     */
    public void onDecline() {}

    public abstract void showDeclineConfirmation();

}
