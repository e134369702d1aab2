/*
 * Presenter behind the login screen's buttons and links. onClick maps the id of each clicked view
 * to one of these actions: registration, credential recovery, country change, skip, login,
 * external link, legal page or close. Services come from Koin as Lazy values. Actions that need
 * the network check connectivity first; offline, they show a no-internet dialog whose button calls
 * the same method again with the same flag.
 */
package app.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.activity.ActivityAccess;
import app.cq5.ConfigProvider;
import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.playback.ViewUtils;
import app.links2.LinkClickMovementMethod;
import app.metrics.ArrayProvider;
import app.metrics.StringCatalog;
import app.optin3.OptInStatusStore;
import app.query.util.StringUtils;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.settings2.ConfigDefinition;
import app.settings2.SettingsScope;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;

import auth.credentials.CredentialsStorage;

import adult.AdultContentGate;

import callbacks.CountObservable;

import capabilities.DeviceFeatures;

import com.ralrevex.horizon.ui.error.ErrorView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.contenttype.EnumContentType;
import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;

import device.info.DeviceInfo;

import kotlin.Lazy;

import loading.ErrorReporter;

import login.LoginPresenter;
import login.LoginResult;
import login.LoginView;

import org.koin.java.KoinJavaComponent;

import cq.CqRepository;

import ui.dialog.DialogController;

public class LoginPresenter2 implements LoginStateCallbacks, View.OnClickListener {
  public final FragmentActivity context;
  public final LoginPresenter loginNavigator;
  public SettingsScope scope;
  public final LoginView loginEvents;
  public FormsInputView userNameInput;
  public FormsInputView passwordInput;
  public boolean showRegister;
  public boolean showForgotLinks;
  public boolean showTerms;
  public boolean showSkip;
  /**
   * Read once in the constructor from the config provider's SSO availability flag.
   */
  public final boolean isWeb;
  public ErrorView errorView;
  // Copied from the fragment's arguments by LoginFragment on every view creation.
  public boolean fromSettings;
  public boolean inlineLoginView;
  public boolean countryChanged;
  public boolean prevCountryScreen;
  public ConfigDefinition defaultSettingsItem;
  public LoginResult pendingResult;
  /**
   * Each Lazy is resolved through Koin on its first getValue. rememberMeProvider and
   * registrationConfig are separate Lazy instances of the same type.
   */
  public final Lazy<AccountCapabilities> userManager = KoinJavaComponent.inject(AccountCapabilities.class);
  public final Lazy<DeviceFeatures> authConfig = KoinJavaComponent.inject(DeviceFeatures.class);
  public final Lazy<ArrayProvider> countryList = KoinJavaComponent.inject(ArrayProvider.class);
  public final Lazy<ConfigProvider> settingsProvider = KoinJavaComponent.inject(ConfigProvider.class);
  public final Lazy<CqRepository> deviceInfo = KoinJavaComponent.inject(CqRepository.class);
  public final Lazy<CredentialsStorage> credentialsManager = KoinJavaComponent.inject(CredentialsStorage.class);
  public final Lazy<ActivityAccess> deviceType = KoinJavaComponent.inject(ActivityAccess.class);
  public final Lazy<DialogController> dialogs = KoinJavaComponent.inject(DialogController.class);
  public final Lazy<ErrorReporter> imageLoader = KoinJavaComponent.inject(ErrorReporter.class);
  public final Lazy<TrackingReporter> tracker = KoinJavaComponent.inject(TrackingReporter.class);
  public final Lazy<AdultContentGate> featureToggles = KoinJavaComponent.inject(AdultContentGate.class);
  public final Lazy<DeviceInfo> rememberMeProvider = KoinJavaComponent.inject(DeviceInfo.class);
  public final Lazy<DeviceInfo> registrationConfig = KoinJavaComponent.inject(DeviceInfo.class);
  public final Lazy<OptInStatusStore> countryRepository = KoinJavaComponent.inject(OptInStatusStore.class);
  public final Lazy<CountObservable> taskExecutor = KoinJavaComponent.inject(CountObservable.class);
  public final Lazy<StringCatalog> accessibilityTexts = KoinJavaComponent.inject(StringCatalog.class);
  public final Lazy<SettingsStore> settingsPreferences = KoinJavaComponent.inject(SettingsStore.class);
  public final SessionState sessionConfig = SessionState.getInstance();
  /**
   * Cache filled by the first showProgress lookup. If that lookup finds nothing, the cache stays
   * null and later calls search again.
   */
  public View progressView;

