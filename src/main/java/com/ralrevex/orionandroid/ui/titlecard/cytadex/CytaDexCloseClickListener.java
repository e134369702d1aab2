/*
 * Closes the episode picker when its layout is tapped: it pops the activity's fragment back stack,
 * then tells the fragment's action listener the picker closed. Nothing happens once the fragment
 * has no activity.
 */
package com.ralrevex.orionandroid.ui.titlecard.cytadex;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

final class CytaDexCloseClickListener implements View.OnClickListener {

    final CytaDexFragment fragment;

    CytaDexCloseClickListener(CytaDexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity fragmentActivity = fragment.getActivity();
        if (fragmentActivity != null) {
            fragmentActivity.getSupportFragmentManager().popBackStack();
            if (fragment.actionListener != null) {
                fragment.actionListener.onCytaDexClosedAction();
            }
        }
    }
}
