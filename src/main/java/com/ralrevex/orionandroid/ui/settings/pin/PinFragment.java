/*
 * Base fragment for four-digit PIN entry: ten digit keys plus back and delete keys put digits into
 * a fixed array, fill one mask image per digit, and pass the joined string to onPinEntered when
 * the fourth digit arrives. Keys are told apart by integer tags set in onViewCreated, and the
 * masks by string tags mask0 to mask3 set in initPinEntry, which setMaskState later finds inside
 * the subclass's content view. Subclasses supply getContentId and onPinEntered; clear empties the
 * entry, and createAndShowError shows an alert and then clears. findResponder looks for an object
 * of a given type in the activity, the parent fragments, then the fragment manager.
 */
package com.ralrevex.orionandroid.ui.settings.pin;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.dialogManager.ICustomAlertDialog;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dialogs.IDialogManager;
import com.ralrevex.orionandroid.ui.settings.VerificationFragment;

import java.util.List;

public abstract class PinFragment extends VerificationFragment implements View.OnClickListener {
    public static final String MASK = "mask";
    protected static final String LAST_INCORRECT_TIME_PARENTAL = "lastIncorrectTimeParental";
    protected static final String INCORRECT_PARENTAL_STATUS = "incorrectParentalStatus";
    /**
     * Digits in entry order; only the first pinLength slots are meaningful, and removed slots are
     * reset to 0.
     */
    private final int[] pinDigits = new int[4];
    /**
     * Number of digits entered, 0 to 4; it also indexes the next slot and the mask tag to fill.
     */
    private Integer pinLength = 0;

    /**
     * When false, onViewCreated passes a null title and the header is hidden.
     */
    protected boolean isHeaderForPinEntry() {
        return true;
    }

    @Override
    public <T> T findFirstResponderFor(final Class<T> clazz) {
        return this.findResponder(clazz, true);
    }

    protected <T> T findLastResponderFor(final Class<T> clazz) {
        return this.findResponder(clazz, false);
    }

