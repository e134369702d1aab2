/*
 * The three states a box can be in: UNKNOWN, IDLE or ACTIVE.
 */
package com.ralrevex.orionandroid.boxes;

public enum BoxStatus {
    UNKNOWN,
    IDLE,
    ACTIVE
}
