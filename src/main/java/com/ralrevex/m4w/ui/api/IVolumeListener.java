/*
 * Volume-down and volume-up callbacks, each returning a boolean result to its caller.
 */
package com.ralrevex.m4w.ui.api;

public interface IVolumeListener {
  boolean onVolumeDown();

  boolean onVolumeUp();
}
