/*
 * Runs the record button on a listing's title card. It shows the button only while at least five
 * minutes of the listing remain and a remote-recording capable box exists, books a recording on
 * the tapped or picked box, and tracks the result. Statuses come from a cursor loader over the
 * listing's recording rows: onLoadFinished fills recordingStatuses, updateButtonStatus compares
 * them with the working bookingStatuses to show dialogs, broadcast and log analytics, and
 * initButton copies them back and redraws the badge. While any box is pending or sending, a
 * five-second handler poll re-runs initButton and reloads. Callers set the container, call
 * refreshLoader, and call finish to stop.
 */
package com.ralrevex.orionandroid.ui.titlecard.other;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper;
import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper.ICursorLoaderFragmentHelper;
import by.eltafen.android.xcore.model.CursorModel.CursorModelCreator;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.BookingStatus;
import com.ralrevex.orionandroid.model.recordings.RecordingRequest;
import com.ralrevex.orionandroid.transactions.Transaction;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.ui.helper.MediaBoxesHelper;
import com.ralrevex.orionandroid.ui.helper.PushToTVHelper$OnSendToTVListener;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;
import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl;
import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl$ITooltip;
import com.ralrevex.orionandroid.ui.tablet.titlecard.RecordControlFragment;
import com.ralrevex.orionandroid.ui.titlecard.cursor.RecordingCursor;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip$Position;
import com.ralrevex.orionandroid.ui.view.tooltip.UiUtil;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.model.ListingEpg;
import com.ralrevex.orionandroid.xcore.impl.model.Recording;
import com.ralrevex.orionandroid.xcore.impl.utils.RecordingBadge;

import com.ralrevex.orionandroid.utils.XCoreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own cursor-loader client: the ICursorLoaderFragmentHelper methods at the end supply
 * the URI, loader id, cursor creator and loader manager, and onLoadFinished receives the rows.
 */
public class RecordingHelper implements ICursorLoaderFragmentHelper {
	private static final String TAG = "RECORDINGS_HELPER";
	public static final String BROADCAST_UPDATE_RECORDINGS = "broadcast";
	/**
	 * Minimum time, in milliseconds, that must remain before the listing ends for the button to
	 * show and for polling to continue; 300000 ms is five minutes.
	 */
	public static final long HIDE_RECORDING_TIME = 300000L; // 5 min

    /**
     * Created without a looper argument, so it posts to the thread that built this helper; the
     * five-second status poll runs through it.
     */
    private Handler handler = new Handler();
    private final Activity activity;
    private boolean restricted;
    private View container;
    private final List<ContentValues> boxes;
    private ContentValues listing;
    private boolean finished;
    private RecordingHelper$IRecordingEvents events;
    /**
     * Latest statuses read from the recording rows, keyed by smart card id; a row with no smart
     * card id lands under the null key. onLoadFinished clears and refills it on each load.
     */
    private Map<String, BookingStatus> recordingStatuses = new HashMap<>();
	/**
	 * Transaction id per smart card, taken from the same rows and used only in the analytics log
	 * line.
	 */
	private Map<String, String> txIds = new HashMap<>();

    private PushToTVHelper$OnSendToTVListener sendToTVListener;

    private CustomAlertDialog alertDialog;
    private final Fragment fragment;

    /**
     * Working copy of the statuses that drives the badge, clicks and dialogs. initButton replaces
     * it with a copy of recordingStatuses, and RecordingStatusReceiver edits it directly, which
     * needs package access.
     */
    Map<String, BookingStatus> bookingStatuses;

	public RecordingHelper(Activity activity, Fragment fragment, View container, List<ContentValues> boxes, ContentValues listing,
                           boolean restricted, RecordingHelper$IRecordingEvents events, PushToTVHelper$OnSendToTVListener sendToTVListener) {
        this.activity = activity;
        this.container = container;
        this.boxes = boxes;
        this.listing = listing;
        this.events = events;
        this.sendToTVListener = sendToTVListener;
        this.fragment = fragment;
        this.restricted = restricted;
    }

    /**
     * Returns the finished flag: true once finish() has run and until setIsRunning() clears it, so
     * the poll treats true as stopped.
     */
    public boolean isRunning() {
        return finished;
    }

	public void hideContainer() {
		Log.d("RECORDING_BUTTON", "hideButton " + container);
		if (container != null) {
			container.setVisibility(View.GONE);
		}
		if (tooltip != null) {
			tooltip.hide();
		}
	}

