/*
 * Keeps the user's media boxes in one process-wide instance and, whenever that list is set,
 * recomputes three filtered lists by remote recording, remote push and remote tune capability. The
 * has methods report whether a filtered list is non-empty, and the getters return the stored
 * lists. Before the first setUserBoxes call every list is null and every has method returns false.
 */
package com.ralrevex.orionandroid.ui.titlecard.other;

import android.content.ContentValues;

import com.ralrevex.orionandroid.ui.base.helper.MediaBoxesHelper;

import java.util.List;

public class MediaBoxManager {
    private static MediaBoxManager instance;
    private List<ContentValues> userBoxes;
    private List<ContentValues> recordableBoxes;
    private List<ContentValues> vodPushableBoxes;
    private List<ContentValues> linearTunableBoxes;

    /**
     * Creates the instance on first use; synchronized so two concurrent first calls cannot both
     * create one.
     */
    public static synchronized MediaBoxManager getInstance() {
        if (instance == null) {
            instance = new MediaBoxManager();
        }
        return instance;
    }

    public List<ContentValues> getUserBoxes() {
        return userBoxes;
    }

    public void setUserBoxes(List<ContentValues> userBoxes) {
        // The full list and all three filtered lists are replaced together, so they always derive
        // from the same userBoxes.
        this.userBoxes = userBoxes;

        this.recordableBoxes = MediaBoxesHelper.getMatchedBoxes(userBoxes, "isRemoteRecordingCapable");
        this.vodPushableBoxes = MediaBoxesHelper.getMatchedBoxes(userBoxes, "isRemotePushCapable");

        this.linearTunableBoxes = MediaBoxesHelper.getMatchedBoxes(userBoxes, "isRemoteTuneCapable");
    }

    public boolean hasRecordableBoxes() {
        // Null and empty lists both give false, so callers can check this before reading the list.
        return recordableBoxes != null && recordableBoxes.size() > 0;
    }

    public List<ContentValues> getRecordableBoxes() {
        return recordableBoxes;
    }

    public boolean hasVodPushableBoxes() {
        return vodPushableBoxes != null && vodPushableBoxes.size() > 0;
    }

    public List<ContentValues> getVodPushableBoxes() {
        return vodPushableBoxes;
    }

    public boolean hasLinearTunableBoxes() {
        return linearTunableBoxes != null && linearTunableBoxes.size() > 0;
    }

    public List<ContentValues> getLinearTunableBoxes() {
        return linearTunableBoxes;
    }
}
