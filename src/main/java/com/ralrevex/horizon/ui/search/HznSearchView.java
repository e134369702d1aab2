/*
 * A search bar view inflated from view_hzn_search. onCreateView finds the icon, cancel button,
 * main container and edit text, and attaches focus, click and text listeners to them. While the
 * edit text holds text, a close icon is drawn at its right, and a ClearButtonTouchListener handles
 * touches on it. Callers get clear notifications through SearchViewListener and can add their own
 * text watchers or set the text. Whether the bar counts as showing depends on
 * isFocusVisibilityMode, which is read once when the view is built.
 */
package com.ralrevex.horizon.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.query.util.StringUtils;

import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.base.VectorCompatEditText;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

import app.activity.ActivityAccess;

import app.fragment.ViewFragmentKt;
import app.fragment.AppUtilsKt;

import app.accessibility3.ButtonRoleDelegate;

import com.ralrevex.horizon.ui.listeners.SimpleTextWatcher;

import di.inject.DependencyResolver;

import drawable.touch.DrawableTouchListener;

import searchview.CancelButtonClickListener;
import searchview.SearchFocusChangeListener;
import searchview.SearchIconClickListener;

public class HznSearchView extends InflateFrameLayout implements TextWatcher {
    public static final int DEFAULT_STATE = 0;

    public VectorCompatEditText editText;
    public AppCompatImageView iconImageView;
    public ViewGroup mainView;
    public SearchViewListener searchViewListener;

    /**
     * Evaluated during field initialisation, after the superclass constructor returns. When true,
     * isShowing goes by edit-text focus instead of main-view visibility.
     */
    public boolean isFocusVisibilityMode = DependencyResolver.get(ActivityAccess.class, null, null, 6).canOpen(getContext());

    /**
     * Touch listener for the edit text's drawable. It keeps its own reference to the EditText it
     * was built for.
     */
    public static class ClearButtonTouchListener extends DrawableTouchListener {
        public final EditText editText;

        public ClearButtonTouchListener(EditText editText) {
            super(editText);
            this.editText = editText;
        }
    }

    public interface SearchViewListener {
        void onSearchCleared();

        void onSearchCancelled();
    }

    /**
     * With show true, sets the close icon on the right first. Either way, a new
     * ClearButtonTouchListener replaces the edit text's touch listener.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void setupClearButton(boolean show) {
        if (this.editText != null) {
            if (show) {
                this.editText.setDrawableRight(R.drawable.ic_general_close);
            }
            this.editText.setOnTouchListener(new ClearButtonTouchListener(editText));
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_hzn_search;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Runs when this view is registered as a watcher. Non-empty text calls setupClearButton(true)
     * on every change. Empty text removes the touch listener and refreshes the drawables.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (StringUtils.hasLength(editable)) {
            setupClearButton(true);
        } else if (this.editText != null) {
            this.editText.setOnTouchListener(null);
            this.editText.refreshIntrinsicDrawables();
        }
    }

    public HznSearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HznSearchView(Context context) {
        super(context);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attributeSet) {
        this.iconImageView = (AppCompatImageView) this.findViewById(R.id.hzn_search_icon_image_view);
        TextView cancelButtonTextView = (TextView) this.findViewById(R.id.hzn_search_cancel_button);
        this.mainView = (ViewGroup) this.findViewById(R.id.hzn_search_main_view);
        this.editText = (VectorCompatEditText) this.findViewById(R.id.hzn_search_edit_text);
        // Attaches the touch listener before any text exists, without drawing the close icon.
        this.setupClearButton(false);
        if (this.editText != null) {
            this.editText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (editText != null) {
                        if (StringUtils.hasLength(editable)) {
                            // index 2 is the right compound drawable; add the clear icon only once
                            if (editText.getCompoundDrawables()[2] == null) {
                                editText.setDrawableRight(R.drawable.ic_general_close);
                                editText.setOnTouchListener(new ClearButtonTouchListener(editText));
                            }
                        } else {
                            // On empty text only the drawables are refreshed; the touch listener
                            // set earlier stays attached.
                            editText.refreshIntrinsicDrawables();
                        }
                    }
                }
            });
            this.editText.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        }

        if (this.iconImageView != null) {
            this.iconImageView.setOnClickListener(new SearchIconClickListener(this));
        }

        if (cancelButtonTextView != null) {
            cancelButtonTextView.setOnClickListener(new CancelButtonClickListener(this));
            AppUtilsKt.applyAccessibilityDelegate(cancelButtonTextView, new ButtonRoleDelegate());
        }
    }

    /**
     * Makes the main view visible, hides the search icon, opens the keyboard on the edit text,
     * then tells the listener the search was cleared. The text itself is left unchanged.
     */
    public void clearAndHide() {
        ViewFragmentKt.setVisibilityIfChanged(this.mainView, View.VISIBLE);
        ViewFragmentKt.setVisibilityIfChanged(this.iconImageView, View.GONE);
        if (this.editText != null) {
            CommonExtensionsKt.showKeyboard(this.editText);
        }

        if (this.searchViewListener != null) {
            this.searchViewListener.onSearchCleared();
        }

    }

    /**
     * When focus mode is off, a null mainView counts as showing.
     */
    public boolean isShowing() {
        if (this.isFocusVisibilityMode) {
            return this.editText.hasFocus();
        }
        return this.mainView == null || this.mainView.getVisibility() == View.VISIBLE;
    }

    public void setOnSearchViewListener(SearchViewListener searchViewListener) {
        this.searchViewListener = searchViewListener;
    }

    /**
     * Adds to the existing watchers rather than replacing them, so each call registers one more.
     */
    public void setOnTextChangeListener(TextWatcher textWatcher) {
        if (this.editText != null) {
            this.editText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Text set here also reaches the registered watchers, so the close icon follows the new text.
     */
    public void setText(CharSequence charSequence) {
        if (this.editText != null) {
            this.editText.setText(charSequence);
        }
    }
}
