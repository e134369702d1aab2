/*
 * First step of the connectivity help, where the user picks box or router. Each choice replaces
 * the shared containerFragment with the matching ConnectivityHelpFragmentNetworkDevice subclass
 * and puts it on the back stack, so Back returns to this chooser. The "not sure" text is handled
 * by BackClickListener.
 */
package com.ralrevex.orionandroid.ui.remotecontrol.help;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.common.IOnBaseBackListener;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;

public class ConnectivityHelpFragmentChoose extends OmniturePageFragment implements View.OnClickListener {
	IOnBaseBackListener backListener;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// backListener is filled only when the host implements IOnBaseBackListener, and stays null
		// otherwise.
		if (context instanceof IOnBaseBackListener) {
			backListener = (IOnBaseBackListener) context;
		}
	}

	@Override
	protected void onViewCreated(View rootView) {
		// The casts have no null checks, so the layout must contain llBox, llRouter and tvNotSure.
		LinearLayout box = (LinearLayout) rootView.findViewById(R.id.llBox);
		LinearLayout router = (LinearLayout) rootView.findViewById(R.id.llRouter);
		box.setOnClickListener(this);
		router.setOnClickListener(this);
		((TextView)rootView.findViewById(R.id.tvNotSure)).setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected int getViewLayout() {
		return R.layout.layout_help_connectivity_choose;
	}

	@Override
	public void onClick(View v) {
		ConnectivityHelpFragmentNetworkDevice fragment;
		switch (v.getId()) {
			case R.id.llBox:
				fragment = new ConnectivityHelpFragmentBox();
				break;
			case R.id.llRouter:
				fragment = new ConnectivityHelpFragmentRouter();
				break;
			default:
				fragment = null;
		}
		// Clicks on any other view leave fragment null, and then no transaction is made.
		if (fragment != null) {
			getFragmentManagerSafe().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.containerFragment, fragment).addToBackStack(null).commit();
		}
	}
}
