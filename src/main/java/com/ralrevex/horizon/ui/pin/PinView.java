/*
 * Collects a four-digit PIN from on-screen digit buttons and shows it across four input boxes.
 * onCreateView finds the views and tags the buttons. onClick reads the tag and routes to
 * enterDigit or deleteDigit, which keep the boxes, their focus masks, enteredPin and digitCount in
 * step. When the fourth digit arrives, the digits are joined into a string and handed to the
 * listener. showPinError fills the error view for a code and then clears the entry. After every
 * change, the input row's description is refreshed with the current count.
 */
package com.ralrevex.horizon.ui.pin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.accessibility3.DisabledAccessibilityDelegate;
import app.fragment.AppUtilsKt;
import app.metrics.StringCatalog;
import app.pin.AccessibilityClickListener;
import app.pin.PinCallbacks;
import app.query.util.StringUtils;
import app.util.CommonExtensionsKt;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.error.ErrorView;
import com.ralrevex.horizon.ui.metadata.primary.AgeRatingView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

import functional.c_2;

import java.util.ArrayList;
import java.util.List;

import di.inject.b_2;

import ui.sheet.ActiveStateSource;

import app.permission.PermissionChecker;

public class PinView extends InflateFrameLayout implements View.OnClickListener {

    /**
     * Its value's isActive() decides whether a removal is announced when a digit is deleted.
     */
    public final c_2<ActiveStateSource> talkbackProvider = b_2.B(ActiveStateSource.class, null, null, 6);
    public final c_2<StringCatalog> stringsProvider = b_2.B(StringCatalog.class, null, null, 6);

    public static final int DEFAULT_STATE = 0;

    public EditText pinInput1;
    public EditText pinInput2;
    public EditText pinInput3;
    public EditText pinInput4;
    public ErrorView errorView;
    public TextView titleView;
    public TextView bottomMessageView;
    public AgeRatingView ageRatingView;
    public TextView ageDescriptionView;
    public LinearLayout ageFrame;
    public ProgressBar progressBar;
    public PinCallbacks listener;
    /**
     * Number of digits entered, from 0 to 4. It stays equal to enteredPin.size() and is the index
     * of the next box to fill.
     */
    public int digitCount;
    /**
     * Digits in entry order, joined into the PIN string once four are present.
     */
    public final List<Integer> enteredPin = new ArrayList<>();
    public View pinInputContainer;

    public PinView(Context context) {
        super(context);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_pin;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        // These lookups must run before any input, because enterDigit, deleteDigit and
        // updateContentDescription use the fields directly.
        pinInput1 = findViewById(R.id.pin_input1);
        pinInput2 = findViewById(R.id.pin_input2);
        pinInput3 = findViewById(R.id.pin_input3);
        pinInput4 = findViewById(R.id.pin_input4);
        errorView = findViewById(R.id.pin_error);
        titleView = findViewById(R.id.pin_title);
        bottomMessageView = findViewById(R.id.pin_bottom_message);
        ageRatingView = findViewById(R.id.pin_age_text);
        ageDescriptionView = findViewById(R.id.pin_age_description_text);
        ageFrame = findViewById(R.id.pin_age_frame);
        progressBar = findViewById(R.id.pin_progress);

        // Each button's tag is the value onClick switches on: 0 to 9 for digits and -1 for delete.
        // The bottom message gets -3.
        bindDigitButton(R.id.pin_0, 0);
        bindDigitButton(R.id.pin_1, 1);
        bindDigitButton(R.id.pin_2, 2);
        bindDigitButton(R.id.pin_3, 3);
        bindDigitButton(R.id.pin_4, 4);
        bindDigitButton(R.id.pin_5, 5);
        bindDigitButton(R.id.pin_6, 6);
        bindDigitButton(R.id.pin_7, 7);
        bindDigitButton(R.id.pin_8, 8);
        bindDigitButton(R.id.pin_9, 9);
        bindDigitButton(R.id.pin_del, -1);
        bindDigitButton(R.id.pin_bottom_message, -3);

        // The first box starts with the focused mask, which matches a digitCount of 0.
        setFocus(pinInput1);

        pinInputContainer = findViewById(R.id.pinInputContainer);
        pinInputContainer.setOnClickListener(AccessibilityClickListener.INSTANCE);
        pinInputContainer.setAccessibilityDelegate(new DisabledAccessibilityDelegate());
        // This runs after pinInputContainer is assigned, because the method writes to it; 0
        // matches the empty entry.
        updateContentDescription(0);

    }

