package com.ralrevex.m4w.core.models;

import android.os.Parcelable;

/**
 * One lane of the Best of Web layout: the row it fills, its title, the URI its content is read
 * from (path and query) and whether that content comes in pages. Loaders get it in their argument
 * bundle.
 */
public interface IContentModel extends Parcelable {
    String getRowId();

    String getTitle();

    String getUri();

    Boolean getPagination();

    /** The kind of content the lane holds, as the layout names it (see ClassName). */
    String getClassName();
}
