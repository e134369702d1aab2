package com.ralrevex.orionandroid.ui.remotecontrol.help;

import android.os.Bundle;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;

public class ConnectivityHelpFragment extends OmniturePageFragment {

	/**
	 * Left empty on purpose; the child fragment is added in the two-argument overload below.
	 */
	@Override
	protected void onViewCreated(View v) {
	}
	
	@Override
	protected int getViewLayout() {
		return R.layout.layout_help_connectivity;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The child manager keeps the message inside this fragment's containerFragment. The
		// message is added only when the container does not already hold one.
		if (getChildFragmentManagerSafe().findFragmentById(R.id.containerFragment) == null) {
			getChildFragmentManagerSafe().beginTransaction().add(R.id.containerFragment, new ConnectivityHelpMessageFragment()).commit();
		}
	}
}
