// Stand-in for the Irdeto ActiveCloak media player (com.irdeto.media), which no registry serves; the
// app only hands it to Conviva's session, so it holds nothing.
package com.irdeto.media;

public class ActiveCloakMediaPlayer {
}
