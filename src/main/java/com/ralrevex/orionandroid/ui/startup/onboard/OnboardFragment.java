/*
 * Shows a four-page onboarding carousel: a ViewPager, a row of indicator views, and one action
 * button that reads Next until the last page and then Close. onActivityCreated builds the pages,
 * the adapter, the page-change listener and the indicators, in that order. The listener and
 * onClick share currentPosition, indicatorViews and the adapter's page count. Finishing or
 * cancelling goes through closeHelp, which opens the main menu through a login-related responder
 * and otherwise pops the back stack.
 */
package com.ralrevex.orionandroid.ui.startup.onboard;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.base.interfaces.ILoginRelatedBehaviour;

import java.util.ArrayList;
import java.util.List;

public class OnboardFragment extends AbstractFragment implements
		View.OnClickListener {

	private OnboardAdapter adapter;
	private ViewPager pager;
	/**
	 * Indicator views by page index. The page-change listener looks them up to move the selected
	 * state.
	 */
	private SparseArray<View> indicatorViews = new SparseArray<>();
	/**
	 * Index of the indicator that is currently selected, kept so the listener can deselect it when
	 * another page becomes current.
	 */
	private int currentPosition;

	@Override
	public void onViewCreated(View view) {
		super.onViewCreated(view);
		initView(view);
	}

	/**
	 * The layout must contain btn_cancel, because the result of findViewById is used without a
	 * null check.
	 */
	protected void initView(View view) {
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Onboarding runs without the download bar and the minicompanion bar.
	 */
	@Override
	public boolean needShowDownloadBar() {
		return false;
	}

	@Override
	public boolean needShowMinicompanionBar() {
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final View view = getView();
		if (view == null) {
			return;
		}
		// The button starts as Next because the pager opens on the first of several pages.
		final TextView actionButton = (TextView) view.findViewById(R.id.action);
		if (actionButton != null) {
			actionButton.setOnClickListener(this);
			actionButton.setText(R.string.BUTTON_NEXT);
		}
		final FragmentManager childFragmentManager = getChildFragmentManager();

		// The order here sets both the swipe order and the indicator order; four pages give
		// positions 0 to 3.
		final List<Page> pages = new ArrayList<>();
		pages.add(new Page(R.drawable.img_pttv, R.string.ONBOARD_SECTION_TWO_TITLE));
		pages.add(new Page(R.drawable.img_sort_channel, R.string.ONBOARD_SECTION_THREE_TITLE));
		pages.add(new Page(R.drawable.img_zapper, R.string.ONBOARD_SECTION_FOUR_TITLE));
		pages.add(new Page(R.drawable.img_remote, R.string.ONBOARD_SECTION_FIVE_TITLE));

		adapter = new OnboardAdapter(childFragmentManager, pages);
		pager = (ViewPager) view.findViewById(R.id.pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {
			}

			@Override
			public void onPageSelected(int i) {
				// The old indicator is taken from currentPosition before it is overwritten, so
				// only one indicator stays selected.
				View oldIndicatorView = indicatorViews.get(currentPosition);
				if (oldIndicatorView != null) {
					oldIndicatorView.setSelected(false);
				}
				View newIndicatorView = indicatorViews.get(i);
				if (newIndicatorView != null) {
					newIndicatorView.setSelected(true);
				}

				currentPosition = i;

				if (actionButton == null) {
					return;
				}

				// With 4 pages, positions 0 to 2 show Next; at position 3, 3 + 1 = 4 is not less
				// than 4, so the button shows Close.
				if (i + 1 < adapter.getCount()) {
					actionButton.setText(R.string.BUTTON_NEXT);
				} else {
					actionButton.setText(R.string.CLOSE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
		// Runs after the adapter is set, so the indicator count matches the page count.
		addIndicators(view, adapter.getCount());
	}

	/**
	 * Inflates one indicator per page into the indicator LinearLayout, marks the first one
	 * selected and sets currentPosition to 0 to match.
	 */
	private void addIndicators(final View view, int size) {
		LinearLayout indicator = (LinearLayout) view
				.findViewById(R.id.indicator);

		for (int i = 0; i < size; i++) {
			View indicationView = View.inflate(view.getContext(),
					R.layout.view_indicator, null);
			indicatorViews.put(i, indicationView);
			indicator.addView(indicationView);
			if (i == 0) {
				indicationView.setSelected(true);
				currentPosition = 0;
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.action) {
			final int currentItem = pager.getCurrentItem();
			final int itemCount = adapter.getCount();
			final int nextItemPosition = currentItem + 1;
			// From currentItem 2 of 4 this moves to 3. From 3, nextItemPosition 4 equals the
			// count, so onboarding closes.
			if (nextItemPosition < itemCount) {
				pager.setCurrentItem(nextItemPosition);
			} else {
				closeHelp();
			}
		} else if (id == R.id.btn_cancel) {
			closeHelp();
		}
	}

	/**
	 * Prefers the responder's main-menu load; without a responder, the fragment closes by popping
	 * the back stack.
	 */
	protected void closeHelp() {
		final ILoginRelatedBehaviour behaviour = findFirstResponderFor(ILoginRelatedBehaviour.class);
		if (behaviour != null) {
			behaviour.loadMainMenu();
		} else {
			getFragmentManager().popBackStack();
		}
	}

	@Override
	public int getViewLayout() {
		return R.layout.fragment_onboard;
	}
}
