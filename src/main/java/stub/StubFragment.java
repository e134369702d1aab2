/*
 * Placeholder screen driven by its fragment arguments. onCreate enables the options menu so
 * onCreateOptionsMenu runs, and that method hides the search item when EXTRA_SHOW_SEARCH is true.
 * onViewCreated sets the activity title and the empty-state message. Both steps are skipped when
 * there are no arguments.
 */
package stub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;

public class StubFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem searchItem = menu.findItem(R.id.search_menu_item);
        Bundle readBundle = getArguments();
        if (searchItem != null && readBundle != null) {
            // getBoolean returns false for a missing key, so without this extra the search item
            // stays visible.
            boolean isSearchAllowed = readBundle.getBoolean("EXTRA_SHOW_SEARCH");
            searchItem.setVisible(!isSearchAllowed);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stub, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isHeaderShown = bundle.getBoolean("EXTRA_STUB_SHOW_HEADER");
            String headerTitle = bundle.getString("EXTRA_HEADER_TITLE");
            String stubTitle = bundle.getString("EXTRA_STUB_MESSAGE");
            // If EXTRA_STUB_SHOW_HEADER is false or absent, the title is set to null whatever
            // EXTRA_HEADER_TITLE holds.
            getActivity().setTitle(isHeaderShown ? headerTitle : null);
            ((TextView) view.findViewById(android.R.id.empty)).setText(stubTitle);
        }
    }
}
