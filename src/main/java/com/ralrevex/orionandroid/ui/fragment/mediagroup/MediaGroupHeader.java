/*
 * Keeps a single shared instance holding the header root view, the listener, the chosen filter ids
 * and their display titles, and the sorting value. init must run first, because every view lookup
 * returns null while rootView is null, and show, hide and setText then do nothing. initFilter
 * wires each filter label to either a tablet popup or a full-screen dialog and stores the label's
 * starting text in its tag. Selections go through handleFilterView, which updates or restores the
 * label. sendFilters then stores the ids and notifies the listener. The static read and assign
 * helpers expose the private state to other classes.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.DialogActivity;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.SortOptionsFilterFragment;
import com.ralrevex.orionandroid.ui.tablet.control.FilterListFragment;
import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl;
import com.ralrevex.orionandroid.ui.view.CustomScrollTextView;
import com.ralrevex.orionandroid.ui.view.UnderlineTextView;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.HeaderFilterHideListener;
import unnamed.SortingFilterHideListener;
import unnamed.SortingOptionSelectedListener;

public enum MediaGroupHeader {
	instance;
	
	private View rootView;
	private MediaGroupHeader$IFilterChanged filterListener;
	private MediaGroupHeader$TopFragment topFragment;
	
	private String category;
	private String date;
	private String genre;
	private String provider;
	private String sorting;
	
	private String categoryTitle;
	private String dateTitle;
	private String genreTitle;
	private String providerTitle;
	
	/**
	 * Sorting is always kept as an Api.SORTING ordinal written as a decimal string.
	 * MediaGroupResultFragment parses it back with Integer.parseInt.
	 */
	public final MediaGroupHeader init(View rootView, MediaGroupHeader$IFilterChanged filterListener, MediaGroupHeader$TopFragment topFragment) {
		// With no sorting given, the default is the MOST_POPULAR ordinal, for example "0" if it is
		// the first constant.
		return init(rootView, filterListener, topFragment, String.valueOf(Api.SORTING.MOST_POPULAR.ordinal()));
	}

	/**
	 * Each call replaces the root, listener and host, and clears every id and title to empty
	 * strings, so selections from the previous screen do not carry over.
	 */
	public final MediaGroupHeader init(View rootView, MediaGroupHeader$IFilterChanged filterListener, MediaGroupHeader$TopFragment topFragment, String sorting) {
		this.rootView = rootView;
		this.filterListener = filterListener;
		this.topFragment = topFragment;
		category = "";
		date = "";
		genre = "";
		provider = "";
		this.sorting = sorting;
		
		categoryTitle = "";
		dateTitle = "";
		genreTitle = "";
		providerTitle = "";
		
		return this;
	}

	public final String getCategory() {
		return category;
	}

	public final String getDate() {
		return date;
	}

	public final String getGenre() {
		return genre;
	}

	public final String getProvider() {
		return provider;
	}

	public final String getSorting() {
		return sorting;
	}

	/**
	 * Tablet variant: the filter list pops up centred under the component's view inside
	 * FILTER_CONTAINER, and the component's own selection listener receives the picks.
	 */
	public final void initFilter(FragmentManager fragmentManager, FilterListFragment filterFragment, MediaGroupHeader$HeaderComponent component) {
		final View view = getView(component);
		TabletListFilterControl.createBottomOfViewCenter(view, filterFragment, fragmentManager, (ViewGroup) getView(MediaGroupHeader$HeaderComponent.FILTER_CONTAINER), new HeaderFilterHideListener(this), component.getOnFilterItemSelected());
		if (view != null && (view instanceof TextView)) {
			TextView textView = (TextView) view;
			// The tag keeps the label text from this moment, and resetFilters and handleFilterView
			// restore it later, so this must run before the label shows a selection.
			textView.setTag(textView.getText().toString());
		}
	}

	/**
	 * Phone variant: the action type and selected item are read from the dialog on each click
	 * rather than once here, so the dialog opens with the latest selection.
	 */
	public final void initFilter(final MediaGroupHeader$IFullScreenDialog dialog, MediaGroupHeader$HeaderComponent component) {
		View view = getView(component);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String actionType = dialog.getActionType();
					String selectedItem = dialog.getSelectedItem();
					startDialog(v, actionType, selectedItem);
					
				}
			});
		}
		if (view != null && (view instanceof TextView)) {
			TextView textView = (TextView) view;
			textView.setTag(textView.getText().toString());
		}
	}

	/**
	 * The count shows only if ITEMS_COUNT resolves to a TextView.
	 */
	public final void setItemsCount(final int count) {
		final View itemsCount = getView(MediaGroupHeader$HeaderComponent.ITEMS_COUNT);
		setText(itemsCount, String.valueOf(count));
	}

	public final void showProviderMissed(String providerId, String providerName) {
			// providerId must be a decimal number, because Long.parseLong throws otherwise. If no
			// provider row exists, the logo is empty and the name is shown instead.
			final ContentValues provider = ContentUtils.getEntity(ContextHolder.get(), Provider.class, Long.parseLong(providerId),
					"_id", "PROVIDER_LOGO");
			showProvider(providerName, provider != null ? provider.getAsString("PROVIDER_LOGO") : "");
	}

	public final void showProviderReplay(String providerId, String providerName) {
		// The replay variant looks the logo up in channels by station_id instead of in providers
		// by _id.
		final ContentValues channel = ContentUtils.getEntity(ContextHolder.get(), Channel.class,
				new String[]{"station_id", "STATION_LOGO"}, "station_id = ?", providerId);
		showProvider(providerName, channel != null ? channel.getAsString("STATION_LOGO") : "");
	}

	/**
	 * A non-empty logo URL shows the image and hides the name; an empty one shows the name, marked
	 * selected, and hides the image. In both cases MY_RIME_LOGO is hidden and the provider
	 * container shown, while the page title is hidden only on non-large screens.
	 */
	public final void showProvider(String providerName, String stationLogo) {
		final ImageView stationLogoView = (ImageView) getView(MediaGroupHeader$HeaderComponent.PROVIDER_LOGO);
		final View stationNameView = getView(MediaGroupHeader$HeaderComponent.PROVIDER_TITLE);
		if (!StringUtil.isEmpty(stationLogo)) {
			ImageLoader.getInstance().displayImage(stationLogo, stationLogoView);
			stationLogoView.setVisibility(View.VISIBLE);
			stationNameView.setVisibility(View.GONE);
		} else {
			setSelected(MediaGroupHeader$HeaderComponent.PROVIDER_TITLE, true);
			setText(stationNameView, providerName);
			stationLogoView.setVisibility(View.GONE);
			stationNameView.setVisibility(View.VISIBLE);
		}
		if (!HorizonConfig.getInstance().isLarge()) {
			hide(MediaGroupHeader$HeaderComponent.PAGE_TITLE);
		}
		hide(MediaGroupHeader$HeaderComponent.MY_RIME_LOGO);
		show(MediaGroupHeader$HeaderComponent.PROVIDER_CONTAINER);
	}

	public final void setImageResource(MediaGroupHeader$HeaderComponent headerView, int nfdsresId) {
		final View view = getView(headerView);
		if (view != null && view instanceof ImageView) {
			((ImageView)view).setImageResource(nfdsresId);
		}
	}

	public final void setSelected(MediaGroupHeader$HeaderComponent headerView, boolean selected) {
		final View view = getView(headerView);
		if (view != null) {
			view.setSelected(selected);
		}
	
	}

	/**
	 * Looks up tvSorting directly instead of through SORTING, which uses the same id, so it works
	 * only after init.
	 */
	public final void setSortingTitle(String string) {
		if (rootView != null) {
			TextView textView = (TextView) rootView.findViewById(R.id.tvSorting);
			if (textView != null) {
				textView.setText(string);
			}
		}
	}

	/**
	 * Large screens get a sort popup anchored to tvSorting, and the same view is passed as its
	 * container. Other screens only make the SORTING label visible.
	 */
	public final void initSortOptionsControl(FragmentManager fragmentManager, boolean yearInitVisibility) {
		if (HorizonConfig.getInstance().isLarge()) {
			TabletListFilterControl.createBottomOfViewRight(rootView.findViewById(R.id.tvSorting), SortOptionsFilterFragment.newInstance(yearInitVisibility), fragmentManager, (ViewGroup) rootView.findViewById(R.id.tvSorting), new SortingFilterHideListener(this), new SortingOptionSelectedListener(this));
		} else {
			show(MediaGroupHeader$HeaderComponent.SORTING);
		}
	}

	public final void setOnClickListenerFor(MediaGroupHeader$HeaderComponent sorting, View.OnClickListener onClickListener) {
		View view = getView(sorting);
		if (view != null) {
			view.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Parts that do not resolve are skipped by setVisibility's null check.
	 */
	public final void show(MediaGroupHeader$HeaderComponent... headerViews) {
		for (MediaGroupHeader$HeaderComponent headerView : headerViews) {
			View view = getView(headerView);
			setVisibility(view, View.VISIBLE);
		}
	}

	/**
	 * GONE also removes the view from layout, unlike INVISIBLE.
	 */
	public final void hide(MediaGroupHeader$HeaderComponent... headerViews) {
		for (MediaGroupHeader$HeaderComponent headerView : headerViews) {
			View view = getView(headerView);
			setVisibility(view, View.GONE);
		}
	}

	/**
	 * Pops the top back-stack entry at most once, and only when a SortOptionsFilterFragment is
	 * among the manager's fragments.
	 */
	public final void hideSortingFilter(FragmentManager fragmentManager) {
		for (Fragment fragment : fragmentManager.getFragments()) {
			if (fragment instanceof SortOptionsFilterFragment) {
				fragmentManager.popBackStackImmediate();
				break;
			}
		}
	}

	/**
	 * Returns null before init.
	 */
	public final View getView(MediaGroupHeader$HeaderComponent headerComponent) {
		View view = null;
		if (rootView != null) {
			view = headerComponent.getView(rootView);
		}
		return view;
	}
	
	public final void setText(View textView, String string) {
		if (textView != null && textView instanceof TextView) {
			((TextView)textView).setText(string);
		} else if (textView != null && textView instanceof UnderlineTextView) {
			((UnderlineTextView)textView).setText(string);
		}
	}

	public final void setVisibility(final View view, final int visible) {
		if (view != null) {
			view.setVisibility(visible);
		}
	}

	/**
	 * Moves the cursor to the position before reading, so the cursor is left there afterwards.
	 */
	public static String readCursorString(final Cursor cursor, int position, final String columnName) {
		cursor.moveToPosition(position);
		return CursorUtils.getString(columnName, cursor); 
	}
	
	/**
	 * These static helpers read and write the private state from other classes. The assign ones
	 * return the text they store so callers can use them inline.
	 */
	public static MediaGroupHeader$TopFragment getTopFragment(MediaGroupHeader instance) {
		return instance.topFragment;
	}

	public static String assignCategoryTitle(MediaGroupHeader instance, String text) {
		instance.categoryTitle = text;
		return text;
	}

	/**
	 * The dialog receives the selected item under "extra_value" and the action type under
	 * "keyDialogType". It is started from the clicked view's context.
	 */
	public static void startDialog(View v, String actionType, String selectedItem) {
		final Context context = v.getContext();
		Intent intent = new Intent(context, DialogActivity.class);
		intent.putExtra("extra_value", selectedItem);
		intent.putExtra("keyDialogType", actionType);
		context.startActivity(intent);
	}

	public static String readCategory(MediaGroupHeader instance) {
		return instance.category;
	}

	public static String assignDateTitle(MediaGroupHeader instance, String text) {
		instance.dateTitle = text;
		return text;
	}

	public static String readDate(MediaGroupHeader instance) {
		return instance.date;
	}

	public static String assignGenreTitle(MediaGroupHeader instance, String text) {
		instance.genreTitle = text;
		return text;
	}

	public static String readGenre(MediaGroupHeader instance) {
		return instance.genre;
	}

	public static String assignProviderTitle(MediaGroupHeader instance, String text) {
		instance.providerTitle = text;
		return text;
	}

	public static String readProvider(MediaGroupHeader instance) {
		return instance.provider;
	}

	public static String assignSorting(MediaGroupHeader instance, String text) {
		instance.sorting = text;
		return text;
	}

	public static String readSorting(MediaGroupHeader instance) {
		return instance.sorting;
	}

	/**
	 * Unselects each part and puts back the label text saved in its tag by initFilter.
	 */
	public final void resetFilters(MediaGroupHeader$HeaderComponent... filters) {
			for (MediaGroupHeader$HeaderComponent headerComponent : filters) {
				setSelected(headerComponent, false);
				View view = getView(headerComponent);
				if (view != null && (view instanceof TextView)) {
					TextView textView = (TextView) view;
					textView.setText((String) textView.getTag());
				}
			}
	}

	/**
	 * The ids are stored, but the listener receives the titles rather than the ids, together with
	 * sorting. Titles must therefore be set beforehand through the set or assign methods. With no
	 * listener, values are only stored.
	 */
	public final void sendFilters(String category, String date, String genre, String provider, String sorting) {
		this.category = category;
		this.date = date;
		this.genre = genre;
		this.provider = provider;
		this.sorting = sorting;
		if (filterListener != null) {
			this.filterListener.onFilterChanged(categoryTitle, dateTitle, genreTitle, providerTitle, this.sorting);
		}
	}

	/**
	 * An empty item on a TextView means reset: the saved label returns, selection and default
	 * state clear, and the method returns true. Otherwise the view is marked selected and shows
	 * text, and the method returns false. For PROVIDER, a reset hides the provider container and
	 * shows MY_RIME_LOGO when the saved label equals the all_providers string, or shows the page
	 * title otherwise.
	 */
	public final boolean handleFilterView(MediaGroupHeader$HeaderComponent headerComponent, String text, String item) {
		boolean reset = false;
		View view = getView(headerComponent);
		if (StringUtil.isEmpty(item) && view != null && view instanceof TextView) {
			String tag = (String) view.getTag();
			((TextView) view).setText(tag);
			view.setSelected(false);
			if ((view instanceof CustomScrollTextView) && ((CustomScrollTextView) view).isDefaultState()) {
				((CustomScrollTextView) view).setDefaultState(false);
			}
			if (headerComponent == MediaGroupHeader$HeaderComponent.PROVIDER) {
				hide(MediaGroupHeader$HeaderComponent.PROVIDER_CONTAINER);
				String allProviders = ContextHolder.get().getResources().getString(R.string.all_providers);
				if (StringUtil.isEquals(tag, allProviders)) {
					show(MediaGroupHeader$HeaderComponent.MY_RIME_LOGO);
				} else {
					show(MediaGroupHeader$HeaderComponent.PAGE_TITLE_CONTAINER);
					show(MediaGroupHeader$HeaderComponent.PAGE_TITLE);
				}
			}
			reset = true;
		} else if (view != null) {
			view.setSelected(true);
			if (view instanceof TextView) {
				((TextView) view).setText(text);
				if (view instanceof CustomScrollTextView) {
					((CustomScrollTextView) view).setDefaultState(true);
				}
			}
		}
		return reset;
	}

	public final void setCategoryTitle(String title) {
		this.categoryTitle = title;
	}
	
	public final void setDateTitle(String title) {
		this.dateTitle = title;
	}
	
	public final void setGenreTitle(String title) {
		this.genreTitle = title;
	}
	
	public final void setProviderTitle(String title) {
		this.providerTitle = title;
	}
	
	/**
	 * Unlike sendFilters, this does not notify the listener.
	 */
	public final void setSorting(String sorting) {
		this.sorting = sorting;
	}

}
