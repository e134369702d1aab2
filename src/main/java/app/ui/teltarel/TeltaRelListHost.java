/*
 * Presenter of a TeltaRelListView with a ListCallback, a showProfiles entry for GenreItem lists,
 * Bundle save and restore, and an onLoad trigger.
 */
package app.ui.teltarel;

import android.os.Bundle;

import java.util.List;

import app.presenter.Presenter;
import profile.genre.GenreItem;

public interface TeltaRelListHost<T> extends Presenter<TeltaRelListView> {
    void setCallback(ListCallback<T> callback);

    void showProfiles(List<GenreItem> profiles);

    void saveState(Bundle outState);

    void restoreState(Bundle mSavedInstanceState);

    void onLoad();
}
