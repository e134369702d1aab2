/*
 * Lists the user's media boxes, lets their names be edited, and saves the changed names. When the
 * activity is created, it either shows onboarding help or loads the boxes, taking them from the
 * arguments when present or else through MediaBoxesHelper. populateBoxes builds one row per box
 * from DvrListAdapter. Saving checks each changed name for length and uniqueness and sends one
 * update per renamed box through IModelEditor. savedCount counts the successes and is set to -1
 * after the first failure, so later callbacks are ignored. Once every update has succeeded, the
 * saved rows are bulk-inserted into the local media-box table and the list is rebuilt.
 */
package com.ralrevex.orionandroid.ui.startup;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import by.eltafen.android.xcore.dialogManager.ICustomAlertDialog;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.utils.AppUtils;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.horizon.ui.base.PrimaryButton;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.boxes.IDiscoveredDevicesListener;
import com.ralrevex.orionandroid.editmodel.IModelEditor;
import com.ralrevex.orionandroid.model.stb.StbCustomDetails;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.ui.base.helper.MediaBoxesHelper;
import com.ralrevex.orionandroid.ui.base.interfaces.IFragmentBehaviour;
import com.ralrevex.orionandroid.ui.dialogs.IDialogManager;
import com.ralrevex.orionandroid.ui.settings.TabletSettingsFragment;
import com.ralrevex.orionandroid.ui.settings.dvr.DvrListAdapter;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;
import com.ralrevex.ui.bar.BaseActionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class MediaBoxFragment extends OmniturePageFragment {

    /**
     * Inclusive upper limit on a trimmed new box name; saveBoxNames uses 3 characters as the lower
     * limit.
     */
    public static final int MAX_LENGTH_BOX_NAME = 30;
    /**
     * Assigned in onActivityCreated; each method that shows a dialog relies on that having run.
     */
    IDialogManager dialogManager;
    PrimaryButton actionButton;
    private View progressView;
    /**
     * One ContentValues per box, keyed by column names such as customerDefinedName, initial_name,
     * description and physicalDeviceId; saveBoxNames compares these to find renamed boxes.
     */
    List<ContentValues> mediaBoxes;
    private DvrListAdapter dvrAdapter;
    /**
     * Count of successful rename callbacks in the current save, reset to 0 when a save starts; -1
     * means one update failed and the remaining callbacks should do nothing.
     */
    int savedCount;
    /**
     * Both flags come from the arguments and default to false when the key is missing.
     */
    boolean isFromSettings;
    boolean reloginRequired;

    /**
     * Both branches set the arguments, so a null bundle becomes an empty one and getArguments is
     * non-null later.
     */
    public static MediaBoxFragment newInstance(Bundle extras) {
        final MediaBoxFragment fragment = new MediaBoxFragment();
        if (extras == null) {
            extras = new Bundle();
            fragment.setArguments(extras);
        } else {
            fragment.setArguments(extras);
        }
        return fragment;
    }

    @Override
    protected void onViewCreated(final View view) {
        // On screens that are not large, a click listener for action 4 is added to the media boxes
        // action bar, if the layout has one.
        if (!HorizonConfig.getInstance().isLarge()) {
            BaseActionBar bar = (BaseActionBar) view.findViewById(R.id.mediaBoxesActionBar);
            if (bar != null) {
                bar.addOnActionClickListener(4, new MediaBoxActionClickListener(this));
            }
        }
        progressView = view.findViewById(android.R.id.progress);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ILgiTracker.Impl.get().trackPageSettings("My Mediaboxes");

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        dialogManager = IDialogManager.Impl.get(activity);
        // Resize mode lets the layout shrink while the keyboard is open for editing box names.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        isFromSettings = getArguments().getBoolean("extra_is_from_settings");
        reloginRequired = getArguments().getBoolean("extra_relogin");
        
        // Help replaces the list when it was shown before and the screen was not opened from
        // settings, or whenever a relogin is required. For example, opening from settings without
        // a relogin always loads the boxes.
        if (PreferenceUtils.isBoxAlreadyShown() && !isFromSettings) {
            showOnboardingHelp();
        } else if (reloginRequired) {
            showOnboardingHelp();
        } else {
            initBoxes();
        }
    }

    /**
     * Shows progress, then either uses the box list passed in the arguments or asks
     * MediaBoxesHelper to load it, handing the result to MediaBoxesLoadListener; populateBoxes
     * hides the progress again.
     */
    protected void initBoxes() {
        boolean allowLoad = getActivity() != null;
        if (allowLoad) {
            setProgressVisibility(View.VISIBLE);
            mediaBoxes = getArguments().getParcelableArrayList("extra_mediaboxes");
            if (mediaBoxes == null) {
                MediaBoxesHelper boxesHelper = new MediaBoxesHelper(new MediaBoxesLoadListener(this, (byte) 0));
                boxesHelper.loadBoxes();
            } else {
                populateBoxes();
            }
        }
    }

    @Override
    protected int getViewLayout() {
        // The layout id must be in the arguments, because Bundle.getInt returns 0 for a missing
        // key.
        return getArguments().getInt("extra_layout");
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            View view = getView();
            if (view != null) {
                // Focus is read before clearing, so the keyboard is hidden only when a view in the
                // fragment actually had focus, such as a box name being edited.
                View current = view.findFocus();
                view.clearFocus();
                if (current != null) {
                    current.clearFocus();
                    ((InputMethodManager) AppUtils.get(activity, Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }

    }

    @Override
    public String getOmniturePage() {
        return "Settings";
    }

    private void setProgressVisibility(int visibility) {
        UiUtil.setVisibility(progressView, visibility);
    }

    /**
     * Rebuilds every row from scratch. It does nothing if the fragment has no activity or no view
     * yet.
     */
    final void populateBoxes() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View view = getView();
        if (view == null) {
            return;
        }

        View actionView = view.findViewById(R.id.mediaBoxesHeader);
        if (!reloginRequired) {
            actionView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the header during a relogin but keeps its space in the layout.
            actionView.setVisibility(View.INVISIBLE);
        }
        ViewGroup container = (ViewGroup) view.findViewById(R.id.mediaBoxesContainer);
        actionButton = (PrimaryButton) view.findViewById(R.id.buttonNext);
        actionButton.setOnClickListener(new MediaBoxNextClickListener(this));
        container.removeAllViews();

        // Stays null unless the activity implements IDiscoveredDevicesListener; the adapter
        // receives it either way.
        Set discoveredDevices = null;
        if (activity instanceof IDiscoveredDevicesListener) {
            discoveredDevices = ((IDiscoveredDevicesListener) activity).getDiscoveredDevices();
        }
        // box names are editable only when opened from settings without a relogin
        final boolean isEditBoxesPageWithBoxNames = isFromSettings && !reloginRequired;
        dvrAdapter =
                new DvrListAdapter(getActivity(), R.id.mediaBoxesContainer, mediaBoxes, discoveredDevices, isEditBoxesPageWithBoxNames,
                        new MediaBoxEditListener(this), new MediaBoxItemListener(this));
        // Each row is created with a null convertView and added directly, so the container holds
        // one new view per box rather than recycled list rows.
        for (int i = 0; i < dvrAdapter.getCount(); i++) {
            View item = dvrAdapter.getView(i, null, container);
            if (item != null) {
                container.addView(item);
            }
        }
        TextView headerView = (TextView) view.findViewById(R.id.mediaBoxesUserText);
        if (headerView != null) {
            HorizonConfig config = HorizonConfig.getInstance();
            WebSession session = config.getSession();
            session.getUserFullName();
            headerView.setText(getString(R.string.mediaBoxText,
                    config.isLoggedIn() && session.getCustomer() != null ? session.getUserFullName() : ""));
        }
        // In edit mode the button is labelled Save but hidden; otherwise it shows Next.
        if (isEditBoxesPageWithBoxNames) {
            actionButton.setText(R.string.save);
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setText(R.string.next);
        }
        // Marks the list as shown; on later visits not from settings, onActivityCreated then goes
        // straight to onboarding help.
        PreferenceUtils.saveBoxShown(true);

        // Only the grandparent fragment is checked; it is refreshed when it is a
        // TabletSettingsFragment.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            fragment = fragment.getParentFragment();
            if (fragment instanceof TabletSettingsFragment) {
                ((TabletSettingsFragment) fragment).refresh(true);
            }
        }
        setProgressVisibility(View.INVISIBLE);
    }

    /**
     * Clears focus and then asks the first responder for IFragmentBehaviour to show onboarding
     * help; with no view or no responder, nothing happens.
     */
    final void showOnboardingHelp() {
        View view = getView();
        if (view != null) {
            View current = view.findFocus();
            if (current != null) {
                current.clearFocus();
            }
            IFragmentBehaviour resp = findFirstResponderFor(IFragmentBehaviour.class);
            if (resp != null) {
                resp.showOnboardHelp();
            }
        }
    }

    private void showRenameError(final String message) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            final ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(activity);
            dialog.setTitleText(R.string.error);
            dialog.setMessage(message);
            dialog.setPositiveButton(R.string.ok, null);
            dialogManager.showAlertDialog(dialog);
            ILgiTracker.Impl.get().trackErrorMediaBoxRename("Settings");
        }
    }

    @SuppressWarnings("unused")
    public void onNextClickButton(final View v) {
        Log.startAction("onNextClickButton");
        saveBoxNames(v);
    }

    /**
     * Validates the names, builds the list of rows to save, then sends one asynchronous update per
     * changed box. It returns without showing progress when no boxes are loaded.
     */
    private void saveBoxNames(View v) {
        if (mediaBoxes == null) {
            return;
        }
        setProgressVisibility(View.VISIBLE);
        List<String> nameList = new ArrayList<>(mediaBoxes.size());
        for (ContentValues cv : mediaBoxes) {
            String freshBoxName = cv.getAsString("customerDefinedName");
            String initialBoxName = cv.getAsString("initial_name");
            // Rows without a customer name take no part in validation.
            if (freshBoxName == null) {
                continue;
            }
            String trimmedBoxName = freshBoxName.trim();
            // An unchanged name skips the checks, so an existing short name such as "TV" does not
            // block renaming the other boxes.
            if (trimmedBoxName.equals(initialBoxName)) {
                continue;
            } else if (trimmedBoxName.length() < 3) {
                showRenameError(getResources().getString(R.string.allBoxesNamesMustHaveAtLeast3Characters));
                setProgressVisibility(View.GONE);
                return;
            } else if (trimmedBoxName.length() > MAX_LENGTH_BOX_NAME) {
                showRenameError(getString(R.string.onceBoxNameMustBeLessOrEqualsThan30));
                setProgressVisibility(View.GONE);
                return;
            }
            nameList.add(freshBoxName);
        }
        Collections.sort(nameList);
        // Any two equal names among the changed ones stop the save with a duplicate-name dialog,
        // for example two boxes both renamed to "Living room". Unchanged names were skipped above
        // and are not compared.
        for (int i = 0; i < nameList.size() - 1; i++) {
            for (int j = 0; j < nameList.size(); j++) {
                if (i != j && nameList.get(i).equals(nameList.get(j))) {
                    // Show error
                    FragmentActivity activity = getActivity();
                    if (activity != null) {

                        final ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(activity);
                        dialog.setTitleText(R.string.duplicateBoxName);
                        dialog.setMessage(R.string.eachMediaBoxMustHaveADifferentName);
                        dialog.setPositiveButton(R.string.ok, null);
                        dialogManager.showAlertDialog(dialog);
                    }
                    setProgressVisibility(View.GONE);
                    return;
                }
            }
        }

        List<ContentValues> valuesToSave = new ArrayList<>();
        for (ContentValues cv : mediaBoxes) {
            String freshBoxName = cv.getAsString("customerDefinedName");
            String initialBoxName = cv.getAsString("initial_name");
            String descriptionBoxName = cv.getAsString("description");
            String foundPhysicalDeviceId = cv.getAsString("physicalDeviceId");
            // A row is saved only with a physicalDeviceId and a real change. With no initial_name,
            // the name must differ from description; with one, it must differ from initial_name.
            // For example, "Bedroom" renamed to "Kitchen" is saved.
            boolean canSaveBoxName = foundPhysicalDeviceId != null &&
                    ((initialBoxName == null && freshBoxName != null && !freshBoxName.equals(descriptionBoxName) || (initialBoxName != null && !initialBoxName.equals(freshBoxName))));
            if (!canSaveBoxName) {
                continue;
            }
            // Copies a fixed set of columns into a new ContentValues. These copies are what get
            // bulk-inserted after all updates succeed, so only the columns listed here are written
            // locally.
            ContentValues values = new ContentValues();
            values.put(BaseColumns._ID, cv.getAsLong(BaseColumns._ID));
            values.put("physicalDeviceId", cv.getAsString("physicalDeviceId"));
            values.put("customerDefinedName", cv.getAsString("customerDefinedName"));
            values.put("smartCardIdAsString", cv.getAsString("smartCardIdAsString"));
            values.put("defaultName", cv.getAsInteger("defaultName"));
            values.put("isRemotePushCapable", cv.getAsInteger("isRemotePushCapable"));
            values.put("isRemoteRecordingCapable", cv.getAsInteger("isRemoteRecordingCapable"));
            values.put("isRemoteTuneCapable", cv.getAsInteger("isRemoteTuneCapable"));
            values.put("isRemoteReminderCapable", cv.getAsInteger("isRemoteReminderCapable"));
            values.put("status", cv.getAsString("status"));
            values.put("description", cv.getAsString("description"));
            values.put("dvrprofile_id", cv.getAsInteger("dvrprofile_id"));
            values.put("boxType", cv.getAsString("boxType"));
            values.put("position", cv.getAsInteger("position"));
            valuesToSave.add(values);
        }
        final List<ContentValues> originBoxes = valuesToSave;
        // When nothing changed, no request is sent; onBoxesSaved(false) rebuilds the list and
        // shows help instead of a confirmation.
        if (originBoxes.isEmpty()) {
            onBoxesSaved(false);
            return;
        }
        savedCount = 0;
        // Callbacks are delivered on the main looper, so savedCount is changed from one thread
        // only.
        final Handler handler = new Handler(Looper.getMainLooper());
        IModelEditor editor = IModelEditor.Impl.get(v.getContext());
        for (ContentValues cv : originBoxes) {
            String name = cv.getAsString("customerDefinedName");
            String physicalDeviceId = cv.getAsString("physicalDeviceId");
            editor.updateStbCustomDetails(new StbCustomDetails(name), physicalDeviceId,
                    new StatusResultReceiver(handler) {
                        @Override
                        public void onStart(final Bundle resultData) {
                            setProgressVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(final Exception exception) {
                            setProgressVisibility(View.GONE);
                            // Only the first failure shows a dialog and reports tracking; setting
                            // -1 makes later failures and successes return early.
                            if (savedCount == -1) {
                                return;
                            }
                            savedCount = -1;
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                final ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(activity);
                                dialog.setTitleText(R.string.failedToRenameMediaBox);
                                dialog.setMessage(R.string.unfortunatelyAnErrorOccurredWhileRenamingYourBox);
                                dialog.setPositiveButton(R.string.ok, new RenameFailedDialogListener(MediaBoxFragment.this));
                                dialogManager.showAlertDialog(dialog);

                                setProgressVisibility(View.GONE);
                            }
                            ILgiTracker.Impl.get().trackErrorMediaBoxRename("Settings");
                        }

                        @Override
                        public void onDone(final Bundle resultData) {
                            FragmentActivity activity = getActivity();
                            if (activity == null || savedCount == -1) {
                                return;
                            }
                            savedCount++;
                            // The local table is written once, only when every update has
                            // succeeded. For example, with 3 renamed boxes, the third onDone does
                            // the bulk insert.
                            if (savedCount == originBoxes.size()) {
                                if (!originBoxes.isEmpty()) {
                                    ContentValues[] values = new ContentValues[originBoxes.size()];
                                    for (int i = 0; i < values.length; i++) {
                                        values[i] = originBoxes.get(i);
                                    }
                                    activity.getContentResolver().bulkInsert(
                                            ModelContract.getUri(DvrMediaBox.class),
                                            values);
                                }
                                onBoxesSaved(true);
                            }
                            // Progress is hidden after each successful callback, not only the last
                            // one.
                            setProgressVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Does nothing while no boxes are held. Otherwise it rebuilds the list through initBoxes,
     * hides the action button, and either confirms the save or shows onboarding help.
     */
    private void onBoxesSaved(boolean showSaveConfirmationDialog) {
        if (mediaBoxes == null || mediaBoxes.isEmpty()) {
            return;
        }
        initBoxes();
        UiUtil.setVisibility(actionButton, View.GONE);
        if (dvrAdapter != null) {
            dvrAdapter.notifyDataSetChanged();
        }
        if (showSaveConfirmationDialog) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                final ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(activity);
                dialog.setTitleText(R.string.mediaBoxEdited);
                dialog.setMessage(R.string.mediaBoxesEditedMsg);
                dialog.setPositiveButton(R.string.ok, new BoxesEditedDialogListener(this));
                dialogManager.showAlertDialog(dialog);
            }
        } else {
            showOnboardingHelp();
        }
    }

    @Override
    public boolean needShowDownloadBar() {
        return true;
    }
}
