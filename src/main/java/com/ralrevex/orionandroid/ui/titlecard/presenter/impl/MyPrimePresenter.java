/*
 * Presents on-demand media groups on the title card, adding the MyPrime logo after the base top
 * menu is set up. It searches the ondemand type, uses the year as each row's date and shows the
 * provider in the details view. Its recommendations URL covers all categories.
 */
package com.ralrevex.orionandroid.ui.titlecard.presenter.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.helper.MyPrimeHelper;
import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.ui.titlecard.presenter.MediaGroupPresenter;

public class MyPrimePresenter extends MediaGroupPresenter {

	public MyPrimePresenter(CommonTitleCardFragment fragment, Bundle bundle, TitleCardFactory.Type cardType) {
		super(fragment, bundle, cardType);
	}

    @Override
    protected void initTopMenu(View view) {
        super.initTopMenu(view);
        // Runs after super so the logo is applied to the menu the base class built.
        MyPrimeHelper.showMyPrimeLogo(view, true);
    }

	@Override
	public String getMenuTitle() {
		return "";
	}

	@Override
	public int getSearchType() {
		// Depends on the declaration order of Api.SEARCH_TYPE.
		return Api.SEARCH_TYPE.ondemand.ordinal();
	}

	@Override
	public String getDate(ContentValues cv) {
		// May be null if the row has no year value.
		return cv.getAsString("year");
	}

	@Override
	public void bindDetails(View view, Cursor cursor) {
		super.bindDetails(view, cursor);
        showProvider(view, cursor);
	}

	@Override
	public String getRecommendationsUrl() {
		// Passes all category ids, null, and the fixed arguments 1 and 6.
		return Api.getRecommendationsOnDemandUrl(MyPrimeHelper.getAllCategoriesId(), null, 1, 6);
	}

}
