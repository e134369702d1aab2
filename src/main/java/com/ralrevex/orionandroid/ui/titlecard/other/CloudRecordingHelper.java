/*
 * Drives the cloud recording control on a title card. initializeRecordings looks up an existing
 * recording for live or future listings; a record click then either requests a recording at once
 * or shows a popup of numbered actions, and onPopupItemClick applies the chosen action. The
 * current position is kept in recordingState and recordingMode, which the static handlers read and
 * write on the helper passed to them. Server requests go through ICall objects from the view model
 * factory, each subscribed before enqueue, and state changes are posted to the UI thread through
 * dispatchStateUpdate, usually together with a toast built from the listing's title, series and
 * episode numbers.
 */
package com.ralrevex.orionandroid.ui.titlecard.other;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.action.TitleCardActionsBuilder;
import com.ralrevex.horizon.ui.base.popup.HznPopupMenu;
import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel;
import com.ralrevex.horizon.ui.primarymetadata.PrimaryMetadataBuilder;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.toastManager.INotificationManager;
import com.ralrevex.orionandroid.ui.base.popup.HznPopupListView;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingItem;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingModel;

import java.util.ArrayList;
import java.util.List;

public final class CloudRecordingHelper extends BaseRecordingHelper {

    /**
     * Exact media type string that marks a series episode; every other type takes the non-episode
     * branch in onRecordClick.
     */
    final static String CLOUD_RECORDING_SERIES_SUPPORTED_CONTENT_TYPE = "Episode";
    final static String LOG_TAG = CloudRecordingHelper.class.getName();

    /* package-local */ HznPopupMenu popupMenu;
    /* package-local */ ICloudRecordingItem cloudRecordingItem;
    /**
     * Created once with this helper, so every popup built by showPopupMenu shares the same
     * listener.
     */
    private final HznPopupOnItemClickListener itemClickListener = new PopupItemClickListener(this);

    /**
     * Snapshot of the listing taken in the constructor; every live, future and media type decision
     * in this class reads from it.
     */
    final ICloudHelperModel cloudHelperModel;
    private final INotificationManager notificationManager;

    final ViewGroup viewGroup;

    /**
     * Holds the codes returned by getRecordingStatus (1 planned, 2 ongoing, 3 partially recorded,
     * 4 recorded, -1 failed, 0 empty, Integer.MIN_VALUE unknown); as an int field it starts at 0,
     * which isUnsetState counts as not booked, and the popup actions also write 3 and
     * Integer.MIN_VALUE directly.
     */
    int recordingState;
    /**
     * Compared against 1 and 0, the values getRecordingMode returns, where 1 means single item and
     * single recording; it starts at 0.
     */
    int recordingMode;

    /**
     * One click listener bound to this helper, created along with the instance.
     */
    final View.OnClickListener clickListener = new CloudRecordingClickListener(this);
    private final Activity activity;

    // 1 when both the item and its recording are single recordings, 0 otherwise
    static int getRecordingMode(ICloudRecordingItem item) {
        String type = item.getType();
        String recordingType = item.getRecordingType();
        // Both getType and getRecordingType must be non-null, because equals is called on them;
        // for example "single" and "series" gives 0.
        return type.equals("single") && recordingType.equals("single") ? 1 : 0;
    }

