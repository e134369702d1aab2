package com.ralrevex.orionandroid.ui.settings.async;

import android.content.Context;

import async2.BackgroundTask;

import com.ralrevex.orionandroid.ui.settings.Setting;

/**
 * Reads a setting in the background from the preferences SettingSaveTask writes, and hands the
 * stored value (null when none is stored) to the listener on the caller's thread.
 */
public class GetSettingTask extends BackgroundTask<Object, Integer, String> {

    OnSettingLoadedListener listener;

    public GetSettingTask(Context context) {
        super(context);
    }

    public static GetSettingTask getInstance(Context context, OnSettingLoadedListener l) {
        final GetSettingTask settingLoadTask = new GetSettingTask(context);
        settingLoadTask.listener = l;
        return settingLoadTask;
    }

    /**
     * Starts the read of the setting.
     */
    public void startLoad(Context context, Setting setting) {
        params = new Object[]{context, setting};
        EXECUTOR.execute(this);
    }

    @Override
    public String doInBackground(Object... params) {
        Context context = (Context) params[0];
        Setting setting = (Setting) params[1];
        return context.getSharedPreferences("ORION_PREF_NAME1", Context.MODE_PRIVATE).getString(setting.getCode(), null);
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        listener.onSettingLoaded(result);
    }

    /**
     * Listens for the value of a setting read.
     */
    public interface OnSettingLoadedListener {
        void onSettingLoaded(String value);
    }
}
