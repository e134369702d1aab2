/*
 * Static accessors for IModelEditor: get fetches the instance registered in the app under
 * APP_SERVICE_KEY, and newInstance wraps an ISyncModel in a new ModelEditorImpl.
 */
package com.ralrevex.orionandroid.editmodel;

import android.content.Context;

import by.eltafen.android.xcore.utils.AppUtils;

import com.ralrevex.orionandroid.syncmodel.ISyncModel;

public final class IModelEditor$Impl {
    public static IModelEditor get(final Context context) {
        return (IModelEditor) AppUtils.get(context, IModelEditor.APP_SERVICE_KEY);
    }

    public static IModelEditor newInstance(final ISyncModel syncModel) {
        return new ModelEditorImpl(syncModel);
    }
}
