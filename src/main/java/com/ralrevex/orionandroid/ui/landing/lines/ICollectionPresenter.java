/*
 * Contract for a presenter that supplies an articles-model update listener and takes start, stop
 * and destroy lifecycle calls.
 */
package com.ralrevex.orionandroid.ui.landing.lines;

import com.ralrevex.orionandroid.viewmodel.articles.IArticlesModel;
import com.ralrevex.orionandroid.executors.IUpdate;

@Deprecated
public interface ICollectionPresenter {

    IUpdate<IArticlesModel> getArticlesUpdateListener();

    void start();

    void stop();

    void destroy();
}
