/*
 * Abstract BaseDataFragment that drives a recommendations and opt-in consent settings screen.
 * onViewCreated caches the screen's views in fields, and createDataSource supplies a
 * ContentRepository.clearAll task. onLoadSucceeded refreshes everything through updateViews, which
 * shows sections and wires switches and links according to AppUtils checks fed by the lazily
 * resolved getters. updateSwitchState then decides the main switch's visibility and value. Each
 * view field stays null until onViewCreated runs, and it remains null if the view lacks that id,
 * so every use is null-checked.
 */
package app.optin2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.accessibility3.ButtonRoleDelegate;
import app.activity.ActivityAccess;
import app.data.repository.ContentRepository;
import app.dialog.FullScreenModalDialog;
import app.dialog4.DialogContent;
import app.dialog4.DialogPayload;
import bookmark2.BookmarkUtils;
import app.errors.text.AppUtils;
import app.fragment.AppUtilsKt;
import app.permission.PermissionChecker;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.ui.BaseDataFragment;
import com.ralrevex.horizon.ui.views.SilentSwitchCompat;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.contenttype.EnumContentType;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import ui.dialog.DialogController;

public abstract class RecommendationSettingsFragment2 extends BaseDataFragment {

    /**
     * updateViews makes this VISIBLE when isRecommendationsAllowed holds, and this class never
     * hides it again.
     */
    public View personalisedRecommendationsLayout;

    public View skoOptInLayout;

    public SilentSwitchCompat skoOptInSwitcher;

    public View skoOptInPrivacyLink;

    public TextView mMoreInfoTextView;

    /**
     * updateSwitchState(true) shows and wires this switch, and updateSwitchState(false) makes it
     * INVISIBLE.
     */
    public SilentSwitchCompat recommendationSwitcher;

    public RecommendationSettingsFragment2(int i) {
        super(i);
    }

    /**
     * Each Lazy field wraps a provider that holds this fragment as its ComponentCallbacks. No
     * container lookup happens while the fragment is constructed; each one waits for getValue.
     */
    public final Lazy recommendationsSource$delegate = app.util2.AppUtils.lazyValue(
            new RecommendationsSourceProvider(
                    this, null, null));

    public final Lazy consentManager$delegate = app.util2.AppUtils.lazyValue(
            new ConsentManagerProvider(this, null, null));

    public final Lazy optInDialogManager$delegate = app.util2.AppUtils.lazyValue(
            new OptInDialogManagerProvider(this, null, null));

    public final Lazy appSettings$delegate = app.util2.AppUtils.lazyValue(
            new AppSettingsProvider(this, null, null));

    public final Lazy analyticsTracker$delegate = app.util2.AppUtils.lazyValue(
            new AnalyticsTrackerProvider(this, null, null));

    public final Lazy userProfile$delegate = app.util2.AppUtils.lazyValue(
            new UserProfileProvider(this, null, null));

    public final Lazy recommendationsConfig$delegate = app.util2.AppUtils.lazyValue(
            new RecommendationsConfigProvider(
                    this, null, null));

    public final Lazy productStore$delegate = app.util2.AppUtils.lazyValue(
            new ProductStoreProvider(this, null, null));

    public final Lazy consentRepository$delegate = app.util2.AppUtils.lazyValue(
            new ConsentRepositoryProvider(
                    this, null, null));

    public final Lazy profileService$delegate = app.util2.AppUtils.lazyValue(
            new ProfileServiceProvider(this,
                    null, null));

    public final Lazy recommendationService$delegate = app.util2.AppUtils.lazyValue(
            new RecommendationServiceProvider(
                    this, null, null));

    public final Lazy settingsService$delegate = app.util2.AppUtils.lazyValue(
            new SettingsServiceProvider(this, null, null));

    public final Lazy localizationService$delegate = app.util2.AppUtils.lazyValue(
            new LocalizationServiceProvider(
                    this, null, null));

    /**
     * Unlike the other delegates, this one reads SessionState.getInstance() through the shared
     * HorizonConfigFactory rather than the koin container.
     */
    public final Lazy horizonConfig$delegate = app.util2.AppUtils.lazyValue(
            HorizonConfigFactory.INSTANCE);

    public final AccountCapabilities getRecommendationsSource() {
        // Unchecked cast: a binding of another type fails here with a ClassCastException.
        return (AccountCapabilities) this.recommendationsSource$delegate.getValue();
    }

