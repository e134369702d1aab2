/*
 * After each back-stack change, looks up a fragment by the stored id. When none is found, it hides
 * the tooltip without the content-visibility callback.
 */
package com.ralrevex.orionandroid.ui.view.tooltip;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class TooltipFragmentHelper$BackStackListener implements FragmentManager.OnBackStackChangedListener{

    private Tooltip tooltip;
    private FragmentManager fragmentManager;
    private int id;

    public TooltipFragmentHelper$BackStackListener(Tooltip tooltip, FragmentManager fragmentManager, int id) {
        this.tooltip = tooltip;
        this.fragmentManager = fragmentManager;
        this.id = id;
    }

    @Override
    public void onBackStackChanged() {
        // The id is the non-negative hash code that TooltipFragmentHelper put on the content view.
        Fragment f = fragmentManager.findFragmentById(id);
        if(f==null){
            tooltip.hide(false);
        }
    }

}
