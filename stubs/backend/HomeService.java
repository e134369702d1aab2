package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Back-end stand-in: the feeds the home pages' lanes load (OESP .../stations/feeds/<feedId>, the
 * genres a native "genres" lane lists or the stations of a "my_sports" lane; OESP .../jalnero/feeds/<feedId>, the media groups of an
 * "oesp_jalnero" lane), answered from data/feeds/<feedId>.json; an unknown feed answers 404.
 */
final class HomeService {
    private final File data;

    HomeService(File data) {
        this.data = data;
    }

    void serveFeed(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(data, "feeds/" + path.substring(path.lastIndexOf('/') + 1) + ".json");
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