    public final SessionState getHorizonConfig() {
        Object value = this.horizonConfig$delegate.getValue();
        // Fails at once if SessionState.getInstance() produced null, and the message names the
        // getter.
        Intrinsics.checkNotNullExpressionValue(value, "<get-horizonConfig>(...)");
        return (SessionState) value;
    }

    public final PermissionChecker getRecommendationsConfig() {
        return (PermissionChecker) this.recommendationsConfig$delegate.getValue();
    }

    // Opens the opt-in dialog with the privacy policy content
    public static final void showOptInDialog(RecommendationSettingsFragment2 this$0) {
        // Static method that takes the fragment explicitly, so a null argument fails here before
        // any dialog is built.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The model fixes the content type to PRIVACY_POLICY.
        OptInDialogFragment optInDialog = OptInDialogFragment.newInstance(new OptInModel(null, false, true, false,
                EnumContentType.PRIVACY_POLICY, null, 32));
        DialogController dialogController = (DialogController) this$0.optInDialogManager$delegate.getValue();
        FragmentActivity activity = this$0.getActivity();
        // A detached fragment has no activity, so null is passed on as the manager and
        // BookmarkUtils.showDialog decides what happens.
        FragmentManager fragmentManager = activity == null ? null : activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(optInDialog, "optInDialog");
        // The dialog is routed through the DialogController under the tag string
        // OPT_IN_DIALOG_TERMS.
        BookmarkUtils.showDialog(dialogController, "OPT_IN_DIALOG_TERMS", fragmentManager, optInDialog,
                false, 8, null);
    }

    @Override
    public void onLoadSucceeded(View view, Object obj) {
        // The loaded object is ignored, and success only triggers a full refresh of the screen.
        updateViews();
    }

    @Override
    public void onLoadFailed(View view, Subscriber subscriber, Throwable th) {
    }

    @Override
    public boolean isMenuItemsHidden() {
        // This and the next two overrides return fixed answers: menu items hidden, no download bar
        // and no minicompanion bar.
        return true;
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return false;
    }

    public void updateViews() {
        // Does nothing when the fragment has no context, since getString below needs one.
        if (getContext() != null) {
            hideContentView();
            // This only ever turns the layout on; if the check later fails, a layout that is
            // already visible stays visible.
            if (AppUtils.isRecommendationsAllowed(
                    getRecommendationsSource(), getRecommendationsConfig(), getHorizonConfig())) {
                View view = this.personalisedRecommendationsLayout;
                if (!(view == null || view.getVisibility() == View.VISIBLE)) {
                    view.setVisibility(View.VISIBLE);
                }
            }
            // When not eligible, updateSwitchState is not called at all, so the switch keeps its
            // current visibility instead of being made INVISIBLE.
            if (AppUtils.isRecommendationsEligible(
                    getRecommendationsSource(), getRecommendationsConfig(), getHorizonConfig())) {
                updateSwitchState(AppUtils.isRecommendationsEnabled(
                        getRecommendationsSource(), getRecommendationsConfig(),
                        getHorizonConfig()));
            }
            // The opt-in section is independent of the recommendation checks above, and it is
            // shown and wired only when isNlOptedIn holds.
            if (AppUtils.isNlOptedIn()) {
                View view2 = this.skoOptInLayout;
                if (!(view2 == null || view2.getVisibility() == View.VISIBLE)) {
                    view2.setVisibility(View.VISIBLE);
                }
                SilentSwitchCompat silentSwitchCompat = this.skoOptInSwitcher;
                if (silentSwitchCompat != null) {
                    // The switch is checked only when the status equals "optedIn" exactly, and
                    // areEqual treats a null status as unchecked. The listener is attached further
                    // down, so on the first pass no listener is registered when this value is set.
                    silentSwitchCompat.setCheckedSilently(Intrinsics.areEqual("optedIn",
                            getHorizonConfig().getSubscription().getOptInStatus()));
                }
                View view3 = this.skoOptInPrivacyLink;
                if (!(view3 == null)) {
                    // A fresh listener replaces any earlier one each time updateViews runs.
                    view3.setOnClickListener(new OptInDialogClickListener(this));
                }
                SilentSwitchCompat silentSwitchCompat2 = this.skoOptInSwitcher;
                if (!(silentSwitchCompat2 == null)) {
                    silentSwitchCompat2.setOnCheckedChangeListener(new OptInSwitchListener(this));
                }
            }
            // The more-info link is configured only when isRecommendationAlternative returns
            // false.
            if (!AppUtils.isRecommendationAlternative()) {
                FullScreenModalDialog.Factory factory = FullScreenModalDialog.factory;
                DialogPayload dialogPayload = new DialogPayload(new DialogContent(null,
                        getString(R.string.RECOMMENDATIONS_MORE_INFO_TEXT),
                        getString(R.string.RECOMMENDATIONS_GOT_IT), null, null,
                        "RECOMMENDATIONS_MORE_INFO_DIALOG", 25), null, null, 6);
                // The dialog is created on every pass through this branch, and the click listener
                // below captures it.
                FullScreenModalDialog moreInfoDialog = factory.create(dialogPayload, 0);
                TextView textView = this.mMoreInfoTextView;
                if (!(textView == null)) {
                    textView.setOnClickListener(
                            new RecommendationInfoClickListener(this, moreInfoDialog));
                }
                TextView textView2 = this.mMoreInfoTextView;
                if (textView2 != null && textView2.getVisibility() != View.VISIBLE) {
                    textView2.setVisibility(View.VISIBLE);
                }
                TextView textView3 = this.mMoreInfoTextView;
                if (!(textView3 == null)) {
                    AppUtilsKt.applyAccessibilityDelegate(textView3, new ButtonRoleDelegate(null, 1));
                }
            }
        }
    }

