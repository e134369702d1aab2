/*
 * Builds a Wake-on-LAN magic packet for a MAC address and sends it over UDP to the given address.
 * Semicolons in the MAC string become colons, a string matching the no-separator pattern gains
 * colons, and the result must then match the separator pattern or an IllegalStateException is
 * thrown. The hex pairs become bytes, at most six are kept, and the packet goes out from a new
 * DatagramSocket that is closed afterwards.
 */
package app.recordings3;

import app.kotlin.internal.j;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.text.Regex;
import kotlin.text.CharsKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

public final class WakeOnLanSender {
    public final void sendWakeOnLan(String str, InetAddress inetAddress) throws IOException {
        j.C(str, "macAddress");
        j.C(inetAddress, "address");
        String r = StringsKt.replace(str, ";", ":", false);
        // A MAC address without separators gets a colon before every second character pair.
        if (SettingsPresenter.MAC_WITHOUT_SEPARATORS.matches(r)) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            String str2 = r;
            int i2 = 0;
            while (i2 < str2.length()) {
                char charAt = str2.charAt(i2);
                int i3 = i + 1;
                // For "AABBCCDDEEFF", colons go before indices 2, 4, 6, 8 and 10, giving
                // "AA:BB:CC:DD:EE:FF".
                if (i > 0 && i % 2 == 0) {
                    sb.append(":");
                }
                sb.append(charAt);
                i2++;
                i = i3;
            }
            r = sb.toString();
            j.B(r, "{\n            val result = StringBuilder()\n\n            macAddress.forEachIndexed { index, char ->\n                if (index > 0 && index % 2 == 0) {\n                    result.append(\":\")\n                }\n                result.append(char)\n            }\n\n            result.toString()\n        }");
        }
        // Any string the separator pattern rejects, including one just converted above, leaves r
        // null and ends in the exception at the bottom.
        if (!SettingsPresenter.MAC_WITH_SEPARATORS.matches(r)) {
            r = null;
        }
        List list = null;
        if (r != null) {
            // Splits on either a colon or a hyphen; each part is parsed in base 16 and narrowed to
            // a byte, so "FF" gives 255 and then -1.
            Iterable list2 = new Regex("(\\:|\\-)").split(r, 0);
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
            Iterator iterator = list2.iterator();
            while (iterator.hasNext()) {
                String part = (String) iterator.next();
                CharsKt.checkRadix(16);
                arrayList.add(Byte.valueOf((byte) Integer.parseInt(part, 16)));
            }
            // Only the first six bytes are kept.
            list = CollectionsKt.take(arrayList, 6);
        }
        if (list != null) {
            // Magic packet: six 0xFF bytes followed by the MAC address repeated.
            byte[] bArr2 = new byte[6 + 96];
            int length;
            for (length = 0; length < bArr2.length; length++) {
                // With six address bytes, index 6 maps to byte 0, index 7 to byte 1, and so on, so
                // the 96 bytes after the header hold the address sixteen times.
                bArr2[length] = length < 6 ? (byte) -1 : ((Number) list.get(length % list.size())).byteValue();
            }
            final DatagramSocket datagramSocket = new DatagramSocket();
            try {
                // Port 9 is the discard port usually used for Wake-on-LAN packets.
                datagramSocket.send(new DatagramPacket(bArr2, bArr2.length, inetAddress, 9));
            } catch (final Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(datagramSocket, th);
                }
            }
            // Closes the socket when the send succeeded.
            CloseableKt.closeFinally(datagramSocket, null);
            return;
        }
        throw new IllegalStateException("Invalid MAC address".toString());
    }
}
