package com.ralrevex.orionandroid.xcore.impl.model;

import android.provider.BaseColumns;

/**
 * Cache table registered with the content provider: its rows hold only an _id.
 */
public class Cache implements BaseColumns {
}