    // Records directly or offers the matching popup actions, depending on content type, time and state
    static void onRecordClick(CloudRecordingHelper helper, Context context, View view) {
        // Non-episode content records the single listing at once when nothing is booked, and only
        // an existing booking leads to a popup.
        if (isNotEpisode(helper.cloudHelperModel.getMediaType())) {
            if (helper.cloudHelperModel.isLive() && isUnsetState(helper.recordingState)) {
                // Example: a live non-episode listing in state 0 or Integer.MIN_VALUE becomes 2
                // (ongoing), a single-listing recording is requested, state 2 is posted with the
                // third flag true, and notification 4 is shown.
                helper.recordingState = 2;
                helper.createRecording(1);
                helper.dispatchStateUpdate(helper.recordingState, 0, true);
                helper.showNotification(4);
            } else if (helper.cloudHelperModel.isLive() && helper.recordingState == 2) {
                // An ongoing recording of a live listing offers actions 2 and 3 instead of
                // recording again.
                helper.showPopupMenu(context, view, buildPopupItems(context, 2, 3));
            } else if (helper.cloudHelperModel.isFuture() && isUnsetState(helper.recordingState)) {
                helper.recordingState = 1;
                helper.createRecording(1);
                helper.dispatchStateUpdate(helper.recordingState, 0, true);
                helper.showNotification(3);
            } else if (helper.cloudHelperModel.isFuture() && helper.recordingState == 1) {
                helper.showPopupMenu(context, view, buildPopupItems(context, 4));
            } else if (helper.recordingState == 4) {
                // State 4 is checked without live or future, so a recorded listing offers action 7
                // regardless of airing time; states such as 3 or -1 match no branch and the click
                // does nothing.
                helper.showPopupMenu(context, view, buildPopupItems(context, 7));
            }
        } else if (helper.cloudHelperModel.isLive() && isUnsetState(helper.recordingState)) {
            // Episodes never record directly here and always go through a popup, with
            // recordingMode choosing between the two action sets; live and future unbooked
            // episodes both offer actions 0 and 1.
            helper.showPopupMenu(context, view, buildPopupItems(context, 0, 1));
        } else if (helper.cloudHelperModel.isLive() && helper.recordingState == 2 && helper.recordingMode == 1) {
            // Example: a live episode in state 2 with mode 1 offers actions 0, 2 and 3, while the
            // same episode with mode 0 offers actions 5 and 6.
            helper.showPopupMenu(context, view, buildPopupItems(context, 0, 2, 3));
        } else if (helper.cloudHelperModel.isLive() && helper.recordingState == 2 && helper.recordingMode == 0) {
            helper.showPopupMenu(context, view, buildPopupItems(context, 5, 6));
        } else if (helper.cloudHelperModel.isFuture() && isUnsetState(helper.recordingState)) {
            helper.showPopupMenu(context, view, buildPopupItems(context, 0, 1));
        } else if (helper.cloudHelperModel.isFuture() && helper.recordingState == 1 && helper.recordingMode == 1) {
            helper.showPopupMenu(context, view, buildPopupItems(context, 0, 4));
        } else if (helper.cloudHelperModel.isFuture() && helper.recordingState == 1 && helper.recordingMode == 0) {
            helper.showPopupMenu(context, view, buildPopupItems(context, 2, 3));
        } else if (helper.recordingState == 4 && helper.recordingMode == 0) {
            // A recorded episode offers 7 and 8 in mode 0 but 0 and 7 in mode 1; any other mode
            // value matches nothing.
            helper.showPopupMenu(context, view, buildPopupItems(context, 7, 8));
        } else if (helper.recordingState == 4 && helper.recordingMode == 1) {
            helper.showPopupMenu(context, view, buildPopupItems(context, 0, 7));
        }
    }

    /**
     * Posts a state supplied by the caller with mode 0 and the third flag false, without going
     * through the click logic.
     */
    static void updateState(CloudRecordingHelper helper, int state) {
        helper.dispatchStateUpdate(state, 0, false);
    }

    /**
     * The CloudHelperModel snapshot is taken here, so the details model must already hold its
     * listing data when the helper is built.
     */
    public CloudRecordingHelper(Activity activity, ViewGroup viewGroup, ITitleCardDetailsModel model, PrimaryMetadataBuilder primaryMetadataBuilder, TitleCardActionsBuilder actionsBuilder, INotificationManager notificationManager) {
        super(primaryMetadataBuilder, actionsBuilder);
        this.viewGroup = viewGroup;
        this.activity = activity;
        this.notificationManager = notificationManager;
        this.cloudHelperModel = new CloudHelperModel(model);
    }

    @Override
    public final void initializeRecordings() {
        // Only live or future listings are looked up; for any other listing no request is made and
        // recordingState keeps its value.
        if (cloudHelperModel.isLive() || cloudHelperModel.isFuture()) {
            ICall<ICloudRecordingModel> call = IViewModelFactory.Impl.get(ContextHolder.get()).getCloudRecordingSingleModel(cloudHelperModel.getListingId());
            // The subscriber is attached before enqueue so it is in place before the request
            // starts.
            call.subscribe(new SingleRecordingSubscriber(this, call));
            call.enqueue();
        }
    }

    // Empty status maps to 0, unknown statuses to Integer.MIN_VALUE
    @Override
    protected final int getRecordingStatus(String mappedRecordingStatus) {
        // The emptiness check comes first because a switch on a null String throws
        // NullPointerException.
        if (!StringUtil.isEmpty(mappedRecordingStatus)) {
            switch (mappedRecordingStatus) {
                case "planned":
                    return 1;

                case "ongoing":
                    return 2;

                case "partiallyRecorded":
                    return 3;

                case "recorded":
                    return 4;

                case "failed":
                    return -1;

                // Returning Integer.MIN_VALUE instead of 0 keeps an unknown status distinct from
                // an empty one, although isUnsetState treats both as not booked.
                default:
                    return Integer.MIN_VALUE;
            }
        }

        return 0;
    }

