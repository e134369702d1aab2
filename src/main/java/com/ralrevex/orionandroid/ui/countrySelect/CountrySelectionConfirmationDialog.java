/*
 * Dialog that asks the user to confirm a country choice. onCreateDialog reads the chosen country
 * from the arguments and the stored country code from preferences, then applies the stored locale.
 * It also builds an ISelectedCountryControl, and clicks, resume and back presses are forwarded to
 * that control. closeFragment either relaunches LaunchActivity in a fresh task and clears all
 * dialogs, or closes only this dialog. onCreateDialog must run before onResume, onClick or
 * backPressed, because they use selectedCountryControl and countryCode, which are set there.
 */
package com.ralrevex.orionandroid.ui.countrySelect;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.horizon.ui.base.PrimaryButton;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.BaseDialogFragment;
import com.ralrevex.orionandroid.basedialogfragment.dialog.IBackPressedDialog;
import com.ralrevex.orionandroid.componentprovider.bulk.IBulkListingManager;
import com.ralrevex.orionandroid.componentprovider.db.IDBFactoryReset;
import com.ralrevex.orionandroid.componentprovider.exception.IErrorCallHandler;
import com.ralrevex.orionandroid.ui.settings.Setting;
import com.ralrevex.orionandroid.ui.settings.country.LocaleHelper;
import com.ralrevex.orionandroid.ui.startup.LaunchActivity;
import com.ralrevex.ui.bar.IToolbarActivity;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class CountrySelectionConfirmationDialog extends BaseDialogFragment implements View.OnClickListener, IBackPressedDialog, CountrySelectionCallback {
    /**
     * Country code saved in preferences. It is empty when none has been stored, and backPressed
     * treats that case specially.
     */
    private String countryCode;
    private boolean fromSettings;
    private String chosenCountryName;
    private String chosenCountry;
    /**
     * These are handed to the control still as Lazy values, unresolved.
     */
    private final Lazy<IBulkListingManager> bulkListingManager = KoinJavaComponent.inject(IBulkListingManager.class);
    private final Lazy<IDBFactoryReset> dbFactoryReset = KoinJavaComponent.inject(IDBFactoryReset.class);
    private final Lazy<IErrorCallHandler> errorCallHandler = KoinJavaComponent.inject(IErrorCallHandler.class);
    private ISelectedCountryControl selectedCountryControl;

    public static CountrySelectionConfirmationDialog newInstance(Bundle args) {
        CountrySelectionConfirmationDialog dialog = new CountrySelectionConfirmationDialog();
        dialog.setArguments(args == null ? new Bundle() : args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Bundle args = getArguments();
        // Defaults to true, so the dim behind the dialog is removed unless the caller explicitly
        // passes false.
        final boolean isClearDimBehindFlag = args.getBoolean("IS_CLEAR_DIM_BEHIND_FLAG", true);
        if (isClearDimBehindFlag && mDialogWindow != null) {
            mDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        chosenCountry = args.getString("CHOSEN_COUNTRY");
        chosenCountryName = args.getString("CHOSEN_COUNTRY_NAME");
        fromSettings = args.getBoolean("FROM_SETTINGS", false);

        TextView chosenCountryNameHolder;
        LinearLayout yourCountryLayout;

        SharedPreferences preferencesFile = mContext.getSharedPreferences("ORION_PREF_NAME1", Context.MODE_PRIVATE);
        // The empty-string default stands for no stored country, and backPressed relies on it.
        countryCode = preferencesFile.getString(Setting.countryCode.getCode(), "");

        LocaleHelper.processSelection(countryCode, mContext);

        // The dialog is passed both as the owner and as the CountrySelectionCallback whose
        // closeFragment it implements.
        selectedCountryControl = ISelectedCountryControl.Impl.newInstance(getActivity(), mDecorationView, this, bulkListingManager, dbFactoryReset, errorCallHandler, chosenCountry, args, this);

        if (null != mDecorationView) {
            chosenCountryNameHolder = mDecorationView.findViewById(R.id.chosen_country_name);
            if (chosenCountryNameHolder != null) {
                chosenCountryNameHolder.setText(chosenCountryName);
            }

            yourCountryLayout = mDecorationView.findViewById(R.id.your_country_layout);
            // Both the country row and the continue button go to onClick, which chooses the action
            // by view id.
            yourCountryLayout.setClickable(true);
            yourCountryLayout.setOnClickListener(this);
            ((PrimaryButton) mDecorationView.findViewById(R.id.button_continue))
                    .setOnClickListener(this);

            FragmentActivity activity = getActivity();

            // the toolbar stays visible when opened from settings
            if (!fromSettings && activity instanceof IToolbarActivity) {
                ((IToolbarActivity) activity).hideToolbar();
            }
        }
        return dialog;
    }

    @Override
    public boolean backPressedBtn(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up of back acts, so one press is not handled twice on down and up. Every
        // key gets true back, so all key events are consumed while the dialog is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            backPressed();
        }
        return true;
    }

    public void backPressed() {
        // With no stored country, finishActivity also runs after the dialog closes, and that
        // releases and detaches the control. With a stored country, only the dialog is closed.
        if (countryCode.equals("")) {
            mDialogManager.closeDialog();

            finishActivity();
        } else {
            mDialogManager.closeDialog();
        }
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
        // The control is released first and then detached.
        selectedCountryControl.release();
        selectedCountryControl.detach();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.your_country_layout) {
            selectedCountryControl.changeCountry();
        } else if (id == R.id.button_continue) {
            // Passes the chosen country and the stored code to the control. The control was given
            // this dialog as its CountrySelectionCallback.
            selectedCountryControl.confirmCountry(chosenCountry, countryCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        selectedCountryControl.resume();
    }

    @Override
    public void closeFragment(boolean clearDialogs) {
        if (clearDialogs) {
            FragmentActivity activity = getActivity();
            if (activity != null) {

                Intent mIntent = new Intent(activity, LaunchActivity.class);
                // CLEAR_TASK together with NEW_TASK drops every activity in the task, so
                // LaunchActivity starts alone. The two extras mark that the country changed from
                // this screen.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mIntent.putExtra("IS_COUNTRY_CHANGED", true);
                mIntent.putExtra("IS_PREV_COUNTRY_SCREEN", true);
                activity.startActivity(mIntent);
                activity.finish();
            }
        }
        if (clearDialogs) {
            // On the restart path every managed dialog is cleared. Otherwise only this dialog is
            // closed, and in both cases the control is detached afterwards.
            mDialogManager.clearDialogs();
        } else {
            mDialogManager.closeDialog();
        }
        selectedCountryControl.detach();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_selected_country;
    }

    @Override
    public int getStyleId() {
        return R.style.CountrySelectionConfirmationDialog;
    }
}
