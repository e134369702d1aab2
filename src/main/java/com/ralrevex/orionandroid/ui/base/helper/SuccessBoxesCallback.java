package com.ralrevex.orionandroid.ui.base.helper;

import android.content.ContentValues;

import by.eltafen.android.xcore.callable.ISuccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Hands MediaBoxesHelper's box outcomes on to a callback that takes the list of boxes (empty when there are none). */
final class SuccessBoxesCallback implements MediaBoxesHelper.IMediaBoxesResult {
    private final ISuccess<List<ContentValues>> success;

    SuccessBoxesCallback(ISuccess<List<ContentValues>> success) {
        this.success = success;
    }

    @Override
    public void onSingleBox(ContentValues box) {
        success.success(new ArrayList<ContentValues>(Collections.singletonList(box)));
    }

    @Override
    public void onSeveralBoxes(List<ContentValues> bundle) {
        success.success(bundle);
    }

    @Override
    public void onEmptyBox() {
        success.success(new ArrayList<ContentValues>());
    }

    @Override
    public void onBoxError() {
        success.success(new ArrayList<ContentValues>());
    }
}
