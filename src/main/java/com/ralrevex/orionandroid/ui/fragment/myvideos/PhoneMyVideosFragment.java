/*
 * Phone-layout My Videos menu: a header with group and search buttons, and section items filled by
 * MyVideosHelper.initItems with this fragment as click listener. A click reads the MyVideoItem
 * from the view's tag and instantiates that section's fragment class. It adds that fragment over
 * R.id.content with a sliding animation and a back-stack entry named after the class. The
 * viewCreated flag blocks that transaction from onSaveInstanceState until the next onResume or
 * view creation.
 */
package com.ralrevex.orionandroid.ui.fragment.myvideos;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import by.eltafen.android.xcore.fragment.AbstractFragment;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.anim.SlidingAnimationSupport;
import com.ralrevex.orionandroid.ui.helper.MyVideosHelper;
import com.ralrevex.orionandroid.ui.view.UnderlineTextView;

import unnamed.ContentFragmentCreatorImpl;
import unnamed.SearchClickListener;
import com.ralrevex.orionandroid.ui.BaseMenuActivity$ContentFragmentCreator;

public class PhoneMyVideosFragment extends AbstractFragment implements View.OnClickListener {

    public static BaseMenuActivity$ContentFragmentCreator CONTENT_FRAGMENT_CREATOR = new ContentFragmentCreatorImpl();

    /**
     * True from onViewCreated or onResume until onSaveInstanceState. This keeps fragment transactions
     * from being committed after the state is saved, which throws IllegalStateException.
     */
    private boolean viewCreated;
    private LinearLayout itemsLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OmnitureHelper.trackState("My Videos");
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_phone_my_videos;
    }

    /**
     * group_button and search_pane are not null-checked, so the layout must contain both. The
     * activity must be a BaseMenuActivity for addSearch. The title is set through
     * UnderlineTextView or plain TextView, depending on its type; any other view keeps its text.
     */
    protected void initHeader(View fragmentView) {
        View groupButton = fragmentView.findViewById(R.id.group_button);
        groupButton.setVisibility(View.VISIBLE);
        groupButton.setOnClickListener(new SearchClickListener(this));

        View searchButton = fragmentView.findViewById(R.id.search_pane);
        searchButton.setVisibility(View.VISIBLE);
        ((BaseMenuActivity) getActivity()).addSearch(searchButton, Api.SEARCH_TYPE.all.ordinal());
        View title = fragmentView.findViewById(R.id.title_back);
        if (title instanceof UnderlineTextView) {
            ((UnderlineTextView) title).setText(R.string.title_my_videos);
        } else if (title instanceof TextView) {
            ((TextView) title).setText(R.string.title_my_videos);
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        viewCreated = true;
        initHeader(view);
        itemsLayout = (LinearLayout) view.findViewById(R.id.items_layout);
        MyVideosHelper.initItems(getActivity(), itemsLayout, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is restored only when a view exists, so a resume without a view keeps
        // transactions blocked.
        if (getView() != null) {
            viewCreated = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        viewCreated = false;
    }

    protected void showFragment(Fragment fragment) {
        // Uses add rather than replace, so the section fragment sits on top of this one inside
        // R.id.content, and back navigation pops it.
        FragmentManager fragmentManager = getFragmentManager();
        SlidingAnimationSupport.beginTransaction(getActivity(), fragmentManager, true)
            .add(R.id.content, fragment)
            .addToBackStack(fragment.getClass().getSimpleName())
            .commit();
    }

    protected void selectSection(MyVideoItem section) {
        // A null activity or a saved state makes this a no-op. The row is found by enum ordinal,
        // so itemsLayout's children must follow MyVideoItem order: for example, the third constant
        // maps to child 2.
        FragmentActivity activity = getActivity();
        if (activity == null || !viewCreated) return;

        showFragment(Fragment.instantiate(activity, section.getFragment().getName()));
        View child = itemsLayout.getChildAt(section.ordinal());
        if (child != null) {
            TextView text = (TextView) child.findViewById(R.id.title);
            if (text != null) {
                setSectionActive(section, text);
            }
        }
    }

    /**
     * Empty hook where subclasses can mark the chosen section's title as active.
     */
    protected void setSectionActive(MyVideoItem section, TextView text) {
    }

    @Override
    public void onClick(View view) {
        MyVideoItem section = (MyVideoItem) view.getTag();
        selectSection(section);
    }
}
