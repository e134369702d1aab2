/*
 * A secondary action view for the action menu that changes only the inflated layout; the one- and
 * two-argument constructors pass null attributes and style 0 to the three-argument one, which
 * hands everything to the superclass.
 */
package com.ralrevex.orionandroid.actionmenu.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrevex.horizon.ui.action.TitleCardSecondaryActionView;
import com.ralrevex.orionandroid.R;

public final class ActionMenuActionView extends TitleCardSecondaryActionView {
    public ActionMenuActionView(Context context) {
        this(context, null, 0);
    }

    public ActionMenuActionView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ActionMenuActionView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_action_menu_action;
    }
}
