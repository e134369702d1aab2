package unnamed;

import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import com.ralrevex.orionandroid.ui.fragment.onboard.OnboardFragment;

/**
 * Onboarding help pages: the indicator follows the shown page. The done button is handed over too,
 * but no file shows a label it gets per page, so it keeps its "next" text (it closes on the last page).
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final OnboardFragment fragment;

    public PageChangeListener(OnboardFragment fragment, TextView doneButton) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        OnboardFragment.setSelectedIndex(fragment, position);
    }
}
