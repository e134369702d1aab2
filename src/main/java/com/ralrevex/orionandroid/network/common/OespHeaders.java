package com.ralrevex.orionandroid.network.common;

/**
 * The OESP request header names the G1 player constants inherit; none of them is read through the
 * player's constants.
 */
public interface OespHeaders {
}
