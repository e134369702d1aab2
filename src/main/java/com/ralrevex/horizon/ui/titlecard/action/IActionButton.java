package com.ralrevex.horizon.ui.titlecard.action;

import android.view.View;

import com.ralrevex.horizon.ui.action.ITitleCardLabelData;

/**
 * The view of a title-card action button, as the action adapters and the button controllers drive
 * it.
 */
public interface IActionButton {
    void setToneTheme(int toneTheme);

    int getToneTheme();

    void changeActionState(int actionMode, CharSequence label);

    void setTextLabel(ITitleCardLabelData labelData);

    void setIcon(int[] iconIds);

    void setIcon(int[] iconIds, Integer iconColor);

    void hideIcon();

    void setEnabled(boolean enabled);

    void showDefaultProgress();

    void hideProgress();

    void setOnClickListener(View.OnClickListener listener);

    void setButtonController(IButtonController<IActionButton> buttonController);

    void resetButtonController();

    void setContentDescription(CharSequence description);
}
