/*
 * Shows one onboarding page. newInstance stores the Page as a serializable argument, and once the
 * activity is created the title text and image resource are read back from it into the layout.
 */
package com.ralrevex.orionandroid.ui.fragment.onboard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.fragment.AbstractFragment;

import com.ralrevex.orionandroid.R;

public class OnboardPageFragment extends AbstractFragment {

    public static OnboardPageFragment newInstance(Page page) {
        OnboardPageFragment fragment = new OnboardPageFragment();
        Bundle args = new Bundle();
        // Fragment arguments survive recreation, so the page is stored here under the same key
        // that onActivityCreated reads.
        args.putSerializable("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_start_onboard_item;    
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        Bundle args = getArguments();

        // Without a view or arguments there is nothing to bind, so binding is skipped.
        if (view == null || args == null) {
            return;
        }
        Page page = (Page) args.getSerializable("page");
        ((TextView) view.findViewById(R.id.title)).setText(page.getTitle());
        ((ImageView) view.findViewById(R.id.image)).setImageResource(page.getImg());
    }

}
