/*
 * Handles the result of one box-name update sent by MediaBoxFragment.onNextClickButton; one
 * instance is made per changed box, and all share the same row list and the owner's pendingCount.
 * onStart shows progress, and onError fails the whole batch once and shows an error. onDone counts
 * successes until the count equals the list size, then writes every row through a single
 * bulkInsert and completes the save.
 */
package com.ralrevex.orionandroid.ui.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;

import java.util.List;

class MediaBoxSaveReceiver extends StatusResultReceiver {

    final MediaBoxFragment owner;
    final List boxes;

    MediaBoxSaveReceiver(MediaBoxFragment owner, Handler handler, List boxes) {
        super(handler);
        this.owner = owner;
        this.boxes = boxes;
    }

    @Override
    public void onStart(Bundle resultData) {
        MediaBoxFragment.updateProgressVisibility(owner, View.VISIBLE);
    }

    @Override
    public void onError(Exception ex) {
        // The -1 check means only the first failing response shows a dialog.
        if (owner.pendingCount != -1) {
            MediaBoxFragment.markSaveFailed(owner);
            MediaBoxFragment.showSavingError(owner);
        }
    }

    @Override
    public void onDone(Bundle resultData) {
        FragmentActivity activity = owner.getActivity();
        if (activity != null && owner.pendingCount != -1) {
            ++owner.pendingCount;
            // Example with 2 rows: the first onDone sets the count to 1 and only hides progress,
            // and the second reaches 2, bulk inserts and calls completeSave. After a failure (-1)
            // later responses do nothing.
            if (owner.pendingCount ==  boxes.size()) {
                if (boxes.size() > 0) {
                    int length = boxes.size();
                    ContentValues[] values = new ContentValues[length];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = (ContentValues) boxes.get(i);
                    }
                    ContentResolver contentResolver = activity.getContentResolver();
                    Uri contentUri = ModelContract.getUri(DvrMediaBox.class);
                    contentResolver.bulkInsert(contentUri, values);
                }
                MediaBoxFragment.completeSave(owner);
            }
            MediaBoxFragment.updateProgressVisibility(owner, View.GONE);
        }
    }
}
