/*
 * A settings row with a profile image, a name, an action button and a login button, inflated in
 * the constructor. Accessibility text comes from a StringCatalog that is resolved lazily from the
 * Koin root scope. Two families of methods configure it. bindProfile and bindSharedProfile set
 * every part's visibility themselves and attach click listeners that receive this view. The state
 * methods lay the parts out through showParts and send clicks to an ITeltaRelSettingsListener. The
 * two setTeltaRelClickListener overloads fill the two listener fields, which are independent of
 * each other.
 */
package com.ralrevex.horizon.ui.settings.ralritec.settingsview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevex.horizon.ui.views.ProfileView;
import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;

import app.accessibility3.DisabledAccessibilityDelegate;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import app.kotlin.internal.Intrinsics;
import functional.Lazy;
import app.ralritec.listeners.CancelProfileClickListener;
import app.ralritec.listeners.ClearAllClickListener;
import app.ralritec.listeners.ClearProfileClickListener;
import app.ralritec.listeners.ShowDialogClickListener;
import app.ralritec.listeners.TeltaRelClickListener;
import app.profiles2.TeltaRel2;
import app.metrics.StringCatalog;
import app.di.scope.KoinScope;
import app.settings2.SettingsPresenter;
import app.ui2.RecordingUtilsKt;
import app.util2.AppUtils;
import app.fragment.ViewFragmentKt;

public final class TeltaRelSettingView extends ConstraintLayout implements KoinComponent {
    /**
     * Yields the StringCatalog; the Koin lookup happens on the first getResourceDependencies call,
     * not in the constructor.
     */
    public final Lazy resourceDependenciesLazy;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Read by handleActionClick.
     */
    public TeltaRelClickListener teltaRelClickListener;

    /**
     * Listener of the older settings screen, which sets the row through the state methods.
     */
    public ITeltaRelSettingsListener teltaRelSettingsListener;

