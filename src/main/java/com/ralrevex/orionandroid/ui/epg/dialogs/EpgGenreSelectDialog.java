/*
 * Builds a full-screen dialog's cursor of genre choices: a fixed first row from a string resource
 * with value 0, then one row per genre given to setGenres. The list is read on each getCursor
 * call, so genres set later appear on the next call.
 */
package com.ralrevex.orionandroid.ui.epg.dialogs;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.FullScreenDialog;
import com.ralrevex.orionandroid.xcore.impl.model.GenreTree;

import java.util.List;

public class EpgGenreSelectDialog extends FullScreenDialog {
    private List<GenreTree> genres;

    public static EpgGenreSelectDialog newInstance() {
        Bundle args = new Bundle();
        EpgGenreSelectDialog fragment = new EpgGenreSelectDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Cursor getCursor() {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"_id", "extra_title", "extra_value"});
        matrixCursor.addRow(new Object[] { 0, getString(R.string.allignment), 0});

        if(genres != null) {
            for (GenreTree genreTree : genres) {
                // Each genre row takes its list position as _id and its genre id as extra_value; a
                // null list leaves only the fixed row.
                matrixCursor.addRow(new Object[]{genres.indexOf(genreTree), genreTree.getTitle(), genreTree.getId()});
            }
        }

        return matrixCursor;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return getString(R.string.category);
    }

    public void setGenres(List<GenreTree> genres) {
        this.genres = genres;
    }
}
