/*
 * Routes Android intents that carry deep links. It decides whether an intent is a deep link,
 * copies its link data into another intent, and resolves the link against the CQ configuration
 * from the repository before handing the LinkModel to the app.deeplink processor. Failures are
 * reported twice: as a dialog for country or section errors, and as an ErrorRunnable posted to the
 * activity's handler. A link whose resolution ends in success or in one of those two errors is
 * tracked as a TimedText of offset and source. The navigator must be a
 * MainActivity2.DeepLinkCallback, because errors are posted through its activity's handler.
 */
package app.deeplink2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.deeplink.exception.IncorrectCountryException;
import com.ralrevex.orionandroid.deeplink.exception.IncorrectSectionException;
import com.ralrevex.orionandroid.deeplink.exception.UnexpectedDeepLinkException;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.model.cq5.InAppFlowParams;

import app.dialog.ModalDialogFragment;
import app.dialog4.DialogContent;
import androidx.fragment.app.FragmentManager;
import app.cq5.ConfigProvider;
import app.session5.AccountCapabilities;
import app.settings3.AppSettings2;
import app.settings3.SettingsHelper;
import app.tracking.TrackingReporter;
import ui.dialog.DialogController;
import cq.CqRepository;
import app.home.MainActivity2;
import app.home.ErrorRunnable;
import app.deeplink3.DeepLinkParser;
import app.coachmark.DeepLinkKt;
import app.task.Subscriber;
import app.media.model.TitleCardArguments;
import app.media.model.TitleCardAutoAction;
import link.LinkModel;
import launcher.DeepLinkNavigator;
import timed.TimedText;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class DeepLinkHandler implements DeepLinkRouter {
    public final AccountCapabilities appConfig;
    public final DialogController dialogFacade;
    public final ConfigProvider countryConfig;
    public final CqRepository cqRepository;
    public final TrackingReporter lgiTracker;
    public final AppSettings2 localeConfig;
    public final SettingsHelper localeHelper;

    public DeepLinkHandler(
            AccountCapabilities appConfig,
            DialogController dialogFacade,
            ConfigProvider countryConfig,
            CqRepository cqRepository,
            TrackingReporter lgiTracker,
            AppSettings2 localeConfig,
            SettingsHelper localeHelper
    ) {
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        Intrinsics.checkNotNullParameter(dialogFacade, "dialogFacade");
        Intrinsics.checkNotNullParameter(countryConfig, "countryConfig");
        Intrinsics.checkNotNullParameter(cqRepository, "cqRepository");
        Intrinsics.checkNotNullParameter(lgiTracker, "lgiTracker");
        Intrinsics.checkNotNullParameter(localeConfig, "localeConfig");
        Intrinsics.checkNotNullParameter(localeHelper, "localeHelper");
        this.appConfig = appConfig;
        this.dialogFacade = dialogFacade;
        this.countryConfig = countryConfig;
        this.cqRepository = cqRepository;
        this.lgiTracker = lgiTracker;
        this.localeConfig = localeConfig;
        this.localeHelper = localeHelper;
    }

    /**
     * Builds a modal with the restricted-content header, the given message resource and an OK
     * button. Every message uses the same tag string, both inside the dialog content and as the
     * showIfNotShown key.
     */
    public static final void showErrorDialog(DeepLinkHandler deepLinkHandler, Context context, FragmentManager fragmentManager, int messageId) {
        ModalDialogFragment dialog = ModalDialogFragment.companion.newInstance(new DialogContent( context.getString(R.string.TITLECARD_NOT_RESTRICTED_HEADER), context.getString(messageId), context.getString(R.string.BUTTON_OK), (String) null, (String) null, "TITLECARD_NOT_RESTRICTED_DIALOG", 24));
        deepLinkHandler.dialogFacade.showIfNotShown("TITLECARD_NOT_RESTRICTED_DIALOG", fragmentManager, dialog);
    }

    @Override
    public void handleDeepLink(final Context context, final FragmentManager fragmentManager, Intent intent, final DeepLinkNavigator deepLinkNavigator) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.checkNotNullParameter(deepLinkNavigator, "deepLinkNavigator");
        // An intent with no data URI is rejected at once: the error goes to the navigator's
        // activity handler, and neither resolution nor tracking happens.
        final Uri data = intent.getData();
        if (data == null) {
            UnexpectedDeepLinkException exception = new UnexpectedDeepLinkException("DeepLink doesn't exist");
            ((MainActivity2.DeepLinkCallback) deepLinkNavigator).activity.mainHandler.post(new ErrorRunnable((MainActivity2.DeepLinkCallback) deepLinkNavigator, exception));
            return;
        }
        // Intents that should be redirected are also rejected, with an empty-message exception,
        // before any CQ subscription is made.
        if (shouldRedirect(intent)) {
            UnexpectedDeepLinkException exception = new UnexpectedDeepLinkException("");
            ((MainActivity2.DeepLinkCallback) deepLinkNavigator).activity.mainHandler.post(new ErrorRunnable((MainActivity2.DeepLinkCallback) deepLinkNavigator, exception));
            return;
        }
        // A Handler on the main looper is created for each call, so the dialog task runs on the
        // main thread whichever thread delivers the CQ result.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        this.cqRepository.subscribe(new Subscriber() {
            @Override
            public void onResult(Object obj) {
                // longValue and str are declared before the try so the catch blocks can see how
                // far resolution got. If resolve threw, they are still 0 and null and get rebuilt
                // from the raw URI. If the processor threw, the values taken from the model are
                // kept.
                CQ cq = (CQ) obj;
                long fallbackOffset = 0L;
                String str = null;
                long longValue = 0L;
                try {
                    String language2 = DeepLinkHandler.this.localeConfig.getLanguage2();
                    List<String> listValues = DeepLinkHandler.this.localeHelper.listValues(context, language2);
                    // The parser receives the language code, the values listed for that language
                    // and the hgo scheme. The exceptions caught below can come from this call or
                    // from the processor.
                    LinkModel model = new DeepLinkParser(listValues, language2, "hgo").resolve(data, cq);
                    app.deeplink.DeepLinkHandler processor = new app.deeplink.DeepLinkHandler();
                    DeepLinkHandler.this.getClass();
                    TitleCardArguments titleCardArguments = model.titleCardArguments;
                    TitleCardAutoAction autoAction;
                    Long offset;
                    // The offset comes from titleCardArguments.autoAction.offset when every step
                    // of that chain is non-null; any missing step gives 0. For example, a link
                    // without title-card arguments is tracked with offset 0.
                    if (titleCardArguments != null && (autoAction = titleCardArguments.autoAction) != null && (offset = autoAction.offset) != null) {
                        longValue = offset;
                    } else {
                        longValue = 0L;
                    }
                    str = model.source;
                    // Hands the resolved model, navigator and CQ to the app.deeplink class that
                    // has the same simple name.
                    processor.handleDeepLink(context, deepLinkNavigator, model, cq);
                } catch (IncorrectCountryException e) {
                    // A zero offset means it was never read from the model, or the model had none,
                    // so it is read again from the raw URI via DeepLinkKt.fromUri. A missing
                    // autoAction or offset leaves 0.
                    if (longValue == 0L) {
                        TitleCardAutoAction autoAction2 = DeepLinkKt.fromUri(data).autoAction;
                        DeepLinkHandler.this.getClass();
                        if (autoAction2 != null) {
                            Long offset2 = autoAction2.offset;
                            if (offset2 != null) {
                                fallbackOffset = offset2;
                            }
                        }
                        longValue = fallbackOffset;
                    }
                    // The source falls back to the URI's source when the model was never reached,
                    // and also when the model's own source was null.
                    if (str == null) {
                        str = DeepLinkKt.fromUri(data).source;
                    }
                    // Reports the failure as both a dialog and an activity error, then continues
                    // to the tracking call below.
                    handleError(e);
                } catch (IncorrectSectionException e2) {
                    // Same offset and source fallback as the country branch, applied to section
                    // errors.
                    if (longValue == 0L) {
                        TitleCardAutoAction autoAction3 = DeepLinkKt.fromUri(data).autoAction;
                        DeepLinkHandler.this.getClass();
                        if (autoAction3 != null) {
                            Long offset3 = autoAction3.offset;
                            if (offset3 != null) {
                                fallbackOffset = offset3;
                            }
                        }
                        longValue = fallbackOffset;
                    }
                    if (str == null) {
                        str = DeepLinkKt.fromUri(data).source;
                    }
                    handleError(e2);
                }
                // Runs after success or after either handled exception. Any other exception leaves
                // onResult before this line, so nothing is tracked.
                DeepLinkHandler.this.lgiTracker.reportRecordingEvent(new TimedText(longValue, str));
            }

            // Posts two tasks: the dialog task onto the local main handler, and an ErrorRunnable
            // onto the activity's handler. The activity therefore hears of every failure, even for
            // types that show no dialog.
            public final void handleError(Throwable th) {
                mainHandler.post(new DeepLinkErrorTask(th, DeepLinkHandler.this, context, fragmentManager));
                ((MainActivity2.DeepLinkCallback) deepLinkNavigator).activity.mainHandler.post(new ErrorRunnable((MainActivity2.DeepLinkCallback) deepLinkNavigator, th));
            }

            // Errors from the repository itself go through handleError only; no tracking event is
            // sent for them.
            @Override
            public void onError(Throwable th) {
                Intrinsics.checkNotNullParameter(th, "throwable");
                handleError(th);
            }
        });
    }

    @Override
    public boolean shouldRedirect(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The result starts as false. Redirecting is only considered when in-app flow parameters
        // exist, the intent has a non-empty data string and the device is supported.
        String dataString = intent.getDataString();
        InAppFlowParams inAppFlowParams = this.countryConfig.getInAppFlowParams();
        boolean redirect = false;
        if (inAppFlowParams != null && !(dataString == null || dataString.length() == 0) && this.appConfig.isDeviceSupported()) {
            Intrinsics.checkNotNullParameter(this.countryConfig, "countryConfig");
            // the redirect prefix is empty, so this branch is never taken
            if ("".length() > 0) {
                if (!StringsKt.contains(dataString, "", false)) {
                    ConfigProvider config = this.countryConfig;
                    Intrinsics.checkNotNullParameter(dataString, "redirectUri");
                    Intrinsics.checkNotNullParameter(config, "countryConfig");
                } else {
                    redirect = true;
                }
            }
        }
        return redirect;
    }

    @Override
    public void copyIntentData(Intent intent, Intent originalIntent) {
        Intrinsics.checkNotNullParameter(originalIntent, "originalIntent");
        // Copies only when the original intent counts as a deep link; otherwise the target intent
        // is left as it was.
        if (isDeepLink(originalIntent)) {
            Uri data = originalIntent.getData();
            Bundle extras = originalIntent.getExtras();
            if (data != null) {
                // If a target_url query parameter is present, its value parsed as a URI becomes
                // the target intent's data in place of the original URI. Without it, the original
                // URI is copied unchanged.
                String queryParameter = data.getQueryParameter("target_url");
                if (queryParameter == null) {
                    intent.setData(data);
                } else {
                    Uri parse = Uri.parse(queryParameter);
                    Intrinsics.checkExpressionValueIsNotNull(parse, "Uri.parse(this)");
                    intent.setData(parse);
                }
            }
            // Extras are merged in whether or not a URI was present.
            if (extras != null) {
                intent.putExtras(extras);
            }
        }
    }

    @Override
    public boolean isDeepLink(Intent intent) {
        // Intents relaunched from recents carry FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY and are never
        // treated as deep links, so an old link is not replayed. A null intent or null data also
        // gives false.
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            Uri data = intent.getData();
            if (data != null) {
                String scheme = data.getScheme();
                // The app's own hgo scheme always qualifies, before any configuration is read.
                if (Intrinsics.areEqual("hgo", scheme)) {
                    return true;
                }
                String redirectUrl = this.countryConfig.getShareUrl();
                // Without a configured share URL, web links cannot be matched, and false is
                // returned without consulting shouldRedirect.
                if ((redirectUrl == null || redirectUrl.length() == 0 ? (char) 1 : 0) != 0) {
                    return false;
                }
                Uri parse = Uri.parse(redirectUrl);
                Intrinsics.checkExpressionValueIsNotNull(parse, "Uri.parse(this)");
                // A web link counts when its host equals the share URL's host and its scheme is
                // http or https. For example, a share URL on host h matches an https link to h but
                // not an ftp link to h.
                if (Intrinsics.areEqual(parse.getHost(), data.getHost()) && (Intrinsics.areEqual("http", scheme) || Intrinsics.areEqual("https", scheme))) {
                    return true;
                }
                // Last case: links accepted by the redirect check also count as deep links.
                if (shouldRedirect(intent)) {
                    return true;
                }
            }
        }
        return false;
    }
}
