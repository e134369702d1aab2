package com.ralrevex.m4w.coredi.utils;

/**
 * The host app's analytics callback, as the tracking module takes it; the members are those of
 * ui.api.IAnalytics.
 */
public interface IAnalytics extends com.ralrevex.m4w.ui.api.IAnalytics {
}
