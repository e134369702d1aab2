package search5;

import android.view.View;
import android.widget.TextView;

/**
 * Shared by the section headers' show-more buttons; each button carries its section title as the
 * tag, which selects the section to expand or collapse.
 */
public final class MoreClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public MoreClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleShowMore(v.getContext(), String.valueOf(v.getTag()), (TextView) v);
    }
}
