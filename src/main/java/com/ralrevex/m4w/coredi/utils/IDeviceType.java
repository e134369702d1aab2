package com.ralrevex.m4w.coredi.utils;

/**
 * Whether the device counts as large (tablet layouts); VideosGridFragment reads it.
 */
public interface IDeviceType {
    boolean isLarge();
}
