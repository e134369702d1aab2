package com.ralrevex.orionandroid.ui.landing.lines;

import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.ui.landing.lines.other.ArticlesLine;
import com.ralrevex.orionandroid.viewmodel.articles.IArticlesModel;

/**
 * Loaded articles become the collection screen's articles line, at the top. A null or empty
 * result and errors leave the lines as they are.
 */
final class ArticlesUpdateListener implements IUpdate<IArticlesModel> {
    private final CollectionsPresenter presenter;

    ArticlesUpdateListener(CollectionsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(IArticlesModel model) {
        if (model != null && model.getArticles() != null && !model.getArticles().isEmpty()) {
            presenter.lineManager.updateLine(new ArticlesLine(presenter.activity, 0, model.getArticles()));
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
