package com.briridor.virtuososdk.utility.logger;

import java.util.IllegalFormatException;
import java.util.logging.Level;

/**
 * The SDK's logger. A single instance, {@link #Log}, writes to the Android log under one tag;
 * whether a level is written follows android.util.Log.isLoggable for that tag.
 */
public enum CnCLogger
{
	Log;

	public static final String TAG = "VirtuosoSDK";

	/**
	 * The Android priority for a level, by the same bands as CommonUtil.CnCLogLevel; -1 for OFF.
	 */
	private static int priority(Level level)
	{
		int v = level.intValue();
		if (v == Level.OFF.intValue())
			return -1;
		if (v <= Level.FINEST.intValue())
			return android.util.Log.VERBOSE;
		if (v <= Level.CONFIG.intValue())
			return android.util.Log.DEBUG;
		if (v <= Level.INFO.intValue())
			return android.util.Log.INFO;
		if (v <= Level.WARNING.intValue())
			return android.util.Log.WARN;
		if (v <= Level.SEVERE.intValue())
			return android.util.Log.ERROR;
		return android.util.Log.ASSERT;
	}

	/**
	 * Whether messages at this level are written.
	 */
	public boolean shouldLog(Level level)
	{
		int p = priority(level);
		return p >= 0 && (p >= android.util.Log.WARN || android.util.Log.isLoggable(TAG, p));
	}

	public boolean isLoggable(Level level) { return shouldLog(level); }
	public boolean willLog(Level level) { return shouldLog(level); }
	public boolean isLevel(Level level) { return shouldLog(level); }
	public boolean shouldLogDetail(Level level) { return shouldLog(level); }
	public boolean shouldLogDetails(Level level) { return shouldLog(level); }
	public boolean r(Level level) { return shouldLog(level); }
	public boolean q(Level level) { return shouldLog(level); }

	/**
	 * Logs a message at a level. The message is a format when args are given; a Throwable as
	 * the last argument is logged with its stack trace.
	 */
	public void log(Level level, String msg, Object... args)
	{
		if (!shouldLog(level))
			return;
		Throwable t = null;
		if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable)
		{
			t = (Throwable) args[args.length - 1];
			Object[] rest = new Object[args.length - 1];
			System.arraycopy(args, 0, rest, 0, rest.length);
			args = rest;
		}
		String text = msg == null ? "" : msg;
		if (args != null && args.length > 0)
		{
			// A message without format specifiers (e.g. a class name) gets the args appended.
			String formatted = null;
			if (text.indexOf('%') >= 0)
			{
				try
				{
					formatted = String.format(text, args);
				}
				catch (IllegalFormatException e)
				{
					formatted = null;
				}
			}
			if (formatted == null)
			{
				StringBuilder b = new StringBuilder(text);
				for (Object a : args)
					b.append(' ').append(a);
				formatted = b.toString();
			}
			text = formatted;
		}
		if (t != null)
			text = text + '\n' + android.util.Log.getStackTraceString(t);
		android.util.Log.println(priority(level), TAG, text);
	}

	public void D(Level level, String msg, Object... args) { log(level, msg, args); }
	public void logMessage(Level level, String msg, Object... args) { log(level, msg, args); }
	public void logWithLevel(Level level, String msg, Object... args) { log(level, msg, args); }

	public void v(String msg, Object... args) { log(Level.FINEST, msg, args); }
	public void dev(String msg, Object... args) { log(Level.FINEST, msg, args); }
	public void d(String msg, Object... args) { log(Level.CONFIG, msg, args); }
	public void debug(String msg, Object... args) { log(Level.CONFIG, msg, args); }
	public void g(String msg, Object... args) { log(Level.CONFIG, msg, args); }
	public void k(String msg, Object... args) { log(Level.CONFIG, msg, args); }
	public void i(String msg, Object... args) { log(Level.INFO, msg, args); }
	public void u(String msg, Object... args) { log(Level.INFO, msg, args); }
	public void w(String msg, Object... args) { log(Level.WARNING, msg, args); }
	public void warn(String msg, Object... args) { log(Level.WARNING, msg, args); }
	public void e(String msg, Object... args) { log(Level.SEVERE, msg, args); }
	public void error(String msg, Object... args) { log(Level.SEVERE, msg, args); }
	public void a(String msg, Object... args) { log(Level.SEVERE, msg, args); }
	public void report(String msg, Object... args) { log(Level.SEVERE, msg, args); }
}
