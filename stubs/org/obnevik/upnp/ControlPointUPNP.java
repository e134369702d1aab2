// Stand-in for the UPnP control point (org.obnevik.upnp.ControlPointUPNP) that finds set-top boxes
// on the local network over SSDP. Set-top boxes are hosts: this stand-in sees no box, so a search
// reports nothing and lookups answer null; it takes no pickup statuses
// (ControlPoint passes those only to control points that implement IPickupFromTv).
package org.obnevik.upnp;

import com.ralrevex.orionandroid.boxes.BoxDevice;

import org.obnevik.ControlPointListener;
import org.obnevik.IControlPoint;

public class ControlPointUPNP implements IControlPoint {
    private ControlPointListener listener;

    @Override
    public void search() {
    }

    @Override
    public void registerListener(ControlPointListener listener) {
        this.listener = listener;
    }

    @Override
    public void unregisterListener() {
        listener = null;
    }

    @Override
    public void close() {
        listener = null;
    }

    @Override
    public String getDeviceId(String host, String ip) {
        return null;
    }

    @Override
    public String getStatus(BoxDevice device) {
        return null;
    }
}