    /**
     * setNormalMask and setFocus only swap a box's background drawable, and a null box is ignored.
     */
    public static void setNormalMask(EditText input) {
        if (input == null) {
            return;
        }

        input.setBackground(CommonExtensionsKt.getDrawableCompat(input.getContext(), R.drawable.bg_pin_mask_normal));
    }

    public static void setFocus(EditText input) {
        if (input == null) {
            return;
        }

        input.setBackground(CommonExtensionsKt.getDrawableCompat(input.getContext(), R.drawable.bg_pin_mask_focused));
    }

    /**
     * Fills the box at index digitCount, resets its mask and moves the focus mask to the next box;
     * the fourth box has no next box. With four digits present, the method returns at once, so
     * extra taps are dropped.
     */
    public final void enterDigit(int digit) {
        if (digitCount == 4) {
            return;
        }

        switch (digitCount) {
            case 0:
                pinInput1.setText(String.valueOf(digit));
                setNormalMask(pinInput1);
                setFocus(pinInput2);
                break;
            case 1:
                pinInput2.setText(String.valueOf(digit));
                setNormalMask(pinInput2);
                setFocus(pinInput3);
                break;
            case 2:
                pinInput3.setText(String.valueOf(digit));
                setNormalMask(pinInput3);
                setFocus(pinInput4);
                break;
            case 3:
                pinInput4.setText(String.valueOf(digit));
                setNormalMask(pinInput4);
                break;
            default:
                break;

        }

        enteredPin.add(digit);
        ++digitCount;

        // Taps 1, 0, 9, 4 build "1094". With no listener, the count still reaches 4 and further
        // digits are refused.
        if (digitCount == 4 && listener != null) {
            StringBuilder pinBuilder = new StringBuilder();
            for (Integer model : enteredPin) {
                pinBuilder.append(model);
            }
            listener.onPinEntered(pinBuilder.toString());
        }
        updateContentDescription(digitCount);
    }

    /**
     * Returns a copy, so callers cannot change the view's list through it.
     */
    public ArrayList<Integer> getEnteredPinModel() {
        return new ArrayList<>(enteredPin);
    }

    /**
     * Reverses enterDigit. It clears the last filled box at index digitCount - 1, gives that box
     * the focus mask and resets the mask of the box after it. With zero digits it changes nothing.
     */
    public final void deleteDigit() {
        if (digitCount == 0) {
            return;
        }

        switch (digitCount) {
            case 4:
                pinInput4.setText("");
                setFocus(pinInput4);
                break;
            case 3:
                pinInput3.setText("");
                setFocus(pinInput3);
                setNormalMask(pinInput4);
                break;
            case 2:
                pinInput2.setText("");
                setFocus(pinInput2);
                setNormalMask(pinInput3);
                break;
            case 1:
                pinInput1.setText("");
                setFocus(pinInput1);
                setNormalMask(pinInput2);
                break;
            default:
                break;

        }

        --digitCount;
        // Removes the last digit so the list size again equals digitCount.
        enteredPin.remove(enteredPin.size() - 1);
        updateContentDescription(digitCount);

    }

    /**
     * Replays the digits through enterDigit on top of what is already entered. Digits past the
     * fourth are ignored, and reaching four fires onPinEntered just as taps would.
     */
    public void setEnteredPinModel(Iterable<Integer> model) {
        for (int digit : model) {
            enterDigit(digit);
        }
    }

    public void clearErrors() {
        // Passes the error view's content view to focusFirstAccessible; the error view's
        // visibility is left as it is.
        AppUtilsKt.focusFirstAccessible(errorView.contentView);
    }

