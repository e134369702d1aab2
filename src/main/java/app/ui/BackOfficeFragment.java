/*
 * Base fragment that, once created inside a HostActivity, registers itself as a back-office
 * listener through a BackOfficeObserverSupport tied to its own lifecycle. Here a back-office
 * change does nothing and the analytics page name is null; subclasses override either.
 */
package app.ui;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import app.analytics.OmnitureProvider;

import app.events.BackOfficeListener;

import app.fragment.ops.HostActivity;

import com.ralrevex.orionandroid.legacy.backoffice.BackOfficeObserverSupport;

public abstract class BackOfficeFragment extends BaseFragment implements OmnitureProvider, BackOfficeListener {
	@Override
	public String getOmniturePage() {
		return null;
	}

	@Override
	public void onBackOfficeChanged() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws if the host is some other activity; when no activity is attached, no
		// observer is created.
		HostActivity activity = (HostActivity) this.getActivity();
		if (activity != null) {
			Lifecycle lifecycle = this.getLifecycle();
			new BackOfficeObserverSupport(activity, lifecycle, this);
		}
	}

	public BackOfficeFragment(int layoutId) {
		super(layoutId);
	}
}
