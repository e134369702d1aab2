package com.ralrevex.orionandroid.ui.settings.async;

import android.content.Context;
import android.content.SharedPreferences;

import by.eltafen.android.xcore.utils.StringUtil;

import async2.BackgroundTask;
import com.ralrevex.orionandroid.ui.settings.Setting;

/**
 * 
 * AsyncTask for saving the setting's in background
 *
 */

public class SettingSaveTask extends BackgroundTask<Object, Integer, Boolean> {

	Context context;
	OnSettingSavedListener listener;

	public SettingSaveTask(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public Boolean doInBackground(Object... params) {
		// params holds the Context, the Setting and an optional String value, in that order. The
		// Context passed here replaces the one given to the constructor.
		context = (Context) params[0];
		Setting setting = (Setting) params[1];
		String param = null;
		if (params[2] instanceof String) {
			param = (String) params[2];
		}
		SharedPreferences sp = context.getSharedPreferences("ORION_PREF_NAME1", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		boolean result = true;
		// An empty or non-String value removes the key with a synchronous commit, so the result
		// reflects that write. A non-empty value is written with apply, and the result stays true.
		if (StringUtil.isEmpty(param)) {
			if (sp.contains(setting.getCode())) {
				editor.remove(setting.getCode());
			}
			result = editor.commit();
		} else {
			if (sp.contains(setting.getCode())) {
				editor.remove(setting.getCode());
			}
			editor.putString(setting.getCode(), param);
			editor.apply();
		}
		return result;
	}

	public static SettingSaveTask getInstance(Context context, OnSettingSavedListener l) {
		final SettingSaveTask settingLoadTask = new SettingSaveTask(context);
		settingLoadTask.setSettingSavedListener(l);
		return settingLoadTask;
	}

	/**
	 * Starts saving the value of the setting; an empty value removes it.
	 */
	public void startLoad(Context context, Setting setting, String value) {
		params = new Object[]{context, setting, value};
		EXECUTOR.execute(this);
	}

	@Override
	public void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// The listener is called without a null check, so it must be set first. getInstance sets
		// it.
		listener.onSettingSaved(result);
	}

	/**
	 * 
	 * @param l
	 *            The callback that will be notified when setting is saved.
	 */
	public void setSettingSavedListener(OnSettingSavedListener l) {
		this.listener = l;
	}

	/**
	 * 
	 * Listens for notification about setting's save operation.
	 *
	 */

	public interface OnSettingSavedListener {

		/**
		 * 
		 * @param success
		 *            If SettingSaveTask successfully saved the boolean will be true, otherwise false.
		 */

		boolean onSettingSaved(Boolean success);
	}
}
