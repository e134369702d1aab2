/*
 * Provider tile data: the IItem fields plus a title.
 */
package com.ralrevex.orionandroid.ui.landing;

public interface ProviderTileItem extends IItem {
    String getTitle();
}
