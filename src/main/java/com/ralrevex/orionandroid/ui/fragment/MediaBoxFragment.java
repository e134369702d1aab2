/*
 * Shows the user's set-top boxes as ContentValues rows, lets the user rename them, checks the
 * names and sends each changed name to the server. onActivityCreated reads the arguments and a
 * stored DVR box id, then either starts onboarding or calls initBoxes. initBoxes takes the boxes
 * from the arguments or loads them through MediaBoxesHelper, and populateBoxes turns each adapter
 * item into a view inside boxesContainer. onNextClickButton sends one Transaction per changed box,
 * and each call gets its own MediaBoxSaveReceiver. The receivers share this fragment's
 * pendingCount and end in onSaveFinished. The static accessors let listener classes outside this
 * file reach its private state.
 */
package com.ralrevex.orionandroid.ui.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import by.eltafen.android.xcore.utils.AppUtils;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.stb.StbCustomDetails;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.transactions.Transaction;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.ui.helper.MediaBoxesHelper;
import com.ralrevex.orionandroid.ui.interfaces.IFragmentBehaviour;
import com.ralrevex.orionandroid.ui.settings.CommonSettingsFragment;
import com.ralrevex.orionandroid.ui.settings.dvr.DvrListAdapter;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment$GetDiscoveredDevicesListener;
import com.ralrevex.orionandroid.ui.tablet.settings.TabletSettingsFragment;
import com.ralrevex.orionandroid.ui.view.HeaderViewBuilder;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.CacheHelper;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import unnamed.ActionClickListener;
import unnamed.AdapterCallback;
import unnamed.BackClickListener;
import unnamed.ErrorDismissListener;
import unnamed.MediaBoxesLoadListener;
import unnamed.OnboardRunnable;
import unnamed.SaveConfirmListener;

public class MediaBoxFragment extends AbstractFragment {

    public static final String RESET_FLAG = "reset_flag";

    /** Limits box names to maximum characters */
    public static final int MAX_LENGTH_BOX_NAME = 30;

    /**
     * Built again on every populateBoxes call; it supplies the row views and is told to refresh
     * after a save.
     */
    private DvrListAdapter adapter;

    /**
     * Looked up in populateBoxes, so it stays null until the boxes are shown; the null checks in
     * showFooterButton and onSaveFinished rely on this.
     */
    private TextView footerButton;

    /**
     * Read from "extra_is_from_settings"; together with isRelogin it picks the footer label and
     * the adapter's savedVisible flag.
     */
    private boolean isFromSettings = false;
    
    /**
     * Rows carry keys such as customerDefinedName, initial_name, description and physicalDeviceId;
     * null until the boxes are passed in or loaded.
     */
    private List<ContentValues> mediaBoxes;

    private boolean isRelogin;

    /**
     * Bound to the main looper, so the onboarding runnable posted in showOnboarding runs on the UI
     * thread after the current message.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /** Id of the stored DVR box */
    private long dvrBoxId = 0l;

    /**
     * Counts successful save responses in a batch; onNextClickButton resets it to 0, and -1 marks
     * the batch as failed so later receiver callbacks are ignored.
     */
    int pendingCount = 0;

    // Accessors used by the listener classes
    public static List setMediaBoxes(MediaBoxFragment fragment, List mediaBoxes) {
        fragment.mediaBoxes = mediaBoxes;
        return mediaBoxes;
    }

    public static void requestOnboarding(MediaBoxFragment fragment) {
        fragment.showOnboarding();
    }

    public static void updateProgressVisibility(MediaBoxFragment fragment, int visibility) {
        fragment.setProgressVisibility(visibility);
    }

    /**
     * Sets the -1 sentinel that MediaBoxSaveReceiver checks before it handles any further onError
     * or onDone.
     */
    static int markSaveFailed(MediaBoxFragment fragment) {
        fragment.pendingCount = -1;
        return -1;
    }

