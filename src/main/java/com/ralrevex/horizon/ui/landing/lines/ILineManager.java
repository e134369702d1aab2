package com.ralrevex.horizon.ui.landing.lines;

import java.util.List;

/**
 * Keeps the swim lines of a landing page on screen: started and stopped with the page, and fed
 * one line or a whole set at a time.
 */
public interface ILineManager {

    void start();

    void stop();

    void destroy();

    void clearLanes();

    void updateLine(AbstractLine line);

    void updateLines(List<AbstractLine> lines);
}
