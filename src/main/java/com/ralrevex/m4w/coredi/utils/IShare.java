package com.ralrevex.m4w.coredi.utils;

/**
 * The host app's share callback, as the utils module hands it out; the members are those of
 * ui.api.Share.
 */
public interface IShare extends com.ralrevex.m4w.ui.api.Share {
}
