/*
 * Builds a non-cancelable AlertDialog around an inflated layout with a description, agree and
 * disagree buttons and a bottom view. createDialog wires the buttons. It also adds a one-shot
 * layout listener that measures where the description text meets the top of the bottom view. When
 * the text runs past that edge, the listener resizes the bottom view and shifts the content's
 * bottom padding by the same pixels. The view fields are set only in onCreateView, so createDialog
 * and the setters rely on it having run first.
 */
package com.ralrevex.horizon.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ralrevex.ui.base.InflateFrameLayout;

public class RecommendationDialog extends InflateFrameLayout {
    /**
     * Added to the whole number of lines in changeHeight so the boundary between text and bottom
     * view lands halfway through a line.
     */
    public static final double HALF = .5;

    private View optInBottom;
    private View content;
    private TextView description;
    /**
     * Theme handed to AlertDialog.Builder; the shorter constructors pass
     * R.style.TermOfServiceDialog.
     */
    private final int themeResId;
    private TextView agreeButton;
    private TextView disagreeButton;

    public RecommendationDialog(final Context context) {
        this(context, null);
    }

    public RecommendationDialog(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendationDialog(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.TermOfServiceDialog);
    }

    public RecommendationDialog(final Context context, final AttributeSet attrs, final int defStyleAttr, final int themeResId) {
        super(context, attrs, defStyleAttr);
        this.themeResId = themeResId;
    }

    @Override
    public void onCreateView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        optInBottom = findViewById(R.id.opt_in_bottom);
        agreeButton = findViewById(R.id.agree);
        disagreeButton = findViewById(R.id.disagree);
        description = findViewById(R.id.description);
        content = findViewById(R.id.content);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_recommendation;
    }

    /**
     * Agree runs the listener before dismissing. Disagree only shows confirmationDialog and leaves
     * this dialog open. Because of setCancelable(false), back presses and outside touches do not
     * cancel it.
     */
    public Dialog createDialog(final ConfirmationDialog confirmationDialog, final View.OnClickListener listener) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), themeResId);
        builder.setView(this);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        disagreeButton.setVisibility(VISIBLE);
        disagreeButton.setOnClickListener(view -> confirmationDialog.show());

        agreeButton.setVisibility(VISIBLE);
        agreeButton.setOnClickListener(view -> {
            listener.onClick(view);
            alertDialog.dismiss();
        });

        description.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // A global layout callback fires on every layout pass and is not removed here, so this
            // flag limits the measuring to the first pass.
            boolean laidOut;

            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                if (laidOut) {
                    return;
                }

                Rect rect = new Rect();
                optInBottom.getGlobalVisibleRect(rect);
                int opt_in_bottom = rect.top;

                description.getGlobalVisibleRect(rect);
                int description_top = rect.top;
                // The bottom is estimated from line count times line height, not from the measured
                // view; e.g. 12 lines of 40 px starting at 300 gives 780.
                int description_bottom = description_top + description.getLineCount() * description.getLineHeight();
                ViewGroup.LayoutParams params = optInBottom.getLayoutParams();
                int height = params.height;
                int paddingDiff = 0;
                // Adjusts only when the text straddles the bottom view's top edge, starting above
                // it and ending below it. Otherwise height keeps its original value and
                // paddingDiff stays 0, so the writes below change nothing.
                if (description_bottom > opt_in_bottom && description_top < opt_in_bottom) {
                    height = changeHeight(params, opt_in_bottom, description_top);
                    // Negative when the bottom view shrinks; the content's bottom padding then
                    // shrinks by the same amount.
                    paddingDiff = height - params.height;
                }
                final ViewGroup.LayoutParams params1 = optInBottom.getLayoutParams();
                params1.height = height;
                content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), content.getPaddingBottom() + paddingDiff);
                laidOut = true;
            }

            /**
             * Computes the new height of the bottom view so that the overlap with the description
             * ends on half a text line.
             */
            @SuppressWarnings("deprecation")
            private int changeHeight(ViewGroup.LayoutParams params, int optInBottomTop, int descriptionTop) {
                // Example: line height 40, bottom view top 500, description top 330 gives 170 px,
                // or 4.25 lines, rounded to 4.5. Then h = 180 - 170 = 10, so a 100 px bottom view
                // becomes 90.
                int mod = description.getLineHeight();
                double heightValue = optInBottomTop - descriptionTop;

                double lineNumberDouble = heightValue / mod;
                int approxValue = description.getLineCount();
                double heightRoundValue = (int) (lineNumberDouble) + HALF;
                // If the half-line target passes the real line count, it falls back one line. E.g.
                // 4.25 of only 4 lines gives 4.5, which drops to 3.5, so h = 140 - 170 = -30 and
                // the view grows by 30.
                if (heightRoundValue > approxValue) {
                    heightRoundValue -= 1;
                }

                double mod_d = mod;
                double h = heightRoundValue * mod_d - lineNumberDouble * mod_d;
                return (int) (params.height - h);
            }
        });
        return alertDialog;
    }

    /**
     * The null check covers calls made before onCreateView has bound the button.
     */
    public void setAgreeBtnText(final CharSequence message) {
        if (agreeButton != null) {
            agreeButton.setText(message);
        }
    }

    public void setDisagreeBtnText(@NonNull final CharSequence text) {
        if (disagreeButton != null) {
            disagreeButton.setText(text);
        }
    }

    /**
     * viewId must name a TextView in this layout or the cast throws ClassCastException; an id that
     * finds no view is skipped.
     */
    public void setText(@IdRes int viewId, @NonNull final CharSequence text) {
        final TextView view = (TextView) findViewById(viewId);
        if (view != null) {
            view.setText(text);
        }
    }
}