    private void showPopupMenu(Context context, View parentView, List<Pair<Integer, String>> items) {
        // The list view is built on the activity while the menu itself uses the passed context.
        HznPopupListView<Integer> popupListView = new HznPopupListView<>(activity);
        popupListView.setItems(items, 0);
        popupListView.setSelected(-1);
        popupListView.setOnItemClickListener(itemClickListener);

        // Every call creates a new menu and overwrites popupMenu, so the field refers only to the
        // most recently shown popup.
        popupMenu = new HznPopupMenu(context, popupListView);
        popupMenu.show(parentView);
    }

    private void showNotification(int stateCode) {
        // Every case formats its message with the title, series number and episode number in that
        // order, so a missing number appears as "null"; cases 3 and 4 set no title. Codes used: 0
        // after actions 4, 6 and 8, 1 after actions 2 and 5, 2 after actions 3 and 7, 3 after a
        // new planned booking, 4 after recording a live listing.
        HznNotificationModel notificationModel = new HznNotificationModel(1);
        switch (stateCode) {
            case 0:
                notificationModel.setIconType(2);
                notificationModel.setTitle(2131297982);
                notificationModel.setMessage(String.format(
                        activity.getString(2131297981),
                        cloudHelperModel.getTitle(),
                        cloudHelperModel.getSeriesNumberAsString(),
                        cloudHelperModel.getEpisodeNumberAsString()));
                break;
            case 1:
                notificationModel.setIconType(2);
                notificationModel.setTitle(2131297987);
                notificationModel.setMessage(String.format(
                        activity.getString(2131297986),
                        cloudHelperModel.getTitle(),
                        cloudHelperModel.getSeriesNumberAsString(),
                        cloudHelperModel.getEpisodeNumberAsString()));
                break;
            case 2:
                notificationModel.setIconType(2);
                notificationModel.setTitle(2131297984);
                notificationModel.setMessage(String.format(
                        activity.getString(2131297983),
                        cloudHelperModel.getTitle(),
                        cloudHelperModel.getSeriesNumberAsString(),
                        cloudHelperModel.getEpisodeNumberAsString()));
                break;
            case 3:
                notificationModel.setIconType(2);
                notificationModel.setMessage(String.format(
                        activity.getString(2131297985),
                        cloudHelperModel.getTitle(),
                        cloudHelperModel.getSeriesNumberAsString(),
                        cloudHelperModel.getEpisodeNumberAsString()));
                break;
            case 4:
                notificationModel.setIconType(2);
                notificationModel.setMessage(String.format(
                        activity.getString(2131297980),
                        cloudHelperModel.getTitle(),
                        cloudHelperModel.getSeriesNumberAsString(),
                        cloudHelperModel.getEpisodeNumberAsString()));
                break;
            default:
                break;
        }
        // Runs for every stateCode, so an unmatched code still shows a toast with only the
        // constructor's settings.
        notificationManager.showToast(notificationModel);
    }

    private void dispatchStateUpdate(int state, int mode, boolean isMultipleEpisodes) {
        // runOnUiThread runs the runnable at once when already on the UI thread and queues it
        // otherwise; the ints are captured when posted, so later changes to recordingState do not
        // alter a queued update.
        activity.runOnUiThread(new StateUpdateRunnable(this, state, mode, isMultipleEpisodes));
    }

    private static boolean isNotEpisode(@NonNull String contentType) {
        // Case-sensitive exact comparison, so contentType must be non-null and, for example,
        // "episode" counts as not an episode.
        return !contentType.equals(CLOUD_RECORDING_SERIES_SUPPORTED_CONTENT_TYPE);
    }

    static boolean isUnsetState(int state) {
        // Empty (0) and unknown (Integer.MIN_VALUE) statuses both count as no booking; failed (-1)
        // does not.
        return state == 0 || state == Integer.MIN_VALUE;
    }

    /**
     * Each action code becomes a pair of the code and its label, kept in the order given; these
     * codes share the numbering of onPopupItemClick's cases, and a code outside 0 to 8 still gets
     * added with a null label.
     */
    private static List<Pair<Integer, String>> buildPopupItems(Context context, int... actions) {
        List<Pair<Integer, String>> list = new ArrayList<>();
        for (final int action : actions) {
            String str = null;
            switch (action) {
                case 0:
                    str = context.getString(2131298106);
                    break;
                case 1:
                    str = context.getString(2131298109);
                    break;
                case 2:
                    str = context.getString(2131298111);
                    break;
                case 3:
                    str = context.getString(2131298110);
                    break;
                case 4:
                    str = context.getString(2131298104);
                    break;
                case 5:
                    str = context.getString(2131298112);
                    break;
                case 6:
                    str = context.getString(2131298105);
                    break;
                case 7:
                    str = context.getString(2131298108);
                    break;
                case 8:
                    str = context.getString(2131298107);
                    break;
            }
            list.add(new Pair<>(action, str));
        }
        return list;
    }