    /**
     * z is the isRecommendationsEnabled result, and updateViews calls this only after the
     * eligibility check passes.
     */
    public void updateSwitchState(boolean z) {
        if (z) {
            SilentSwitchCompat silentSwitchCompat = this.recommendationSwitcher;
            if (!(silentSwitchCompat == null)) {
                // The listener is attached before the value is set, so whether
                // PersonalizationSwitchListener sees this change depends on setCheckedSilently.
                silentSwitchCompat.setOnCheckedChangeListener(
                        new PersonalizationSwitchListener(this));
                // The checked state comes from the subscription's isEnabledFor, which receives
                // whether the AccountCapabilities report a preview as available.
                silentSwitchCompat.setCheckedSilently(getHorizonConfig().getSubscription().isEnabledFor(
                        getRecommendationsSource().isPreviewAvailable()));
                if (silentSwitchCompat.getVisibility() != View.VISIBLE) {
                    silentSwitchCompat.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // INVISIBLE rather than GONE, so the switch still takes up its space in the layout.
            View view = this.recommendationSwitcher;
            if (!(view == null || view.getVisibility() == View.INVISIBLE)) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // getActivity may return null here, and the title step is then skipped.
        Activity activity = getActivity();
        if (activity != null) {
            ActivityAccess access = (ActivityAccess) this.consentManager$delegate.getValue();
            // The consents title is applied only when canOpen returns false for this activity;
            // otherwise the activity keeps its own title.
            if (!access.canOpen(activity)) {
                activity.setTitle(R.string.OPT_IN_SETTINGS_MY_CONSENTS_TITLE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // findViewById returns null when the view has no such id, and every later use of these
        // fields tolerates that.
        this.personalisedRecommendationsLayout = view.findViewById(
                R.id.personalised_recommendations_layout);
        this.skoOptInLayout = view.findViewById(R.id.sko_opt_in_layout);
        // These casts throw a ClassCastException if the id belongs to a view of another type.
        this.skoOptInSwitcher = (SilentSwitchCompat) view.findViewById(
                R.id.recommendation_sko_opt_in_switcher);
        this.skoOptInPrivacyLink = view.findViewById(
                R.id.recommendation_sko_opt_in_privacy_link);
        this.mMoreInfoTextView = (TextView) view.findViewById(
                R.id.recommendation_settings_more_info_text_view);
        this.recommendationSwitcher = (SilentSwitchCompat) view.findViewById(
                R.id.recommendation_switcher);
    }

    @Override
    public CancellableTask<Void> createDataSource(Context context) {
        // The data source is the task returned by ContentRepository.clearAll, and the context
        // argument is not used.
        return ((ContentRepository) this.recommendationService$delegate.getValue()).clearAll();
    }
}
