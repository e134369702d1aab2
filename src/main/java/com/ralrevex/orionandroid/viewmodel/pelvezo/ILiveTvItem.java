/*
 * Contract for one live TV entry: station id and title, programme title, start and end times as
 * both Long and String, stream images, channel logo and listing id string, plus flags for adult,
 * replay, enabled, PelveZo and external-app streaming, with that app's URL and name.
 */
package com.ralrevex.orionandroid.viewmodel.pelvezo;

public interface ILiveTvItem {

    String getStationId();

    String getStationTitle();

    boolean isAdult();

    Long getEndTime();

    String getEndTimeAsString();

    Long getStartTime();

    String getStartTimeAsString();

    String getStreamImage();

    String getStreamImageSmall();

    boolean isReplay();

    String getTitle();

    boolean isChannelEnabled();

    String getListingIdAsString();

    boolean isPelveZoChannel();

    boolean isStreamedViaExternalApp();

    String getExternalAppStreamUrlString();

    String getExternalAppNameString();

    String getChannelLogo();
}