    // Mode 1 records the single listing, any other mode the whole media group
    final void createRecording(int mode) {
        // The id not chosen by mode stays null, so the request carries either the listing id or
        // the media group id, and the station id in both cases.
        String listingId = null;
        String mediaGroupId = null;

        if (mode == 1) {
            listingId = cloudHelperModel.getListingId();
        } else {
            mediaGroupId = cloudHelperModel.getMediaGroupId();
        }

        ICall<Integer> iCall = IViewModelFactory.Impl.get(ContextHolder.get()).createCloudRecording(cloudHelperModel.getStationId(), listingId, mediaGroupId);
        // The same update callback type is used here and for the edit request in
        // onPopupItemClick's case 4.
        iCall.subscribe(createUpdateCallback(iCall));
        iCall.enqueue();
    }

    @NonNull
    private IUpdate<Integer> createUpdateCallback(ICall<Integer> iCall) {
        return new CreateRecordingUpdate(this, iCall);
    }

    // Applies the popup action chosen by the user
    static void onPopupItemClick(CloudRecordingHelper helper, int action) {
        // Each case sets recordingState first, so the following notification and state update see
        // the new value; only actions 0, 1 and 4 send a request, and the others change local state
        // and the display only.
        switch (action) {
            case 0:
                // Action 0 books the whole media group through createRecording(0) and marks the
                // listing planned (1).
                helper.recordingState = 1;
                helper.createRecording(0);
                helper.showNotification(3);
                helper.dispatchStateUpdate(helper.recordingState, 0, false);
                break;
            case 1:
                // Action 1 books only this listing, and its state changes only for episodes: a
                // live unbooked episode becomes 2 with notification 4, a future episode whose
                // state is exactly 0 becomes 1 with notification 3, and a non-episode keeps its
                // state.
                helper.createRecording(1);
                if (!isNotEpisode(helper.cloudHelperModel.getMediaType()) && helper.cloudHelperModel.isLive() && isUnsetState(helper.recordingState)) {
                    helper.recordingState = 2;
                    helper.showNotification(4);
                } else if (!isNotEpisode(helper.cloudHelperModel.getMediaType()) && helper.cloudHelperModel.isFuture() && helper.recordingState == 0) {
                    helper.recordingState = 1;
                    helper.showNotification(3);
                }
                helper.dispatchStateUpdate(helper.recordingState, 0, false);
                break;
            case 2:
                // Actions 2, 5 and 6 all set state 3 and differ only in the notification shown.
                helper.recordingState = 3;
                helper.showNotification(1);
                helper.dispatchStateUpdate(helper.recordingState, 0, false);
                break;
            case 3:
                // Reset to Integer.MIN_VALUE counts as not booked in isUnsetState, so the next
                // click follows the unbooked branches of onRecordClick.
                helper.recordingState = Integer.MIN_VALUE;
                helper.showNotification(2);
                helper.dispatchStateUpdate(helper.recordingState, 0, false);
                break;
            case 4: {
                helper.recordingState = Integer.MIN_VALUE;
                // cloudRecordingItem must already be set when this action is chosen, since its
                // recording id is read here.
                String recordingId = helper.cloudRecordingItem.getRecordingId();
                // Edits the existing recording with argument 1 instead of creating a new one.
                ICall<Integer> call = IViewModelFactory.Impl.get(ContextHolder.get()).editCloudRecording(recordingId, 1);
                call.subscribe(helper.createUpdateCallback(call));
                call.enqueue();
                helper.showNotification(0);
                helper.dispatchStateUpdate(helper.recordingState, 0, false);
                break;
            }
            case 5:
                helper.recordingState = 3;
                helper.showNotification(1);
                helper.dispatchStateUpdate(helper.recordingState, 0, false);
                break;
            case 6:
                helper.recordingState = 3;
                helper.showNotification(0);
                helper.dispatchStateUpdate(helper.recordingState, 0, false);
                break;
            case 7:
                helper.recordingState = Integer.MIN_VALUE;
                helper.showNotification(2);
                // Actions 7 and 8 post mode 8 where every other action posts 0.
                helper.dispatchStateUpdate(helper.recordingState, 8, false);
                break;
            case 8:
                helper.recordingState = Integer.MIN_VALUE;
                helper.showNotification(0);
                helper.dispatchStateUpdate(helper.recordingState, 8, false);
                break;
            default:
                break;
        }
    }
}
