// Stand-in for the download SDK's bundled local HTTP proxy: serves downloaded files (GET/HEAD by
// their absolute path, only under the app's own directories) and fills the localhost token the SDK
// writes into stored manifests with this server's address, port and the manifest's directory.
package media.proxy;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import httpserver.CastSession;

public class ProxyServer implements CastSession.Listener {
    private static final String LOCALHOST_TOKEN = "{{REPLACE_WITH_LOCALHOST_PATH}}";
    private final String[] roots;
    private volatile int port;
    private volatile InetAddress address;

    public ProxyServer(Context context) {
        File external = context.getExternalFilesDir(null);
        roots = new String[]{context.getFilesDir().getParent(),
                external != null ? external.getParent() : context.getFilesDir().getParent()};
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setAddress(InetAddress address) {
        this.address = address;
    }

    @Override
    public void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            String line;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                // headers are not used
            }
            OutputStream out = s.getOutputStream();
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2 || !("GET".equals(parts[0]) || "HEAD".equals(parts[0]))) {
                respond(out, "405 Method Not Allowed", null, null, false);
                return;
            }
            String path = parts[1];
            int query = path.indexOf('?');
            if (query >= 0) path = path.substring(0, query);
            File file = new File(URLDecoder.decode(path, "UTF-8")).getCanonicalFile();
            if (!allowed(file) || !file.isFile()) {
                respond(out, "404 Not Found", null, null, false);
                return;
            }
            byte[] body = isManifest(file) ? fillToken(file) : null;
            respond(out, "200 OK", body, file, "HEAD".equals(parts[0]));
        } catch (IOException e) {
            // the player closed the connection
        }
    }

    private boolean allowed(File file) {
        for (String root : roots) {
            if (root != null && file.getPath().startsWith(root + File.separator)) return true;
        }
        return false;
    }

    private static boolean isManifest(File file) {
        String name = file.getName();
        return name.endsWith(".m3u8") || name.endsWith(".mpd") || name.endsWith("manifest");
    }

    private byte[] fillToken(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        String base = "http://" + address.getHostAddress() + ":" + port + file.getParent();
        return text.replace(LOCALHOST_TOKEN, base).getBytes(StandardCharsets.UTF_8);
    }

    private static void respond(OutputStream out, String status, byte[] body, File file, boolean headOnly) throws IOException {
        long length = body != null ? body.length : file != null ? file.length() : 0;
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + length + "\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        if (headOnly) {
            // headers only
        } else if (body != null) {
            out.write(body);
        } else if (file != null) {
            try (InputStream fileIn = new FileInputStream(file)) {
                byte[] buffer = new byte[16384];
                int read;
                while ((read = fileIn.read(buffer)) != -1) out.write(buffer, 0, read);
            }
        }
        out.flush();
    }
}
