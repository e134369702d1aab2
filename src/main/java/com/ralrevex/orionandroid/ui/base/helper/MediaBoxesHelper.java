/*
 * Loads, filters and updates set-top box records held as ContentValues. loadBoxes runs only for a
 * logged-in user; it hands this helper and a Handler, made on the calling thread, to a
 * BoxesLoadRunnable on a new thread. onBoxesLoaded then reads the shared failed flag. On failure
 * it reports onBoxError. Otherwise it pre-caches recordings, notifies remote-helper listeners and
 * starts a cache load for the same listener. The static filters pick boxes by a flag column or by
 * remote-control ability, and the two @WorkerThread methods write the status column of the
 * DvrMediaBox table directly.
 */
package com.ralrevex.orionandroid.ui.base.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.boxes.IRemoteHelper;
import com.ralrevex.orionandroid.xcore.gson.dvr.BoxType;
import com.ralrevex.orionandroid.xcore.impl.CacheHelper;
import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;

import java.util.ArrayList;
import java.util.List;

public class MediaBoxesHelper {
    /**
     * Receiver of the load outcome; it may be null, and onBoxesLoaded checks for that before
     * calling onBoxError.
     */
    final IMediaBoxesResult resultListener;
    /**
     * Starts false; onBoxesLoaded reads it once to choose between the error path and the success
     * path.
     */
    boolean failed;

    /**
     * Result callbacks for a box load; of these, onBoxError is the only one this class calls
     * itself.
     */
    public interface IMediaBoxesResult {
        void onSingleBox(ContentValues box);

        void onSeveralBoxes(List<ContentValues> bundle);

        void onEmptyBox();

        void onBoxError();
    }

    /**
     * Callback for loadBoxesFromCacheWithStatus, which receives the whole list at once.
     */
    public interface IMediaBoxesWithStatusResult {
        void onMediaBoxesLoaded(List<ContentValues> bundle);
    }

    // Runs after loading: pre-caches recordings and notifies listeners, or reports an error.
    static void onBoxesLoaded(MediaBoxesHelper helper) {
        // Only a load that did not fail refreshes the recordings cache.
        if (!helper.failed) {
            new CacheHelper().preCacheRecordings();
        }
        // Worked case: with failed true and a null listener, the else branch still runs, so
        // listeners are notified and a cache load starts with a null callback.
        if (helper.failed && helper.resultListener != null) {
            helper.resultListener.onBoxError();
        } else {
            IRemoteHelper.Impl.get(ContextHolder.get()).sendEventToListeners();
            loadBoxesFromCache(helper.resultListener);
        }
    }

