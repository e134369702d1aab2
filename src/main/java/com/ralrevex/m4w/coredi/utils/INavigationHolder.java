package com.ralrevex.m4w.coredi.utils;

/**
 * The web-video module's navigation holder as the menu activity is handed it by injection; the
 * activity only keeps it.
 */
public interface INavigationHolder {
}
