/*
 * Lifecycle contract for an owner of lines, plus updateLine to hand it a line.
 */
package com.ralrevex.orionandroid.ui.landing.lines;

public interface ILineManager {
    void start();

    void stop();

    void destroy();

    void updateLine(final AbstractLine<?, ?> collectionItem);
}
