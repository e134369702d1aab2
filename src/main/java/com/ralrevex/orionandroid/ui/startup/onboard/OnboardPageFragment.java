/*
 * Shows one onboarding Page. newInstance stores the page as a Serializable argument, and
 * onActivityCreated reads it back to set the title string and the image resource in
 * adapter_onboard_page.
 */
package com.ralrevex.orionandroid.ui.startup.onboard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;

public class OnboardPageFragment extends AbstractFragment {

	public static OnboardPageFragment newInstance(Page page) {
		OnboardPageFragment fragment = new OnboardPageFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("page", page);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = getView();
		Bundle data = getArguments();
		if (view == null || data == null) {
			return;
		}
		// The page comes only from the arguments, so a recreated fragment shows the same page.
		// Nothing is bound when the view or the arguments are missing.
		Page page = (Page) data.getSerializable("page");
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(page.getTitle());
		ImageView image = (ImageView) view.findViewById(R.id.image);
		image.setImageResource(page.getImg());
	}

	@Override
	public int getViewLayout() {
		return R.layout.adapter_onboard_page;
	}
}
