package com.ralrevex.orionandroid.basedialogfragment.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * An alert dialog with a title, message, up to three buttons and extra content.
 */
public interface ICustomAlertDialog {
    void setTitleText(int titleResId);

    void setTitleText(CharSequence titleText);

    void setMessage(int message);

    void setMessage(String message);

    void setPositiveButton(int title, View.OnClickListener listener);

    void setPositiveButton(String title, View.OnClickListener listener);

    void setNegativeButton(int title, View.OnClickListener listener);

    void setNegativeButton(String title, View.OnClickListener listener);

    void setNeutralButton(int title, View.OnClickListener listener);

    void setAdditionalContent(View contentView);

    View getDialogView();

    void setCancelListener(DialogInterface.OnCancelListener onCancelListener);

    void setShowListener(DialogInterface.OnShowListener listener);

    void setDismissListener(DialogInterface.OnDismissListener onDismissListener);

    void setKeyListener(DialogInterface.OnKeyListener onKeyListener);

    void setCancelableDialog(boolean isCancelable);

    void setAutoDismissible(boolean autoDismissible);

    void setCanceledOnTouchOutsideAction(boolean canceledOnTouchOutside);

    void showDialog();

    void dismissAlertDialog();

    void cancelDialog();

    boolean isShowingDialog();
}
