/*
 * The first help page, which shows the connectivity message. One link swaps it for the router help
 * page. The skip link goes back when the host is BaseMenuActivity.
 */
package com.ralrevex.orionandroid.ui.help;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;

public class ConnectivityHelpMessageFragment extends AbstractFragment {
	@Override
	protected void onViewCreated(View view) {
		((TextView) view.findViewById(R.id.connect_help_box_notBox_link)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The router page replaces whatever sits in help_container and is put on the back
				// stack. Back therefore returns to this message instead of leaving help.
				getFragmentManager().beginTransaction().replace(R.id.help_container, new ConnectivityHelpFragmentRouter()).addToBackStack(null)
						.commit();
			}
		});
		((TextView) view.findViewById(R.id.fragment_help_choose_skip_link)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skip only acts when the host is the menu shell (BaseMenuActivity).
				if (getActivity() instanceof BaseMenuActivity) {
					((BaseMenuActivity) getActivity()).onBackPressed();
				}

			}
		});
	}

	@Override
	protected int getViewLayout() {
		// Help layouts are picked per class, so this page and the router page share help_container
		// but inflate different layouts.
		return R.layout.fragment_connectivity_help;
	}
}
