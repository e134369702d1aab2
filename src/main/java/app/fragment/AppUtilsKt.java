package app.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.preference.PreferenceHelper;

/**
 * View, accessibility and system-service helpers used across the screens.
 */
public final class AppUtilsKt {
    /** Delay before an accessibility focus request when the caller gives none. */
    public static final long ACCESSIBILITY_FOCUS_DELAY_MS = 500L;
    /** Fade-out duration when the caller gives none. */
    public static final long FADE_DURATION_MS = 300L;

    private AppUtilsKt() {
    }

    // ---- system services

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return ContextCompat.getSystemService(context, ConnectivityManager.class);
    }

    public static NotificationManager getNotificationManager(Context context) {
        return ContextCompat.getSystemService(context, NotificationManager.class);
    }

    public static ActivityManager getActivityManager(Context context) {
        return ContextCompat.getSystemService(context, ActivityManager.class);
    }

    public static AccessibilityManager getAccessibilityManager(Context context) {
        return ContextCompat.getSystemService(context, AccessibilityManager.class);
    }

    public static AlarmManager getAlarmManager(Context context) {
        return ContextCompat.getSystemService(context, AlarmManager.class);
    }

    public static JobScheduler getJobScheduler(Context context) {
        return ContextCompat.getSystemService(context, JobScheduler.class);
    }

    public static Vibrator getVibrator(Context context) {
        return ContextCompat.getSystemService(context, Vibrator.class);
    }

    public static PowerManager getPowerManager(Context context) {
        return ContextCompat.getSystemService(context, PowerManager.class);
    }

    public static AudioManager getAudioManager(Context context) {
        return ContextCompat.getSystemService(context, AudioManager.class);
    }

    // ---- accessibility

    public static void applyAccessibilityDelegate(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }

    public static void setAccessibilityDelegate(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }

    public static void markImportantForAccessibility(View view) {
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    public static void markNotImportantForAccessibility(View view) {
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public static void setNotImportantForAccessibility(View view) {
        markNotImportantForAccessibility(view);
    }

    /**
     * Keeps the fragment view's importantForAccessibility (hidden while another screen covers it)
     * across recreation; restoreImportantForAccessibility puts it back on the new view.
     */
    public static void saveImportantForAccessibility(Fragment fragment, android.os.Bundle outState) {
        View view = fragment.getView();
        if (view != null) {
            outState.putInt("IMPORTANT_FOR_ACCESSIBILITY", view.getImportantForAccessibility());
        }
    }

    public static void restoreImportantForAccessibility(Fragment fragment, android.os.Bundle savedInstanceState) {
        View view = fragment.getView();
        if (view != null && savedInstanceState.containsKey("IMPORTANT_FOR_ACCESSIBILITY")) {
            view.setImportantForAccessibility(savedInstanceState.getInt("IMPORTANT_FOR_ACCESSIBILITY"));
        }
    }

    /** The view is read by accessibility services, but none of its children. */
    public static void markNoHideDescendants(View view) {
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    public static boolean requestAccessibilityFocus(View view) {
        return view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
    }

    public static boolean focusForAccessibility(View view) {
        return requestAccessibilityFocus(view);
    }

    /** Requests accessibility focus after delayMs; bit 1 of mask means the default delay. */
    public static void requestAccessibilityFocusDelayed(final View view, long delayMs, int mask) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestAccessibilityFocus(view);
            }
        }, (mask & 1) != 0 ? ACCESSIBILITY_FOCUS_DELAY_MS : delayMs);
    }

    /** Requests accessibility focus for the view once the current layout pass is done. */
    public static void post(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                requestAccessibilityFocus(view);
            }
        });
    }

    public static void postDelayed(View view, long delayMs, int mask) {
        requestAccessibilityFocusDelayed(view, delayMs, mask);
    }

    /** The view itself or its first descendant (depth first) that accessibility can focus, or null. */
    public static View findAccessibleFocusable(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view.isImportantForAccessibility() && (view.isFocusable() || view.isClickable()
                || !TextUtils.isEmpty(view.getContentDescription())
                || (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findAccessibleFocusable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void focusFirstAccessible(View view) {
        View target = findAccessibleFocusable(view);
        if (target != null) {
            requestAccessibilityFocus(target);
        }
    }

    public static boolean isAccessibilityFocused(View view) {
        return view.isAccessibilityFocused();
    }

    /** The view itself or the descendant that holds accessibility focus, or null. */
    public static View findAccessibilityFocused(View view) {
        if (view.isAccessibilityFocused()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findAccessibilityFocused(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean anyAccessibilityFocused(View view) {
        return findAccessibilityFocused(view) != null;
    }

    public static void notifyAccessibilitySelected(View view) {
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    // ---- views

    /** Inflates layoutId into parent; bit 2 of mask means the default attachToRoot (false). */
    public static View inflateView(ViewGroup parent, int layoutId, boolean attachToRoot, int mask) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, (mask & 2) == 0 && attachToRoot);
    }

    public static View inflateView(ViewGroup parent, int layoutId, boolean attachToRoot) {
        return inflateView(parent, layoutId, attachToRoot, 0);
    }

    public static View inflate(ViewGroup parent, int layoutId, boolean attachToRoot, int mask) {
        return inflateView(parent, layoutId, attachToRoot, mask);
    }

    public static View inflateViewDefault(ViewGroup parent, int layoutId, boolean attachToRoot, int mask) {
        return inflateView(parent, layoutId, attachToRoot, mask);
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows text, or hides the view when text is empty. */
    public static void setNonEmptyText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setTextResourceAndShow(TextView view, int textId) {
        view.setText(textId);
        view.setVisibility(View.VISIBLE);
    }

    /** Fades the view out and then hides it; bit 1 of mask means the default duration. */
    public static void fadeOut(final View view, long durationMs, int mask) {
        view.animate().alpha(0f).setDuration((mask & 1) != 0 ? FADE_DURATION_MS : durationMs)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                        view.setAlpha(1f);
                    }
                });
    }

    public static void scrollToTop(RecyclerView recyclerView) {
        recyclerView.scrollToPosition(0);
    }

    public static int getColor(View view, int colorId) {
        return ContextCompat.getColor(view.getContext(), colorId);
    }

    /** The colour a theme attribute resolves to in the view's theme. */
    public static int getAttrColor(View view, int attrId) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(attrId, value, true);
        return value.resourceId != 0 ? ContextCompat.getColor(view.getContext(), value.resourceId) : value.data;
    }

    public static void replaceChildFragment(Fragment parent, int containerId, Fragment fragment) {
        parent.getChildFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public static void startViewActivity(Activity activity, Uri uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    // ---- text

    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned toSpannedOrEmpty(String html) {
        return html == null ? new SpannedString("") : fromHtml(html);
    }

    /** The HTML as styled text without the trailing line breaks that paragraphs leave. */
    public static Spanned toSpannedSanitized(String html) {
        Spanned spanned = fromHtml(html);
        int end = spanned.length();
        while (end > 0 && Character.isWhitespace(spanned.charAt(end - 1))) {
            end--;
        }
        return (Spanned) spanned.subSequence(0, end);
    }

    public static String[] toStringArray(Object[] values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i] == null ? null : values[i].toString();
        }
        return result;
    }

    // ---- country

    /** Whether the app's country (the "countryCode" preference HorizonConfig.getCountryCode() reads) is countryCode. */
    public static boolean isCountry(String countryCode) {
        return countryCode.equalsIgnoreCase(PreferenceHelper.getString("countryCode", null));
    }

    public static boolean isGermanRegion() {
        return isCountry("DE");
    }

    /** Whether every season/episode number is given and positive (shown to the user). */
    public static boolean isAllInRange(Integer... numbers) {
        for (Integer number : numbers) {
            if (number == null || number <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * In-app registration: the config's in-app flow register page in the SSO web view (REGISTER flow, whose redirect
     * also comes from the in-app flow params); webRegistration flavours open the registration URL there instead.
     */
    public static void startRegisterOrLogin(androidx.fragment.app.FragmentActivity activity, boolean webRegistration) {
        app.cq5.ConfigProvider config = org.koin.java.KoinJavaComponent.get(app.cq5.ConfigProvider.class);
        com.ralrevex.orionandroid.xcore.gson.cq5.InAppFlowParams params = config.getInAppFlowParams();
        String url = webRegistration || params == null ? config.getRegistrationUrl() : params.getRegisterUri();
        com.ralrevex.orionandroid.ui.startup.ssologin.SsoLoginActivity.launch(activity, app.sso.SsoFlowType.REGISTER, url, false);
    }

    /**
     * Shows title and message as an overlay notification (the feedback view, as CompanionServices shows cast errors);
     * a non-null intent is sent when the notification is tapped.
     */
    public static void showNotification(Context context, app.notifications.overlay.NotificationController notificationController,
            String title, String message, final android.app.PendingIntent intent) {
        app.notification.NotificationModel model = new app.notification.NotificationModel(1, 1, 0, title, 0, message);
        com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView view =
                new com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView(context);
        view.setNotificationModel(model);
        if (intent != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        intent.send();
                    } catch (android.app.PendingIntent.CanceledException ignored) {
                        // A cancelled intent leaves nothing to open.
                    }
                }
            });
        }
        notificationController.show(model, view);
    }

    /**
     * In-app account recovery (forgot username or password): the in-app flow's recovery page in the SSO web view,
     * started with the given intent flags.
     */
    public static void startAccountRecovery(androidx.fragment.app.FragmentActivity activity, int flags) {
        app.cq5.ConfigProvider config = org.koin.java.KoinJavaComponent.get(app.cq5.ConfigProvider.class);
        com.ralrevex.orionandroid.xcore.gson.cq5.InAppFlowParams params = config.getInAppFlowParams();
        Intent intent = new Intent(activity, com.ralrevex.orionandroid.ui.startup.ssologin.SsoLoginActivity.class);
        intent.putExtra("SSO_DATA_HOLDER", app.sso.SsoFlowType.REGISTER);
        intent.putExtra("extra_url", params == null ? config.getPasswordRecoveryOrDefaultUrl() : params.getPasswordUri());
        intent.putExtra("EXTRA_SIGN_OUT", false);
        intent.addFlags(flags);
        activity.startActivity(intent);
    }

    /**
     * The transformation's size multiplier and bitmap transforms on a bitmap load (ImageLoader's
     * remote-views path); the transforms are skipped when there are none, as MultiTransformation
     * rejects an empty list.
     */
    public static com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> applyImageTransformation(
            com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> builder, app.image2.ImageTransformation transformation) {
        builder = builder.sizeMultiplier(transformation.sizeMultiplier);
        return transformation.bitmapTransforms.isEmpty() ? builder
                : builder.transform(new com.bumptech.glide.load.MultiTransformation<>(transformation.bitmapTransforms));
    }
}
