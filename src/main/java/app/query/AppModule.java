/*
 * Holds startup state shared through one instance stored in CursorUtils.appModule.
 * BaseApplication.onCreate calls init, which records the application context, calls XCoreHelper
 * onCreate, sets BuildInfo.debug and stores the initializer classes.
 * BaseApplication.getSystemService later runs those classes under lock and sets initialized.
 */
package app.query;

import android.content.Context;

import app.context.AppContextHolder;
import app.startup.ComponentInitializer;
import app.theme2.CursorUtils;
import database2.BuildInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppModule {
	public List<Class<? extends ComponentInitializer>> moduleClasses;
	public final Map<String, ?> cache = new HashMap<String, Object>();

	public Context appContext;
	public boolean initialized;
	public boolean started = false;
	public final Object lock = new Object();

	public static synchronized AppModule getInstance() {
		AppModule result = CursorUtils.appModule;
		if (result == null) {
			result = new AppModule();
		}
		CursorUtils.appModule = result;
		return result;
	}

	public AppModule() {
	}

	public void init(Context context, List<Class<? extends ComponentInitializer>> componentInitializers, Class<?> buildConfigClass) {
		if (started) {
			return;
		}
		// started is set before the reflective reads, so init runs its body at most once per
		// instance, even when a field read throws.
		started = true;
		appContext = context.getApplicationContext();
		AppContextHolder.context = appContext;
		by.eltafen.android.xcore.XCoreHelper.get().onCreate(appContext);
		boolean debug = BuildInfo.debug;
		synchronized (BuildInfo.class) {
			try {
				// buildConfigClass needs public static DEBUG, VERSION_CODE and VERSION_NAME fields
				// of Boolean, Integer and String type; a missing field or a wrong type surfaces as
				// IllegalStateException.
				BuildInfo.debug = (Boolean) buildConfigClass.getField("DEBUG").get(null);
				((Integer) buildConfigClass.getField("VERSION_CODE").get(null)).intValue();
				String versionName = (String) buildConfigClass.getField("VERSION_NAME").get(null);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		this.moduleClasses = componentInitializers;
	}

}
