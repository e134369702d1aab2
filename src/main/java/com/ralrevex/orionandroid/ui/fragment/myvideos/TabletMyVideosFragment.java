/*
 * Tablet layout of the My Videos screen, where the chosen section's fragment sits in a child
 * container next to the section labels. On view creation it shows the header title, loads the
 * regular typeface and selects the first MyVideoItem that reports itself active. The label that is
 * currently highlighted is kept in one field, so a later selection can put the old label back to
 * the regular style. Section fragments are swapped only when the class changes, and clicks that
 * arrive too close together are dropped before they reach the phone logic.
 */
package com.ralrevex.orionandroid.ui.fragment.myvideos;

import android.graphics.Typeface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.fonts.FontManager;
import com.ralrevex.orionandroid.horizonconfig.util.SettingsUtil;

public class TabletMyVideosFragment extends PhoneMyVideosFragment {
	
	private TextView selectedSectionView;
	
	private long lastClickTime;
	private Typeface regularTypeface;

	@Override
	public int getViewLayout() {
		// When SettingsUtil reports a wide settings list, the card layout is used; otherwise the
		// plain tablet layout is used.
		return SettingsUtil.isSettingsListWide() ? R.layout.fragment_loading_list_recycler_tablet_view_cards : R.layout.fragment_loading_list_recycler_tablet_view;
	}
	
	@Override
	public void onViewCreated(View view) {
		super.onViewCreated(view);
        TextView title = (TextView) view.findViewById(R.id.tvHeaderTitle);
        title.setText(R.string.MY_VIDEOS);
        title.setVisibility(View.VISIBLE);

        // setSectionActive uses this typeface to reset the previously selected label, so it has to
        // be loaded before any section can be selected twice.
        regularTypeface = FontManager.getInstance(getActivity()).getTypeface(R.string.font_regular);
		MyVideoItem active = null;
		// Only the first active item in enum order is chosen. If no item is active, no section is
		// selected here.
		for (MyVideoItem item : MyVideoItem.values()) {
			if (item.isActive()) {
				active = item;
				break;
			}
		}
		if (active != null) {
			selectSection(active);
		}
	}

	@Override
	protected void showFragment(Fragment fragment) {
		FragmentManager childFragmentManager = getChildFragmentManager();		
		Fragment currentFragment = childFragmentManager.findFragmentById(R.id.myVideoSectionFragmentContainer);
		// The check compares simple class names. A new instance of the fragment already shown is
		// therefore ignored, and the shown fragment keeps its state; an empty container or a
		// different class causes a replace.
		if(currentFragment == null || !StringUtil.isEquals(fragment.getClass().getSimpleName(), currentFragment.getClass().getSimpleName())) {
			childFragmentManager.beginTransaction().replace(R.id.myVideoSectionFragmentContainer, fragment).commit();
		}
	}
	
	@Override
	protected void setSectionActive(MyVideoItem myVideoItem, TextView tvItem) {
		// The field is null on the first selection, so only the new label is styled.
		if (selectedSectionView != null) {
			selectedSectionView.setTypeface(regularTypeface);
			selectedSectionView.setSelected(false);
		}
		tvItem.setTypeface(Typeface.DEFAULT_BOLD);
		tvItem.setSelected(true);
		selectedSectionView = tvItem;
	}

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes. With clicks at 1000 and
        // 1150 ms, the second is dropped because 150 is not over 200. A dropped click does not
        // move lastClickTime, so a click at 1201 ms passes.
        if (currentClickTime - lastClickTime > 200) {
            lastClickTime = currentClickTime;
            super.onClick(v);
        }
    }

}
