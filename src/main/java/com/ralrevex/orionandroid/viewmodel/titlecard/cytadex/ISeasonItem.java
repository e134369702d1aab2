package com.ralrevex.orionandroid.viewmodel.titlecard.cytadex;

/**
 * A season in the episode picker; its parent id is the id the season's episodes are listed by.
 */
public interface ISeasonItem {

    String getParentId();
}
