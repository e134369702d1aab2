package com.ralrevex.m4w.coredi.utils;

/**
 * The Omniture page path, as the tracking module hands it out; ui.tracking.OmniturePathHolder
 * implements it.
 */
public interface IOmniturePathHolder extends com.ralrevex.m4w.ui.tracking.IOmniturePathHolder {
}
