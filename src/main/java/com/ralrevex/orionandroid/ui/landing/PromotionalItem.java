/*
 * Title, subtitle and poster URI; independent of IItem, so it has no flags.
 */
package com.ralrevex.orionandroid.ui.landing;

public interface PromotionalItem {
    String getTitle();

    String getSubtitle();

    String getPosterUri();
}
