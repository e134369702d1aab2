/*
 * Message page that ConnectivityHelpFragment places in its child container. It connects
 * tvHelpMessage and tvNotSure to their own click listeners, which receive this fragment, and keeps
 * the host as backListener when the host supports it.
 */
package com.ralrevex.orionandroid.ui.remotecontrol.help;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.common.IOnBaseBackListener;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;

public class ConnectivityHelpMessageFragment extends OmniturePageFragment {
    IOnBaseBackListener backListener;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// If the host does not implement the interface, backListener stays null.
		if (context instanceof IOnBaseBackListener){
			backListener = (IOnBaseBackListener) context;
		}
	}

	@Override
	protected void onViewCreated(View rootView) {
		// The layout must contain tvHelpMessage and tvNotSure, because both are used without null
		// checks.
		TextView message = (TextView) rootView.findViewById(R.id.tvHelpMessage);
		message.setOnClickListener(new MessageFirstClickListener(this));
		TextView notSure = (TextView) rootView.findViewById(R.id.tvNotSure);
		notSure.setOnClickListener(new MessageSecondClickListener(this));
	}

	@Override
	protected int getViewLayout() {
		return R.layout.layout_help_connectivity_message;
	}

}
