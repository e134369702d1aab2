/*
 * Mutable model of one title card action button. It holds an action id, an action type that sets
 * the tone theme, label data, icons, enabled, progress and visibility flags, and either a click
 * listener or a button controller. Equality, hashing and ordering use only the action id. As a
 * result, the adapter's list comparison treats two buttons with the same action as equal even when
 * their labels or flags differ.
 */
package com.ralrevex.horizon.ui.action;

import android.content.Context;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.ralrevex.horizon.ui.titlecard.action.IActionButton;
import com.ralrevex.horizon.ui.titlecard.action.IButtonController;

public class TitleCardActionButtonIml implements ITitleCardActionButton {
    /**
     * Used only to resolve string resource labels in getTextLabel.
     */
    private final Context context;
    private final int titleCardAction;
    private ITitleCardLabelData labelData;
    @DrawableRes
    private int[] iconIds;
    @ColorRes
    private Integer iconColor;
    private boolean progress;
    private int actionType;
    /**
     * Set from actionType in the constructors and in setActionType, but setToneTheme can overwrite
     * it, and the adapter's binding does so.
     */
    private int toneTheme;
    private View.OnClickListener onClickListener;
    private IButtonController<IActionButton> buttonController;
    private boolean enabled = true;
    private int visibility;

    /**
     * Stores a plain click listener and no button controller.
     */
    @Deprecated
    public TitleCardActionButtonIml(Context context,
                                    int titleCardAction,
                                    int actionType,
                                    int visibility,
                                    ITitleCardLabelData labelData,
                                    View.OnClickListener onClickListener,
                                    @DrawableRes int... iconIds) {
        this.context = context;
        this.titleCardAction = titleCardAction;
        this.actionType = actionType;
        this.visibility = visibility;
        this.labelData = labelData;
        this.iconIds = iconIds;
        this.onClickListener = onClickListener;
        // An action type of 0 gives tone 0, and any other type gives tone 1.
        this.toneTheme = getToneTheme(this.actionType);
    }

    public TitleCardActionButtonIml(Context context,
                                    int titleCardAction,
                                    int actionType,
                                    int visibility,
                                    ITitleCardLabelData labelData,
                                    IButtonController<IActionButton> buttonController,
                                    @DrawableRes int... iconIds) {
        this.context = context;
        this.titleCardAction = titleCardAction;
        this.actionType = actionType;
        this.visibility = visibility;
        this.labelData = labelData;
        this.iconIds = iconIds;
        this.buttonController = buttonController;
        this.toneTheme = getToneTheme(this.actionType);
    }

    /**
     * Uses a default action type of 1, which gives tone theme 1.
     */
    public TitleCardActionButtonIml(Context context,
                                    int titleCardAction,
                                    int visibility,
                                    ITitleCardLabelData labelData,
                                    IButtonController<IActionButton> buttonController,
                                    @DrawableRes int... iconIds) {
        this(context, titleCardAction, 1, visibility, labelData, buttonController, iconIds);
    }

    /**
     * Leaves labelData, icons and listeners null and visibility at 0, so getTextLabel returns ""
     * until setLabelData is called.
     */
    public TitleCardActionButtonIml(Context context, int titleCardAction) {
        this.context = context;
        this.titleCardAction = titleCardAction;
        actionType = 1;
        toneTheme = 1;
    }

    @Override
    public void setProgress(boolean progress) {
        this.progress = progress;
    }

    @Override
    public boolean hasProgress() {
        return progress;
    }

    @Override
    public int getVisibility() {
        return visibility;
    }

    /**
     * This overloads the getter getToneTheme() and does not read or write the field. For example,
     * an action type of 0 gives 0 and an action type of 3 gives 1.
     */
    public int getToneTheme(int actionType) {
        return actionType == 0 ? 0 : 1;
    }

    @Override
    public void setIsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    @Override
    public CharSequence getTextLabel() {
        // tone themes 0 and 1 use the uppercase label, all others the lowercase one
        if (labelData instanceof ITitleCardLabelData.ITitleCardStringResLabelData) {
            ITitleCardLabelData.ITitleCardStringResLabelData titleCardStringLabelData = (ITitleCardLabelData.ITitleCardStringResLabelData) labelData;
            // With toneTheme 2 the lowercase resource id is resolved, while tones 0 and 1 resolve
            // the uppercase one.
            return context.getString(toneTheme != 0 && toneTheme != 1
                    ? titleCardStringLabelData.getLowercaseLabel()
                    : titleCardStringLabelData.getUppercaseLabel());
        } else if (labelData instanceof ITitleCardLabelData.ITitleCardStringLabelData) {
            ITitleCardLabelData.ITitleCardStringLabelData titleCardStringLabelData = (ITitleCardLabelData.ITitleCardStringLabelData) labelData;
            return toneTheme != 0 && toneTheme != 1
                    ? titleCardStringLabelData.getLowercaseLabel()
                    : titleCardStringLabelData.getUppercaseLabel();
        }
        // Returned when labelData is null or is neither of the two known forms.
        return "";
    }

    @Override
    public ITitleCardLabelData getLabelData() {
        return labelData;
    }

    @Override
    public void setLabelData(ITitleCardLabelData labelData) {
        this.labelData = labelData;
    }

    @Override
    public void setIconIds(@DrawableRes int... iconIds) {
        this.iconIds = iconIds;
    }

    @Override
    public int[] getIconIds() {
        // Returns the stored array itself, so changes made to it through the returned reference
        // affect this model.
        return iconIds;
    }

    @Override
    public Integer getIconColor() {
        return iconColor;
    }

    @Override
    public void setIconColor(Integer iconColor) {
        this.iconColor = iconColor;
    }

    @Override
    public int getActionType() {
        return actionType;
    }

    @Override
    public void setActionType(int actionType) {
        this.actionType = actionType;
        // Recomputing the tone here discards any value set earlier through setToneTheme.
        this.toneTheme = getToneTheme(this.actionType);
    }

    @Override
    public int getTitleCardAction() {
        return titleCardAction;
    }

    @Override
    public int getToneTheme() {
        return toneTheme;
    }

    @Override
    public void setToneTheme(int toneTheme) {
        this.toneTheme = toneTheme;
    }

    @Override
    public void setButtonController(IButtonController<IActionButton> buttonController) {
        this.buttonController = buttonController;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public IButtonController<IActionButton> getButtonController() {
        return buttonController;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // The classes must match exactly, so an instance of a subclass is never equal to an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        TitleCardActionButtonIml that = (TitleCardActionButtonIml) o;

        return titleCardAction == that.titleCardAction;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing only the action id.
        return titleCardAction;
    }

    @Override
    public int compareTo(@NonNull ITitleCardActionButton another) {
        // A lower action id gives -1, and an equal id on the same class gives 0. Anything else
        // gives 1, including action 5 compared with another implementation whose action is also 5.
        if (getTitleCardAction() < another.getTitleCardAction()) return -1;
        else if (equals(another)) return 0;

        return 1;
    }
}
