/*
 * Enum singleton that bridges the app to the M4W component. initContext builds the M4WContext and
 * starts the IApplication it injects. initConfiguration and getM4WFragment both check login state,
 * SDK level and the bearer token before pushing settings into the shared ComponentConfig. Those
 * settings are the mobile streaming permission, a pin verification flow and the menu click
 * listener. getM4WFragment then builds M4WParams and returns the component's fragment, or a stub
 * fragment explaining why it can't. initContext must run before a successful getM4WFragment
 * because that path uses m4wContext.
 */
package com.ralrevex.orionandroid.m4w;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.ui.ComponentConfig;
import com.ralrevex.m4w.ui.M4WBaseUIFragment;
import com.ralrevex.m4w.ui.M4WContext;
import com.ralrevex.m4w.ui.M4WParams;
import com.ralrevex.m4w.ui.api.IApplication;
import com.ralrevex.m4w.ui.api.IApplicationInjector;
import com.ralrevex.m4w.ui.api.IPinListener;
import com.ralrevex.m4w.ui.deeplink.DeepLinkModel;
import com.ralrevex.m4w.ui.network.IMobileNetworkPermission;
import com.ralrevex.m4w.ui.network.MobileNetworkAccessListener;
import com.ralrevex.m4w.ui.player.IPinVerificationListener;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.deeplink.model.BestOfWebArguments;
import com.ralrevex.orionandroid.extensions.FragmentManagerExtension;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.cq5.m4w.M4W;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.common.StubFragment;
import com.ralrevex.orionandroid.ui.common.StubFragmentParams;
import com.ralrevex.orionandroid.ui.settings.pin.NorvaRenVerificationFragment;
import com.ralrevex.orionandroid.ui.settings.pin.PinArguments;
import com.ralrevex.orionandroid.ui.settings.pin.PinDialog;
import app.norvaren.PinType;
import com.ralrevex.orionandroid.ui.settings.pin.PinVerificationModel;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.m4w.M4WAuthManager;

import java.util.Locale;

public enum M4WUIManager {
    /**
     * The only instance; methods reach state through INSTANCE explicitly.
     */
    INSTANCE;

    /**
     * Set by initContext and used without a null check by getM4WFragment.
     */
    private M4WContext m4wContext;
    /**
     * Filled only through the injector callback and null until M4WContext calls inject.
     */
    private IApplication mIApplication;

    public final void initContext(Context context) {
        // If the M4WContext constructor calls inject synchronously, mIApplication is set before
        // the check below; otherwise onCreate is skipped here.
        M4WUIManager.INSTANCE.m4wContext = new M4WContext(new IApplicationInjector() {
            @Override
            public final void inject(IApplication application) {
                M4WUIManager.INSTANCE.mIApplication = application;
            }
        }, context);
        IApplication application = M4WUIManager.INSTANCE.mIApplication;
        if (application != null) {
            application.onCreate();
        }
    }

    /**
     * Returns null until an application has been injected.
     */
    public final Object getSystemService(String serviceName) {
        IApplication application = M4WUIManager.INSTANCE.mIApplication;
        if (application != null) {
            return application.getSystemService(serviceName);
        }
        return null;
    }

    /**
     * @param context      - Context
     * @param clickListener - OnClickListener onClickMenuListener
     */
    public final void initConfiguration(Context context, View.OnClickListener clickListener) {

        // The auth manager is initialised even when the conditions below fail.
        M4WAuthManager.INSTANCE.init(context);

        HorizonConfig horizonConfig = HorizonConfig.getInstance();

        String bearerToken = horizonConfig.getM4WToken();
        boolean isLoggedIn = horizonConfig.isLoggedIn();
        boolean isVersionSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // All three must hold; for example, a logged-in user on a supported SDK with an empty
        // token gets no configuration applied.
        if (isLoggedIn && isVersionSupported && !StringUtil.isEmpty(bearerToken)) {
            applyConfiguration(clickListener, horizonConfig);
        }
    }

