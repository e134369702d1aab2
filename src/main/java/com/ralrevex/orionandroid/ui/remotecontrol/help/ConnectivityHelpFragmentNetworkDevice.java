/*
 * Shared base for the box and router help pages. Subclasses supply only getViewLayout, and this
 * class connects that layout's tvMessage and tvNotSure to their own click listeners, which receive
 * this fragment.
 */
package com.ralrevex.orionandroid.ui.remotecontrol.help;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.common.IOnBaseBackListener;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;

public abstract class ConnectivityHelpFragmentNetworkDevice extends OmniturePageFragment {
    IOnBaseBackListener backListener;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// backListener is set only when the host context implements IOnBaseBackListener.
		if (context instanceof IOnBaseBackListener) {
			backListener = (IOnBaseBackListener) context;
		}
	}

	@Override
	protected void onViewCreated(View v) {
		// Every subclass layout must contain tvMessage and tvNotSure, because both are used
		// without null checks.
		TextView message = (TextView) v.findViewById(R.id.tvMessage);
		message.setOnClickListener(new NetworkDeviceFirstClickListener(this));
		TextView notSure = (TextView) v.findViewById(R.id.tvNotSure);
		notSure.setOnClickListener(new NetworkDeviceSecondClickListener(this));
	}

}
