/*
 * Base type for one row of a vertical list of lines; each row owns its presenter and reacts to
 * becoming visible. Equality and hashing use getId() together with positionOnScreen, so two
 * instances with the same class, id and position count as the same line when a list is diffed or
 * searched. The presenter is built lazily by the subclass through createPresenter(). start() and
 * stop() only call the receiver hooks, which subclasses fill in. addFragment() opens a new screen
 * over the activity's content container.
 */
package com.ralrevex.horizon.ui.landing.lines;

import android.content.Context;
import android.graphics.Point;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.anim.SlidingAnimationSupport;
import com.ralrevex.horizon.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.orionandroid.extensions.FragmentTransactionExtension;
import com.ralrevex.orionandroid.extensions.util.StringUtil;

public abstract class AbstractLine {

	private final String title;

	private final FragmentActivity fragmentActivity;
	private final int positionOnScreen;

	private ISwimmingLinePresenter swimmingLinePresenter;

	public AbstractLine(FragmentActivity fragmentActivity, String title, int positionOnScreen) {
		this.title = title;
		this.fragmentActivity = fragmentActivity;
		this.positionOnScreen = positionOnScreen;
	}

	/**
	 * Kept in step with equals: a null id counts as 0, then the position is mixed in. For example,
	 * an id hash of 7 at position 2 gives 31 * 7 + 2 = 219.
	 */
	@Override
	public int hashCode() {
		String id = getId();
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + positionOnScreen;
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Comparing exact classes means two different subclasses are never equal, even when their
		// id and position match.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		AbstractLine that = (AbstractLine) o;

		if (positionOnScreen !=
		    that.positionOnScreen) {
			return false;
		}

		// The ids are compared only after the positions have matched.
		return StringUtil.isEquals(getId(), that.getId());
	}

	/**
	 * The first call creates the presenter and caches it, so later calls return the same instance
	 * for the life of this line.
	 */
	public ISwimmingLinePresenter getSwimmingLinePresenter() {
		if (swimmingLinePresenter == null) {
			swimmingLinePresenter = createPresenter();
		}

		return swimmingLinePresenter;
	}

	protected abstract ISwimmingLinePresenter createPresenter();

	public abstract String getId();

	public abstract boolean isHaveHeader();

	public abstract boolean isCanBePresentedInFullMode();

	public abstract void onShowAllClicked();

	//if we need to use not linear layout manager
	public boolean isNeedGridLayoutManager() {
		return false;
	}

	//To diff adapter
	public boolean areContentsTheSame(AbstractLine presentation) {
		return equals(presentation);
	}

	public int getGridSpanCount() {
		return 0;
	}

	public int getPositionOnScreen() {
		return positionOnScreen;
	}

	public String getTitle() {
		return title;
	}

	public RecyclerView.ItemDecoration getItemDecoration() {
		return null;
	}

	public abstract boolean isCanBePresented();

	protected void onBecomeCompleteVisible(final Point coordinates) {

	}

	protected void registerReceivers() {

	}

	protected void unregisterReceivers() {


	}

	/**
	 * Here this only runs registerReceivers(), which does nothing unless a subclass overrides it.
	 */
	public void start() {
		registerReceivers();

	}

	public void stop() {
		unregisterReceivers();
	}

	public Context getContext() {
		return fragmentActivity;
	}

	/**
	 * A null fragment is ignored. Otherwise it is added to R.id.content through a sliding
	 * transaction, and the back-stack entry is named after its class's simple name.
	 */
	protected void addFragment(Fragment fragment) {
		if (fragment == null) {
			return;
		}
		FragmentTransactionExtension.commit(SlidingAnimationSupport.beginTransaction(getFragmentActivity(), getFragmentManager(), true)
				.add(R.id.content, fragment)
				.addToBackStack(fragment.getClass().getSimpleName()), getFragmentManager());
	}

	public FragmentActivity getFragmentActivity() {
		return fragmentActivity;
	}

	protected FragmentManager getFragmentManager() {
		return fragmentActivity.getSupportFragmentManager();
	}
}
