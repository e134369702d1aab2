/*
 * Verifies an adult or parental PIN against a profile endpoint and reports each outcome to an
 * IPinVerificationListener as a PinVerificationModel whose action is 1 for verified, 2 for
 * cancelled or 3 for locked. newInstance packs the pin type ordinal, the offline flag, a
 * fullscreen flag and the pin source into the arguments, and getType and isPinFromOfflineItem read
 * them back. While its view exists it may apply the config's orientation and then restore the
 * activity's earlier one. For parental PINs, a link under the pad leads to the parental settings
 * or to a sign-in prompt.
 */
package com.ralrevex.orionandroid.ui.settings.pin;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory;
import com.ralrevex.orionandroid.extensions.FragmentManagerExtension;
import com.ralrevex.orionandroid.extensions.util.HtmlUtils;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.VerificationCredential;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.ui.activity.DetailActivity;
import com.ralrevex.orionandroid.ui.activity.IActivityAttributeProvider;
import com.ralrevex.orionandroid.ui.base.interfaces.StartLogin;
import com.ralrevex.orionandroid.ui.settings.SettingsItem;
import com.ralrevex.orionandroid.ui.settings.TabletSettingsFragment;
import com.ralrevex.orionandroid.ui.settings.parent.control.ParentalControlBaseFragment;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.xcore.impl.model.CredentialsStatus;

import app.norvaren.PinType;

public class NorvaRenVerificationFragment extends PinDialog {

    /**
     * Stays -1 unless onCreateView records the activity's orientation. onDestroyView restores this
     * value either way, and -1 is the platform's unspecified orientation.
     */
    private int originalOrientation = -1;
    /**
     * Held only in this field, not in the arguments. notifyListener does nothing when it is null.
     */
    private IPinVerificationListener listener;
    /**
     * Set when the parental link is tapped. onCancelled then stays silent if pin_source is 2.
     */
    private boolean verifyRequested = false;

