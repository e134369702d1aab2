/*
 * Writes EPG grid state out for automated tests. A receiver built from this helper handles three
 * action strings, and getIntentFilter registers all of them together. Each static broadcast method
 * starts a minimum-priority background thread that runs one log task with the helper and a
 * context. saveObjectAsJson turns an object into JSON and writes it, through writeStringToFile and
 * openOutputStream, to a folder named lgi under external storage.
 */
package com.ralrevex.orionandroid.ui.epg.grid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;

import by.eltafen.android.xcore.utils.IOUtils;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.xcore.gson.JsonHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.commons.codec.internal.Charsets;

import unnamed.AutomationReceiver;
import unnamed.ChannelsLogTask;
import unnamed.ListingsLogTask;
import unnamed.CurrentButtonLogTask;

public class GridAutomationTestingHelper {

	/**
	 * Grid whose data is reached through getGridView.
	 */
	private EpgGridView gridView;

	public GridAutomationTestingHelper(EpgGridView gridView) {
		this.gridView = gridView;
	}

	public static final String BROADCAST_CHANNELS_LOG = "broadcast_channels_to_logcat";
	public static final String BROADCAST_LISTINGS_LOG = "broadcast_listings_to_logcat";
	public static final String BROADCAST_CURRENT_BUTTON_LOG = "broadcast_current_button_to_logcat";

	public IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BROADCAST_CHANNELS_LOG);
		filter.addAction(BROADCAST_LISTINGS_LOG);
		filter.addAction(BROADCAST_CURRENT_BUTTON_LOG);
		return filter;
	}

	/**
	 * Receiver built with this helper; register it with the filter from getIntentFilter so it gets
	 * the three actions.
	 */
	public BroadcastReceiver mReciever = new AutomationReceiver(this);

	
	/**
	 * Returns at once; the task runs on its own thread at Thread.MIN_PRIORITY, so its output may
	 * not exist yet when this returns.
	 */
	public static void broadcastChannels(GridAutomationTestingHelper helper, Context context) {
		Thread thread = new Thread(new ChannelsLogTask(helper, context));
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
	
	public static void broadcastListings(GridAutomationTestingHelper helper, Context context) {
		Thread thread = new Thread(new ListingsLogTask(helper, context));
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
	
	public static void broadcastCurrentButton(GridAutomationTestingHelper helper, Context context) {
		Thread thread = new Thread(new CurrentButtonLogTask(helper, context));
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	/**
	 * Any failure, whether in JSON conversion or in I/O, is caught and logged under the tag
	 * automation, and nothing is thrown to the caller.
	 */
	public static void saveObjectAsJson(Object object, String fileName) {
		try {
			String jsonString = JsonHelper.objectToJsonString(object);

			File file = Environment.getExternalStorageDirectory();
			File dir = new File(file, "lgi");
			// The result of mkdirs is not checked here; openOutputStream checks the parent
			// directory again before writing.
			dir.mkdirs();
			File outputFile = new File(dir, fileName);
			// Append is false, so an existing file of the same name is replaced.
			writeStringToFile(
					outputFile, jsonString, Charset.forName("UTF-8"), false);
		} catch (Exception ex) {
			Log.e("automation", ex.getMessage());
		}
	}

	public static void writeStringToFile(final File file, final String data,
			final Charset encoding, final boolean append) throws IOException {
		OutputStream out = null;
		try {
			out = openOutputStream(file, append);
			write(data, out, encoding);
			out.close(); // don't swallow close Exception if copy completes
							// normally
		} finally {
			// Runs on both paths; on failure this is the only close, and out is still null if
			// opening failed.
			IOUtils.close(out);
		}
	}

	public static void write(final String data, final OutputStream output,
			final Charset encoding) throws IOException {
		// Null data writes no bytes, so with append false the file ends up empty.
		if (data != null) {
			output.write(data.getBytes(Charsets.toCharset(encoding)));
		}
	}

	/**
	 * Throws IOException when the path is a directory or when an existing file is not writable.
	 * For a new file, mkdirs also returns false when the parent already exists, so the isDirectory
	 * check keeps that case from failing.
	 */
	public static FileOutputStream openOutputStream(final File file,
			boolean append) throws IOException {
		if (file.exists()) {
			if (file.isDirectory()) {
				throw new IOException("File '" + file
						+ "' exists but is a directory");
			}
			if (file.canWrite() == false) {
				throw new IOException("File '" + file
						+ "' cannot be written to");
			}
		} else {
			final File parent = file.getParentFile();
			if (parent != null) {
				if (!parent.mkdirs() && !parent.isDirectory()) {
					throw new IOException("Directory '" + parent
							+ "' could not be created");
				}
			}
		}
		return new FileOutputStream(file, append);
	}

	public static EpgGridView getGridView(GridAutomationTestingHelper helper) {
		return helper.gridView;
	}
}
