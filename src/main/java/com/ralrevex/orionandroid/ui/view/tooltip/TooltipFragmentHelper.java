/*
 * Links a tooltip to a fragment before create(). It sets an id made from the fragment's hash code
 * on the content view, wraps the unbuilt tooltip in a back-stack listener for that id, and
 * installs a FragmentTooltipVisibilityListener built from the container, manager, fragment and
 * that listener.
 */
package com.ralrevex.orionandroid.ui.view.tooltip;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import unnamed.FragmentTooltipVisibilityListener;

public class TooltipFragmentHelper {

    public static void init(Fragment fragment, FragmentManager fragmentManager, Tooltip$Builder tooltipBuilder, ViewGroup contentContainter) {
        int id = fragment.hashCode();
        // Negating makes the id non-negative, except for Integer.MIN_VALUE, which overflows and
        // stays negative.
        if(id<0){
            id *= -1;
        }
        tooltipBuilder.getContentView().setId(id );
        TooltipFragmentHelper$BackStackListener backStackListener = new TooltipFragmentHelper$BackStackListener(tooltipBuilder.getNotCreatedTooltip(), fragmentManager, id);
        tooltipBuilder.setOnContentVisibilityChangedListener(new FragmentTooltipVisibilityListener(contentContainter, fragmentManager, fragment, backStackListener));
    }

}
