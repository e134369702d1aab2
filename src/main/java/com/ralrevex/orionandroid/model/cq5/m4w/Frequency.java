package com.ralrevex.orionandroid.model.cq5.m4w;

import com.ralrevex.orionandroid.xcore.gson.cq5.M4W;

/**
 * The frequency block of the CQ5 M4W settings; same fields as the legacy M4W.Frequency.
 */
public class Frequency extends M4W.Frequency {
}