    /**
     * Shows the dialog only while attached; the progress view is hidden only inside that check.
     */
    static void showSavingError(MediaBoxFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CustomAlertDialog builder = new CustomAlertDialog(activity);
            builder.setTitle(R.string.ONBOARD_ERROR_OCCURED);
            builder.setMessage(R.string.ONBOARD_SAVING_ERROR_MSG);
            builder.setPositiveButton(R.string.OK, new ErrorDismissListener(fragment));
            builder.show();
            fragment.setProgressVisibility(View.GONE);
        }
    }

    /**
     * Passes true so onSaveFinished shows the save confirmation dialog instead of going straight
     * to onboarding.
     */
    static void completeSave(MediaBoxFragment fragment) {
        fragment.onSaveFinished(true);
    }

    public static boolean isOpenedFromSettings(MediaBoxFragment fragment) {
        return fragment.isFromSettings;
    }

    public static boolean isReloginMode(MediaBoxFragment fragment) {
        return fragment.isRelogin;
    }

    public static List getMediaBoxes(MediaBoxFragment fragment) {
        return fragment.mediaBoxes;
    }

    public static void showBoxes(MediaBoxFragment fragment) {
        fragment.populateBoxes();
    }

    public static void showFooterButton(MediaBoxFragment fragment) {
        if (fragment.footerButton != null) {
            fragment.footerButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onViewCreated(View view) {
        // The header with its title and back button is built only when the config does not report
        // a large screen.
        if (!HorizonConfig.getInstance().isLarge()) {
            new HeaderViewBuilder(view)
                    .setTitle(getString(R.string.MY_MEDIABOXES))
                    .setBackBtn(new BackClickListener(this));
        }
        CommonSettingsFragment.initSearch(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        OmnitureHelper.trackState("Settings", "My Mediaboxes");
        Activity activity = getActivity();
        if (activity != null) {
	        // Relies on arguments being present, which newInstance guarantees; a missing key reads
	        // as false.
	        isFromSettings = getArguments().getBoolean("extra_is_from_settings");
	        isRelogin = getArguments().getBoolean("extra_relogin");
	        SharedPreferences sp = activity.getSharedPreferences("ORION_PREF_NAME1", Context.MODE_PRIVATE);
            dvrBoxId = sp.getLong("DVR_BOX", -1l);

            // Example: DVR_BOX is 5 and the screen is not opened from settings, so onboarding
            // starts and a MediaBoxesHelper is created without a load listener, and the list is
            // not populated here. With -1, or when opened from settings, the boxes are built, and
            // in relogin mode onboarding is shown as well.
            if (dvrBoxId > 0 && !isFromSettings) {
                showOnboarding();
                new MediaBoxesHelper(activity);
            } else {
                initBoxes();
                if (isRelogin) {
	                showOnboarding();
                }
            }
        }
    }

    /**
     * Shows the boxes passed in the arguments or loads them when none were passed.
     */
    public void initBoxes() {
        FragmentActivity activity = getActivity();
        if(activity == null){
            return;
        }
        // Progress stays visible until populateBoxes hides it.
        setProgressVisibility(View.VISIBLE);
        // When "extra_mediaboxes" is absent the boxes are loaded through MediaBoxesHelper with a
        // MediaBoxesLoadListener bound to this fragment.
        mediaBoxes = getArguments().getParcelableArrayList("extra_mediaboxes");
        if (mediaBoxes == null) {
            new MediaBoxesHelper(activity, new MediaBoxesLoadListener(this));
        } else {
	        populateBoxes();
        }
    }

	@Override
	protected int getViewLayout() {
		// The layout id comes from "extra_layout"; if that key is missing, getInt returns 0.
		return getArguments().getInt("extra_layout");
	}

    /** Clears the focus and hides the soft keyboard. */
    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if(activity == null){
            return;
        }
        View v = getView();
        if (v != null) {
            // The focused child is captured before v.clearFocus(), because a cleared ViewGroup no
            // longer reports a focused descendant.
            View currentFocus = v.findFocus();
            v.clearFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
                // The keyboard is hidden only when some view held focus.
                AppUtils.<InputMethodManager>get(activity, Context.INPUT_METHOD_SERVICE).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
	}

    private void setProgressVisibility(int visibility) {
        View view = getView();
        if (view != null) {
            // The progress view is found by android.R.id.progress; layouts without it are skipped
            // quietly, so this is safe to call from any state.
            View progressView = view.findViewById(android.R.id.progress);
            if (progressView != null) {
                progressView.setVisibility(visibility);
            }
        }
    }

    /**
     * Distributes collected boxes on a layout. Also updates the header label
     * with the current user name.
     */
    private void populateBoxes() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            View v = getView();
            if (v != null) {
                if (!isRelogin) {
	                // INVISIBLE rather than GONE keeps the button's space in the header during
	                // relogin.
	                v.findViewById(R.id.header_btn_next).setVisibility(View.VISIBLE);
                } else {
	                v.findViewById(R.id.header_btn_next).setVisibility(View.INVISIBLE);
                }
                ViewGroup boxesContainer = (ViewGroup) v.findViewById(R.id.boxesContainer);
                footerButton = (TextView) v.findViewById(R.id.bottomButton);
                footerButton.setOnClickListener(new ActionClickListener(this));
                // Clears earlier rows so that calling populateBoxes again does not add duplicate
                // box views.
                boxesContainer.removeAllViews();

                Set devices = null;
                // Discovered devices are used only when the host activity provides them; otherwise
                // the adapter gets null.
                if (activity instanceof RemoteControlWrapperFragment$GetDiscoveredDevicesListener) {
                    devices = ((RemoteControlWrapperFragment$GetDiscoveredDevicesListener) activity).getDiscoveredDevices();
                }

                // The adapter's saved flag is true only when the screen is opened from settings
                // outside relogin.
                boolean savedVisible = isFromSettings && !isRelogin;
                AdapterCallback adapterCallback = new AdapterCallback(this);
                adapter = new DvrListAdapter(getActivity(),
                        R.id.boxesContainer, mediaBoxes, devices, savedVisible, adapterCallback, adapterCallback);

                // Rows are added to a plain container by asking the adapter for each view, not
                // through a ListView; null views are skipped.
                for (int i = 0; i < adapter.getCount(); i++) {
                    View boxView = adapter.getView(i, null, boxesContainer);
                    if (boxView != null) {
                        boxesContainer.addView(boxView);
                    }
                }

                TextView detailDvrInfoTextView = (TextView) v.findViewById(R.id.mediaBoxes_text_view);
                if (detailDvrInfoTextView != null) {
                    String username = "";
                    HorizonConfig config = HorizonConfig.getInstance(activity);
                    WebSession session = config.getSession();
                    // The name stays empty unless the user is logged in with a customer. For
                    // example, when logged out the header is formatted with "".
                    if (HorizonConfig.getInstance().isLoggedIn() && session.getCustomer() != null) {
                        username = SignOutFragment.getUserFullName();
                    }

                    detailDvrInfoTextView.setText(String.format(getString(R.string.mediabox_header), username));
                }
                // From settings the footer reads Save but stays hidden until showFooterButton
                // makes it visible; otherwise it reads Next and its visibility is left as it is.
                if (isFromSettings && !isRelogin) {
	                footerButton.setText(R.string.SAVE);
	                footerButton.setVisibility(View.GONE);
                } else {
	                footerButton.setText(R.string.NEXT);
                }

                // onSaveFinished makes the same PreferenceUtils call after a save.
                PreferenceUtils.saveCurrentBox(1L, true);
                Fragment parent = getParentFragment();
                if (parent != null) {
                    Fragment grandParent = parent.getParentFragment();
                    // A tablet settings screen two fragment levels up is refreshed so it reflects
                    // the box list.
                    if (grandParent != null && grandParent instanceof TabletSettingsFragment) {
                        ((TabletSettingsFragment) grandParent).refresh(true);
                    }
                }
                setProgressVisibility(View.INVISIBLE);
            }
        }
    }

    private void showOnboarding() {
        View view = getView();
        if (view != null) {
            // Focus is cleared before the onboarding help is shown.
            View focus = view.findFocus();
            if (focus != null) {
                focus.clearFocus();
            }

            IFragmentBehaviour findFirstResponderFor = findFirstResponderFor(IFragmentBehaviour.class);
            // A responder found through findFirstResponderFor handles the help; if there is none,
            // an OnboardRunnable is posted to the main handler.
            if (findFirstResponderFor != null) {
                findFirstResponderFor.showOnboardHelp();
            } else if (handler != null) {
                handler.post(new OnboardRunnable(this));
            }
        }
    }

    /** Shows an error message dialog */
    private void showMessage(String message) {
        FragmentActivity activity = getActivity();
        if(activity != null){
            CustomAlertDialog builder = new CustomAlertDialog(activity);
            builder.setTitle(R.string.ERROR);
            builder.setMessage(message);
            // A null listener means OK only dismisses the dialog.
            builder.setPositiveButton(R.string.OK, null);
            builder.show();
        }
    }

    /**
     * Receives changes from gui boxes and writes them into DB.
     * Emits messages in case of invalid or empty box names.
     * 
     * @param v can be the button
     */
    @SuppressWarnings("unchecked")
    public void onNextClickButton(View v) {
        Log.startAction("onNextClickButton");
        // Nothing can be saved before the boxes exist.
        if(mediaBoxes == null){
            return;
        }
        setProgressVisibility(View.VISIBLE);
        //Check for error messages
        ArrayList<String> stringArrayList = new ArrayList<>(mediaBoxes.size());
        // Only names that differ from initial_name after trimming are checked. For example, "  TV
        // " trims to "TV", which has length 2 < 3, so the too-short message is shown and
        // processing stops. A 31-character name triggers the max-length message instead. Names
        // that pass are collected untrimmed.
        for (ContentValues values : mediaBoxes) {
        	String newName = values.getAsString("customerDefinedName");
        	String prevName = values.getAsString("initial_name");
        	if (newName != null) {
        		String trimmedName = newName.trim();
        		if (!trimmedName.equals(prevName)) {
        			if (trimmedName.length() < 3) {
            			//Box name is too short - 3 chars
                        showMessage(getResources().getString(R.string.ONBOARD_BOX_VALIDATION_MSG));
                        setProgressVisibility(View.GONE);
                        return;//End processing
        			} else if (trimmedName.length() > MAX_LENGTH_BOX_NAME) {
            			//Box name is too long - max is 30 chars
                        showMessage(getString(R.string.ONBOARD_BOX_MAX_LENGTH_MSG));
                        setProgressVisibility(View.GONE);
                        return;//End processing
        			} else {
        				//Adds the name for further validation
        				stringArrayList.add(newName);
        			}
        		}
        	}
		}
    	
        //Order the names to compare duplicates
        Collections.sort(stringArrayList);
        
        // Checking for duplicate names
        for (int i = 0; i < stringArrayList.size() - 1; i++) {
            for (int j = 0; j < stringArrayList.size(); j++) {
                // Example: ["Den", "Den"] gives i=0, j=1, which are equal, so the duplicate dialog
                // is shown and nothing is sent.
                if (i != j && stringArrayList.get(i).equals(
                        stringArrayList.get(j))) {
                    //Error message about duplicate name
                    FragmentActivity activity = getActivity();
                    if(activity != null){
                        CustomAlertDialog builder = new CustomAlertDialog(activity);
                        builder.setTitle(R.string.ONBOARD_INVALID_NAME_TITTLE);
                        builder.setMessage(R.string.ONBOARD_INVALID_NAME_MSG);
                        builder.setPositiveButton(R.string.OK, null);
                        builder.show();
                    }
                    setProgressVisibility(View.GONE);
                    return;
                }
            }
        }
        // collect only the items with changes
        ArrayList<ContentValues> contentValuesToUpdate = new ArrayList<>();
        for ( ContentValues values : mediaBoxes) {
        	String newName = values.getAsString("customerDefinedName");
        	String prevName = values.getAsString("initial_name");
        	String device = values.getAsString("description");
        	// A row is sent only if it has a physicalDeviceId and either has no initial name and a
        	// new name different from its description, or has an initial name that differs from
        	// the new name. For example, initial null with new "Living" and description "DVR" is
        	// sent, while initial "Box A" with new "Box A" is skipped.
        	if (values.getAsString("physicalDeviceId") != null &&
        	    ((prevName == null && newName != null && !newName.equals(device)) ||
        		 (prevName != null && !prevName.equals(newName)))) {
        		// A fresh row keeps only these columns; MediaBoxSaveReceiver later bulk inserts
        		// these rows into the DvrMediaBox provider.
        		ContentValues updateDvrContentValues = new ContentValues();
        		updateDvrContentValues.put("_id", values.getAsLong("_id"));
        		updateDvrContentValues.put("physicalDeviceId", values.getAsString("physicalDeviceId"));
        		updateDvrContentValues.put("customerDefinedName", values.getAsString("customerDefinedName"));
        		updateDvrContentValues.put("smartCardId", values.getAsString("smartCardId"));
        		updateDvrContentValues.put("defaultName", values.getAsInteger("defaultName"));
        		updateDvrContentValues.put("isRemotePushCapable", values.getAsInteger("isRemotePushCapable"));
        		updateDvrContentValues.put("isRemoteRecordingCapable", values.getAsInteger("isRemoteRecordingCapable"));
				updateDvrContentValues.put("isRemoteTuneCapable", values.getAsInteger("isRemoteTuneCapable"));
                updateDvrContentValues.put("isRemoteReminderCapable", values.getAsInteger("isRemoteReminderCapable"));
                updateDvrContentValues.put("status", values.getAsString("status"));
        		updateDvrContentValues.put("description", values.getAsString("description"));
        		updateDvrContentValues.put("dvrprofile_id", values.getAsInteger("dvrprofile_id"));
        		contentValuesToUpdate.add(updateDvrContentValues);
        	}   
        }
        
        if (contentValuesToUpdate.size() == 0) {
        	// When nothing changed, no request is sent and no dialog shown; onSaveFinished goes
        	// straight to onboarding.
        	onSaveFinished(false);
        } else {
	        // Every receiver shares the same list and this counter. For example, with 3 changed
	        // boxes, 3 updates are sent, and the third onDone brings the count to 3, which
	        // triggers the bulk insert.
	        pendingCount = 0;
	        for (ContentValues values : contentValuesToUpdate) {
		        String customerDefinedName = values.getAsString("customerDefinedName");
		        String deviceId = values.getAsString("physicalDeviceId");
		        Transaction.updateStbCustomDetails(getActivity(), new StbCustomDetails(customerDefinedName), deviceId, new MediaBoxSaveReceiver(this, new Handler(Looper.getMainLooper()), contentValuesToUpdate));
	        }
        }
    }

    private void onSaveFinished(boolean notifyFilter) {
	    // With a null or empty box list nothing happens, not even onboarding.
	    if (mediaBoxes != null && mediaBoxes.size() > 0) {
	        if (footerButton != null) {
		        footerButton.setVisibility(View.GONE);
	        }
	        if (adapter != null) {
		        adapter.notifyDataSetChanged();
	        }
            // Recordings are pre-cached after the footer is hidden and the adapter refreshed.
            new CacheHelper().preCacheRecordings();
            PreferenceUtils.saveCurrentBox(1L, true);
            // The receiver path passes true and gets a confirmation dialog with
            // SaveConfirmListener; false skips the dialog and shows onboarding.
            if (notifyFilter) {
                FragmentActivity activity = getActivity();
                if(activity != null) {
                    CustomAlertDialog builder = new CustomAlertDialog(activity);
                    builder.setTitle(R.string.MEDIABOXES_SAVE_TITTLE);
                    builder.setMessage(R.string.MEDIABOXES_SAVE_MSG);
                    builder.setPositiveButton(R.string.OK, new SaveConfirmListener(this));
                    builder.show();
                }
            } else {
	            showOnboarding();
            }
        }
    }

    public static MediaBoxFragment newInstance(Bundle arguments) {
        MediaBoxFragment mediaBoxFragment = new MediaBoxFragment();
        // A null argument is replaced with an empty Bundle, so the getArguments() calls elsewhere
        // in this class get a non-null Bundle.
        if (arguments == null) {
            arguments = new Bundle();
        }
        mediaBoxFragment.setArguments(arguments);
        return mediaBoxFragment;
    }

}