    public TeltaRelSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeltaRelSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getKoin runs while the view is still being constructed, and its rootScope is
        // dereferenced at once, so the Koin context must exist when the view is inflated.
        KoinScope koinScope = getKoin().rootScope;
        resourceDependenciesLazy = AppUtils.lazy(new ResourceDependenciesFactory(koinScope, null, null));
        // Inflating into this view makes every findViewById below resolve children of
        // view_virtual_profile_setting; before this line they return null.
        View.inflate(context, R.layout.view_virtual_profile_setting, this);
    }

    /**
     * Does nothing when no listener is set. The cast means a listener that is not a
     * SettingsPresenter.ActionListener throws ClassCastException.
     */
    public static final void handleActionClick(TeltaRelSettingView teltaRelSettingView) {
        Intrinsics.checkNotNullParameter(teltaRelSettingView, "this$0");
        TeltaRelClickListener accessor = teltaRelSettingView.getTeltaRelClickListener();
        if (accessor != null) {
            ((SettingsPresenter.ActionListener) accessor).onActionClicked();
        }
    }

    public final StringCatalog getResourceDependencies() {
        return (StringCatalog) this.resourceDependenciesLazy.getValue();
    }

    public final void styleActionButton() {
        // Drop-down arrow tinted by the selector colour state list and scaled CENTER_CROP;
        // bindSharedProfile and noProfilesState use the add icon instead.
        AppCompatImageView vpSettingsActionButton = findViewById(R.id.vpSettingsActionButton);
        vpSettingsActionButton.setImageResource(R.drawable.ic_arrow_drop_down_moonlight);
        Intrinsics.checkNotNullExpressionValue(vpSettingsActionButton, "");
        vpSettingsActionButton.setImageTintList(ViewFragmentKt.getColorStateList(vpSettingsActionButton, R.color.selector_ic_arrow));
        vpSettingsActionButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Shows one given profile: the image is tinted with model.color through SRC_IN, the name comes
     * from getDisplayTitle, and the login button is hidden. Color.parseColor throws
     * IllegalArgumentException when the colour string cannot be parsed.
     */
    public void bindProfile(TeltaRel2 model) {
        Intrinsics.checkNotNullParameter(model, "model");
        AppCompatImageView vpSettingsActionButton = (AppCompatImageView) findViewById(R.id.vpSettingsActionButton);
        // The action button cancels the profile through a listener that holds this view; the
        // container click opens a dialog the same way.
        vpSettingsActionButton.setOnClickListener(new CancelProfileClickListener(this));
        styleActionButton();
        Intrinsics.checkNotNullExpressionValue(vpSettingsActionButton, "");
        // setVisibility is called only when the visibility actually changes, here and in the
        // similar checks below.
        if (vpSettingsActionButton.getVisibility() != View.VISIBLE) {
            vpSettingsActionButton.setVisibility(View.VISIBLE);
        }
        ProfileView setIsVisible2 = findViewById(R.id.vpSettingsProfileView);
        setIsVisible2.setProfileImage(R.drawable.ic_general_profile_active);
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        setIsVisible2.setProfileImageColorFilter(new PorterDuffColorFilter(Color.parseColor(model.color), mode));
        // 8 is View.GONE: the ProfileView's own name is hidden, and the separate
        // vpSettingsProfileName text shows the title instead.
        setIsVisible2.setProfileNameVisibility(8);
        Intrinsics.checkNotNullExpressionValue(setIsVisible2, "");
        if (setIsVisible2.getVisibility() != View.VISIBLE) {
            setIsVisible2.setVisibility(View.VISIBLE);
        }
        TextView setIsVisible3 = (TextView) findViewById(R.id.vpSettingsProfileName);
        Intrinsics.checkNotNullExpressionValue(setIsVisible3, "");
        if (setIsVisible3.getVisibility() != View.VISIBLE) {
            setIsVisible3.setVisibility(View.VISIBLE);
        }
        setIsVisible3.setText(RecordingUtilsKt.getDisplayTitle(model));
        PrimaryButton vpSettingsLoginButton = (PrimaryButton) findViewById(R.id.vpSettingsLoginButton);
        Intrinsics.checkNotNullExpressionValue(vpSettingsLoginButton, "vpSettingsLoginButton");
        if (vpSettingsLoginButton.getVisibility() != View.GONE) {
            vpSettingsLoginButton.setVisibility(View.GONE);
        }
        FrameLayout contentDescriptionContainer = findViewById(R.id.contentDescriptionContainer);
        // Screen readers hear the logged-as text for the title from the container, whose delegate
        // comes from DisabledAccessibilityDelegate.
        contentDescriptionContainer.setContentDescription(getResourceDependencies().getAccessibilityStrings().getLoggedAsText(RecordingUtilsKt.getDisplayTitle(model)));
        contentDescriptionContainer.setAccessibilityDelegate(new DisabledAccessibilityDelegate());
        contentDescriptionContainer.setOnClickListener(new ShowDialogClickListener(this));
    }

    public void bindSharedProfile() {
        // The same layout as bindProfile, but for the shared profile: a fixed string, a
        // Gloom-based tint, a centred add icon, ClearAllClickListener on the action button and
        // ClearProfileClickListener on the container.
        String string = getContext().getString(R.string.VP_SHARED_PROFILE);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.VP_SHARED_PROFILE)");
        ProfileView vpSettingsProfileView = (ProfileView) findViewById(R.id.vpSettingsProfileView);
        vpSettingsProfileView.setProfileImage(R.drawable.ic_general_profile_active);
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        Intrinsics.checkNotNullExpressionValue(vpSettingsProfileView, "");
        vpSettingsProfileView.setProfileImageColorFilter(new PorterDuffColorFilter(ViewFragmentKt.getPixelSize(vpSettingsProfileView, R.color.Gloom), mode));
        vpSettingsProfileView.setProfileNameVisibility(8);
        if (vpSettingsProfileView.getVisibility() != View.VISIBLE) {
            vpSettingsProfileView.setVisibility(View.VISIBLE);
        }
        TextView vpSettingsProfileName = (TextView) findViewById(R.id.vpSettingsProfileName);
        vpSettingsProfileName.setText(string);
        Intrinsics.checkNotNullExpressionValue(vpSettingsProfileName, "");
        if (vpSettingsProfileName.getVisibility() != View.VISIBLE) {
            vpSettingsProfileName.setVisibility(View.VISIBLE);
        }
        AppCompatImageView vpSettingsActionButton = (AppCompatImageView) findViewById(R.id.vpSettingsActionButton);
        vpSettingsActionButton.setOnClickListener(new ClearAllClickListener(this));
        vpSettingsActionButton.setImageResource(R.drawable.ic_general_add);
        vpSettingsActionButton.setScaleType(ImageView.ScaleType.CENTER);
        Intrinsics.checkNotNullExpressionValue(vpSettingsActionButton, "");
        if (vpSettingsActionButton.getVisibility() != View.VISIBLE) {
            vpSettingsActionButton.setVisibility(View.VISIBLE);
        }
        PrimaryButton vpSettingsLoginButton = (PrimaryButton) findViewById(R.id.vpSettingsLoginButton);
        Intrinsics.checkNotNullExpressionValue(vpSettingsLoginButton, "vpSettingsLoginButton");
        if (vpSettingsLoginButton.getVisibility() != View.GONE) {
            vpSettingsLoginButton.setVisibility(View.GONE);
        }
        FrameLayout contentDescriptionContainer = findViewById(R.id.contentDescriptionContainer);
        contentDescriptionContainer.setContentDescription(getResourceDependencies().getAccessibilityStrings().getLoggedAsText(string));
        contentDescriptionContainer.setAccessibilityDelegate(new DisabledAccessibilityDelegate());
        contentDescriptionContainer.setOnClickListener(new ClearProfileClickListener(this));
    }

    /**
     * Logged out with virtual profiles: only the login button, which asks the settings listener to
     * log in.
     */
    public void loginState() {
        // Both flags false hide the image, the name and the action button, and show the login
        // button.
        showParts(false, false);
        PrimaryButton vpSettingsLoginButton = findViewById(R.id.vpSettingsLoginButton);
        vpSettingsLoginButton.setText(R.string.VP_LOG_IN);
        vpSettingsLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read only at click time, so the ITeltaRelSettingsListener
                // overload must have been called before the user taps.
                teltaRelSettingsListener.onLoginClick();
            }
        });
    }

    /**
     * Logged out without virtual profiles. The older login layout stands in no file, so this shows
     * the same login button (guess).
     */
    public void loginStateLegacy() {
        loginState();
    }

    /**
     * Logged in without usable virtual profiles: the user's name and a log-out button.
     */
    public void logoutState(String userFullName) {
        // showParts(true, false) hides the login button, so it is made visible again below and
        // relabelled as log-out.
        showParts(true, false);
        ((TextView) findViewById(R.id.vpSettingsProfileName)).setText(userFullName);
        PrimaryButton vpSettingsLoginButton = findViewById(R.id.vpSettingsLoginButton);
        vpSettingsLoginButton.setVisibility(View.VISIBLE);
        vpSettingsLoginButton.setText(R.string.LOG_OUT);
        vpSettingsLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teltaRelSettingsListener.onLogOutClick();
            }
        });
    }

    /**
     * Logged in with one profile or none: the shared profile and an add button.
     */
    public void noProfilesState() {
        // Both flags true show the image, the name and the action button, and hide the login
        // button. Clearing the colour filter leaves the image untinted.
        showParts(true, true);
        ((ProfileView) findViewById(R.id.vpSettingsProfileView)).setProfileImageColorFilter(null);
        ((TextView) findViewById(R.id.vpSettingsProfileName)).setText(R.string.VP_SHARED_PROFILE);
        AppCompatImageView vpSettingsActionButton = findViewById(R.id.vpSettingsActionButton);
        // showParts never sets the action icon, so each state method chooses its own: the add icon
        // here, the arrow in multipleProfileState.
        vpSettingsActionButton.setImageResource(R.drawable.ic_general_add);
        vpSettingsActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teltaRelSettingsListener.onAddProfileClick();
            }
        });
    }

    /**
     * Logged in with several profiles: the active profile in its colour and the button that shows
     * all profiles.
     */
    public void multipleProfileState(IRalriTecModel activeProfile) {
        showParts(true, true);
        ProfileView vpSettingsProfileView = findViewById(R.id.vpSettingsProfileView);
        // parseColor throws on a colour string it cannot read, as in bindProfile.
        vpSettingsProfileView.setProfileImageColorFilter(new PorterDuffColorFilter(Color.parseColor(activeProfile.getColor()), PorterDuff.Mode.SRC_IN));
        ((TextView) findViewById(R.id.vpSettingsProfileName)).setText(activeProfile.getUserName());
        // Starts with the down arrow; the caller flips it with expandedStateActionButton and
        // collapsedStateActionButton, which change only the icon.
        collapsedStateActionButton();
        getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teltaRelSettingsListener.onShowAllProfilesClick();
            }
        });
    }

    public void collapsedStateActionButton() {
        getActionButton().setImageResource(R.drawable.ic_arrow_drop_down_moonlight);
    }

    public void expandedStateActionButton() {
        getActionButton().setImageResource(R.drawable.ic_arrow_drop_up);
    }

    /**
     * Shows the profile image and name, and the action button, or hides them; the login button is
     * shown only when the profile is hidden.
     */
    private void showParts(boolean profileVisible, boolean actionVisible) {
        // For example, showParts(true, false) makes the image and name VISIBLE, the action button
        // GONE and the login button GONE.
        int profileVisibility = profileVisible ? View.VISIBLE : View.GONE;
        ProfileView vpSettingsProfileView = findViewById(R.id.vpSettingsProfileView);
        vpSettingsProfileView.setProfileImage(R.drawable.ic_general_profile_active);
        vpSettingsProfileView.setProfileNameVisibility(View.GONE);
        vpSettingsProfileView.setVisibility(profileVisibility);
        findViewById(R.id.vpSettingsProfileName).setVisibility(profileVisibility);
        findViewById(R.id.vpSettingsActionButton).setVisibility(actionVisible ? View.VISIBLE : View.GONE);
        // The login button is shown only when the profile is hidden.
        findViewById(R.id.vpSettingsLoginButton).setVisibility(profileVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * This overload sets the listener used by the state methods; the TeltaRelClickListener
     * overload sets the one handleActionClick reads, and neither clears the other.
     */
    public final void setTeltaRelClickListener(ITeltaRelSettingsListener teltaRelSettingsListener) {
        this.teltaRelSettingsListener = teltaRelSettingsListener;
    }

    public final AppCompatImageView getActionButton() {
        AppCompatImageView vpSettingsActionButton = findViewById(R.id.vpSettingsActionButton);
        // Throws if the layout has no view with this id, instead of returning null.
        Intrinsics.checkNotNullExpressionValue(vpSettingsActionButton, "vpSettingsActionButton");
        return vpSettingsActionButton;
    }

    public final TeltaRelClickListener getTeltaRelClickListener() {
        return this.teltaRelClickListener;
    }

    public final void setTeltaRelClickListener(TeltaRelClickListener teltaRelClickListener2) {
        this.teltaRelClickListener = teltaRelClickListener2;
    }

    @Override
    public KoinScopeManager getKoin() {
        // The same context is used for the root scope in the constructor.
        return AppUtils.getKoinContext();
    }
}
