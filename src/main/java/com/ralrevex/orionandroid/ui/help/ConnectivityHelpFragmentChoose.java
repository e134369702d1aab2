/*
 * Lets the user pick which help page to read. Tapping the box or router area opens that page in
 * help_container on the back stack, so Back returns to this chooser. The skip link goes back
 * through the menu activity.
 */
package com.ralrevex.orionandroid.ui.help;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;

public class ConnectivityHelpFragmentChoose extends AbstractFragment implements OnClickListener {
	@Override
	protected void onViewCreated(View view) {

		LinearLayout boxContainer = (LinearLayout) view.findViewById(R.id.help_container_box);
		LinearLayout routerContainer = (LinearLayout) view.findViewById(R.id.help_container_router);
		// Both areas share this fragment's onClick, which tells them apart by view id.
		boxContainer.setOnClickListener(this);
		routerContainer.setOnClickListener(this);
		((TextView) view.findViewById(R.id.fragment_help_choose_skip_link)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skip only goes back when the host is the menu shell (BaseMenuActivity). In any
				// other activity the link does nothing.
				if (getActivity() instanceof BaseMenuActivity) {
					((BaseMenuActivity) getActivity()).onBackPressed();
				}
			}
		});
	}

	@Override
	protected int getViewLayout() {
		return R.layout.fragment_help_choose_type;
	}

	@Override
	public void onClick(View v) {
		// The fragment stays null for any other view id. Only the two containers are given this
		// listener.
		ConnectivityHelpFragmentRouter fragment = null;
		switch (v.getId()) {
		case R.id.help_container_router:
			fragment = new ConnectivityHelpFragmentRouter();
			break;
		case R.id.help_container_box:
			fragment = new ConnectivityHelpFragmentBox();
			break;
		}

		// This uses the manager that holds this fragment, so the chosen page replaces what that
		// manager shows in help_container. The open transition animates the swap.
		getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.help_container, fragment)
				.addToBackStack(null).commit();
	}
}
