package com.ralrevex.orionandroid.xcore.impl.model;

/**
 * A genre of the list guide's genre filter: the prime category id and its title, as the
 * category query (CategoryCursor.SQL) gives them.
 */
public class GenreTree {

    private final String id;
    private final String title;

    public GenreTree(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
