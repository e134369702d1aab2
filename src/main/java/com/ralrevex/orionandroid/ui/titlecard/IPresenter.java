package com.ralrevex.orionandroid.ui.titlecard;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

/**
 * The title card's part of a presenter: it builds and tears down the card's views, and names the
 * menu title, search type, collection header and item layout of its card type.
 */
public interface IPresenter {

    View createView(FragmentActivity activity, Bundle savedInstanceState, View view);

    void onActivityCreated(FragmentActivity activity, Bundle savedInstanceState);

    void onDestroyView();

    void onDestroy();

    String getMenuTitle();

    int getSearchType();

    String getHeaderTitle();

    int getAdapterLayout();
}