    /**
     * Checks the activity first, then each ancestor fragment nearest first, then the fragments in
     * this fragment's manager; the flag only changes that last step, scanning from the start or
     * from the end. Returns null when no activity is attached or nothing matches.
     */
    private <T> T findResponder(final Class<T> clazz, final boolean pIsFirstResponder) {
        final FragmentActivity activity = this.getActivity();
        if (activity == null) return null;
        if (clazz.isInstance(activity)) return clazz.cast(activity);

        for (Fragment parent = this.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (clazz.isInstance(parent)) return clazz.cast(parent);
        }

        final FragmentManager manager = this.getFragmentManager();
        if (manager != null && manager.getFragments() != null) {
            final List<Fragment> fragmentList = manager.getFragments();
            if (pIsFirstResponder) {
                for (final Fragment next : fragmentList) {
                    if (clazz.isInstance(next)) {
                        return clazz.cast(next);
                    }
                }
                return null;
            } else {
                // Counts down from size to 1 and reads i - 1, so index 0 is checked last and an
                // empty list matches nothing.
                int i = fragmentList.size();
                while (i > 0) {
                    final Fragment next = fragmentList.get(i - 1);
                    if (clazz.isInstance(next)) {
                        return clazz.cast(next);
                    }
                    --i;
                }
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onClick dispatches on these tags: 0 to 9 are digits, -1 is back and -2 is delete.
        this.bindKey(view, R.id.num0, 0);
        this.bindKey(view, R.id.num1, 1);
        this.bindKey(view, R.id.num2, 2);
        this.bindKey(view, R.id.num3, 3);
        this.bindKey(view, R.id.num4, 4);
        this.bindKey(view, R.id.num5, 5);
        this.bindKey(view, R.id.num6, 6);
        this.bindKey(view, R.id.num7, 7);
        this.bindKey(view, R.id.num8, 8);
        this.bindKey(view, R.id.num9, 9);
        this.bindKey(view, R.id.ivPinBack, -1);
        this.bindKey(view, R.id.ivPinDelete, -2);
        this.initPinEntry(view, this.isHeaderForPinEntry() ? this.getString(R.string.PARENTALCONTROLS_ADDPIN_TITLE) : null);
    }

    public void initPinEntry(final View view, final CharSequence pTitle) {
        if (view == null) return;
        final View pinContainer = view.findViewById(R.id.pin_container);
        // With no pin_container the header and mask tags are left unset, so setMaskState later
        // finds no masks.
        if (pinContainer == null) return;
        final TextView headerForPinEntry = (TextView) view.findViewById(R.id.tvHeaderForPinEntry);
        if (!StringUtil.isEmpty(pTitle)) {
            headerForPinEntry.setText(pTitle);
            headerForPinEntry.setVisibility(View.VISIBLE);
        } else {
            headerForPinEntry.setVisibility(View.GONE);
        }
        // MASK + 0 yields mask0; these strings must match the ones built in onClick and
        // removeLastDigit.
        pinContainer.findViewById(R.id.ivPinMask1).setTag(MASK + 0);
        pinContainer.findViewById(R.id.ivPinMask2).setTag(MASK + 1);
        pinContainer.findViewById(R.id.ivPinMask3).setTag(MASK + 2);
        pinContainer.findViewById(R.id.ivPinMask4).setTag(MASK + 3);
    }

    private void bindKey(final View pView, final int viewId, final int tag) {
        final View button = pView.findViewById(viewId);
        button.setOnClickListener(this);
        button.setTag(tag);
    }

    protected abstract int getContentId();

    protected abstract void onPinEntered(String pPin);

    protected void onBackClick() {
        final FragmentActivity fragmentActivity = this.getActivity();
        if (fragmentActivity != null) {
            fragmentActivity.onBackPressed();
        }
    }

    @Override
    public void onClick(final View v) {
        // Every bound key carries an Integer tag; a negative value other than -1 or -2 is ignored.
        final Integer tag = (Integer) v.getTag();
        if (tag < 0) {
            if (tag == -1) {
                this.onBackClick();
            } else if (tag == -2) {
                this.removeLastDigit();
            }
        } else {
            final int digit = tag;
            // Digits are ignored once four are entered. The mask is filled before pinLength
            // advances, so with 2 digits already entered the next one fills mask2, goes to index 2
            // and makes pinLength 3.
            if (this.pinLength != 4) {
                this.setMaskState(MASK + this.pinLength, true);
                this.pinDigits[this.pinLength] = digit;
                ++this.pinLength;
                // Fires only on the step to 4; the entry is not reset here, so more digits are
                // ignored until clear or delete frees a slot.
                if (this.pinLength == 4) {
                    this.onPinEntered(joinDigits(this.pinDigits));
                }
            }
        }
    }

    private void removeLastDigit() {
        // Does nothing at zero; otherwise it steps back one slot, zeroes it and empties that mask,
        // e.g. from 3 digits it clears index 2 and mask2.
        if (this.pinLength != 0) {
            --this.pinLength;
            this.pinDigits[this.pinLength] = 0;
            this.setMaskState(MASK + this.pinLength, false);
        }
    }

    /**
     * Joins all four slots in order, so leading zeros survive: {0,4,0,7} gives 0407.
     */
    private static String joinDigits(final int[] digits) {
        final StringBuilder builder = new StringBuilder();
        for (final int digit : digits) {
            builder.append(digit);
        }
        return builder.toString();
    }

    /**
     * Returns quietly if the fragment has no view, the content view is missing or no view has the
     * tag; the digit state has changed either way.
     */
    private void setMaskState(final String tag, final boolean isFilled) {
        final View inflatedView = this.getView();
        if (inflatedView == null) {
            return;
        }
        final View contentView = inflatedView.findViewById(this.getContentId());
        if (contentView == null) {
            return;
        }
        final ImageView mask = (ImageView) contentView.findViewWithTag(tag);
        if (mask != null) {
            if (isFilled) {
                mask.setImageResource(R.drawable.parental_control_control_dark);
            } else {
                mask.setImageDrawable(null);
            }
        }
    }

    /**
     * Calls removeLastDigit until empty so every mask is cleared along with the digits.
     */
    @Override
    public void clear() {
        while (this.pinLength != 0) {
            this.removeLastDigit();
        }
    }

    /**
     * dialogCase picks texts and buttons for values 2 to 6; any other value shows the dialog with
     * nothing set. The listener goes on the negative button for 2 and 4, on the positive button
     * for 3, and is not used for 5 and 6.
     */
    protected void createAndShowError(final int dialogCase, final View.OnClickListener listener) {
        final FragmentActivity activity = this.getActivity();
        if (activity == null) return;
        final IDialogManager dialogManager = IDialogManager.Impl.get(activity);
        final ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(activity);
        if (dialogCase == 2) {
            dialog.setTitleText(R.string.VCPARENTALCONTROLSERROR_CHANGEACCESSPINLOCKEDTITLE);
            dialog.setMessage(R.string.VCPARENTALCONTROLSERROR_CHANGEACCESSPINLOCKEDDESCRIPTION);
            dialog.setPositiveButton(R.string.OK_BTN, null);
            dialog.setNegativeButton(R.string.CANCEL_BTN, listener);
        } else if (dialogCase == 3) {
            dialog.setTitleText(R.string.VCPARENTALCONTROLSERROR_PARENTALPININCORRECTTITLE);
            // The remaining lock time in minutes is inserted into the message's format string.
            dialog.setMessage(getString(R.string.VCPARENTALCONTROLSERROR_PARENTALPININCORRECTDESCRIPTION, getRemainingLockTimeInMinutes()));
            dialog.setPositiveButton(R.string.OKAY_BTN, listener);
        } else if (dialogCase == 4) {
            dialog.setTitleText(2131297137);
            dialog.setMessage(getString(2131297136));
            dialog.setPositiveButton(R.string.OK_BTN, null);
            dialog.setNegativeButton(R.string.CANCEL_BTN, listener);
        } else if (dialogCase == 5) {
            dialog.setTitleText(R.string.POWERED_OFF_HEADER);
            dialog.setMessage(R.string.POWERED_OFF);
            dialog.setPositiveButton(R.string.OKAY_BTN, null);
        } else if (dialogCase == 6) {
            dialog.setTitleText(R.string.POWERED_OFF_MISSING_URL_HEADER);
            dialog.setMessage(R.string.POWERED_OFF_MISSING_URL);
            dialog.setPositiveButton(R.string.OKAY_BTN, null);
        }
        // The dialog is shown first, then the PIN is cleared, so the keypad is empty while the
        // dialog is up.
        dialogManager.showAlertDialog(dialog);
        this.clear();
    }
}