    public final void bindDigitButton(int digitId, int digit) {
        View digitView = findViewById(digitId);
        digitView.setOnClickListener(this);
        // The tag is stored as an Integer, which onClick casts back.
        digitView.setTag(digit);
    }

    /**
     * Code 0 uses the PIN error header, and variantGate picks the shared message when canStream()
     * or isOffline() is true. Codes 1 and 3 share the one-attempt-remaining header, and code 3
     * formats milisAttemptsLeft into the lockout body. Other codes show the view with its earlier
     * text.
     */
    public void showPinError(final int pinError, long milisAttemptsLeft, PermissionChecker variantGate) {
        errorView.setVisibility(View.VISIBLE);
        switch (pinError) {
            case 0:
                int messageId = variantGate.canStream() || variantGate.isOffline() ? R.string.SHARED_PIN_ERROR_MESSAGE : R.string.PIN_ERROR_MESSAGE;
                errorView.setTitle(getContext().getString(R.string.PIN_ERROR_HEADER));
                errorView.setMessage(getContext().getString(messageId));
                break;
            case 1:
                errorView.setTitle(getContext().getString(R.string.PIN_INTRO_CAPTION_LOCKOUT_ONE_ATTEMPT_REMAINING_HEADER));
                errorView.setMessage(getContext().getString(R.string.PIN_INTRO_CAPTION_LOCKOUT_ONE_ATTEMPT_REMAINING));
                break;
            case 2:
                errorView.setTitle(getContext().getString(R.string.PIN_CHANGE_PARENTAL_CONTROL_NEW_PIN_NO_MATCH_HEADER));
                errorView.setMessage(getContext().getString(R.string.PIN_CHANGE_PARENTAL_CONTROL_NEW_PIN_NO_MATCH_BODY));
                break;
            case 3:
                errorView.setTitle(getContext().getString(R.string.PIN_INTRO_CAPTION_LOCKOUT_ONE_ATTEMPT_REMAINING_HEADER));
                errorView.setMessage(StringUtils.format(getContext().getString(R.string.PIN_INTRO_CAPTION_LOCKOUT_BODY), milisAttemptsLeft));
                break;
        }

        // Deletes digits one at a time, so masks, list and description end in the empty state with
        // the first box focused.
        while (digitCount != 0) {
            this.deleteDigit();
        }
    }

    public void setListener(PinCallbacks listener) {
        this.listener = listener;
    }

    public void setTitleDescription(CharSequence text) {
        titleView.setContentDescription(text);
    }

    public final void updateContentDescription(int digitCount) {
        // The row text receives the current count and the fixed total "4", for example "2" and "4"
        // after two digits.
        pinInputContainer.setContentDescription(b_2.I(StringCatalog.class, null, null, 6).getAccessibilityStrings().getPinRowText(Integer.toString(digitCount), "4"));
    }

    @Override
    public void onClick(View v) {
        // Paired with onClick_EXIT in finally, so the exit call runs on every path, including the
        // early return for an untagged view.
        Callback.onClick_ENTER(v);
        try {
            final Object rawId = v.getTag();

            if (rawId == null) {
                return;
            }

            // bindDigitButton stores Integer tags, so this cast holds for the bound buttons.
            int id = (Integer) rawId;

            // Tags: 0-9 enter a digit, -1 deletes the last digit, -2 cancels
            switch (id) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    enterDigit(id);
                    break;
                case -1:
                    // Announces digitCount - 1, the count left after the delete. With 3 digits
                    // entered it passes "2". Nothing is announced at zero, where deleteDigit does
                    // nothing.
                    if (talkbackProvider.getValue().isActive() && digitCount != 0) {
                        announceForAccessibility(stringsProvider.getValue().getAccessibilityStrings().getRemoveSymbolTraitText(Integer.toString(digitCount - 1)));
                    }

                    deleteDigit();
                    break;
                case -2:
                    listener.onCancel();
                    break;
                default:
                    break;
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
