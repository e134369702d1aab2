package vnc;

import app.collections.SetFactory;
import app.kotlin.internal.Intrinsics;
import kotlin.text.Charsets;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs the client side of an RFB handshake with security type 1, using one 8192-byte buffer for
 * every read.
 */
public class ProtocolHandshaker {
    public final InputStream input;
    public final OutputStream output;
    public final byte[] buffer;

    public ProtocolHandshaker(InputStream input, OutputStream output) {
        super();
        Intrinsics.checkNotNullParameter(input, "input");
        Intrinsics.checkNotNullParameter(output, "output");
        this.input = input;
        this.output = output;
        this.buffer = new byte[8192];
    }

    /**
     * Always throws. The server's length is clamped to the buffer, so 10000 becomes 8192. End of
     * stream yields an empty reason.
     */
    public final void failHandshake() throws IOException {
        this.input.read(this.buffer, 0, 4);
        byte[] bytes = this.buffer;
        int length = CommonExtensionsKt.bytesToInt(bytes);
        if (length < 0 || length > this.buffer.length) {
            length = this.buffer.length;
        }
        int read = Math.max(this.input.read(this.buffer, 0, length), 0);
        byte[] reason = SetFactory.copyOfRange(this.buffer, 0, read);
        Object[] objects = new Object[1];
        objects[0] = new String(reason, Charsets.UTF_8);
        throw new IllegalStateException(StringHelper.formatCopy(objects, 1, "Security Handshake error! Reason: %s", "java.lang.String.format(format, *args)"));
    }

    /**
     * Returns true or throws. IOExceptions leave unchecked through sneakyThrow.
     */
    public boolean performHandshake() {
        try {
            // Echoes back the server's version string, sending as many bytes as were read.
            int read = this.input.read(this.buffer, 0, 12);
            byte[] bytes = this.buffer;
            this.output.write(bytes, 0, read);
            int authTypesCount = this.input.read(this.buffer, 0, 1);
            if (!(authTypesCount > 0) || !(this.buffer[0] > 0)) {
                failHandshake();
                throw null;
            }
            this.input.read(this.buffer, 0, authTypesCount);
            OutputStream outputStream = this.output;
            int selection = 1;
            outputStream.write(selection);
            boolean authenticationFailed = true;
            // A 4-byte result of 0 means success. A short read counts as failure.
            if (this.input.read(this.buffer, 0, 4) == 4) {
                int securityResult = CommonExtensionsKt.bytesToInt(this.buffer);
                if(securityResult == 0) {
                    authenticationFailed = false;
                }
            }

            if (authenticationFailed == true) {
                failHandshake();
                throw null;
            }
            // ClientInit sends the same value 1 as its shared flag.
            this.output.write(selection);
            // ServerInit fields are width, height, a 16-byte pixel format, then the name length.
            this.input.read(this.buffer, 0, 2);
            this.input.read(this.buffer, 0, 2);
            this.input.read(this.buffer, 0, 16);
            this.input.read(this.buffer, 0, 4);
            int nameLength = CommonExtensionsKt.bytesToInt(this.buffer);
            readAndDiscard(nameLength);
            return true;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * count is read as unsigned, so -1 means 4294967295 bytes. The loop stops early at end of
     * stream.
     */
    private void readAndDiscard(int count) throws IOException {
        long remaining = count & 0xFFFFFFFFL;
        while (remaining > 0) {
            int read = this.input.read(this.buffer, 0, (int) Math.min(remaining, this.buffer.length));
            if (read < 0) {
                break;
            }
            remaining -= read;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
