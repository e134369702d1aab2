package com.ralrevex.horizon.ui.action;

import android.view.View;

import com.ralrevex.horizon.ui.titlecard.action.IActionButton;
import com.ralrevex.horizon.ui.titlecard.action.IButtonController;

/**
 * One title-card action: what it does (titleCardAction), how it is labelled and drawn, and who
 * handles its click (a listener or a button controller).
 */
public interface ITitleCardActionButton extends Comparable<ITitleCardActionButton> {
    void setProgress(boolean progress);

    boolean hasProgress();

    int getVisibility();

    void setVisibility(int visibility);

    void setIsEnabled(boolean enabled);

    boolean isEnabled();

    CharSequence getTextLabel();

    ITitleCardLabelData getLabelData();

    void setLabelData(ITitleCardLabelData labelData);

    void setIconIds(int... iconIds);

    int[] getIconIds();

    Integer getIconColor();

    void setIconColor(Integer iconColor);

    int getActionType();

    void setActionType(int actionType);

    int getTitleCardAction();

    int getToneTheme();

    void setToneTheme(int toneTheme);

    void setButtonController(IButtonController<IActionButton> buttonController);

    IButtonController<IActionButton> getButtonController();

    View.OnClickListener getOnClickListener();
}
