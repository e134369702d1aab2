/*
 * Puts a scrolling list of legal texts, a title, a message and close, agree and decline buttons
 * into an AlertDialog. Callers configure it through setters and then call createDialog.
 * createDialog reads the read-only flag and the fragment manager at that moment, so setOnlyForRead
 * and setFragmentManager must come first. The button handlers read their listener and confirmation
 * dialog fields only when clicked, so those can be set later but must be non-null by the click.
 * Views are bound in onCreateView, and most setters silently skip while the views are still null.
 */
package com.ralrevex.horizon.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.base.SizeLimitRecyclerView;
import com.ralrevex.orionandroid.model.contenttype.EnumContentType;
import com.ralrevex.orionandroid.uicomponents.layoutmanager.SmoothToStartLayoutManager;
import com.ralrevex.ui.base.InflateFrameLayout;

public class TermOfServiceDialog extends InflateFrameLayout {
    private final int themeResId;
    private TextView declineButton;
    private Button agreeButton;
    private ConfirmationDialog confirmationDialog;
    private AlertDialog dialog;
    private View.OnClickListener agreeClickListener;
    private SizeLimitRecyclerView recyclerView;
    /**
     * Chooses between back-key handling and a non-cancelable dialog in createDialog.
     */
    private boolean onlyForRead;
    private Button closeButton;
    private View.OnClickListener closeClickListener;
    private FragmentManager fragmentManager;
    private TextView messageView;
    private TextView titleView;
    private View bottomContainer;

    public TermOfServiceDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TermOfServiceDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.TermOfServiceDialog);
    }

    public TermOfServiceDialog(Context context, AttributeSet attrs, int defStyleAttr, int themeResId) {
        super(context, attrs, defStyleAttr);
        this.themeResId = themeResId;
    }

    public TermOfServiceDialog(Context context) {
        this(context, null);
    }

    @Override
    public void onCreateView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        bottomContainer = findViewById(R.id.bottom_container);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setUseDefaultLayoutSize();
        recyclerView.setVisibility(VISIBLE);
        // setContentType casts this layout manager to LinearLayoutManager, so any replacement must
        // still be one.
        SmoothToStartLayoutManager layoutManager = new SmoothToStartLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        agreeButton = findViewById(R.id.agree);
        closeButton = findViewById(R.id.base_dialog_header_action);
        declineButton = findViewById(R.id.disagree);
        messageView = findViewById(R.id.message);
        titleView = findViewById(R.id.base_dialog_title);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_term_of_service;
    }

    public void setAdapter(final RecyclerView.Adapter adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void setConfirmationDialog(ConfirmationDialog confirmationDialog) {
        this.confirmationDialog = confirmationDialog;
    }

    public void setAgreeClickListener(View.OnClickListener clickListener) {
        agreeClickListener = clickListener;
    }

    public void setCloseClickListener(View.OnClickListener clickListener) {
        closeClickListener = clickListener;
    }


    /**
     * Each call builds a new AlertDialog and overwrites the field that dismiss uses.
     */
    public Dialog createDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), themeResId);
        builder.setView(this);
        dialog = builder.create();

        if (onlyForRead) {
            // The back key dismisses the dialog and pops the back stack if a manager was given.
            // Returning true consumes the key, so the dialog's own back handling does not also
            // run.
            dialog.setOnKeyListener((DialogInterface d, int keyCode, KeyEvent event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack();
                    }
                    return true;
                }
                return false;
            });
        } else {
            // Back presses and outside touches no longer cancel the dialog.
            dialog.setCancelable(false);
        }

        closeButton.setOnClickListener(v -> closeClickListener.onClick(v));

        agreeButton.setOnClickListener(view -> agreeClickListener.onClick(view));

        // Decline leaves this dialog open and only shows confirmationDialog.
        declineButton.setOnClickListener(view -> confirmationDialog.show());

        return dialog;
    }

    /**
     * Like the close, decline and title setters, giving text also makes the view visible;
     * setMessage only sets text.
     */
    public void setAgreeBtnText(final CharSequence message) {
        if (agreeButton != null) {
            agreeButton.setVisibility(VISIBLE);
            agreeButton.setText(message);
        }
    }

    public void hideBottomContainer() {
        if (bottomContainer != null) {
            bottomContainer.setVisibility(GONE);
        }
    }

    public void setHasTopContainer() {
        if (recyclerView != null) {
            recyclerView.setHasTopContainer();
        }
    }

    public void setHasBottomContainer() {
        if (recyclerView != null) {
            recyclerView.setHasBottomContainer();
        }
    }

    public void showBottomContainer() {
        if (bottomContainer != null) {
            bottomContainer.setVisibility(VISIBLE);
        }
    }

    public void setCloseBtnText(@NonNull CharSequence message) {
        if (closeButton != null) {
            closeButton.setVisibility(VISIBLE);
            closeButton.setText(message);
        }
    }

    public void setDeclineBtnText(@NonNull final CharSequence text) {
        if (declineButton != null) {
            declineButton.setVisibility(VISIBLE);
            declineButton.setText(text);
        }
    }

    public void setMessage(@NonNull final CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setTitle(@NonNull final CharSequence title) {
        if (titleView != null) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }

    public void setFragmentManager(final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOnlyForRead() {
        onlyForRead = true;
    }

    public void setContentType(@Nullable final EnumContentType contentType) {
        if (contentType == null) {
            return;
        }
        // Positions 0, 1 and 2 assume the adapter lists terms, privacy policy and impressum in
        // that order. Any other type leaves the scroll unchanged. Unlike the other setters there
        // is no null check, so recyclerView must already be bound.
        switch (contentType) {
            case TERMS_AND_CONDITIONS:
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                break;
            case PRIVACY_POLICY:
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(1, 0);
                break;
            case IMPRESSUM:
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(2, 0);
        }
    }

    /**
     * Needs createDialog to have run; before that dialog is null and this throws
     * NullPointerException.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
