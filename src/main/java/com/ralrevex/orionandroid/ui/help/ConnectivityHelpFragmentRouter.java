package com.ralrevex.orionandroid.ui.help;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;

/**
 * Router help page. The FAQ link opens the router FAQ, and the skip link leaves help when the host
 * is the menu shell (BaseMenuActivity).
 */
public class ConnectivityHelpFragmentRouter extends AbstractFragment {
	@Override
	protected void onViewCreated(View view) {
		((TextView) view.findViewById(R.id.fragment_help_router_faq_link)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HelpActivity.openFaqScreen(getActivity(), HelpActivity.ROUTER);
			}
		});
		((TextView) view.findViewById(R.id.fragment_help_choose_skip_link)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any other host leaves the skip link without effect.
				if (getActivity() instanceof BaseMenuActivity) {
					((BaseMenuActivity) getActivity()).onBackPressed();
				}
			}
		});
	}

	@Override
	protected int getViewLayout() {
		return R.layout.fragment_help_router;
	}
}
