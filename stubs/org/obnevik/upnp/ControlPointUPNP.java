// Stand-in for the UPnP control point (org.obnevik.upnp.ControlPointUPNP) that finds set-top boxes
// on the local network over SSDP. Set-top boxes are hosts: this stand-in sees no box, so a search
// reports nothing and lookups answer null; it takes no pickup statuses
// (ControlPoint passes those only to control points that implement IPickupFromTv). A control point
// built with search params and a response handler hands the handler's device events on to its
// listener; with no box answering, the handler hears nothing.
package org.obnevik.upnp;

import com.ralrevex.orionandroid.boxes.BoxDevice;

import java.net.DatagramPacket;

import org.obnevik.ControlPointListener;
import org.obnevik.IControlPoint;

public class ControlPointUPNP implements IControlPoint {
    private ControlPointListener listener;

    public ControlPointUPNP() {
    }

    public ControlPointUPNP(ControlPointSearchParams searchParams, ResponseHandler responseHandler) {
        responseHandler.controlPoint = this;
    }

    /**
     * Handles the SSDP answers (search responses and NOTIFY messages) a search receives and reports
     * the devices it recognises.
     */
    public abstract static class ResponseHandler {
        private ControlPointUPNP controlPoint;

        public abstract void handleResponse(DatagramPacket packet);

        public abstract void handleNotify(DatagramPacket packet);

        protected void onDeviceAdd(String url, String deviceId) {
            ControlPointListener current = controlPoint == null ? null : controlPoint.listener;
            if (current != null) {
                current.onDeviceAdd(url, deviceId);
            }
        }

        protected void onDeviceRemove(String url) {
            ControlPointListener current = controlPoint == null ? null : controlPoint.listener;
            if (current != null) {
                current.onDeviceRemove(url);
            }
        }
    }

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
