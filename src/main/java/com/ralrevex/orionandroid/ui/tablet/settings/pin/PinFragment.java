/*
 * Provides a reusable four-digit PIN keypad for verification screens. onViewCreated tags the
 * digit, back and delete buttons with their values and tags the four mask images mask0 to mask3,
 * then onClick fills enteredDigits and the masks in order. When the fourth digit arrives, the
 * digits are joined into a string and passed to the subclass's onPinEntered. index, enteredDigits
 * and the mask images move together through onClick, deleteLastDigit and clear. The class also
 * shows the lockout dialogs for failed attempts and adds or removes the Chromecast button with the
 * view.
 */
package com.ralrevex.orionandroid.ui.tablet.settings.pin;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.ui.player.liveplayer.FullScreenAfterPinHelper;
import com.ralrevex.orionandroid.ui.tablet.settings.VerificationFragment;
import com.ralrevex.orionandroid.utils.VersionUtils;

public abstract class PinFragment extends VerificationFragment implements View.OnClickListener {

    /**
     * Digits typed so far; only positions below index are meaningful.
     */
    private final int[] enteredDigits = new int[4];
    public static final String MASK = "mask";
    protected static final String LAST_INCORRECT_TIME_PARENTAL = "lastIncorrectTimeParental";
    protected static final String INCORRECT_PARENTAL_STATUS = "incorrectParentalStatus";
    /**
     * Next position to fill, from 0 to 4; at 4, further digits are ignored until clear() or a
     * deletion.
     */
    private Integer index = 0;

    /**
     * Container in which setMaskImage looks up mask images by tag; it must hold the views tagged
     * by initPinEntry.
     */
    protected abstract int getContentId();

    protected abstract void onPinEntered(String pInput);

    /**
     * Subclasses return false to hide the caption in onViewCreated.
     */
    public boolean isHeaderForPinEntry() {
        return true;
    }

