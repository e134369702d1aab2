/*
 * Picks the message, if any, to show before a recording plays. It checks, in order, restriction or
 * blackout, then ultra quality resolution, then the state of a matching remote box. A null result
 * means no message applies.
 */
package app.recording3;

import app.box.RemoteBoxService;
import app.util.CommonExtensionsKt;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;

import kotlin.collections.CollectionsKt;

import app.media.model.TitleCardMessageArguments;

public final class RecordingDialogResolver {
    /**
     * recordingRestrictionModel is dereferenced at once, so it must not be null; a null deviceName
     * skips all the box checks.
     */
    public static final TitleCardMessageArguments resolveRecordingDialog(RemoteBoxService boxProvider,
            RecordingRestrictionModel recordingRestrictionModel, String deviceName) {
        TitleCardMessageArguments titleCardMessageArguments = null;
        if (!recordingRestrictionModel.isBlackedOut() && !recordingRestrictionModel.isRestricted()) {
            RecordingResolution recordingResolution = recordingRestrictionModel.getResolution();
            boolean ultraQuality = false;
            if (recordingResolution != null && recordingResolution.isUltraQuality()) {
                ultraQuality = true;
            }
            if (ultraQuality) {
                titleCardMessageArguments = new TitleCardMessageArguments("ULTRA_QUALITY_WARNING_DIALOG",
                        null, null, false, 14);
            } else {
                RemoteDeviceModel box = null;
                if (deviceName != null) {
                    // The search is limited to the two listed device types, and finding no match
                    // also yields null.
                    RemoteDeviceModel selectedLocalBox = boxProvider.findDevice(CollectionsKt.listOf(new String[]{"EOS", "HZN3PLUS"}), deviceName);
                    box = selectedLocalBox;
                }
                if (box != null) {
                    // Connectivity is checked before box state, so with no network the no-internet
                    // dialog wins even when the box is also unavailable.
                    if (!CommonExtensionsKt.isNetworkConnected(CursorUtils.getContext())) {
                        titleCardMessageArguments = new TitleCardMessageArguments("GENERAL_NO_INTERNET_ERROR_DIALOG", null, null, false, 14);
                    } else if (!box.isPlaybackAvailable()) {
                        titleCardMessageArguments = new TitleCardMessageArguments("BOX_OFFLINE", null, null, false, 14);
                    } else {
                        String ip = box.getIp();
                        // A box with a null or empty IP gets the out-of-home dialog; a box that
                        // has an IP produces no message.
                        if (ip == null || ip.length() == 0) {
                            titleCardMessageArguments = new TitleCardMessageArguments("RECORDING_OUT_OF_HOME_DIALOG",
                                    null, null, false, 14);
                        }
                    }
                }
            }
        } else {
            // Restriction yields a toast, set in the second argument slot instead of a dialog, and
            // skips every later check.
            titleCardMessageArguments = new TitleCardMessageArguments(null, "RESTRICTED_RECORDING_TOAST",
                    null, false, 13);
        }
        return titleCardMessageArguments;
    }
}