    public MediaBoxesHelper(IMediaBoxesResult resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Returns two fixed sample boxes of type HZN, with every remote capability flag true and
     * status "unknown". Each call builds new ContentValues, so a caller may change them freely.
     */
    public static List<ContentValues> getTestAvailableBoxes() {
        List<ContentValues> avail = new ArrayList<>();

        ContentValues cv1 = new ContentValues();
        cv1.put("smartCardIdAsString", "0099510758");
        cv1.put("boxType", "HZN");
        cv1.put("customerDefinedName", "Bedroom H3");
        cv1.put("defaultName", false);
        cv1.put("physicalDeviceId", "0003100138");
        cv1.put("current_box_ip", "192.168.0.1");
        cv1.put("discoverUrl", "192.168.0.1");
        cv1.put("isRemoteRecordingCapable", true);
        cv1.put("isRemoteReminderCapable", true);
        cv1.put("isRemotePushCapable", true);
        cv1.put("isRemoteTuneCapable", true);
        cv1.put("status", "unknown");
        cv1.put("description", "Acme HD DVR (Cisco)");
        avail.add(cv1);

        ContentValues cv2 = new ContentValues();
        cv2.put("smartCardIdAsString", "0088510641");
        cv2.put("boxType", "HZN");
        cv2.put("customerDefinedName", "Living room H3");
        cv2.put("defaultName", false);
        cv2.put("physicalDeviceId", "0003100286");
        cv2.put("current_box_ip", "192.168.0.2");
        cv2.put("discoverUrl", "192.168.0.2");
        cv2.put("isRemoteRecordingCapable", true);
        cv2.put("isRemoteReminderCapable", true);
        cv2.put("isRemotePushCapable", true);
        cv2.put("isRemoteTuneCapable", true);
        cv2.put("status", "unknown");
        cv2.put("description", "Acme HD DVR");
        avail.add(cv2);

        return avail;
    }

    /**
     * Holds the same two boxes as getTestAvailableBoxes, with identical values, plus a third one,
     * so it returns three entries.
     */
    public static List<ContentValues> getTestAllMediaBoxes() {
        List<ContentValues> all = new ArrayList<>();

        ContentValues cv1 = new ContentValues();
        cv1.put("smartCardIdAsString", "0099510758");
        cv1.put("boxType", "HZN");
        cv1.put("customerDefinedName", "Bedroom H3");
        cv1.put("defaultName", false);
        cv1.put("physicalDeviceId", "0003100138");
        cv1.put("current_box_ip", "192.168.0.1");
        cv1.put("discoverUrl", "192.168.0.1");
        cv1.put("isRemoteRecordingCapable", true);
        cv1.put("isRemoteReminderCapable", true);
        cv1.put("isRemotePushCapable", true);
        cv1.put("isRemoteTuneCapable", true);
        cv1.put("status", "unknown");
        cv1.put("description", "Acme HD DVR (Cisco)");
        all.add(cv1);

        ContentValues cv2 = new ContentValues();
        cv2.put("smartCardIdAsString", "0088510641");
        cv2.put("boxType", "HZN");
        cv2.put("customerDefinedName", "Living room H3");
        cv2.put("defaultName", false);
        cv2.put("physicalDeviceId", "0003100286");
        cv2.put("current_box_ip", "192.168.0.2");
        cv2.put("discoverUrl", "192.168.0.2");
        cv2.put("isRemoteRecordingCapable", true);
        cv2.put("isRemoteReminderCapable", true);
        cv2.put("isRemotePushCapable", true);
        cv2.put("isRemoteTuneCapable", true);
        cv2.put("status", "unknown");
        cv2.put("description", "Acme HD DVR");
        all.add(cv2);

        ContentValues cv3 = new ContentValues();
        cv3.put("smartCardIdAsString", "0088518898");
        cv3.put("boxType", "HZN");
        cv3.put("customerDefinedName", "Kitchen H3");
        cv3.put("defaultName", false);
        cv3.put("physicalDeviceId", "0003100472");
        cv3.put("current_box_ip", "192.168.0.3");
        cv3.put("discoverUrl", "192.168.0.3");
        cv3.put("isRemoteRecordingCapable", true);
        cv3.put("isRemoteReminderCapable", true);
        cv3.put("isRemotePushCapable", true);
        cv3.put("isRemoteTuneCapable", true);
        cv3.put("status", "unknown");
        cv3.put("description", "Acme HD DVR");
        all.add(cv3);

        return all;
    }

    /**
     * Starts a new thread for each call and returns at once; the callback runs from that loader,
     * not from the caller's thread.
     */
    @Deprecated
    public static void loadBoxesFromCache(IMediaBoxesResult call) {
        new Thread(new CacheBoxesLoader(call)).start();
    }

    /**
     * Same as loadBoxesFromCache, but it passes the activity to a StatusBoxesLoader and reports
     * one list through IMediaBoxesWithStatusResult.
     */
    public static void loadBoxesFromCacheWithStatus(Activity activity, IMediaBoxesWithStatusResult call) {
        new Thread(new StatusBoxesLoader(activity, call)).start();
    }

    /**
     * contentId is a column name. A box is kept when that column reads as the string "1", so an
     * Integer 1 or "1" matches, while a missing column does not. The kept entries are the same
     * ContentValues objects as in the input, not copies. The result is always a new, non-null
     * ArrayList, and it is empty when either argument is null.
     */
    public static List<ContentValues> getMatchedBoxes(@Nullable Iterable<ContentValues> boxes, @Nullable String contentId) {
        List<ContentValues> result;
        if (boxes != null && contentId != null) {
            result = new ArrayList<>();

            for (ContentValues box : boxes) {
                if ("1".equals(box.getAsString(contentId))) result.add(box);
            }

            if (result.isEmpty()) result = new ArrayList<>();

        } else {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Keeps a box if its boxType equals the HZN value, or if isRemoteTuneCapable reads as "1". A
     * null input gives an empty list rather than null.
     */
    public static List<ContentValues> getControllableBoxes(Iterable<ContentValues> boxes) {
        List<ContentValues> result;
        if (boxes == null) {
            result = new ArrayList<>();
        } else {
            result = new ArrayList<>();
            for (ContentValues box : boxes) {
                String boxType = box.getAsString("boxType");
                if (BoxType.HZN.value().equals(boxType) || "1".equals(box.getAsString("isRemoteTuneCapable"))) {
                    result.add(box);
                }
            }

            if (result.isEmpty()) result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Wraps the ISuccess in a SuccessBoxesCallback and starts the same threaded cache load.
     */
    public static void loadMediaBoxesInfo(ISuccess<List<ContentValues>> valuesSuccess) {
        loadBoxesFromCache(new SuccessBoxesCallback(valuesSuccess));
    }

    @WorkerThread
    public static void clearMediaBoxesStatuses() {
        // With a null where clause, the update writes NULL into status on every row of the table.
        ContentValues cv = new ContentValues();
        cv.putNull("status");
        ContentProvider.writableConnection().update(DvrMediaBox.TABLE_NAME, cv, null, null);
    }

    @WorkerThread
    public static void updateMediaBoxStatus(String mediaSmartCardId, String status) {
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        ContentProvider.writableConnection().update(DvrMediaBox.TABLE_NAME,
                cv,
                "smartCardIdAsString= ?",
                new String[]{mediaSmartCardId});
    }

    /**
     * When the user is not logged in, nothing starts and the listener gets no callback. new
     * Handler() binds to the calling thread's Looper, so the caller must be a thread that has one.
     */
    public void loadBoxes() {
        if (HorizonConfig.getInstance().isLoggedIn()) {
            Handler handler = new Handler();
            new Thread(new BoxesLoadRunnable(this, handler)).start();
        }
    }
}
