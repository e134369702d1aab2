/*
 * Single-method contract whose track method accepts an object of any type.
 */
package com.ralrevex.orionandroid.tracking;

public interface ITraceable {

    void track(Object obj);
}
