package com.ralrevex.orionandroid.xcore.impl.model.bookmark;

/**
 * The offline-viewing bookmark table under the package the bookmark executables name: the same
 * table and columns as xcore.impl.model.BookMarkOv.
 */
public class BookMarkOv extends com.ralrevex.orionandroid.xcore.impl.model.BookMarkOv {
}
