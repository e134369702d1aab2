/*
 * An inflated term-of-service view with a size-limited list, a title, a message and agree, close
 * and decline buttons. onCreateView binds the views and installs a linear layout manager, which
 * setContentType later casts back in order to scroll to a section. onCreateView must run before
 * the listener setters, which do not null-check. Each text setter also makes its view visible, and
 * decline clicks go to a ConfirmClickListener built around a ConfirmationDialog.
 */
package com.ralrevex.orionandroid.basedialogfragment.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.contenttype.EnumContentType;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;
import com.ralrevex.orionandroid.uicomponents.base.sizelimit.SizeLimitRecyclerView;
import com.ralrevex.orionandroid.uicomponents.layoutmanager.SmoothToStartLayoutManager;
import com.ralrevex.orionandroid.uicomponents.recyclerview.AccessibilityNonScrollableLayoutManager;

import app.dialog.ConfirmClickListener;

import di.inject.DependencyResolver;

import ui.sheet.ActiveStateSource;

public class TermOfServiceDialog extends InflateFrameLayout {

    public SizeLimitRecyclerView mRecyclerView;

    public TextView mDeclineButton;
    public Button agreeButton;
    public Button closeButton;
    public TextView messageView;
    public TextView titleView;
    public View bottomContainer;

    /**
     * Always 0 in this class; the style is passed to the superclass constructor instead.
     */
    public static final int mStyleResource;

    static {
        mStyleResource = 0;
    }

    public TermOfServiceDialog(Context context) {
        this(context, null);
    }

    public TermOfServiceDialog(Context context,
                               AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TermOfServiceDialog(Context context,
                               AttributeSet attrs,
                               int defStyleAttr) {
        // The fourth argument hands the term-of-service style to the superclass.
        super(context, attrs, defStyleAttr, R.style.TermOfServiceDialog);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_term_of_service;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        bottomContainer = findViewById(R.id.bottom_container);
        mRecyclerView = (SizeLimitRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.unlimited = true;
        mRecyclerView.setVisibility(View.VISIBLE);
        // Picks the manager from the resolved ActiveStateSource:
        // AccessibilityNonScrollableLayoutManager when it reports active,
        // SmoothToStartLayoutManager otherwise. Both are LinearLayoutManagers, which the casts in
        // setContentType rely on.
        final LinearLayoutManager linearLayoutManager = DependencyResolver.get(ActiveStateSource.class, null, null, 6).isActive()
                ? new AccessibilityNonScrollableLayoutManager(context)
                : new SmoothToStartLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The casts assume these ids are Buttons and TextViews in the layout; close uses the
        // shared dialog header action id.
        agreeButton = (Button) findViewById(R.id.agree);
        closeButton = (Button) findViewById(R.id.base_dialog_header_action);
        mDeclineButton = (TextView) findViewById(R.id.disagree);
        messageView = (TextView) findViewById(R.id.message);
        titleView = (TextView) findViewById(R.id.base_dialog_title);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    public void setAgreeBtnText(CharSequence text) {
        if (agreeButton != null) {
            // Showing the button here means the layout can keep it hidden until a caller supplies
            // text.
            agreeButton.setVisibility(View.VISIBLE);
            agreeButton.setText(text);
        }
    }

    public void setAgreeClickListener(final OnClickListener listener) {
        // No null check, so calling this before onCreateView throws.
        agreeButton.setOnClickListener(listener);
    }

    public void setCloseBtnText(CharSequence text) {
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setText(text);
        }
    }

    public void setCloseClickListener(final OnClickListener listener) {
        // Same precondition as the agree listener.
        closeButton.setOnClickListener(listener);
    }

    public void setConfirmationDialog(ConfirmationDialog dialog) {
        // Each call replaces the decline listener with a new ConfirmClickListener around the given
        // dialog.
        mDeclineButton.setOnClickListener(new ConfirmClickListener(dialog));
    }

    public void setContentType(EnumContentType contentType) {
        // A null type, or an ordinal above 2, leaves the scroll position unchanged.
        if (contentType != null) {
            // the list position matches the content type's ordinal
            switch (contentType.ordinal()) {
                case 0:
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    break;
                case 1:
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(1, 0);
                    break;
                case 2:
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(2, 0);
                    break;
            }
        }
    }

    public void setDeclineBtnText(CharSequence text) {
        if (mDeclineButton != null) {
            mDeclineButton.setVisibility(View.VISIBLE);
            mDeclineButton.setText(text);
        }
    }

    public void setMessage(CharSequence text) {
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    public void setTitle(CharSequence tile) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(tile);
            // The same text doubles as the content description read by accessibility services.
            titleView.setContentDescription(tile);
        }
    }


}
