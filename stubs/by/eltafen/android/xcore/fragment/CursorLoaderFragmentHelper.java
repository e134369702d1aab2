// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.model.CursorModelLoader;

/** Starts the cursor loader of a helper and builds it from the helper's uri, selection and order, wrapping rows in its CursorModel. */
public final class CursorLoaderFragmentHelper {

    /** What a cursor loader is built from, and who gets its cursor. */
    public interface ICursorLoaderFragmentHelper extends LoaderManager.LoaderCallbacks<Cursor> {

        Uri getUri();

        int getLoaderId();

        String[] getProjection();

        String getSelection();

        String[] getSelectionArgs();

        String getOrder();

        void showProgress();

        void hideProgress();

        Activity getActivity();

        CursorModel.CursorModelCreator getCursorModelCreator();

        LoaderManager getSupportLoaderManager();
    }

    private CursorLoaderFragmentHelper() {
    }

    public static void onActivityCreated(ICursorLoaderFragmentHelper helper, Bundle savedInstanceState) {
        LoaderManager loaderManager = helper.getSupportLoaderManager();
        if (loaderManager == null) {
            loaderManager = ((FragmentActivity) helper.getActivity()).getSupportLoaderManager();
        }
        helper.showProgress();
        loaderManager.initLoader(helper.getLoaderId(), savedInstanceState, helper);
    }

    /** A list screen starts its own loader the same way. */
    public static <T extends Cursor> void onActivityCreated(XListFragment<T> fragment, Bundle savedInstanceState) {
        fragment.showProgress();
        fragment.getLoaderManager().initLoader(fragment.getLoaderId(), savedInstanceState, fragment);
    }

    public static Loader<Cursor> onCreateLoader(ICursorLoaderFragmentHelper helper, int id, Bundle args) {
        return onCreateLoader(helper.getActivity(), helper, id, args);
    }

    /** The host only names who asks; the loader runs on the helper's activity. */
    public static Loader<Cursor> onCreateLoader(Object host, ICursorLoaderFragmentHelper helper, int id, Bundle args) {
        return new CursorModelLoader(helper.getActivity(), helper.getUri(), helper.getProjection(), helper.getSelection(), helper.getSelectionArgs(),
                helper.getOrder(), helper.getCursorModelCreator(), helper instanceof CursorModelLoader.ILoading ? (CursorModelLoader.ILoading) helper : null);
    }
}
