/*
 * A container fragment that inflates the help container layout and puts the first help page, the
 * connectivity message, into its help_container through the child fragment manager.
 */
package com.ralrevex.orionandroid.ui.help;

import android.os.Bundle;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;

public class ConnectivityHelpFragment extends AbstractFragment {

	@Override
	protected void onViewCreated(View view) {

	}

	@Override
	protected int getViewLayout() {
		return R.layout.fragment_help_container;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// After recreation the child manager has already restored the page, so a second copy is
		// added only when the slot is empty.
		if (getChildFragmentManager().findFragmentById(R.id.help_container) == null) {
			getChildFragmentManager().beginTransaction().add(R.id.help_container, new ConnectivityHelpMessageFragment()).commit();
		}


	}
}
