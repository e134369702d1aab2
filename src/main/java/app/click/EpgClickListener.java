/*
 * Handles a click that should show the program guide. If the view's context is a PageListener,
 * that host handles it through onPageUpdated. Otherwise MainActivity is started in a new task with
 * action ACTION_OPEN_EPG, and the current activity is finished. When there is no view or context,
 * the launch uses the application context.
 */
package app.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.ui.activity.MainActivity;

import app.layout.PageListener;
import app.util.AppUtils;
import kotlin.Unit;

public final class EpgClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // onClick_ENTER is paired with one onClick_EXIT, either before the normal return or in the
        // catch block before rethrowing.
        Callback.onClick_ENTER(view);
        // unit stays null until one branch handles the click, so exactly one of the three actions
        // runs.
        Unit unit = null;
        try {
            if(view != null) {
                Context context = view.getContext();
                if(context != null) {
                    PageListener pageListener = context instanceof PageListener? (PageListener)context
                            : null;
                    if(pageListener != null) {
                        pageListener.onPageUpdated("", null);
                        unit = Unit.INSTANCE;
                    }
                    if(unit == null) {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("ACTION_OPEN_EPG");
                        context.startActivity(intent);
                        unit = Unit.INSTANCE;
                        // Finishing the current activity after the launch removes it from the back
                        // stack.
                        Activity activity = context instanceof Activity? (Activity)context: null;
                        if(activity != null) {
                            activity.finish();
                        }
                    }
                }
            }
            // no usable view context: open the EPG from the application context
            if(unit == null) {
                Context context = AppUtils.getApplication();
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("ACTION_OPEN_EPG");
                context.startActivity(intent);
            }
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
