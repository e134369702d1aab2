/*
 * Detects incoming intents that carry a deep link, copies them onto the intent being launched, and
 * resolves them against the CQ content tree into a navigation target. hasDeepLinking accepts the
 * custom hgo scheme, http or https links on the configured share host, and in-app flow links;
 * proceedDeepLinking checks it before copying data and extras. handleDeepLinking rejects missing
 * and in-app flow links, waits for the CQ through a callback, parses the URI into a LinkModel,
 * then either opens a title card or hands a page and optional layout to the navigator. Failures go
 * to the navigator, and a dialog is posted to the main thread for country and section errors. The
 * link's source is sent to tracking from the CQ result callback, both after navigation and after a
 * caught country or section error.
 */
package com.ralrevex.orionandroid.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.deeplink.exception.IncorrectCountryException;
import com.ralrevex.orionandroid.deeplink.exception.IncorrectSectionException;
import com.ralrevex.orionandroid.deeplink.exception.UnexpectedDeepLinkException;
import link.LinkModel;
import com.ralrevex.orionandroid.deeplink.parser.FragmentParser;
import app.deeplink3.DeepLinkParser;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.inAppFlow.utils.ConfigOverlaperUtils;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.DeepLink;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.LayoutWrapper;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.settings.country.LocaleHelper;
import com.ralrevex.orionandroid.utils.PlayerNavigator;
import com.ralrevex.orionandroid.viewmodel.cq.CQFactory$Impl;
import com.ralrevex.orionandroid.viewmodel.layout.LayoutArguments;
import com.ralrevex.orionandroid.viewmodel.player.PlayerParams;
import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;

import java.util.List;

public final class DeepLinkingManager {

    /**
     * Format templates for share links, with each %s filled in order:
     * String.format(SHARE_LINK_LISTING, "s1", "p2", "l3") gives
     * "watchtv/station/s1/program/p2/listing/l3". The location suffix begins with a slash so it
     * can be appended to one of the others.
     */
    public final static String SHARE_LINK_LISTING = "watchtv/station/%s/program/%s/listing/%s";
    public final static String SHARE_LINK_STATION = "watchtv/station/%s";
    public final static String SHARE_LINK_WITH_LOCATION = "/location/%s";

    public final static String SHARE_LINK_HEAD_SCHEME = "hgo://";

