/*
 * Third-level category labels; GRID_VIEW and LIST_VIEW equal the strings in
 * ITrackerParams$Categories$Filters, and CHANGE_PIN equals the one at level two, so a comparison
 * by value cannot tell these sources apart.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$Categories$Category3 {
    String AGB = "AGB";
    String IMPRESSUM = "Impressum";
    String DATENSCHUTZ = "Datenschutz";
    String CHANGE_PIN = "Change PIN";
    String PROVIDER_GROUP = "Provider Group";
    String PROVIDER = "Provider";
    String FEED = "Feed";
    String GRID_VIEW = "Grid View";
    String LIST_VIEW = "List View";
    String INFO_PANEL = "Infopanel";
    String PLAYER = "Player";
    String TITLECARD = "Titlecard";
    String PARENTAL_SETTINGS = "Parental Settings";
}
