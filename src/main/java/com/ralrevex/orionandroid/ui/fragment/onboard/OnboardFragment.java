/*
 * Hosts the onboarding pager. Once the activity exists, it builds four fixed pages, hands them to
 * OnboardAdapter on the child fragment manager, and adds one indicator view per pager screen, the
 * welcome screen included. The done button moves forward one screen, and on the last screen it
 * closes help just as the close button does. The static setSelectedIndex moves the highlight and
 * keeps selectedIndex pointing at the single selected indicator. Destroying the fragment records
 * in preferences that help was shown.
 */
package com.ralrevex.orionandroid.ui.fragment.onboard;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import by.eltafen.android.xcore.fragment.AbstractFragment;
import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.interfaces.IFragmentBehaviour;
import com.ralrevex.orionandroid.ui.view.HeaderViewBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackClickListener;
import unnamed.PageChangeListener;

public class OnboardFragment extends AbstractFragment implements View.OnClickListener {

	private OnboardAdapter adapter;

	private ViewPager viewPager;

	/**
	 * Key into indicators of the highlighted dot; it is set to 0 when indicators are added.
	 */
	private int selectedIndex;

	/**
	 * Maps each pager position to its indicator view; addIndicators fills it.
	 */
	private SparseArray<View> indicators = new SparseArray<View>();

	// Accessor for the listener classes.
	public static OnboardAdapter getAdapter(OnboardFragment fragment) {
		return fragment.adapter;
	}

	@Override
	public int getViewLayout() {
		return R.layout.fragment_help;
	}

	@Override
	public void onViewCreated(View view) {
		super.onViewCreated(view);
		initView(view);
	}

	/**
	 * Overridable hook. This version wires the close button and a header titled with the help
	 * string, with a back button.
	 */
	protected void initView(View view) {
		view.findViewById(R.id.closeButton).setOnClickListener(this);
		final HeaderViewBuilder headerViewBuilder = new HeaderViewBuilder(view);
		headerViewBuilder.setTitle(getString(R.string.help)).setBackBtn(new BackClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Written on every destroy, whichever way the screen was left.
		PreferenceHelper.set("pref_helpShown", true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = getView();
		if (view == null) {
			return;
		}
		// Relabelled as next; onClick decides per screen whether the button advances or closes.
		TextView doneButton = (TextView) view.findViewById(R.id.doneButton);
		if (doneButton != null) {
			doneButton.setOnClickListener(this);
			doneButton.setText(R.string.next);
		}
		FragmentManager childFragmentManager = getChildFragmentManager();
		List<Page> pages = new ArrayList<Page>();
		pages.add(new Page(R.drawable.onb01, R.string.onboard_recording));
		pages.add(new Page(R.drawable.onb02, R.string.onboard_sort_rules));
		pages.add(new Page(R.drawable.onb03, R.string.onboard_online));
		pages.add(new Page(R.drawable.onb04, R.string.onboard_App));
		// Uses the child manager because the page fragments live inside this fragment.
		adapter = new OnboardAdapter(childFragmentManager, pages);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this, doneButton));
		// The count includes the welcome screen, so four pages give five indicators.
		addIndicators(view, adapter.getCount());
	}

	private void addIndicators(View view, int count) {
		LinearLayout indicatorLayout = (LinearLayout) view.findViewById(R.id.indicatorLayout);
		// Example: a count of 5 inflates indicators keyed 0 to 4, and only the first is selected.
		for (int i = 0; i < count; i++) {
			View item = View.inflate(view.getContext(), R.layout.fragment_help_indicator, null);
			indicators.put(i, item);
			indicatorLayout.addView(item);
			if (i == 0) {
				item.setSelected(true);
				selectedIndex = 0;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closeButton:
			closeHelp();
			break;

		case R.id.doneButton:
			int itemIndex = viewPager.getCurrentItem();
			int pagesCount = adapter.getCount();
			// With five screens: on item 3 the pager moves to 4; on item 4, 5 is not below 5, so
			// help closes.
			if (itemIndex + 1 < pagesCount) {
				viewPager.setCurrentItem(itemIndex + 1);
			} else {
				closeHelp();
			}
			break;
		}
	}
	
	/**
	 * Clears the old indicator before selecting the new one. An index with no indicator leaves
	 * nothing highlighted, but the index is still stored.
	 */
	public static void setSelectedIndex(OnboardFragment fragment, int index) {
		View indicator = fragment.indicators.get(fragment.selectedIndex);
		if (indicator != null) {
			indicator.setSelected(false);
		}
		indicator = fragment.indicators.get(index);
		if (indicator != null) {
			indicator.setSelected(true);
		}
		fragment.selectedIndex = index;
	}
	
	public void closeHelp() {
		// Prefers a responder implementing IFragmentBehaviour, which loads the main menu; with
		// none found, it pops the back stack.
		IFragmentBehaviour iFragmentBehaviour = findFirstResponderFor(IFragmentBehaviour.class);
		if (iFragmentBehaviour != null) {
			iFragmentBehaviour.loadMainMenu();
		} else {
			getFragmentManager().popBackStack();
		}
	}

}
