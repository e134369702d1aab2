package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.epg.list.ListEpgPagerFragment;

/** The list guide's calendar button opens the guide's date picker (the date button's own tap). */
public final class DateButtonClickListener implements View.OnClickListener {
    private final ListEpgPagerFragment fragment;

    public DateButtonClickListener(ListEpgPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        View root = fragment.getView();
        View dateButton = root == null ? null : fragment.getDateBtn(root);
        if (dateButton != null) {
            dateButton.performClick();
        }
    }
}
