/*
 * Forwards start, stop and destroy to the given ILineManager and hands out a single
 * ArticlesUpdateListener built with this presenter for articles model updates. The activity and
 * line manager fields have package access.
 */
package com.ralrevex.orionandroid.ui.landing.lines;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.viewmodel.articles.IArticlesModel;
import com.ralrevex.orionandroid.executors.IUpdate;

@Deprecated
public class CollectionsPresenter implements ICollectionPresenter {

    /**
     * Created once with the presenter, so every call to getArticlesUpdateListener returns the same
     * instance.
     */
    private final IUpdate<IArticlesModel> articlesUpdateListener = new ArticlesUpdateListener(this);

    final FragmentActivity activity;
    final ILineManager lineManager;

    public CollectionsPresenter(FragmentActivity activity, ILineManager lineManager) {
        this.activity = activity;
        this.lineManager = lineManager;
    }

    public FragmentActivity getContext() {
        return activity;
    }

    @Override
    public IUpdate<IArticlesModel> getArticlesUpdateListener() {
        return articlesUpdateListener;
    }

    @Override
    public void start() {
        lineManager.start();
    }

    @Override
    public void stop() {
        lineManager.stop();
    }

    @Override
    public void destroy() {
        lineManager.destroy();
    }
}
