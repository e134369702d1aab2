/*
 * Base for full-screen opt-in text screens that can show accept and decline buttons and send their
 * clicks to abstract hooks implemented by subclasses. The buttons are bound only when the
 * SHOW_ACCEPT_DECLINE_BUTTONS argument is true. showConfirmationDialog asks the user to confirm
 * and calls processDeclineRequest on the positive button. closeOnAccept and closeOnDecline forward
 * to the base dialog's filter listeners when those are set.
 */
package com.ralrevex.orionandroid.ui.settings.terms;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.FullScreenTextDialog;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnAcceptFilter;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnCloseFilter;
import com.ralrevex.orionandroid.utils.UiUtil;

public abstract class OptInFragment extends FullScreenTextDialog {
    public static final String EXTRA_FROM_SETTINGS = "EXTRA_FROM_SETTINGS";
    public static final String SHOW_ACCEPT_DECLINE_BUTTONS = "SHOW_ACCEPT_DECLINE_BUTTONS";

    @Override
    public String getProcessorKey() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_full_screen_dialog_optin;
    }

    @Override
    public boolean isMenuItemsHidden() {
        return true;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // getArguments must not be null; a missing key reads as false, which leaves the buttons as
        // the layout defines them.
        if (getArguments().getBoolean(SHOW_ACCEPT_DECLINE_BUTTONS)) {
            bindButtons(view);
        }
    }

    /**
     * Both ids must exist in the layout, since findViewById returns null otherwise and
     * setVisibility would throw.
     */
    protected void bindButtons(View view) {
        View accept = view.findViewById(R.id.button_accept);
        accept.setVisibility(View.VISIBLE);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAccept();
            }
        });

        View decline = view.findViewById(R.id.button_decline);
        decline.setVisibility(View.VISIBLE);
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDecline();
            }
        });
    }

    @Override
    public void bindHeader(View view) {
        super.bindHeader(view);
        String title = getTitle();
        // Large screens put the title into the page_title view, which setTextOrHide is presumably
        // hiding when the title is empty; other screens set it as the activity title.
        if (HorizonConfig.getInstance().isLarge()) {
            UiUtil.setTextOrHide((TextView) view.findViewById(R.id.page_title), title);
        } else {
            getActivity().setTitle(getTitle());
        }
    }

    protected abstract void onError();

    protected abstract void onAccept();

    protected abstract void onDecline();

    protected abstract void processRequest(boolean accept);

    /**
     * Empty by default; subclasses override it to act on accept.
     */
    protected void processAcceptRequest() {
    }

    /**
     * Called when the decline is confirmed in {@link OptInFragment#showConfirmationDialog()}.
     */
    protected void processDeclineRequest() {
    }

    protected abstract String getConfirmDialogMessage();

    /**
     * Returns without showing anything when the fragment is detached. The negative button has no
     * listener of its own, so declining stays unconfirmed and nothing is sent.
     */
    protected void showConfirmationDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        IDialogManager dialogManager = IDialogManager.Impl.get();
        ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(activity);
        dialog.setMessage(getConfirmDialogMessage());
        dialog.setPositiveButton(getPositiveText(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processDeclineRequest();
            }
        });
        dialog.setNegativeButton(getNegativeText(), null);
        dialogManager.showAlertDialog(dialog);
    }

    /**
     * Resource ids for the confirmation buttons; subclasses may override them to change the
     * labels.
     */
    protected int getPositiveText() {
        return R.string.OPT_IN_DIALOG_CONFIRM_BUTTON;
    }

    protected int getNegativeText() {
        return R.string.OPT_IN_DIALOG_CANCEL_BUTTON;
    }

    protected void closeOnAccept() {
        OnAcceptFilter listener = getAcceptFilterListener();
        if (listener != null) {
            listener.onAcceptFilter();
        }
    }

    protected void closeOnDecline() {
        OnCloseFilter listener = getCloseFilterListener();
        if (listener != null) {
            listener.onCloseFilter();
        }
    }

    /**
     * popBackStack is asynchronous and is skipped when the fragment has no activity.
     */
    protected void onBack() {
        if (getActivity() == null) {
            return;
        }
        getFragmentManager().popBackStack();
    }
}
