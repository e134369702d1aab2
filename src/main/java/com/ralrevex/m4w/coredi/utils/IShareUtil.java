package com.ralrevex.m4w.coredi.utils;

/**
 * Sharing of Best of Web titles, handed to the screens' popup menus (ui.utils.ShareUtil).
 */
public interface IShareUtil {
}
