package com.ralrevex.orionandroid.interfaces.titlecard;

/**
 * A channel watched in another app: the app, its stream link and the message the title card shows.
 */
public interface IThirdPartyModel {

    String getProgramId();

    String getChannelTitle();

    String getChannelServiceId();

    String getExternalAppName();

    String getExternalAppStreamUrl();

    String getStationId();

    String getLabel();

    String getMessage();
}
