package com.ralrevex.orionandroid.ui.settings.pin;

import android.os.Bundle;
import android.view.View;

import by.eltafen.android.xcore.utils.ResponderUtils;

import com.ralrevex.horizon.ui.pin.PinView;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.model.VerificationCredential;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;

/**
 * The parental PIN entry of the parental control screen. Type 0 checks the current PIN and closes
 * once it is right; type 1 changes the PIN after checking the current one; type 2 changes it
 * without that check (guess: the account password was checked instead). The new PIN is entered
 * twice and sent only if both entries match; the host hears of the change through
 * IPinChangeListener.
 */
public class PinChangeFragment extends PinDialog {

    // 0: checking the current PIN, 1: entering the new PIN, 2: confirming the new PIN
    private static final int STEP_CURRENT = 0;
    private static final int STEP_NEW = 1;
    private static final int STEP_CONFIRM = 2;

    private int pinType;
    private int pinStep;
    private String firstPin;

    public static PinChangeFragment newInstance(int pinType) {
        Bundle args = new Bundle();
        args.putInt("pin_type", pinType);
        PinChangeFragment fragment = new PinChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        pinType = arguments != null ? arguments.getInt("pin_type", 0) : 0;
        pinStep = pinType == 2 ? STEP_NEW : STEP_CURRENT;
    }

    @Override
    public String getHeaderTitle() {
        switch (pinStep) {
            case STEP_NEW:
                return getString(R.string.NEW_DIFFERENT_PIN);
            case STEP_CONFIRM:
                return getString(R.string.CONFIRM_NEW_PIN);
            default:
                return getString(R.string.ENTER_CURRENT_PIN);
        }
    }

    @Override
    public void onPinEntered(String pin) {
        super.onPinEntered(pin);
        String body = GsonFactory.getInstance().toJson(new VerificationCredential(pin));
        if (pinStep == STEP_CURRENT) {
            attemptVerification(Api.getProfileParentalVerifyPinUri(), body);
        } else if (pinStep == STEP_NEW) {
            firstPin = pin;
            showStep(STEP_CONFIRM);
        } else if (pin.equals(firstPin)) {
            attemptVerification(Api.setProfileParentalCredentialsUri(), body);
        } else {
            // A mismatch goes back to the new PIN, so the next entry replaces firstPin.
            showStep(STEP_NEW);
            IDialogManager dialogManager = IDialogManager.Impl.get();
            ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(getContext());
            dialog.setTitleText(R.string.PIN_MISMATCH_TITLE);
            dialog.setMessage(R.string.PIN_MISMATCH_MESSAGE);
            dialog.setPositiveButton(R.string.GOT_IT, null);
            dialogManager.showAlertDialog(dialog);
        }
    }

    @Override
    protected void onPinVerified() {
        if (pinStep == STEP_CURRENT) {
            if (pinType == 0) {
                dismiss();
            } else {
                showStep(STEP_NEW);
            }
        } else {
            IPinChangeListener listener = ResponderUtils.findFirstResponderFor(this, IPinChangeListener.class);
            if (listener != null) {
                listener.onPinChanged();
            }
        }
    }

    /** Empties the four digits and asks for the given step's PIN. */
    private void showStep(int step) {
        pinStep = step;
        View view = getView();
        if (view != null) {
            PinView pinView = view.findViewById(R.id.pin_view);
            while (!pinView.getEnteredPinModel().isEmpty()) {
                pinView.deleteDigit();
            }
            pinView.titleView.setText(getHeaderTitle());
        }
    }

    /** Implemented by the screen that hosts the PIN change. */
    public interface IPinChangeListener {
        void onPinChanged();
    }
}
