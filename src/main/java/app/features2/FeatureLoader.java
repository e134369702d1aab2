/*
 * Resolves a feature settings object by its class from the content held in the current
 * SessionState. getFeature reads the JCR content and its Features on every call, then tries the
 * supported classes in turn, each guarded by j.V(clazz, X.class). For most classes it returns the
 * object the config supplies, or a newly built default when the content, the Features or that
 * entry is null. WakeOnLan differs: it is built fresh from three separate integer fields. A class
 * matching no branch ends in an IllegalArgumentException.
 */
package app.features2;

import com.ralrevex.orionandroid.model.cq5.JcrContent;
import com.ralrevex.orionandroid.model.cq5.features.CalendarReminder;
import com.ralrevex.orionandroid.model.cq5.features.EosColorKeys;
import com.ralrevex.orionandroid.model.cq5.features.Features;
import com.ralrevex.orionandroid.model.cq5.features.InstagramShare;
import com.ralrevex.orionandroid.model.cq5.features.LongPressWithActionMenu;
import com.ralrevex.orionandroid.model.cq5.features.SelsaLiaOnDevice;
import com.ralrevex.orionandroid.model.cq5.features.NetworkSwitchedDialog;
import com.ralrevex.orionandroid.model.cq5.features.PinPrefill;
import com.ralrevex.orionandroid.model.cq5.features.ScreenLock;
import com.ralrevex.orionandroid.model.cq5.features.TimestampShare;
import com.ralrevex.orionandroid.model.cq5.features.WakeOnLan;

import app.kotlin.internal.j;

import app.session5.SessionState;

public final class FeatureLoader {
    // Returns the configured feature, or a disabled default when the config has none.
    public final static <T> T getFeature(Class<T> clazz) {
        j.C(clazz, "clazz");
        // Nothing is cached: each call reflects the content in the session at that moment, and a
        // missing entry yields a new default instance every time.
        JcrContent jcrContent = SessionState.getInstance().getContent().getJcrContent();
        // A null JcrContent collapses into a null features, so every branch below falls back to
        // its default rather than failing.
        Features features = jcrContent == null ? null : jcrContent.getFeatures();
        if(j.V(clazz, CalendarReminder.class)) {
            Object calendarReminder = features == null ? null : features.getCalendarReminder();
            if(calendarReminder == null) {
                calendarReminder = new CalendarReminder(false);
            }
            return (T) calendarReminder;
        }
        if(j.V(clazz, InstagramShare.class)) {
            Object instagramShare = features == null ? null : features.getInstagramShare();
            if(instagramShare == null) {
                instagramShare = new InstagramShare(false);
            }
            return (T) instagramShare;
        }
        if(j.V(clazz, EosColorKeys.class)) {
            Object eosColorKeys = features == null ? null : features.getEosColorKeys();
            if(eosColorKeys == null) {
                eosColorKeys = new EosColorKeys(false);
            }
            return (T) eosColorKeys;
        }
        if(j.V(clazz, LongPressWithActionMenu.class)) {
            Object longPressWithActionMenu = features == null ? null : features.getLongPressWithActionMenu();
            if(longPressWithActionMenu == null) {
                longPressWithActionMenu = new LongPressWithActionMenu(false);
            }
            return (T) longPressWithActionMenu;
        }
        if(j.V(clazz, SelsaLiaOnDevice.class)) {
            Object selsaLiaOnDevice = features == null ? null : features.getSelsaLiaOnDevice();
            if(selsaLiaOnDevice == null) {
                selsaLiaOnDevice = new SelsaLiaOnDevice(false, 0L, 0L, 0L, 0, 30, null);
            }
            return (T) selsaLiaOnDevice;
        }
        if(j.V(clazz, TimestampShare.class)) {
            Object timestampShare = features == null ? null : features.getTimestampShare();
            if(timestampShare == null) {
                timestampShare = new TimestampShare(false);
            }
            return (T) timestampShare;
        }
        if(j.V(clazz, WakeOnLan.class)) {
            // WakeOnLan has no object of its own in Features; each of its three values is read
            // separately and falls back alone, so a config setting only the timeout to 60 yields
            // WakeOnLan(60, 1, 2).
            int timeout = 30;
            if(features != null) {
                Integer wakeOnLanTimeout = features.getWakeOnLanTimeout();
                if(wakeOnLanTimeout != null) {
                    timeout = wakeOnLanTimeout;
                }
            }
            int numberOfRetries = 1;
            if(features != null) {
                Integer wakeOnLanNumberOfRetries = features.getWakeOnLanNumberOfRetries();
                if(wakeOnLanNumberOfRetries != null) {
                    numberOfRetries = wakeOnLanNumberOfRetries;
                }
            }
            int retryInterval = 2;
            if(features != null) {
                Integer wakeOnLanRetryInterval = features.getWakeOnLanRetryInterval();
                if(wakeOnLanRetryInterval != null) {
                    retryInterval = wakeOnLanRetryInterval;
                }
            }
            // A new WakeOnLan is built on every call, even when all three values come from the
            // config.
            return (T) new WakeOnLan(timeout, numberOfRetries, retryInterval);
        }
        if(j.V(clazz, ScreenLock.class)) {
            // Here the variable is typed ScreenLock rather than Object, and a null entry returns
            // the default straight away instead of assigning it first.
            ScreenLock screenLock = features == null ? null : features.getScreenLock();
            if(screenLock == null) {
                return (T) new ScreenLock(false, false, 2, null);
            }
            return (T) screenLock;
        }
        if(j.V(clazz, NetworkSwitchedDialog.class)) {
            Object networkSwitchedDialog = features == null ? null : features.getNetworkSwitchedDialog();
            if(networkSwitchedDialog == null) {
                networkSwitchedDialog = new NetworkSwitchedDialog(false);
            }
            return (T) networkSwitchedDialog;
        }
        if(j.V(clazz, PinPrefill.class)) {
            Object pinPrefill = features == null ? null : features.getPinPrefill();
            if(pinPrefill == null) {
                pinPrefill = new PinPrefill(false);
            }
            return (T) pinPrefill;
        }
        // Any class not listed above, including a feature type that simply has no branch, reaches
        // this throw, so adding a feature class needs its own branch here; the message passes the
        // class's simple name to j.a.
        throw new IllegalArgumentException(j.a("Unknown feature - ", clazz.getSimpleName()));
    }
}
