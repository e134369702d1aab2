package com.ralrevex.orionandroid.tracking.getters;

/**
 * A page that reports up to three tracking filters (null where it has none).
 */
public interface IPageFiltersGetter {

    String getFilter1();

    String getFilter2();

    String getFilter3();
}
