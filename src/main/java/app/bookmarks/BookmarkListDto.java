/*
 * Serializable, Gson-mapped holder for a bookmark list payload: two counts plus the raw bookmark
 * records as ContentValues, of which only the records are exposed.
 */
package app.bookmarks;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BookmarkListDto implements Serializable {
    @SerializedName("entryCount")
    private Integer entryCount;
    @SerializedName("totalResults")
    private Integer totalResults;
    @SerializedName("bookmarks")
    private ContentValues[] bookmarks;

    public ContentValues[] getBookmarks() {
        return this.bookmarks;
    }
}