	public void disableButton() {
		View recordButton = container.findViewById(R.id.control_pvr);
		if (recordButton != null) {
			recordButton.setClickable(false);
		}
	}
	public void hideButton() {
		if (container != null) {
			View recordButton = container.findViewById(R.id.control_pvr);
			if (recordButton != null) {
				if (tooltip != null) {
					tooltip.hide();
				}
				recordButton.setVisibility(View.GONE);
			}
		}
	}

	public void setIsRunning() {
		finished = false;
	}

	/**
	 * Used by the poll to re-run initButton on the current container; the result tells the poll
	 * whether the button is still live.
	 */
	public boolean setRecordContainer(View container) {
		this.container = container;
		return initButton();
	}

    /**
     * Returns true only when the record button was made visible and wired. It returns false when
     * the container or button is missing, when boxes, listing or events is null, when no capable
     * boxes are found, or when the listing is too close to its end.
     */
    public boolean initButton() {
        boolean result = false;
		if (container != null) {
			final View recordButton = container.findViewById(R.id.control_pvr);
			if (recordButton != null) {
				HorizonConfig config = HorizonConfig.getInstance();
				// Without a session, taps ask for login. The single-box branch below sets its own
				// listener over this one, while the multi-box dropdown checks the session in
				// canShow.
				if (!config.isLoggedIn() || config.getSession().getCustomer() == null) {
					recordButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							processLoginOnRecOnClick();
						}
					});
				}
				if (boxes != null && listing != null && events != null) {
					final List<ContentValues> activeBoxes = MediaBoxesHelper.getMatchedBoxes(
							boxes, "isRemoteRecordingCapable");
					if (activeBoxes != null) {
						// A missing END_TIME counts as 0, so the button hides. Example: ending
						// three minutes from server time gives 180000 < 300000, so the button
						// hides and polling stops.
						Long longObj = listing.getAsLong("END_TIME");
						long listingEndTime = longObj == null ? 0 : longObj;
						boolean moreThenFiveMins = listingEndTime - ServerTimeUtils.getServerTime() < HIDE_RECORDING_TIME;
						if (moreThenFiveMins) {
							recordButton.setVisibility(View.GONE);
							if (tooltip != null) {
								tooltip.hide();
							}
							// Stopping also turns any SENDING entries in recordingStatuses into
							// FAILURE, since no further poll will resolve them.
							stopBookingCheck();
							// The container stays visible only while another child is still
							// visible; this step is skipped when the button is itself the
							// container.
							if (container != recordButton && container != null && container instanceof ViewGroup) {
								int visibility = View.GONE;
								ViewGroup containerGroup = ((ViewGroup) container);
								for (int i = 0; i < containerGroup.getChildCount() && visibility == View.GONE; i++) {
									if (containerGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
										visibility = View.VISIBLE;
									}
								}
								container.setVisibility(visibility);
							}
						} else {
							// A copy, so later writes to bookingStatuses don't reach the loader's
							// map until the next initButton copies it again.
							bookingStatuses = new HashMap<>(getRecordingsForListing());

							recordButton.setVisibility(View.VISIBLE);
							container.setVisibility(View.VISIBLE);

							// Sets the badge and spinner from the statuses just copied, and
							// restarts polling if any box is pending or sending.
							setupRecordingButton();
							// With one box, the box rides on the view tag and a tap records on it
							// directly, with no dropdown.
							if (activeBoxes.size() == 1) {
								recordButton.setTag(activeBoxes.get(0));
								recordButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										onRecordClick((ContentValues) v.getTag());
									}
								});
							} else {
								int contentSize = UiUtil.dimenToPx(activity, R.dimen.reminder_dropdown_width_minus_shadow);
								// A picked row records on its box (the rows list activeBoxes in order); without a
								// session the record tap asks for login instead of opening the list.
								tooltip = TabletListFilterControl.create(recordButton, RecordControlFragment.newInstance((ArrayList<ContentValues>) activeBoxes),
										events.getChildFragmentManager(),
										(ViewGroup) container,
										null, new OnFilterItemSelected() {
									@Override
									public void onFilterItemSelected(Cursor cursor, View view, int position) {
										onRecordClick(activeBoxes.get(position));
									}
								}, -1, Tooltip$Position.TOP_OF_VIEW, null, contentSize * activeBoxes.size(), new TabletListFilterControl$ITooltip() {
									@Override
									public boolean canShow() {
										HorizonConfig config = HorizonConfig.getInstance();
										if (!config.isLoggedIn() || config.getSession().getCustomer() == null) {
											processLoginOnRecOnClick();
											return false;
										}
										return true;
									}
								}, null);
							}
							// Runs after the listeners above, so a listing-wide SUCCESS or PENDING
							// status replaces them.
							if (VersionUtils.isCheckBadRecordingsEnabled()) {
								lockButton();
							}
							result = true;
						}
					}
				}
			}
		}
		return result;
	}

    private Tooltip tooltip;

    /**
     * Starts a load for the new listing, whose URI gives a new loader id; initButton then runs at
     * once on the statuses held now and runs again when the new rows arrive.
     */
    public void updateListing(final ContentValues listing, boolean restricted) {
        this.listing = listing;
        this.restricted = restricted;
        refreshLoader();
        initButton();
    }

	/**
	 * Acts only on the null-key status and relies on bookingStatuses having been set by initButton
	 * just before. SUCCESS or PENDING makes a tap show the matching dialog instead of booking; any
	 * other status leaves the existing listener in place.
	 */
	protected void lockButton() {
		if (container != null) {
			View recordButton = container.findViewById(R.id.control_pvr);
			if (recordButton != null) {
				if (bookingStatuses.containsKey(null)) {
					final BookingStatus status = bookingStatuses.get(null);
					switch (status) {
						case SUCCESS:
						case PENDING:
							recordButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									handleBookingStatus(status, null);
								}
							});
							break;
					}
				}
			}
		}
	}

    /**
     * Picks the action by the box's current status. SUCCESS and PENDING show dialogs, SENDING
     * ignores the tap while a request is in flight, and anything else (NONE, FAILURE) posts a new
     * request. Nothing happens unless the button is enabled.
     */
    public void onRecordClick(ContentValues box) {
        if (activity != null && events != null && container != null) {
            View recordButton = container.findViewById(R.id.control_pvr);
            ProgressBar progressView = (ProgressBar) container.findViewById(R.id.control_pvr_progress);
            if (recordButton != null && recordButton.isEnabled()) {
                BookingStatus status = BookingStatus.NONE;
                String smartCardId = box.getAsString("smartCardId");
				String smartCardIdNotEncoded = box.getAsString("smartCardId");
				if (bookingStatuses != null && bookingStatuses.containsKey(smartCardId)) {
					status = bookingStatuses.get(smartCardId);
				}
				// With the bad-recordings check on, a listing-wide status under the null key
				// overrides the per-box one.
				if (VersionUtils.isCheckBadRecordingsEnabled()) {
					if (bookingStatuses != null && bookingStatuses.containsKey(null))
						status = bookingStatuses.get(null);
				}
                if (status == BookingStatus.SUCCESS) {
                    showSuccessDialog();
                } else if (status == BookingStatus.SENDING) {
                    // do nothing
                } else if (status == BookingStatus.PENDING) {
                    showPendingDialog();
                } else if (listing != null) {
					RecordingRequest request = new RecordingRequest();
					request.setListingId(listing.getAsString("ID_AS_STRING"));
					request.setSmartCardId(smartCardId);
					request.setOverwriteExisting(true);
					// The receiver's callbacks go to the main looper so it can touch views.
					if (activity != null) {
						Transaction.postRecording(activity,
								request,
								new RecordingStatusReceiver(this, new Handler(Looper.getMainLooper()), progressView, smartCardIdNotEncoded));
					}
					if (bookingStatuses == null) {
						bookingStatuses = new HashMap<>();
					}
					// Marked SENDING in both maps so repeat taps are ignored and the badge shows
					// progress until a load reports the real status.
					bookingStatuses.put(smartCardId, BookingStatus.SENDING);
					setBoxSending(smartCardId);
                }
            }
        }
    }

    /**
     * Called from the request's error callback. It hides the progress view, shows the generic
     * error (code 0 has no entry) and enables the record button again.
     */
    protected void showError(View progress) {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        showErrorDialog(0);
		if (container != null) {
			View recordButton = container.findViewById(R.id.control_pvr);
			if (recordButton != null) {
				recordButton.setEnabled(true);
			}
		}
    }


    /**
     * Badge precedence across all boxes: any SUCCESS wins; otherwise any PENDING or SENDING shows
     * PENDING with the spinner; otherwise NONE, so FAILURE alone shows as NONE. Example: {A:
     * FAILURE, B: SENDING} gives PENDING with the spinner visible.
     */
    protected void setupRecordingButton() {
        if (activity != null && container != null) {
            ImageView recordButton = (ImageView) container.findViewById(R.id.control_pvr_img);
            ProgressBar progressView = (ProgressBar) container.findViewById(R.id.control_pvr_progress);
            BookingStatus status = BookingStatus.NONE;
            int progressVisibility = View.GONE;
            if (bookingStatuses != null && bookingStatuses.size() > 0) {
                if (bookingStatuses.containsValue(BookingStatus.SUCCESS)) {
                    status = BookingStatus.SUCCESS;
                } else if (bookingStatuses.containsValue(BookingStatus.PENDING)
                        || bookingStatuses.containsValue(BookingStatus.SENDING)) {
                    status = BookingStatus.PENDING;
                    progressVisibility = View.VISIBLE;
                }
            }
            if (progressView != null) {
                progressView.setVisibility(progressVisibility);
            }
            if (recordButton != null) {
                RecordingBadge.setBadge(recordButton, status);
            }
			//check status of recording every 5 second if result is PENDING or SENDING
			if (bookingStatuses != null
					&& (bookingStatuses.containsValue(BookingStatus.PENDING)
                    || bookingStatuses.containsValue(BookingStatus.SENDING))) {
                startBookingCheck();
            }
		}
    }

    /**
     * The login button starts the login transaction only when events supplies a runnable to run
     * after a successful login.
     */
    public void processLoginOnRecOnClick() {
        if (activity != null) {
            CustomAlertDialog dialog = new CustomAlertDialog(activity);
            dialog.setTitle(R.string.unlock);
            dialog.setMessage(R.string.login_to_unlock);
            dialog.setPositiveButton(R.string.login, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (events != null && events.getLoginSuccessfulRunnable() != null) {
                        Transaction.login(activity, events.getLoginSuccessfulRunnable());
                    }
                }
            });
            dialog.setNegativeButton(R.string.cancel, null);
            dialog.show();
        }
    }

    /**
     * Skips when a tracked dialog is already showing, so repeated pending results don't stack.
     * This is the only dialog kept in alertDialog, which finish and the other dialogs cancel.
     */
    private void showPendingDialog() {
        if ((alertDialog == null || !alertDialog.isShowing()) && activity != null) {
            alertDialog = new CustomAlertDialog(activity);
            alertDialog.setTitle(R.string.recording_pending_title);
            alertDialog.setMessage(R.string.recording_pending_message);
            alertDialog.setPositiveButton(R.string.ok, null);
            alertDialog.show();
        }
    }

    /**
     * Error message resources by booking status code
     */
    private static SparseIntArray statusMessages = new SparseIntArray(33);

    static {
        statusMessages.put(200, R.string.error_booking_status_200);
        statusMessages.put(201, R.string.error_booking_status_201);
        statusMessages.put(500, R.string.error_booking_status_500);
        statusMessages.put(501, R.string.error_booking_status_501);
        statusMessages.put(502, R.string.error_booking_status_502);
        statusMessages.put(503, R.string.error_booking_status_503);
        statusMessages.put(504, R.string.error_booking_status_504);
        statusMessages.put(505, R.string.error_booking_status_505);
        statusMessages.put(506, R.string.error_booking_status_506);
        statusMessages.put(507, R.string.error_booking_status_507);
        statusMessages.put(508, R.string.error_booking_status_508);
        statusMessages.put(509, R.string.error_booking_status_509);
        statusMessages.put(1201, R.string.error_booking_status_1201);
        statusMessages.put(1202, R.string.error_booking_status_1202);
        statusMessages.put(1203, R.string.error_booking_status_1203);
        statusMessages.put(1204, R.string.error_booking_status_1204);
        statusMessages.put(1205, R.string.error_booking_status_1205);
        statusMessages.put(1206, R.string.error_booking_status_1206);
        statusMessages.put(1207, R.string.error_booking_status_1207);
        statusMessages.put(1208, R.string.error_booking_status_1208);
        statusMessages.put(1209, R.string.error_booking_status_1209);
        statusMessages.put(1210, R.string.error_booking_status_1210);
        statusMessages.put(1211, R.string.error_booking_status_1211);
        statusMessages.put(1212, R.string.error_booking_status_1212);
        statusMessages.put(1213, R.string.error_booking_status_1213);
        statusMessages.put(1214, R.string.error_booking_status_1214);
        statusMessages.put(1215, R.string.error_booking_status_1215);
        statusMessages.put(1216, R.string.error_booking_status_1216);
        statusMessages.put(1217, R.string.error_booking_status_1217);
        statusMessages.put(1218, R.string.error_booking_status_1218);
        statusMessages.put(1219, R.string.error_booking_status_1219);
        statusMessages.put(1220, R.string.error_booking_status_1220);
        statusMessages.put(1221, R.string.error_booking_status_1221);
    }


    /**
     * Cancels an open pending dialog first. SparseIntArray.get returns 0 for an unknown code,
     * which falls back to the generic message: 1205 gets its own text, while 0 or 404 get the
     * generic one.
     */
    private void showErrorDialog(int statusCode) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
        if (activity != null) {
            CustomAlertDialog dialog = new CustomAlertDialog(activity);
            dialog.setTitle(R.string.recording_error_title);
            int res = statusMessages.get(statusCode);
            dialog.setMessage(res == 0 ? R.string.recording_error_message : res);
            dialog.setPositiveButton(R.string.ok, null);
            dialog.show();
        }
    }

    private void showSuccessDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
        if (activity != null) {
            CustomAlertDialog dialog = new CustomAlertDialog(activity);
            dialog.setTitle(R.string.recording_success_title);
            dialog.setMessage(R.string.recording_success_message);
            dialog.setPositiveButton(R.string.ok, null);
            dialog.show();
        }
    }

    /**
     * Stops the poll and closes an open pending dialog. Setting finished makes the poll,
     * updateButtonStatus and onLoadFinished do nothing until setIsRunning().
     */
    public void finish() {
        handler.removeCallbacks(mRunnable);

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }

        finished = true;
    }

    /**
     * Compares freshly loaded statuses with the working copy, raises dialogs, broadcasts and
     * analytics for each change, then rebuilds the button. It does nothing until initButton has
     * first set bookingStatuses.
     */
    public void updateButtonStatus() {
        if (bookingStatuses != null && !finished) {
            Map<String, BookingStatus> newStatuses = getRecordingsForListing();
            if (newStatuses != null) {
				// newStatuses is the same map as recordingStatuses, so clearing it leaves only the
				// listing-wide entry, which initButton then copies. That status is handled when
				// the null key is new or has changed.
				if (VersionUtils.isCheckBadRecordingsEnabled() && newStatuses.containsKey(null)) {
					BookingStatus newStatus = newStatuses.get(null);
					if (!bookingStatuses.containsKey(null)) {
						handleBookingStatus(newStatus, null);
					} else if (bookingStatuses.containsKey(null)) {
						BookingStatus currentStatus = bookingStatuses.get(null);
						if (currentStatus != newStatus) {
							handleBookingStatus(newStatus, null);
						}
					}
					newStatuses.clear();
					newStatuses.put(null, newStatus);
				} else {
					// Only boxes already in the working copy are compared, and the null key fails
					// the instanceof check; a box first seen in this load is merged below without
					// a dialog.
					for (Object object : bookingStatuses.keySet().toArray()) {
						if (object instanceof String) {
							String smartCardId = (String) object;
							if (newStatuses.containsKey(smartCardId)) {
								BookingStatus currentStatus = bookingStatuses.get(smartCardId);
								BookingStatus newStatus = newStatuses.get(smartCardId);
								if (currentStatus != newStatus) {
									handleBookingStatus(newStatus, smartCardId);
								}
							}
						}
					}
					// Polling restarts while any box is pending or sending; initButton then copies
					// recordingStatuses back over bookingStatuses.
					bookingStatuses.putAll(newStatuses);
					if (bookingStatuses != null && (bookingStatuses.containsValue(BookingStatus.PENDING)
							|| bookingStatuses.containsValue(BookingStatus.SENDING))) {
						startBookingCheck();
					}
				}
				initButton();
            }
        }
    }

    /**
     * Called once per status change. Every call broadcasts ACTION_ON_RECORD_STATUS; only SUCCESS,
     * FAILURE, FAILURE_NOIP and PENDING show a dialog and are tracked, while NONE and SENDING do
     * neither. SUCCESS also broadcasts BROADCAST_UPDATE_RECORDINGS with the station id when the
     * listing has one.
     */
    private void handleBookingStatus(BookingStatus status, String smartCardId) {
        if (listing == null) {
            return;
        }
        boolean trackBookingStatus = false;

        switch (status) {

            case SUCCESS:
                Long channelId = listing.getAsLong("STATION_ID");
                trackBookingStatus = true;
                showSuccessDialog();
                if (channelId != null) {
                    Intent intent = new Intent(BROADCAST_UPDATE_RECORDINGS);
                    intent.putExtra(ListingEpg.STATION_ID, (channelId));
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }
                break;
            case FAILURE:
                trackBookingStatus = true;
                // The status code was stored on the status value by onLoadFinished, and it picks
                // the message from statusMessages.
                showErrorDialog(status.getStatusCode());
                break;
            case FAILURE_NOIP:
                trackBookingStatus = true;
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
                if (activity != null) {
                    CustomAlertDialog dialog = new CustomAlertDialog(activity);
                    dialog.setTitle(R.string.noip_error_title);
                    dialog.setMessage(R.string.noip_error_message);
                    dialog.setPositiveButton(R.string.ok, null);
                    dialog.show();
                }
                break;
            case PENDING:
                trackBookingStatus = true;
                showPendingDialog();
                break;
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.ralrevex.orionandroid.Action.ACTION_ON_RECORD_STATUS"));
        if (trackBookingStatus) {
            trackBookingStatus(status, smartCardId);
        }
    }


    /**
     * Logs an analytics line on a background thread when the status has a non-empty analytics
     * name. Listing fields and the card's working status are read on the calling thread; the
     * worker logs unless that status is NONE, so a card with no entry (null) still logs.
     */
    final void trackBookingStatus(BookingStatus status, final String smartCardId) {
        if (listing != null) {
            final String omnitureStatus = status.omniture();
            if (!XCoreUtils.isEmptyString(omnitureStatus)) {
				String txId;
				if (this.txIds == null) {
					txId = "0";
				} else {
					txId = this.txIds.get(smartCardId);
				}
				// When txIdFinal is "0", the worker logs rawTxId instead.
				final String txIdFinal = XCoreUtils.isEmptyString(txId) ? "0" : txId;
				final String stationId = listing.getAsString("STATION_ID");
				final String stationTitle = listing.getAsString("station_title");
				final String programId = listing.getAsString("PROGRAM_ID_AS_STRING");
				final String title = listing.getAsString("TITLE");
				// The status and raw txId are read here, on the calling thread, and handed to the worker.
				final BookingStatus trackedStatus = bookingStatuses == null ? null : bookingStatuses.get(smartCardId);
				final String rawTxId = txId;

				new Thread(new Runnable() {
					@Override
					public void run() {
						BookingStatus status = trackedStatus;
						if (status != BookingStatus.NONE) {
							String txId;
							if (txIdFinal == null || txIdFinal.equals("0")) {
								txId = rawTxId;
							} else {
								txId = txIdFinal;
							}

							Log.d(TAG, "analytic" + "\t" + omnitureStatus + "\t" + (txId == null ? "null" : txId) + "\t" + stationId + "\t" + stationTitle + "\t" + programId + "\t" + title);
						}
					}
				}).start();
			}
        }
    }

    /**
     * Schedules one poll five seconds out, replacing any queued one, and only while at least
     * HIDE_RECORDING_TIME remains before the listing ends. Each load that still finds pending or
     * sending statuses schedules the next poll through setupRecordingButton or updateButtonStatus,
     * which forms the polling loop.
     */
    public void startBookingCheck() {
        handler.removeCallbacks(mRunnable);
        Long endTimeObj = listing == null ?
                null : listing.getAsLong("END_TIME");
        long listingEndTime = endTimeObj == null ? 0 : endTimeObj;
        boolean isVisible = listingEndTime - ServerTimeUtils.getServerTime() >= HIDE_RECORDING_TIME;
        if (listing != null && isVisible) {
            handler.postDelayed(mRunnable, 5 * 1000);
        }
    }
    /**
     * A poll re-runs initButton on the current container, and reloads the rows only when the
     * helper is not finished and the button is still shown.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isRunning() && setRecordContainer(container)) {
                refreshLoader();
            }
        }
    };

    /**
     * Returns the live map rather than a copy, so callers that change it change recordingStatuses.
     */
    public Map<String, BookingStatus> getRecordingsForListing() {
        return recordingStatuses;
    }

    /**
     * Records a just-sent request in the loader's map too, so initButton's next copy keeps it
     * SENDING until the next load clears and refills the map.
     */
    public void setBoxSending(String boxId) {
        if (recordingStatuses != null) {
			recordingStatuses.put(boxId, BookingStatus.SENDING);
        }
    }

    /**
     * Called when the listing is about to end: no further poll will resolve a request still
     * SENDING, so such entries are set to FAILURE.
     */
    public void stopBookingCheck() {
        handler.removeCallbacks(mRunnable);
        if (recordingStatuses != null) {
            Set<Map.Entry<String, BookingStatus>> entrySet = recordingStatuses.entrySet();
            for (Map.Entry<String, BookingStatus> entry : entrySet) {
                BookingStatus bookingStatus = entry.getValue();
                if (bookingStatus == BookingStatus.SENDING) {
                    entry.setValue(BookingStatus.FAILURE);
                }
            }
        }
    }

    /**
     * Starts or restarts the cursor loader for this helper's URI; the rows arrive in
     * onLoadFinished.
     */
    public void refreshLoader() {
        CursorLoaderFragmentHelper.onActivityCreated(this, null);
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
    /**
     * Ignores results from other loaders or after finish(). Both maps are rebuilt from scratch on
     * each load, so a box whose row disappeared loses its status. An empty cursor rebuilds the
     * button with no statuses and skips the change handling.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() != getLoaderId()) {
            return;
        }
	    Log.d(TAG, getLoaderId());
        if (finished || loader.getId() != getLoaderId()) {
            return;
        }
        if (recordingStatuses == null) {
            recordingStatuses = new HashMap<String, BookingStatus>();
        }
		if (txIds == null) {
			txIds = new HashMap<>();
		}
		recordingStatuses.clear();
		txIds.clear();
        if (CursorUtils.isEmpty(data)) {
            initButton();
            return;
        }
        RecordingCursor cursor = (RecordingCursor) data;
        cursor.moveToFirst();
        do {
            BookingStatus status = BookingStatus.safeValueOf(cursor.getStatus());
            // A failure with reason "failedStbNotRegistered" becomes FAILURE_NOIP so it gets its
            // own dialog.
            if (status == BookingStatus.FAILURE) {
                if ("failedStbNotRegistered".equals(cursor.getReason())) {
                    status = BookingStatus.FAILURE_NOIP;
                }
            }
            // The code is stored on the status value, where showErrorDialog's lookup through
            // getStatusCode finds it.
            status.setStatusCode(((RecordingCursor) data).getStatusCode());
            recordingStatuses.put(cursor.getSmartCardId(), status);
			txIds.put(cursor.getSmartCardId(), cursor.getTxId());
        } while (cursor.moveToNext());
        updateButtonStatus();
    }
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return CursorLoaderFragmentHelper.onCreateLoader(this, id, args);
    }
    @Override
    public CursorModelCreator getCursorModelCreator() {
        return RecordingCursor.CREATOR;
    }
    @Override
    public LoaderManager getSupportLoaderManager() {
        return fragment.getLoaderManager();
    }
    @Override
    public void hideProgress() {
    }
    @Override
    public void showProgress() {
    }
    @Override
    public String getSelection() {
        return null;
    }
    @Override
    public String getOrder() {
        return null;
    }
    @Override
    public String[] getSelectionArgs() {
        return new String[0];
    }
    @Override
    public String[] getProjection() {
        return new String[0];
    }
    @Override
    public android.app.Activity getActivity() {
        return activity;
    }
    /**
     * Derived from the URI's hash, so each listing id gets its own loader and updateListing
     * switches loaders.
     */
    @Override
    public int getLoaderId() {
        return getUri().hashCode();
    }
    /**
     * Requires a non-null listing. The listing id is formatted into the recording SQL and wrapped
     * as a query URI on the Recording model.
     */
    @Override
    public Uri getUri() {
        String sqlUri = String.format(RecordingCursor.SQL, listing.getAsString("ID_AS_STRING"));
        return ModelContract.getSQLQueryUri(sqlUri, ModelContract.getUri(Recording.class));
    }


}
