package com.ralrevex.orionandroid.interfaces.titlecard;

/**
 * Where and how a push to a set-top box goes (its URL, the box's address and type), handed to the
 * model editor's pushToTv.
 */
public interface IPushToTvDetails {

    String getBoxType();
}