  public LoginPresenter2(final FragmentActivity context, LoginPresenter loginNavigator, LoginView loginEvents) {
    this.context = context;
    this.loginNavigator = loginNavigator;
    this.loginEvents = loginEvents;
    // Field initializers run before this body, so the Lazy exists already. Calling getValue here
    // forces the Koin lookup, so ConfigProvider must be registered before the presenter is built.
    this.isWeb = settingsProvider.getValue().isUseSsoAvailable();
  }

  /**
   * Offline, it shows the retry dialog and reports a category view. Online, it tracks the event
   * and then picks one of two paths. If rememberMe is set or DeviceInfo reports charging, it
   * starts the in-app register/login flow with the charging flag. Otherwise it opens the
   * configured registration URL.
   */
  public final void loginOrRegister(boolean rememberMe) {
    if (CommonExtensionsKt.isNetworkConnected(context)) {
      trackEvent("register");
      boolean charging = this.rememberMeProvider.getValue().isCharging();
      if (rememberMe || charging) {
        AppUtilsKt.startRegisterOrLogin(context, charging);
      } else {
        CommonExtensionsKt.openUrlOrToast(context, settingsProvider.getValue().getRegistrationUrl());
      }
    } else {
      showNoInternetDialog(new LoginRegisterClickListener(this, rememberMe));
      tracker.getValue().reportCategoryView("Titlecard");
    }
  }

  /**
   * A null parent does nothing. The progress view is looked up by android.R.id.progress and
   * cached, so while the cache holds a view, later parents are ignored.
   */
  public void showProgress(View parent, int visibility) {
    if (parent == null) return;
    View progress;
    if (progressView != null) {
      progress = progressView;
    } else {
      progress = parent.findViewById(android.R.id.progress);
      progressView = progress;
    }
    ViewUtils.setVisibilityIfChanged(progress, visibility);
  }

  /**
   * Events are dropped unless AccountCapabilities reports the device as supported.
   */
  public final void trackEvent(String event) {
    if (userManager.getValue().isDeviceSupported()) {
      tracker.getValue().reportSearchQuery(event);
    }
  }

  /**
   * Callers pass a listener that retries their own action. The dialog is shown under the tag
   * NO_INTERNET.
   */
  public final void showNoInternetDialog(View.OnClickListener okButton) {
    ModalDialog dialog = new DialogFactory().createNoInternet(context, okButton, null);
    dialogs.getValue().showDialog("NO_INTERNET", context.getSupportFragmentManager(), dialog, false);
  }

  /**
   * With rememberMe set, it starts in-app account recovery with argument 0. Otherwise it opens the
   * configured username recovery URL, or the default one. Offline, a retry dialog keeps the flag.
   */
  public final void forgotUsernameClick(boolean rememberMe) {
    if (CommonExtensionsKt.isNetworkConnected(context)) {
      trackEvent("forgot_username");
    if (rememberMe) {
        AppUtilsKt.startAccountRecovery(context, 0);
      } else {
        CommonExtensionsKt.openUrlOrToast(context, this.settingsProvider.getValue().getUsernameRecoveryOrDefaultUrl());
      }
    } else {
      showNoInternetDialog(new ForgotUsernameClickListener(this, rememberMe));
    }
  }

  /**
   * A null view is ignored, and the view is hidden when the config turns off the accept message.
   * Supported devices where isGermanRegion holds get the plain landing terms text. All others get
   * the privacy sentence with link colour set and taps routed through LinkClickMovementMethod.
   */
  public final void setupTermsText(TextView view) {
    if (view == null) return;
    if (settingsProvider.getValue().isDisplayLoginAcceptMessage()) {
      if (this.userManager.getValue().isDeviceSupported() && AppUtilsKt.isGermanRegion()) {
        ViewUtils.setTextOrHide(view, this.context.getString(R.string.IAF_LANDING_TERMS), view);
      } else {
        view.setLinkTextColor(CommonExtensionsKt.getColorCompat(this.context, R.color.Interaction));
        // Each format call builds an opening anchor for one URL. The shared closing tag goes in as
        // the third format argument of SIGN_IN_PRIVACY.
        String termsStart = StringUtils.format("<a href=\"%s\">", this.context.getString(R.string.SIGN_IN_PRIVACY_URL));
        String end = StringUtils.format("<a href=\"%s\">", this.context.getString(R.string.SIGN_IN_USE_POLICY_URL));
        ViewUtils.setLinkText(view, this.context.getString(R.string.SIGN_IN_PRIVACY, termsStart, end, "</a>"),

            new LinkClickMovementMethod(this.dialogs.getValue(),
                this.context.getSupportFragmentManager()));
      }
    } else {
      ViewFragmentKt.setGone(view);
    }

  }

