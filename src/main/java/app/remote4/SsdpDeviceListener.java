/*
 * Handles SSDP traffic: every NOTIFY packet and each "ssdp:alive" search response for the
 * RemoteUIServer:2 device type is queued on the executor as an SsdpPacketHandler task. An
 * "ssdp:byebye" response removes the matching Section from devicesByLocation, keyed by the
 * LOCATION header. If that Section passes isHznGateway, onMessage(location) is called before the
 * removal, which happens under a lock on this listener.
 */
package app.remote4;

import app.boxes.BoxIdResolver;
import app.navigation.Section;
import ssdp.SsdpSearcher;
import app.query.util.StringUtils;
import app.util2.AppUtils;

import java.net.DatagramPacket;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class SsdpDeviceListener extends SsdpSearcher.ResponseHandler {
    public final HashMap<String, Section> devicesByLocation = new HashMap<>();
    public final Executor executor;
    public final BoxIdResolver deviceIdCorrector;

    public SsdpDeviceListener(final Executor executor, final BoxIdResolver deviceIdCorrector) {
        this.executor = executor;
        this.deviceIdCorrector = deviceIdCorrector;
    }

    @Override
    public void onNotify(DatagramPacket datagramPacket) {
        // NOTIFY packets are queued without the NT check applied to search responses.
        executor.execute(new SsdpPacketHandler(this, datagramPacket));
    }

    @Override
    public void onSearchResponse(DatagramPacket datagramPacket) {
        final String remoteUIServer = "urn:schemas-upnp-org:device:RemoteUIServer:2";
        String device = AppUtils.getHeaderValue(datagramPacket, "NT");
        if (!remoteUIServer.equals(device)) {
            return;
        }

        String location = "";

        try {
            // If the header lookup throws, location stays "".
            location = AppUtils.getHeaderValue(datagramPacket, "LOCATION");
        } catch (Exception e) {
            // keep the empty location
        }

        String nts = AppUtils.getHeaderValue(datagramPacket, "NTS");
        if ("ssdp:alive".equals(nts)) {
            executor.execute(new SsdpPacketHandler(this, datagramPacket));
        } else if ("ssdp:byebye".equals(nts) && location != null) {
            synchronized (this) {
                Section section = devicesByLocation.get(location);
                if(section!=null){
                    if(isHznGateway(section)){
                        onMessage(location);
                    }
                    section = devicesByLocation.remove(location);
                }
            }
        }
    }

    public final boolean isHznGateway(Section section){
        if(StringUtils.allNonEmpty(section.key, section.summary, section.title)){
            // Needs non-empty key, summary and title, the exact key "UPC Hzn Gateway", and a title
            // exactly 10 characters long.
            if("UPC Hzn Gateway".equals(section.key) && 10== section.title.length()){
                return true;
            }
        }
        return false;

    }
}