    public static PinDialog newInstance(PinArguments pinArguments, IPinVerificationListener listener) {
        Bundle args = new Bundle();
        PinType pinType = pinArguments.getPinType();
        // The type is stored only when it is present. With no key, getType falls back to ordinal
        // 0.
        if (pinType != null) {
            args.putInt("pin_type", pinType.ordinal());
        }
        args.putBoolean("OFFLINE_PIN", pinArguments.isOffline());
        // Small layouts always get the fullscreen form.
        args.putBoolean("is_fullscreen", !HorizonConfig.getInstance().isLarge());
        args.putInt("pin_source", pinArguments.getPinSource());

        NorvaRenVerificationFragment fragment = new NorvaRenVerificationFragment();
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        // On large layouts, system UI visibility is reset to visible each time the fragment
        // resumes.
        if (HorizonConfig.getInstance().isLarge()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        FragmentActivity activity = getActivity();
        // The orientation is changed only when the activity is not an IActivityAttributeProvider
        // or reports that it is not translucent, so translucent hosts keep their orientation.
        if (activity != null
                && (!(activity instanceof IActivityAttributeProvider)
                || !((IActivityAttributeProvider) activity).isTranslucent())) {
            originalOrientation = activity.getRequestedOrientation();
            HorizonConfig.getInstance().setupOrientation(activity);
        }
        return super.onCreateView(layoutInflater, container, bundle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showTitle(getString(R.string.PIN_DIALOG_TITLE));
        // The link exists only for PARENTAL. Underlines in the copy are recoloured with the
        // Interaction colour.
        if (getType() == PinType.PARENTAL) {
            showBottomMessage(UiUtil.replaceUnderlinesWithColor(new SpannableString(HtmlUtils.fromHtmlCompat(getString(R.string.PIN_COPY_YOUTH))), ContextCompat.getColor(getActivity(), R.color.Interaction)),
                    v -> {
                        // The activity is captured before this fragment dismisses itself, so the
                        // sign-in button below still has it.
                        FragmentActivity hostActivity = getActivity();
                        // Set before onCancelled runs so that its check sees the tap.
                        verifyRequested = true;
                        // An offline PIN just closes, with no listener call. Otherwise onCancelled
                        // decides whether to notify.
                        if (isPinFromOfflineItem()) {
                            dismiss();
                        } else {
                            onCancelled();
                        }
                        // A signed-in user with a customer goes to the parental settings: on large
                        // layouts a TabletSettingsFragment replaces the content with a back-stack
                        // entry, and on small layouts DetailActivity opens
                        // ParentalControlBaseFragment. Without a customer, an alert offers
                        // sign-in.
                        if (HorizonConfig.getInstance().isLoggedIn()
                                 && HorizonConfig.getInstance().getSession().getCustomer() != null) {
                            if (HorizonConfig.getInstance().isLarge()) {
                                TabletSettingsFragment parentalFragment = TabletSettingsFragment.newInstance(SettingsItem.PARENTAL_CONTROL, false);
                                FragmentManagerExtension.replaceFragmentWithBackStack(getFragmentManager(), R.id.content, parentalFragment, null, null);
                            } else {
                                String name = ParentalControlBaseFragment.class.getName();
                                DetailActivity.start(name, null, getContext());
                            }

                        } else {
                            IDialogManager dialogManager = IDialogManager.Impl.get();
                            ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(getActivity());
                            customAlertDialog.setTitleText(R.string.PIN_CHANGE_PARENTAL_CONTROL_NOT_SIGNED_IN_HEADER);
                            customAlertDialog.setPositiveButton(R.string.SIGN_IN_BUTTON_NO_CAPITALS, v1 -> {
                                FragmentActivity fragmentActivity = hostActivity;
                                if (fragmentActivity instanceof StartLogin) {
                                    ((StartLogin) fragmentActivity).login(() -> {
                                        // Do nothing
                                    });
                                }
                            });

                            customAlertDialog.setNegativeButton(R.string.BUTTON_CANCEL, null);
                            customAlertDialog.setMessage(R.string.PIN_CHANGE_PARENTAL_CONTROL_NOT_SIGNED_IN_SETTINGS_BODY);
                            dialogManager.showAlertDialog(customAlertDialog);
                        }
                    });

        }
    }

    @Override
    public String getHeaderTitle() {
        // ADULT gets the adult title, and every other type gets the parental control title.
        int headerText = R.string.USER_SETTINGS_SECTION_PARENTAL_CONTROL_NOCAPS;
        if (getType() == PinType.ADULT) {
            headerText = R.string.PIN_DIALOG_TITLE_ADULT;
        }
        return getString(headerText);
    }

    @Override
    public void onCancelled() {
        dismiss();
        // Example: if the link was tapped with pin_source 2, nothing is reported; with source 1,
        // or with no tap, the cancel is reported. The action is 3 if the stored status equals
        // LOCKED, otherwise 2, with the remaining lock minutes attached.
        if (!verifyRequested || getArguments().getInt("pin_source") != 2) {
            // When no status is stored, the UNLOCKED default applies and the action is 2.
            boolean isLocked = PreferenceHelper.getString("norvaRen_status", CredentialsStatus.UNLOCKED.value()).equals(CredentialsStatus.LOCKED.value());
            notifyListener(PinVerificationModel.builder().setPinAction(isLocked ? 3 : 2).setLockTime(getRemainingLockTimeInMinutes()).build());
            finishActivityIfNeeded(getActivity());

        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back presses or outside taps also go through onCancelled, so the listener hears about
        // them.
        onCancelled();
    }

    @Override
    public void onDestroyView() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The earlier orientation is restored before the view is torn down, which keeps a
            // forced orientation from outliving the dialog.
            activity.setRequestedOrientation(originalOrientation);
        }
        super.onDestroyView();
    }

    @Override
    public void onPinEntered(String pin) {
        super.onPinEntered(pin);
        // The PIN is wrapped in a VerificationCredential and turned into JSON with the shared
        // Gson, and getType picks the endpoint; types other than ADULT and PARENTAL send nothing.
        String jsonCredential = IGsonFactory.Impl.get().getInstance().toJson(new VerificationCredential(pin));
        switch (getType()) {
            case ADULT:
                attemptVerification(Api.User.getProfileAdultVerifyPinUri(), jsonCredential);
                break;
            case PARENTAL:
                attemptVerification(Api.User.getProfileParentalVerifyPinEditUri(), jsonCredential);
                break;
            default:
                //  just do nothing
        }
    }

    @Override
    protected void finishActivityIfNeeded(Activity activity) {
        if (isPinFromOfflineItem() && activity != null && !activity.isFinishing()) {
                activity.finish();
        }
    }

    protected PinType getType() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            // With no arguments at all, the type defaults to PARENTAL.
            return PinType.PARENTAL;
        }

        int value = arguments.getInt("pin_type", 0);
        // A missing key gives 0, the first PinType constant. An ordinal outside the enum makes the
        // array access throw.
        return PinType.values()[value];
    }

    protected boolean isPinFromOfflineItem() {
        Bundle arguments = getArguments();
        return arguments != null && arguments.getBoolean("OFFLINE_PIN", false);
    }

    @Override
    protected void showLockError(long lockTime) {
        // Shows error 3 and reports action 3 with the remaining minutes, the same action a locked
        // cancel reports.
        showError(3, lockTime);
        notifyListener(PinVerificationModel.builder().setPinAction(3).setLockTime(getRemainingLockTimeInMinutes()).build());
    }

    @Override
    protected void onPinVerified() {
        super.onPinVerified();
        // Reports success first and then shows the autofill dialog; closing that dialog dismisses
        // this fragment.
        notifyListener(PinVerificationModel.builder().setPinAction(1).build());
        showAutoFillDialog(dialog -> dismiss());
    }

    @Override
    protected boolean isNeedShowError(int error) {
        // Every non-zero error code is shown.
        return error != 0;
    }

    private void notifyListener(PinVerificationModel model) {
        if (listener != null) {
            listener.onPinAction(model);
        }
    }

    public interface IPinVerificationListener {

        void onPinAction(PinVerificationModel model);
    }
}
