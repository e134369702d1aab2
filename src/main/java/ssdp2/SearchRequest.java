/*
 * Builds the M-SEARCH text for the standard SSDP multicast group, with CRLF between lines; MX:3
 * asks devices to answer within 3 seconds.
 */
package ssdp2;

/**
 * The request string for SSDP discovery of UPnP devices.
 */
public class SearchRequest {
    public final String searchTarget;

    public SearchRequest(final String target) {
        searchTarget = target;
    }

    @Override
    public String toString() {
        // No ST: prefix is added, so searchTarget must hold the whole header line.
        return new StringBuilder()
                .append("M-SEARCH * HTTP/1.1")
                .append("\r\n")
                .append("Host:239.255.255.250:1900")
                .append("\r\n")
                .append("Man:\"ssdp:discover\"")
                .append("\r\n")
                .append(searchTarget)
                .append("\r\n")
                .append("MX:3")
                .append("\r\n")
                .append("\r\n")
                .toString();
    }
}
