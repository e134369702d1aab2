package com.ralrevex.orionandroid.viewmodel.articles;

import java.util.List;

/** The articles a collection screen lists; each has a title, a logo url and a type. */
public interface IArticlesModel {

    List<IArticleItem> getArticles();

    interface IArticleItem {

        enum Type {
            Movie
        }

        String getTitle();

        String getLogo();

        Type getType();
    }
}
