/*
 * Opens the full grid for one row by broadcasting an intent that carries the row's request URL,
 * collection title, row id and flags.
 */
package com.ralrevex.m4w.ui.adapter.aggregator;

import android.content.Intent;
import android.view.View;

public class SeeAllClickListener implements View.OnClickListener {

    private ResponseDataWrapper responseData;
    private final String rowId;

    public SeeAllClickListener(ResponseDataWrapper responseData, String rowId) {
        this.responseData = responseData;
        this.rowId = rowId;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent("com.ralrevex.m4w.ui.OpenVideoGridFragment");
        intent.putExtra("arg_url", responseData.getRequestUrl());
        // Pagination is flagged only when the response has a page object; e.g. a null page sends
        // false.
        intent.putExtra("arg_is_pagination", responseData.getPage() != null);
        intent.putExtra("arg_title_collection", responseData.getTitleCollection());
        intent.putExtra("extra_row_id", rowId);
        intent.putExtra("Extra is this sections belong kids", responseData.isKids());
        // The broadcast goes through the clicked view's own context, so the listener holds no
        // context reference.
        v.getContext().sendBroadcast(intent);
    }
}