    @Override
    public <T> T findFirstResponderFor(Class<T> pClass) {
        FragmentActivity context = getActivity();
        if (context == null)
            return null;
        if (pClass.isInstance(context)) {
            return pClass.cast(context);
        }
        Fragment fragment = getParentFragment();
        while (fragment != null) {
            if (pClass.isInstance(fragment)) {
                return pClass.cast(fragment);
            }
            fragment = fragment.getParentFragment();
        }
        FragmentManager m = getFragmentManager();
        if (m != null && m.getFragments() != null) {
            for (Fragment responder : m.getFragments()) {
                if (pClass.isInstance(responder))
                    return pClass.cast(responder);
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(View pRootView, Bundle savedInstanceState) {
            super.onViewCreated(pRootView, savedInstanceState);
        // Each button's tag holds its value, which onClick reads back as an Integer.
        setupDigitButton(pRootView, R.id.btnKeypadZero, 0);
        setupDigitButton(pRootView, R.id.btnKeypadOne, 1);
        setupDigitButton(pRootView, R.id.btnKeypadTwo, 2);
        setupDigitButton(pRootView, R.id.btnKeypadThree, 3);
        setupDigitButton(pRootView, R.id.btnKeypadFour, 4);
        setupDigitButton(pRootView, R.id.btnKeypadFive, 5);
        setupDigitButton(pRootView, R.id.btnKeypadSix, 6);
        setupDigitButton(pRootView, R.id.btnKeypadSeven, 7);
        setupDigitButton(pRootView, R.id.btnKeypadEight, 8);
        setupDigitButton(pRootView, R.id.btnKeypadNine, 9);
        // negative tags: -1 goes back, -2 deletes the last digit
        setupDigitButton(pRootView, R.id.btnKeypadTopLeft, -1);
        setupDigitButton(pRootView, R.id.btnKeypadTopRight, -2);

        // Must run after the buttons exist and before any digit is typed, since setMaskImage finds
        // the masks by the tags set here.
        initPinEntry(pRootView, isHeaderForPinEntry() ? getString(R.string.ENTER_PIN_DESCRIPTION) : null);
        initCromecastButton(pRootView);
    }

    public void initPinEntry(View v, String caption) {
        if (v != null) {
            View pin = v.findViewById(R.id.content);
            if (pin != null) {
                TextView title = (TextView) v.findViewById(R.id.tvPinDescriptionText);
                // An empty or null caption hides the description text.
                if (!StringUtil.isEmpty(caption)) {
                    title.setText(caption);
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }

                // The tags mask0 to mask3 match the keys built from index in onClick and
                // deleteLastDigit.
                pin.findViewById(R.id.pin1).setTag(MASK + 0);
                pin.findViewById(R.id.pin2).setTag(MASK + 1);
                pin.findViewById(R.id.pin3).setTag(MASK + 2);
                pin.findViewById(R.id.pin4).setTag(MASK + 3);
            }
        }
    }

    protected void initCromecastButton(View pRootView) {
        // Skipped entirely when Chromecast is disabled.
        if (VersionUtils.isChromecastEnabled()) {
            View chromecastButton = pRootView.findViewById(R.id.chromecastButton);
            ChromeCastHelper.get(ContextHolder.get()).initButton(chromecastButton, null);
        }
    }

    private void setupDigitButton(View pRootView, int viewId, int valueNumber) {
        View view = pRootView.findViewById(viewId);
        view.setOnClickListener(this);
        view.setTag(valueNumber);
    }

    public void onBackClick() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onClick(View pView) {
        // Keypad tags are set in onViewCreated, and their sign selects a digit or an action.
        Integer number = (Integer) pView.getTag();
        if (number < 0) {
            if(number == -1) {
                onBackClick();
            }
            else if (number == -2) {
                deleteLastDigit();
            }
            return;
        }
        int n = number;
        // Once four digits are in, taps are ignored until clear() resets index.
        if (index == 4) {
            return;
        }
        // The mask is filled before index advances, so the key matches the digit's position.
        String key = "mask" + index.toString();
        setMaskImage(key, true);
        enteredDigits[index] = n;
        index++;

        // Example: tapping 0, 4, 0, 9 fills positions 0 to 3 and passes "0409"; each digit is a
        // single character, so the string always has four characters.
        if (index == 4) {
            StringBuilder sb = new StringBuilder();
            for (int digit : enteredDigits) {
                sb.append(digit);
            }
            onPinEntered(sb.toString());
        }
    }

    private void deleteLastDigit() {
        // Delete on an empty entry does nothing.
        if (index == 0) {
            return;
        }
        // Steps back first so index points at the last filled slot, then zeroes that slot and
        // blanks its mask.
        index--;
        enteredDigits[index] = 0;
        String resIdString = "mask" + index.toString();
        setMaskImage(resIdString, false);
    }

    private void setMaskImage(String key, boolean set) {
        View view = getView();
        if (view != null) {
            // Nothing is drawn if the view or container is gone, while the digit state still
            // changes in the caller.
            View container = view.findViewById(getContentId());
            if (container != null) {
                ImageView imageView = (ImageView) container.findViewWithTag(key);
                if (imageView != null) {
                    if (set) {
                        imageView.setImageResource(R.drawable.pin_masks);
                    } else {
                        imageView.setImageDrawable(null);
                    }
                }
            }
        }
    }

    @Override
    public void clear() {
        // Repeats deleteLastDigit so every filled mask is blanked and index ends at 0.
        while (index != 0) {
            deleteLastDigit();
        }
    }

    public void createAndShowError(int pCountdown, final View.OnClickListener listener) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CustomAlertDialog cad = new CustomAlertDialog(activity);
        // Countdown 2 warns and offers a retry. Countdown 3 reports a lock with the remaining
        // minutes and clears the full-screen-after-PIN state. Countdown 4 reports an expired lock.
        // The listener is attached only to the cancel or OK button, and other values set none of
        // these.
        if (pCountdown == 2) {
            cad.setTitle(R.string.INCORRECT_PIN);
            cad.setMessage(R.string.INCORRECT_PIN_MESSAGE_THREE);
            cad.setPositiveButton(R.string.TRY_AGAIN, null);
            cad.setNegativeButton(R.string.CANCEL, listener);
        } else if (pCountdown == 3) {
            cad.setTitle(R.string.INCORRECT_PIN_LOCKED);
            String message = getString(R.string.INCORRECT_PIN_LOCKED_MESSAGE, getRemainingLockTimeInMinutes());
            cad.setMessage(message);
            cad.setPositiveButton(R.string.OK, listener);
            FullScreenAfterPinHelper.clear();
        } else if (pCountdown == 4) {
            cad.setTitle(R.string.PIN_LOCKED);
            cad.setMessage(getString(R.string.PIN_LOCKED_TIME_EXPIRED));
            cad.setPositiveButton(R.string.TRY_AGAIN, null);
            cad.setNegativeButton(R.string.CANCEL, listener);
        }
        cad.show();
        // The entry is cleared after the dialog so the next attempt starts at the first digit.
        clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes initCromecastButton when the view goes away.
        removeChromecastButton();
    }

    protected void removeChromecastButton() {
        if (VersionUtils.isChromecastEnabled()) {
            View view = getView();
            if (view != null) {
                View chromecastButton = view.findViewById(R.id.chromecastButton);
                ChromeCastHelper.get(ContextHolder.get()).removeButton(chromecastButton);
            }
        }
    }
}
