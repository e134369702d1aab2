package com.ralrevex.orionandroid.ui.search;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.KeyboardKt;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.xcore.gson.search.PersonEntry;

/**
 * Opens the search results for a person found by the search. The clicked view's tag holds the
 * PersonEntry. The person's name is searched in all sections, shown over the search screen in
 * android.R.id.content (a guess: no file shows what the person screen of this search was).
 */
final class PersonsClickListener implements View.OnClickListener {

    private final FragmentManager fragmentManager;

    PersonsClickListener(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View view) {
        KeyboardKt.hideKeyboard(view);
        PersonEntry person = (PersonEntry) view.getTag();
        String name = person.getName();
        // SearchFragment builds this listener before it is attached, when it has no fragment
        // manager yet; the view's activity gives it then.
        FragmentManager manager = fragmentManager != null ? fragmentManager
                : ((FragmentActivity) view.getContext()).getSupportFragmentManager();
        manager.beginTransaction()
                .add(android.R.id.content, SearchCategoryFragment.newInstance(name,
                        view.getContext().getString(R.string.SEARCH_PERSONS), name,
                        Api.SearchV2.SEARCH_TYPE.all, Api.SearchV2.SEARCH_STRATEGY_TYPE.all))
                .addToBackStack(null)
                .commit();
    }
}