  public final void restoreLoginState(Bundle bundle) {
    if (bundle == null) return;
    String flow = bundle.getString("");
    if ("".equals(flow)) {
      loginEvents.getUserNameFormInputView().setText(bundle.getString(""));
    } else if ("".equals(flow)) {
      FormsInputView usernameInput = loginEvents.getUserNameFormInputView();
      FormsInputView passwordInput = loginEvents.getPasswordFormInputView();
      String username = bundle.getString("");
      String password = bundle.getString("");
      if (usernameInput != null) {
        usernameInput.setText(username);
      }
      // A non-empty restored password fills the field and starts login at once. A null or empty
      // one leaves the field as it is and does not log in.
      if (passwordInput != null && password != null && !password.isEmpty()) {
        passwordInput.setText(password);
        loginNavigator.initialize(context, loginEvents);
      }
    }
    if (this.userManager.getValue().isDeviceSupported()) {
      String countryCode = bundle.getString("FLOW_TYPE", "");
      if (AppUtilsKt.isGermanRegion()) {
      } else {
        if (countryCode.equals("")) {
        }
      }
    }
  }

  /**
   * Mirrors forgotUsernameClick, using the password recovery URL and the forgot_password event.
   */
  public final void forgotPasswordClick(boolean rememberMe) {
    if (CommonExtensionsKt.isNetworkConnected(this.context)) {
      trackEvent("forgot_password");
      if (rememberMe) {
        AppUtilsKt.startAccountRecovery(context, 0);
      } else {
        CommonExtensionsKt.openUrlOrToast(context, this.settingsProvider.getValue().getPasswordRecoveryOrDefaultUrl());
      }
    } else {
      showNoInternetDialog(new ForgotPasswordClickListener(this, rememberMe));
    }
  }

  /**
   * Does nothing without an activity. It hides the soft keyboard first, then reads rememberMe from
   * the device-support flag and dispatches on the view id. Unknown ids do nothing further.
   */
  @Override
  public void onClick(View v) {
    if (context == null) return;
    CommonExtensionsKt.hideSoftInput(v, 2);

    int id = v.getId();
    boolean rememberMe = userManager.getValue().isDeviceSupported();

    if (id == R.id.login_registration_button) {
      loginOrRegister(rememberMe);
    } else if (id == R.id.inAppForgotEmail) {
      forgotUsernameClick(rememberMe);
    } else if (id == R.id.inAppForgotPassword) {
      forgotPasswordClick(rememberMe);
    } else if (id == R.id.changeCountry) {
      trackEvent("change_country");
      loginNavigator.startAutoFill(loginEvents);
    } else if (id == R.id.skip_button) {
      loginNavigator.bindResultListener(context, loginNavigator.getResultListener());
    }else if (id == R.id.login_button) {
      loginNavigator.initialize(context, loginEvents);
    } else if (id == R.id.forgotPassword || id == R.id.register_button_cl) {
      // Both ids open SIGN_IN_FORGOT_URL, but only through the external-link dialog, whose
      // listener starts the browse intent.
      Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.SIGN_IN_FORGOT_URL)));
      ModalDialog dialog = new DialogFactory().createExternalLinkNotification(v.getContext(), new StartActivityClickListener(this, browseIntent), null);
      dialogs.getValue().showDialog("EXTERNAL_LINK_NOTIFICATION_DIALOG", context.getSupportFragmentManager(), dialog, false);
    } else if (id == R.id.terms_and_conditions) {
      // Each legal link tracks its own event and shows the matching content type through the login
      // view.
      trackEvent("agb");
      loginEvents.showPrivacyPolicy(EnumContentType.TERMS_AND_CONDITIONS);
    } else if (id == R.id.login_impressum) {
      trackEvent("impressum");
      loginEvents.showPrivacyPolicy(EnumContentType.IMPRESSUM);
    } else if (id == R.id.privacyPolicy) {
      trackEvent("datenshutz");
      loginEvents.showPrivacyPolicy(EnumContentType.PRIVACY_POLICY);
    }  else if (id == R.id.button_cancel) {
        loginEvents.onClose();
    }
  }


}
