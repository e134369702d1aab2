/*
 * Holds one negative int error code as a compile-time constant, which the compiler inlines at each
 * use.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$ErrorCode {
	int TECHNICAL_ERROR_CODE = -2030;
}
