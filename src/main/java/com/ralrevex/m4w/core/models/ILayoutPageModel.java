package com.ralrevex.m4w.core.models;

import android.os.Parcelable;

import java.util.List;

/**
 * One page of the Best of Web layout: its id ("Kids" for the children's page) and its lanes.
 */
public interface ILayoutPageModel extends Parcelable {
    String getPageId();

    List<IContentModel> getContent();
}
