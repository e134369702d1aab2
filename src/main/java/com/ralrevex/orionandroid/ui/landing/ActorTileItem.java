/*
 * Actor tile data: the IItem fields plus a display name.
 */
package com.ralrevex.orionandroid.ui.landing;

public interface ActorTileItem extends IItem {
    String getName();
}
