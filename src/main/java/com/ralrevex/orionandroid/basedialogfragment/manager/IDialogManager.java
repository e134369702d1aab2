/*
 * Declares the dialog manager contract that joins the fragment queue with the base alert methods.
 * It also gives a service key and a factory for registration and lookup. Impl builds a new
 * DialogManager or fetches the registered one, and Priority marks which requests DialogManager
 * keeps as a fallback.
 */
package com.ralrevex.orionandroid.basedialogfragment.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentManager;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.basedialogfragment.IMakeNewDialogFragment;
import com.ralrevex.orionandroid.basedialogfragment.dialog.IRegistrationDialog;
import com.ralrevex.orionandroid.basedialogfragment.dialog.IReplaceDialog;
import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.extensions.common.ISuccess;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IDialogManager extends IBaseDialogManager, IAppServiceKey {
    /**
     * Returned by getAppServiceKey and used by Impl.get for lookup.
     */
    String APP_SERVICE_KEY = "dialog:manager:key";

    void clearDialogs();

    void closeDialog();

    void showDialog(@Priority int priority, FragmentManager fragmentManager, Bundle arguments, IMakeNewDialogFragment factory);

    void setDialogForListener(Dialog dialog);

    IReplaceDialog getReplaceDialog(Context context);

    IRegistrationDialog getRegistrationDialog(Activity activity, ISuccess<Integer> onResultListener, boolean isCenteredGravity);

    final class Impl {

        private Impl() {
        }

        public static IDialogManager newInstance() {
            // Each call returns a separate manager with its own queues and lock.
            return new DialogManager();
        }

        public static IDialogManager get() {
            // Looks the manager up with the ContextHolder context; the cast throws if the value
            // under this key is not an IDialogManager.
            return (IDialogManager) AppUtils.get(ContextHolder.get(), IDialogManager.APP_SERVICE_KEY);
        }

    }

    /**
     * Source-only, checked by lint; MAIN makes DialogManager keep the request to re-show it, and
     * NONE only queues it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Priority.MAIN, Priority.NONE})
    @interface Priority {
        int NONE = 0;
        int MAIN = 1;
    }
}
