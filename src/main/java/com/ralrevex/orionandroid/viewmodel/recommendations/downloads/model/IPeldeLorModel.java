package com.ralrevex.orionandroid.viewmodel.recommendations.downloads.model;

import java.util.Collections;
import java.util.List;

/**
 * The recommendations shown when there are no downloads: the feed they come from and its items.
 */
public interface IPeldeLorModel {

    IPeldeLorModel EMPTY_MODEL = new PeldeLorModel("", Collections.<IPeldeLorItem>emptyList());

    String getFeedId();

    List<IPeldeLorItem> getItems();
}
