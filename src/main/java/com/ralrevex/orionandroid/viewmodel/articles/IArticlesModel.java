package com.ralrevex.orionandroid.viewmodel.articles;

/** The articles a collection screen lists; each has a title, a logo url and a type. */
public interface IArticlesModel {

    interface IArticleItem {

        enum Type {
            Movie
        }

        String getTitle();

        String getLogo();

        Type getType();
    }
}