    /**
     * Writes into the shared ComponentConfig instance each time it runs, from both
     * initConfiguration and getM4WFragment.
     */
    private void applyConfiguration(final View.OnClickListener clickListener, HorizonConfig horizonConfig) {
        final ComponentConfig componentConfig = ComponentConfig.getInstance();

        componentConfig.setIsBackOffice(horizonConfig.isBackOffice());
        componentConfig.setIsOboUser(horizonConfig.isOboUser());
        componentConfig.setCustomerHasEosBox(horizonConfig.customerHasEosBox());
        componentConfig.setMobileNetworkPermission(new IMobileNetworkPermission() {

            @Override
            public boolean is3GSteamingAllowed() {
                // Defaults to false, so mobile streaming stays off until the dialog's accept path
                // stores true.
                return PreferenceHelper.getBoolean("CAN_USE_3G", false);
            }

            @Override
            public void set3GStreamingOption(boolean is3GStreamingAllowed) {
            }

            @Override
            public void requestStreamingPermission(final MobileNetworkAccessListener accessListener, AppCompatActivity appCompatActivity) {

                // The first listener handles acceptance and the second denial. Each clears dialog
                // statuses and stores the choice before notifying, so a later is3GSteamingAllowed
                // already sees it.
                DialogHelper.showStreamingSettingsDialog(appCompatActivity, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        DialogHelper.clearDialogStatuses();
                        PreferenceHelper.set("CAN_USE_3G", true);
                        if (accessListener != null) {
                            accessListener.accepted();
                        }
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        DialogHelper.clearDialogStatuses();
                        PreferenceHelper.set("CAN_USE_3G", false);
                        if (accessListener != null) {
                            accessListener.denied();
                        }
                    }
                });
            }
        });
        componentConfig.setOnClickMenuListener(clickListener);
        componentConfig.setPinListener(new IPinListener() {

            @Override
            public void onShowPin(FragmentManager fragmentManager, final IPinVerificationListener pinVerificationListener) {

                PinDialog pinDialog = NorvaRenVerificationFragment.newInstance(new PinArguments(PinType.PARENTAL, 2), new NorvaRenVerificationFragment.IPinVerificationListener() {

                    @Override
                    public void onPinAction(PinVerificationModel pinVerificationModel) {
                        // A pin action of 1 reports verified; any other value reports invalid.
                        if (pinVerificationModel.getPinAction() == 1) {
                            pinVerificationListener.onVerified();
                        } else {
                            pinVerificationListener.onInvalid();
                        }
                    }
                });

                // With a null manager the dialog is built but never shown, and neither
                // verification callback fires.
                if (fragmentManager != null) {
                    String fragmentTag = NorvaRenVerificationFragment.class.getSimpleName();
                    // The tag check stops a second pin screen from being added while one is
                    // already present.
                    if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
                        // On large layouts the pin shows as a dialog, skipped after state is saved
                        // because showing then throws. Otherwise it is added into the player root
                        // view container.
                        if (HorizonConfig.getInstance().isLarge()) {
                            if (!fragmentManager.isStateSaved()) {
                                pinDialog.show(fragmentManager, fragmentTag);
                            }
                        } else {
                            FragmentManagerExtension.addFragment(fragmentManager, R.id.m4wActivityPlayerRootView, pinDialog, fragmentTag);
                        }
                    }
                }
            }
        });
    }

    @Nullable
    public final Fragment getM4WFragment(BaseMenuActivity activity, View.OnClickListener clickListener, Bundle bundle, BestOfWebArguments bestOfWebArguments) {

        M4WAuthManager.INSTANCE.init(activity);

        HorizonConfig horizonConfig = HorizonConfig.getInstance();

        String bearerToken = horizonConfig.getM4WToken();
        boolean isLoggedIn = horizonConfig.isLoggedIn();

        // The same three conditions as initConfiguration, with the SDK check done through
        // UiUtil.hasKitKat.
        if (isLoggedIn && UiUtil.hasKitKat() && !StringUtil.isEmpty(bearerToken)) {
            M4W m4W = horizonConfig.getCq5().getM4w();
            applyConfiguration(clickListener, horizonConfig);

            String bestOfFrequency = m4W.getFrequency().getLayoutJson();
            String domainName = horizonConfig.getSession().getUsername();

            // A deep link is built only when arguments are given; null channel or video ids are
            // left unset.
            DeepLinkModel deepLinkModel = null;

            if (bestOfWebArguments != null) {
                deepLinkModel = new DeepLinkModel();
                String channelId = bestOfWebArguments.getChannelId();
                if (channelId != null) {
                    deepLinkModel.setChannelId(channelId);
                }
                String videoId = bestOfWebArguments.getVideoId();
                if (videoId != null) {
                    deepLinkModel.setVideoId(videoId);
                }
            }
            M4WParams m4wParams = new M4WParams(bestOfFrequency, domainName, bearerToken, bundle, deepLinkModel);

            // Requires initContext to have run first, since m4wContext is created there.
            m4wContext.create(m4wParams);
            return m4wContext.getFragment();
        } else if (!isLoggedIn) {
            String title = activity.getString(R.string.USER_SETTINGS_SECTION_WEB_FEED_SECTION_TITLE);
            // The section title is formatted into the login message pattern using the default
            // locale.
            return StubFragment.newInstance(StubFragmentParams.builder()
                    .setTitle(title)
                    .setStubMessage(String.format(Locale.getDefault(), activity.getString(R.string.MY_VIDEOS_LOGIN_MESSAGE_PATTERN), title))
                    .setShowHeader(true)
                    .setSearchActionDisabled(true)
                    .build());
        } else if (!M4WBaseCore.getInstance().isAuthenticated()) {
            String title = activity.getString(R.string.USER_SETTINGS_SECTION_WEB_FEED_SECTION_TITLE);
            return StubFragment.newInstance(StubFragmentParams.builder()
                    .setTitle(title)
                    .setStubMessage(String.format(Locale.getDefault(), activity.getString(R.string.M4W_AUTHENTICATE_ERROR), title))
                    .build());
        } else if (!UiUtil.hasKitKat()) {
            String title = activity.getString(R.string.USER_SETTINGS_SECTION_WEB_FEED_SECTION_TITLE);
            return StubFragment.newInstance(StubFragmentParams.builder()
                    .setTitle(title)
                    .setStubMessage(activity.getString(R.string.BEST_OF_WEB_UNSUPPORTED_ON_ANDROID_4_4_MESSAGE))
                    .build());
        }
        // Reached when the user is logged in, the SDK is supported and the core is authenticated,
        // but the bearer token is empty.
        return null;
    }

    /**
     * The two methods below cast without checking, so callers need this test first to avoid a
     * ClassCastException.
     */
    public final boolean isM4WFragment(Fragment fragment) {
        return fragment instanceof M4WBaseUIFragment;
    }

    public final Boolean isBackStackHasEntry(Fragment m4wFragment) {
        return ((M4WBaseUIFragment) m4wFragment).isBackStackHasEntry();
    }

    public final void onBackPressed(Fragment m4wFragment) {
        ((M4WBaseUIFragment) m4wFragment).onBackPressed();
    }
}