    /**
     * Returns true only for intents not relaunched from recents whose data URI uses the hgo
     * scheme, whose host equals the configured share URL's host over http or https, or that is an
     * in-app flow link. The share-host and in-app checks run only when a share URL is configured,
     * so without one only hgo links count.
     */
    public static boolean hasDeepLinking(Intent sourceIntent) {
        // An intent relaunched from the recents list still carries its original data; excluding it
        // keeps the same link from being handled a second time.
        if (sourceIntent != null && (sourceIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            Uri uri = sourceIntent.getData();
            if (uri != null) {
                String scheme = uri.getScheme();
                if ("hgo".equals(scheme)) {
                    return true;
                } else {
                    CQ5 cq5 = HorizonConfig.getInstance().getCq5();
                    String url = cq5.getShareUrl();
                    if (!StringUtil.isEmpty(url)) {
                        if (Uri.parse(url).getHost().equals(uri.getHost()) && ("http".equals(scheme) || "https".equals(scheme))) {
                            return true;
                        } else if (isInAppFlowDeepLink(sourceIntent)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Copies the link URI and all extras onto destIntent only when sourceIntent passes
     * hasDeepLinking, so a plain or history launch leaves destIntent untouched; a null destIntent
     * is ignored.
     */
    public static void proceedDeepLinking(Intent destIntent, Intent sourceIntent) {
        if (destIntent != null && hasDeepLinking(sourceIntent)) {
            destIntent.setData(sourceIntent.getData());
            Bundle bundle = sourceIntent.getExtras();
            if (bundle != null) {
                destIntent.putExtras(bundle);
            }
        }
    }

    /**
     * Resolves the intent's URI and reports the outcome to navigator: onDeeplinkProcessed for
     * title cards, goTo for pages, or onDeeplinkError. The CQ arrives through a callback, so
     * navigation may happen after this method returns.
     */
    public static void handleDeepLinking(final Context activity, Intent intent, final IBaseDeeplinkNavigator navigator) {
        final Uri uri = intent.getData();
        if (uri == null) {
            navigator.onDeeplinkError(new UnexpectedDeepLinkException("DeepLink doesn't exist"));
            return;
        }

        // In-app flow links are reported here as errors with an empty message instead of being
        // routed, even though hasDeepLinking accepts them.
        if (isInAppFlowDeepLink(intent)) {
            navigator.onDeeplinkError(new UnexpectedDeepLinkException(""));
            return;
        }

        // Bound to the main looper so error dialogs are built on the UI thread, whatever thread
        // delivers the CQ result.
        final Handler handler = new Handler(Looper.getMainLooper());

        CQFactory$Impl.get(activity).getCQ(new IUpdate<CQ>() {
            @Override
            public void onResult(CQ cq) {
                String source = null;
                try {
                    String countryCode = HorizonConfig.getInstance().getCountryCode();
                    List<String> supportedLanguages = LocaleHelper.getSupportedLanguages(activity, countryCode);
                    // The parser is rebuilt on every call from the current country code and its
                    // supported languages, so a country change applies to the next link.
                    DeepLinkParser parser = new DeepLinkParser(supportedLanguages, countryCode, "hgo");
                    DeepLinkResolver deepLinkResolver = new DeepLinkResolver();
                    LinkModel linkModel = parser.resolve(uri, cq);

                    // Captured before any branching so the tracking call can report it; it stays
                    // null if resolve throws.
                    source = linkModel.getSource();

                    // Title card links skip the page lookup and return early, which is why
                    // tracking is called here as well as at the end.
                    if (linkModel.getTitleCardArguments() != null) {
                        TitleCardActivity.start(activity, linkModel.getTitleCardArguments());
                        navigator.onDeeplinkProcessed();
                        ILgiTracker.Impl.get().trackDeeplinkOpening(source);
                        return;
                    }

                    if (StringUtil.isEmpty(linkModel.getNavigationPath())) {
                        throw new IncorrectSectionException("Can't handle deeplink");
                    }

                    // Builds a map of all CQ pages and looks the navigation path up in it. The
                    // result is either a Page or a LayoutWrapper pairing a layout with its page;
                    // anything else leaves page null and ends in IncorrectSectionException.
                    DeepLink deepLink = CQUtil.findDeeplinkByPath(CQUtil.generateMap(cq.getJcrContent().getPages(), deepLinkResolver), linkModel.getNavigationPath(), deepLinkResolver, deepLinkResolver);
                    Page page = null;
                    Layout layout = null;

                    if (deepLink instanceof Page) {
                        page = (Page) deepLink;
                    } else if (deepLink instanceof LayoutWrapper) {
                        layout = ((LayoutWrapper) deepLink).getLayout();
                        page = ((LayoutWrapper) deepLink).getPage();
                    }

                    // Best-of-web arguments travel in a bundle under BOW_DEEPLINK_ARGUMENTS with
                    // an empty layout id; without them the navigator gets null arguments.
                    if(page != null && linkModel.getBestOfWebArguments() != null){
                        Bundle b = new Bundle();
                        b.putParcelable("BOW_DEEPLINK_ARGUMENTS", linkModel.getBestOfWebArguments());
                        navigator.goTo(page, layout, LayoutArguments.builder().setArguments(b).setLayoutId("").build());

                    }else if (page != null) {
                        navigator.goTo(page, layout, null);
                    } else {
                        throw new IncorrectSectionException("Can't find page or layout for this path: " + linkModel);
                    }

                } catch (IncorrectCountryException | IncorrectSectionException e) {
                    // If resolve threw before source was set, the source is read from the URI
                    // fragment instead; with no fragment it stays null.
                    if (source == null){
                        String fragment = uri.getFragment();
                        if (fragment != null) {
                            source = FragmentParser.parseSourceFromFragment(fragment);
                        }
                    }
                    reportDeepLinkError(e);
                }
                // Reached after page navigation or a caught country or section error, so both are
                // tracked; any other exception leaves the callback untracked.
                ILgiTracker.Impl.get().trackDeeplinkOpening(source);
            }

            @Override
            public void onError(Throwable throwable) {
                // CQ loading failures reach the navigator but show no dialog, because
                // reportDeepLinkError only builds dialogs for the two deep-link exception types.
                reportDeepLinkError(throwable);
            }

            // Posts the dialog to the main thread but calls navigator.onDeeplinkError at once on
            // the current thread, so the navigator may react before the dialog appears. Both
            // dialogs share a title and OK button and differ only in message.
            private void reportDeepLinkError(final Throwable throwable) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (throwable instanceof IncorrectCountryException) {
                            IDialogManager manager = IDialogManager.Impl.get();
                            ICustomAlertDialog alertDialog = manager.getCustomAlertDialog(activity);
                            alertDialog.setTitleText(R.string.TITLECARD_NOT_RESTRICTED_HEADER);
                            alertDialog.setMessage(R.string.DEEPLINKING_INCORRECT_COUNTRY);
                            alertDialog.setPositiveButton(R.string.BUTTON_OK, null);
                            manager.showAlertDialog(alertDialog);
                        } else if (throwable instanceof IncorrectSectionException) {
                            IDialogManager manager = IDialogManager.Impl.get();
                            ICustomAlertDialog alertDialog = manager.getCustomAlertDialog(activity);
                            alertDialog.setTitleText(R.string.TITLECARD_NOT_RESTRICTED_HEADER);
                            alertDialog.setMessage(R.string.DEEPLINKING_SECTION_UNAVAILABLE);
                            alertDialog.setPositiveButton(R.string.BUTTON_OK, null);
                            manager.showAlertDialog(alertDialog);
                        }
                    }
                });
                navigator.onDeeplinkError(throwable);
            }
        });

    }

    /**
     * Starts playback of objectId with player type 0; an empty id does nothing.
     */
    public static void openChannel(Activity context, String objectId) {
        if (!StringUtil.isEmpty(objectId)) {
            PlayerParams params = PlayerParams.builder().setId(objectId).setType(0).build();
            PlayerNavigator.startPlayback(context, params);
        }
    }

    /**
     * Returns false when the CQ5 config, its in-app parameters or the intent data are missing, or
     * the in-app flow is disabled; otherwise true if the URL starts with the stored verification
     * link or is a redirect URI. A null verification link gives false even for redirect URIs.
     */
    public static boolean isInAppFlowDeepLink(Intent intent){
        String url = intent.getDataString();
        final CQ5 cq5 = HorizonConfig.getInstance().getCq5();
        if (cq5 == null || cq5.getInAppParams() == null || StringUtil.isEmpty(url) || !ConfigOverlaperUtils.isInAppFlowEnabled()) {
            return false;
        }
        String archReceivedLink = ConfigOverlaperUtils.getInAppVerificationReceivedLink();
        return archReceivedLink != null && (url.startsWith(archReceivedLink) || ConfigOverlaperUtils.isRedirectUri(url));
    }
}
