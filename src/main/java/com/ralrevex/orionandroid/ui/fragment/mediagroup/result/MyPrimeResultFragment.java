/*
 * Reuses the on-demand result list as it is, with its URL, layouts and row binding inherited from
 * OnDemandResultFragment, and changes only what a click opens: a MY_PRIME title card with My Prime
 * as the identifier in its parameter bundle.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.result;

import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.TitleCardArguments;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Type;

public class MyPrimeResultFragment extends OnDemandResultFragment {

    @Override
    public void onListItemClick(Cursor cursor, View view, int position, long id) {
        String realId = CursorUtils.getString("real_id", cursor);
        String programName = CursorUtils.getString("title", cursor);
        FragmentActivity activity = getActivity();
        Bundle bundle = new Bundle();
        bundle.putString("identifier", "My Prime");
        bundle.putString("sectionLevel2", "Result Page");
        bundle.putString("pageName", programName);
        // When the fragment has no activity, the click does nothing and no title card is opened.
        if (activity != null) {
            TitleCardArguments titleCardArgs = new TitleCardArguments.Builder()
                    .setIdAsString(realId).setOmnitureParams(bundle).build();
            ((BaseMenuActivity) getActivity()).showTitleCard(titleCardArgs, Type.MY_PRIME);
        }
    }
}
