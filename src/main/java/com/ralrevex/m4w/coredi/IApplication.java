package com.ralrevex.m4w.coredi;

import android.content.Context;

import com.ralrevex.m4w.coredi.utils.IShare;

/**
 * The host app as the Best of Web Dagger modules see it (UtilsModule): its context and its share
 * callback.
 */
public interface IApplication {
    Context getContext();

    IShare getShare();
}
