/*
 * Wraps an HttpCookie so Java serialization can store it: the cookie field is transient and the
 * private writeObject and readObject hooks write and read its fields by hand. encode and decode
 * turn that stream into hex text and back, and the persistent cookie store uses decode to restore
 * saved preferences.
 */
package app.cookies;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.HttpCookie;

public class SerializableHttpCookie implements Serializable {

    public static final String TAG = SerializableHttpCookie.class.getSimpleName();

    /**
     * Fixed so earlier saved text still deserializes after this class is rebuilt; changing it
     * makes every stored cookie fail to decode.
     */
    private static final long serialVersionUID = 6374381323722046732L;

    public transient HttpCookie cookie;
    public Field httpOnlyField;

    /**
     * The counterpart of decode: the serialized cookie as lowercase hex, two digits a byte; null
     * when it can't be serialized.
     */
    public String encode(HttpCookie cookie) {
        SerializableHttpCookie serializableHttpCookie = new SerializableHttpCookie();
        serializableHttpCookie.cookie = cookie;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            new ObjectOutputStream(out).writeObject(serializableHttpCookie);
        } catch (IOException e) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        for (byte b : out.toByteArray()) {
            final int i = 0xFF & b;
            if (i < 0x10) sb.append('0');
            sb.append(Integer.toHexString(i));
        }
        return sb.toString();
    }

    /**
     * Reads two hex digits per byte, high digit first: "0a" gives 0 shifted left 4 plus 10, byte
     * 10. Returns null when the input is null, the stream can't be read or its class isn't found.
     */
    public HttpCookie decode(CharSequence encodedCookie) {
        HttpCookie cookie = null;
        try {
            final int len = encodedCookie.length();
            final byte[] bytes = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                bytes[i / 2] = (byte) ((Character.digit(encodedCookie.charAt(i), 16) << 4) + Character.digit(encodedCookie.charAt(i + 1), 16));
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream inputStream = new ObjectInputStream(bais);
            cookie = ((SerializableHttpCookie) inputStream.readObject()).cookie;
        } catch (NullPointerException | IOException | ClassNotFoundException ignore) {
        }
        return cookie;
    }

    /**
     * The order must match readObject exactly: name, value, comment, comment URL, domain, max age
     * as long, path, port list, version as int, secure, discard, then httpOnly.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // write the object
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getComment());
        out.writeObject(cookie.getCommentURL());
        out.writeObject(cookie.getDomain());
        out.writeLong(cookie.getMaxAge());
        out.writeObject(cookie.getPath());
        out.writeObject(cookie.getPortlist());
        out.writeInt(cookie.getVersion());
        out.writeBoolean(cookie.getSecure());
        out.writeBoolean(cookie.getDiscard());

        // httpOnly is read by reflection from the HttpCookie field of that name; if that fails,
        // false is written so the stream keeps its layout.
        boolean httpOnly = false;
        try {
            httpOnlyField = cookie.getClass().getDeclaredField("httpOnly");
            httpOnlyField.setAccessible(true);
            httpOnly = (boolean) httpOnlyField.get(cookie);
        } catch (Exception e) {
        }

        out.writeBoolean(httpOnly);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // read the object
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        cookie = new HttpCookie(name, value);
        cookie.setComment((String) in.readObject());
        cookie.setCommentURL((String) in.readObject());
        cookie.setDomain((String) in.readObject());
        cookie.setMaxAge(in.readLong());
        cookie.setPath((String) in.readObject());
        cookie.setPortlist((String) in.readObject());
        cookie.setVersion(in.readInt());
        cookie.setSecure(in.readBoolean());
        cookie.setDiscard(in.readBoolean());

        // The flag is read before the reflective lookup, so the stream position stays right even
        // when setting the field fails.
        boolean httpOnly = in.readBoolean();
        try {
            httpOnlyField = cookie.getClass().getDeclaredField("httpOnly");
            httpOnlyField.setAccessible(true);
            httpOnlyField.set(cookie, httpOnly);
        } catch (Exception e) {

        }

    }
}
