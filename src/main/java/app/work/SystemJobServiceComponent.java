/*
 * Builds a ComponentName for WorkManager's SystemJobService from the application context, with a
 * log tag created from "SystemJobInfoConverter".
 */
package app.work;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import app.logging.Logger2;

public class SystemJobServiceComponent
{
    public static final String TAG = Logger2.createTag("SystemJobInfoConverter");

    public final ComponentName componentName;

    public SystemJobServiceComponent(Context context)
    {

        context = context.getApplicationContext();
        componentName = new ComponentName(context, SystemJobService.class);
    }
}
