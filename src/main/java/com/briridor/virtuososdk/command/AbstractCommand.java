package com.briridor.virtuososdk.command;

import android.content.Context;

/**
 * Base of the download SDK's commands: each runs against the content provider of its authority,
 * in its context.
 */
public abstract class AbstractCommand {
	protected Context context;
	protected String authority;

	public abstract void execute();
}
