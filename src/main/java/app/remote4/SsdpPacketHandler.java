/*
 * Handles one received SSDP packet. It reads the packet's LOCATION header, parses the device
 * description found at that location into a Section, records the Section under that location in
 * the listener's devicesByLocation, and reports it through onResult when isHznGateway accepts it.
 * All of this runs under the listener's lock, so packets are handled one at a time, and a location
 * is recorded only once it has parsed successfully.
 */
package app.remote4;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.Objects;

import org.xml.sax.SAXException;

import kotlin.jvm.internal.Intrinsics;

import app.boxes.BoxIdResolver;
import app.navigation.DeviceXmlHandler;
import app.navigation.Section;
import app.util2.AppUtils;
import xmlparser.SaxParserHolder;

public final class SsdpPacketHandler implements Runnable {
    public final DatagramPacket packet;

    public final SsdpDeviceListener discovery;

    public SsdpPacketHandler(SsdpDeviceListener ssdpDeviceListener, DatagramPacket datagramPacket) {
        this.discovery = ssdpDeviceListener;
        this.packet = datagramPacket;
    }

    @Override
    public final void run() {
        SsdpDeviceListener ssdpDeviceListener = discovery;
        DatagramPacket datagramPacket = packet;
        Intrinsics.checkNotNullParameter(ssdpDeviceListener, "this$0");
        Intrinsics.checkNotNullParameter(datagramPacket, "$packet");
        String str = "";
        try {
            str = AppUtils.getHeaderValue(datagramPacket, "LOCATION");
        } catch (Exception unused) {
        }
        if (str != null) {
            synchronized (ssdpDeviceListener) {
                // Locations already in the map are skipped, so repeated announcements from a
                // device cause no further parsing.
                if (ssdpDeviceListener.devicesByLocation.get(str) == null) {
                    Section section = new Section();
                    DeviceXmlHandler deviceXmlHandler = new DeviceXmlHandler(section);
                    if (SaxParserHolder.instance == null) {
                        SaxParserHolder.instance = new SaxParserHolder();
                    }
                    SaxParserHolder saxParserHolder = SaxParserHolder.instance;
                    Objects.requireNonNull(saxParserHolder);
                    // A parse failure returns before the put, so the location is not recorded and
                    // a later packet for it is parsed again.
                    try {
                        saxParserHolder.parser.parse(str, deviceXmlHandler);
                    } catch (SAXException unused2) {
                        return;
                    } catch (IOException unused3) {
                        return;
                    }
                    ssdpDeviceListener.devicesByLocation.put(str, section);
                    if (ssdpDeviceListener.isHznGateway(section)) {
                        BoxIdResolver deviceIdCorrector = ssdpDeviceListener.deviceIdCorrector;
                        String str2 = section.title;
                        Intrinsics.checkNotNullExpressionValue(str2, "itDev.friendlyName");
                        // The name reported is the description's title after it passes through
                        // deviceIdCorrector.
                        ssdpDeviceListener.onResult(str, deviceIdCorrector.resolve(str2));
                    }
                }
            }
        }
    }
}
