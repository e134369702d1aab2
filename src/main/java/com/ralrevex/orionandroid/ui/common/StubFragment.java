/*
 * Shows a placeholder screen. A static factory packs the title, message, header flag and search
 * flag from StubFragmentParams into the argument Bundle. The lifecycle callbacks read them back to
 * set the activity title, the message text and the search menu item's visibility. The keys written
 * in getBundle must match the ones read in onCreateOptionsMenu and onViewCreated.
 */
package com.ralrevex.orionandroid.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;

public class StubFragment extends Fragment {
    public static StubFragment newInstance(final StubFragmentParams params) {
        StubFragment fragment = new StubFragment();
        fragment.setArguments(getBundle(params));
        return fragment;
    }

    @NonNull
    public static Bundle getBundle(final StubFragmentParams params) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_HEADER_TITLE", params.getTitle());
        bundle.putString("EXTRA_STUB_MESSAGE", params.getStubMessage());
        bundle.putBoolean("EXTRA_STUB_SHOW_HEADER", params.isShowHeader());
        bundle.putBoolean("EXTRA_SHOW_SEARCH", params.isSearchActionDisabled());
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called. The search item is looked up in a
        // menu the host has already filled, and nothing is inflated here.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        MenuItem item = menu.findItem(R.id.search_menu_item);
        Bundle arguments = getArguments();
        if (item != null && arguments != null) {
            // A missing key reads as false, so the search item stays visible unless the disabled
            // flag was set.
            item.setVisible(!arguments.getBoolean("EXTRA_SHOW_SEARCH"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stub, null);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean showHeader = arguments.getBoolean("EXTRA_STUB_SHOW_HEADER");
            String headerTitle = arguments.getString("EXTRA_HEADER_TITLE");
            String stubMessage = arguments.getString("EXTRA_STUB_MESSAGE");
            // When the header is off, the title is set to null rather than left as whatever the
            // activity showed before.
            getActivity().setTitle(!showHeader ? null : headerTitle);
            ((TextView) view.findViewById(android.R.id.empty))
                    .setText(stubMessage);
        }
    }

}
