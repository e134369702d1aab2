/*
 * PromotionalItem with an extra logo URI, bound by bindTonightOnTv.
 */
package com.ralrevex.orionandroid.ui.landing;

public interface TonightOnTvItem extends PromotionalItem {
    String getLogoUri();
}
