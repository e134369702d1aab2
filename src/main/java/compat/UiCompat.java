/*
 * Static Android compatibility helpers that pick a platform API when the SDK level allows and a
 * fallback otherwise. They cover string-array matching, biometric authenticator and error-code
 * handling, tooltips, crypto-object conversion and editor hints. One reflective helper caches a
 * looked-up class and field in static fields, so each lookup runs at most once per process, even
 * when it fails. The other helpers are stateless.
 */
package compat;

import widget.HintProvider;
import widget.TooltipHandler;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.security.identity.IdentityCredential;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.ralrevex.orionandroid.R;

import biometricutil.IdentityCryptoObjects;
import biometricutil.PackageFeatures;
import biometricutil.PlatformCryptoObjects;

import java.lang.reflect.Field;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class UiCompat {
    public static boolean cacheChecked = false;
    public static boolean fieldChecked = false;
    public static Field legacyField = null;
    public static Field secondaryField = null;
    /**
     * Set after the first class lookup, whether or not it succeeded. A null class then stays null
     * and the lookup is never retried.
     */
    public static boolean themeCacheChecked = false;
    public static Class<?> themedResourceCacheClass = null;
    public static boolean unthemedFieldChecked = false;
    public static Field unthemedEntriesField = null;

    /**
     * Exact, case-sensitive match against each entry of the string-array resource. A null string
     * or an empty array gives false.
     */
    public static boolean matchesAny(Context context, String str, int arrayRes) {
        if (str == null) {
            return false;
        }
        for (String item : context.getResources().getStringArray(arrayRes)) {
            if (str.equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prefix match, so "abc123" matches an entry "abc". An empty-string entry matches any non-null
     * input.
     */
    public static boolean startsWithAny(Context context, String str, int arrayRes) {
        if (str == null) {
            return false;
        }
        for (String item : context.getResources().getStringArray(arrayRes)) {
            if (str.startsWith(item)) {
                return true;
            }
        }
        return false;
    }

    // Clears the unthemed entries of a ThemedResourceCache through reflection.
    public static void clearThemeCache(Object cache) {
        Object obj;
        // The class and then its field are looked up once. If either is missing, later calls
        // return without doing anything.
        if (!themeCacheChecked) {
            try {
                themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException ignored) {
            }
            themeCacheChecked = true;
        }
        Class<?> cls = themedResourceCacheClass;
        if (cls != null) {
            if (!fieldChecked) {
                try {
                    Field declaredField = cls.getDeclaredField("mUnthemedEntries");
                    legacyField = declaredField;
                    declaredField.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                }
                fieldChecked = true;
            }
            Field field = legacyField;
            if (field != null) {
                try {
                    obj = field.get(cache);
                } catch (IllegalAccessException ignored) {
                    obj = null;
                }
                // A failed field read leaves obj null, which takes the same silent return as an
                // empty field.
                LongSparseArray longSparseArray = (LongSparseArray) obj;
                if (longSparseArray != null) {
                    longSparseArray.clear();
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Accepts 0, 15, 255 and two bitwise combinations: 32783 is 32768|15 and 33023 is 32768|255.
     * 32768 alone passes only on SDK 30 and later. 32783 is rejected on SDK 28 and 29 and accepted
     * on every other level.
     */
    public static boolean isValidAuthenticators(int i) {
        if (i == 15 || i == 255) {
            return true;
        }
        if (i == 32768) {
            return Build.VERSION.SDK_INT >= 30;
        }
        if (i != 32783) {
            return i == 33023 || i == 0;
        }
        int i2 = Build.VERSION.SDK_INT;
        return i2 < 28 || i2 > 29;
    }

    /**
     * With a null context this returns an empty string instead of throwing. Codes 7 and 9 both
     * give the lockout message, and any code not listed gives the default message.
     */
    public static String getErrorString(Context context, int i) {
        if (context == null) {
            return "";
        }
        if (i == 1) {
            return context.getString(R.string.fingerprint_error_hw_not_available);
        }
        if (i == 7) {
            return context.getString(R.string.fingerprint_error_lockout);
        }
        if (i != 9) {
            if (i == 10) {
                return context.getString(R.string.fingerprint_error_user_canceled);
            }
            if (i == 11) {
                return context.getString(R.string.fingerprint_error_no_fingerprints);
            }
            if (i == 12) {
                return context.getString(R.string.fingerprint_error_hw_not_present);
            }
            return context.getString(R.string.default_error_msg);
        }
        return context.getString(R.string.fingerprint_error_lockout);
    }

    public static boolean isPackageAvailable(Context context) {
        // Both null checks run before delegating, so a context without a package manager returns
        // false.
        return context != null && context.getPackageManager() != null && PackageFeatures.hasRequiredFeature(context.getPackageManager());
    }

    /**
     * True when bit 32768 is set, for example for 32783 but not for 255.
     */
    public static boolean hasFlag(int i) {
        return (i & 32768) != 0;
    }

    /**
     * On SDK 26 and later the platform tooltip is used and the handlers below are never touched.
     */
    public static void setTooltip(View tooltipView, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= 26) {
            tooltipView.setTooltipText(tooltipText);
            return;
        }
        TooltipHandler pending = TooltipHandler.pendingHandler;
        // A pending handler anchored to this view is dropped first, so an older request cannot
        // show after the text changes.
        if (pending != null && pending.anchorView == tooltipView) {
            TooltipHandler.setPendingHandler(null);
        }
        // Null or empty text removes the tooltip: an active one on this view is hidden and the
        // long-click and hover hooks are detached.
        if (TextUtils.isEmpty(tooltipText)) {
            TooltipHandler active = TooltipHandler.activeHandler;
            if (active != null && active.anchorView == tooltipView) {
                active.hide();
            }
            tooltipView.setOnLongClickListener(null);
            tooltipView.setLongClickable(false);
            tooltipView.setOnHoverListener(null);
            return;
        }
        // The new handler is not stored here, so any wiring to the view happens in the
        // TooltipHandler constructor.
        new TooltipHandler(tooltipView, tooltipText);
    }

    /**
     * Converts the androidx wrapper to the platform type. The first non-null of cipher, signature
     * and mac wins, in that order.
     */
    public static BiometricPrompt.CryptoObject toCryptoObject(androidx.biometric.BiometricPrompt.CryptoObject cryptoObject) {
        if (cryptoObject == null) {
            return null;
        }
        Cipher cipher = cryptoObject.mCipher;
        if (cipher != null) {
            return PlatformCryptoObjects.fromCipher(cipher);
        }
        Signature signature = cryptoObject.mSignature;
        if (signature != null) {
            return PlatformCryptoObjects.fromSignature(signature);
        }
        Mac mac = cryptoObject.mMac;
        if (mac != null) {
            return PlatformCryptoObjects.fromMac(mac);
        }
        // An identity credential is only considered on SDK 30 and later. Below that, or when
        // nothing is set, the result is null.
        if (Build.VERSION.SDK_INT >= 30) {
            IdentityCredential identityCredential = cryptoObject.mIdentityCredential;
            if (identityCredential != null) {
                return IdentityCryptoObjects.fromIdentityCredential(identityCredential);
            }
            return null;
        }
        return null;
    }

    // Fills a missing editor hint from the nearest ancestor that provides one.
    public static InputConnection applyParentHint(InputConnection connection, EditorInfo info, View view) {
        // Nothing changes when the connection is null or a hint already exists. Because of
        // short-circuiting, info is only read when the connection is non-null.
        if (connection != null && info.hintText == null) {
            // Walks up while each parent is a View and stops at the first HintProvider. The
            // connection is always returned unchanged.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof HintProvider) {
                    info.hintText = ((HintProvider) parent).getHint();
                    return connection;
                }
            }
            return connection;
        }
        return connection;
    }
}
