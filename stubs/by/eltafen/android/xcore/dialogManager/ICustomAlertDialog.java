// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.dialogManager;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** An alert dialog built by setters: title, message, up to three buttons, extra content, listeners. */
public interface ICustomAlertDialog {

    void setTitleText(int titleResId);

    void setTitleText(CharSequence titleText);

    void setMessage(int message);

    void setMessage(String message);

    void setPositiveButton(int positiveButtonText, View.OnClickListener listener);

    void setPositiveButton(String positiveButtonText, View.OnClickListener listener);

    void setNegativeButton(int negativeButtonText, View.OnClickListener listener);

    void setNegativeButton(String negativeButtonText, View.OnClickListener listener);

    void setNeutralButton(int neutralButtonText, View.OnClickListener listener);

    void setAdditionalContent(View view);

    void setList(Context context, RecyclerView.Adapter adapter);

    void setCancelListener(DialogInterface.OnCancelListener cancelListener);

    void setShowListener(DialogInterface.OnShowListener showListener);

    void setDismissListener(DialogInterface.OnDismissListener dismissListener);

    void setKeyListener(DialogInterface.OnKeyListener keyListener);

    void setCancelableDialog(boolean cancelable);

    void setCanceledOnTouchOutsideAction(boolean isActive);

    void setCancelMessageText(Message message);

    void showDialog();

    void dismissAlertDialog();

    void cancelDialog();

    boolean isShowingDialog();
}
