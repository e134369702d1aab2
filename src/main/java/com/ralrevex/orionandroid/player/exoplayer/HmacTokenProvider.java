/*
 * Supplies a license token for a content locator, which may involve network I/O.
 */
package com.ralrevex.orionandroid.player.exoplayer;

import java.io.IOException;

public interface HmacTokenProvider {
    String getToken(String contentLocator) throws IOException;
}
