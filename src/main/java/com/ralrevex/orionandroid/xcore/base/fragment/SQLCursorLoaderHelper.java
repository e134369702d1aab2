package com.ralrevex.orionandroid.xcore.base.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.loader.content.Loader;

import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;

/**
 * Helper for build select cursor by sql query. After class was build use it like a "CursorLoaderFragmentHelper" by created instance
 * i.e : SQLCursorLoaderHelper instance = new SQLCursorLoaderHelper() { ... };
 */
@Deprecated
public abstract class SQLCursorLoaderHelper implements CursorLoaderFragmentHelper.ICursorLoaderFragmentHelper {

    private final Activity mActivity;
    private final Fragment mFragment;

    public SQLCursorLoaderHelper(Activity pActivity, Fragment pFragment) {
        mActivity = pActivity;
        this.mFragment = pFragment;
    }

    @Override
    public Uri getUri() {
        // The query text is wrapped around the base uri of refreshUriClass(), so a different query
        // or model class gives a different uri.
        return ModelContract.getSQLQueryUri(getSQLQuery(), ModelContract.getUri(refreshUriClass()));
    }

    public Fragment getFragment() {
        return mFragment;
    }

    @Override
    public int getLoaderId() {
        // The id follows the uri, so two helpers with the same query and model class get the same
        // loader id.
        return getUri().hashCode();
    }

    @Override
    public String getSelection() {
        return null;
    }

    @Override
    public String[] getSelectionArgs() {
        return null;
    }

    @Override
    public String getOrder() {
        return null;
    }

    @Override
    public String[] getProjection() {
        return null;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The shared helper builds the loader from this object, so the null selection, arguments,
        // order and projection here reach the query.
        return CursorLoaderFragmentHelper.onCreateLoader(this, id, args);
    }

    @Override
    public CursorModel.CursorModelCreator getCursorModelCreator() {
        // Cursors are wrapped by the library's default model creator.
        return CursorModel.CursorModelCreator.DEFAULT;
    }

    /**
     * Return sql query for select elements
     */
    public abstract String getSQLQuery();

    /**
     * Model class whose uri is used as the base of the sql query uri
     */
    public abstract Class refreshUriClass();
}
