// Stand-in for the app's servers (not served by any registry): the ads config, the theme list with its images
// and a Giphy-shaped GIF API over a local catalogue, from the files in stubs/server/data (-Dstubs.data=dir).
// Run from the project root: java stubs/server/StubServer.java [port]  (127.0.0.1, default port 8765).
// Tests can call StubServer.start(port) and stop the returned server.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final Path DATA = Paths.get(System.getProperty("stubs.data", "stubs/server/data"));
    static final Pattern FILE = Pattern.compile("/files/([0-9A-Fa-f]{6})-(\\d{1,4})x(\\d{1,4})\\.(png|gif)");

    public static void main(String[] args) throws IOException {
        System.out.println("Stub server on http:/" + start(args.length > 0 ? Integer.parseInt(args[0]) : 8765).getAddress());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/customkeyboard/khmer/ads_id.json",
                ex -> send(ex, 200, "application/json", Files.readAllBytes(DATA.resolve("ads_id.json"))));
        server.createContext("/customkeyboard/wallpapersUpdated.json", StubServer::themes);
        server.createContext("/v1/gifs/", StubServer::gifs);
        server.createContext("/files/", StubServer::file);
        server.start();
        return server;
    }

    static void themes(HttpExchange ex) throws IOException {
        StringBuilder gradients = new StringBuilder(), images = new StringBuilder();
        for (String[] t : rows("themes.txt", 3)) {
            StringBuilder list = t[0].equals("gradient") ? gradients : images;
            list.append(list.length() == 0 ? "" : ",").append(String.format(
                    "{\"title\":\"%s\",\"url\":\"%s/files/%s-480x300.png\"}", t[2], base(ex), t[1]));
        }
        json(ex, "{\"background_gradients\":[" + gradients + "],\"background_images\":[" + images + "]}");
    }

    /**
     * Ignores any api_key, which real Giphy requires and rejects when absent, and answers with
     * only the data array, without Giphy's pagination and meta objects.
     */
    static void gifs(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        if (!path.equals("/v1/gifs/trending") && !path.equals("/v1/gifs/search")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String q = path.endsWith("search") ? query.getOrDefault("q", "").trim().toLowerCase() : null;
        List<String> hits = new ArrayList<>();
        for (String[] g : rows("gifs.txt", 2)) {
            List<String> tags = Arrays.asList(g[1].split(","));
            if (q == null || tags.contains(q) || Arrays.stream(q.split(" +")).anyMatch(tags::contains)) hits.add(g[0]);
        }
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int end = Math.min(hits.size(), offset + Integer.parseInt(query.getOrDefault("limit", "25")));
        StringBuilder data = new StringBuilder();
        for (int i = offset; i < end; i++) {
            String c = hits.get(i);
            // Gives each hit just three renditions, with fixed sizes, where Giphy lists many more
            // per GIF.
            data.append(data.length() == 0 ? "" : ",").append("{\"images\":{").append(image(ex, "preview_gif", c, 100, 75))
                    .append(',').append(image(ex, "downsized", c, 200, 150))
                    .append(',').append(image(ex, "fixed_width_small", c, 100, 75)).append("}}");
        }
        json(ex, "{\"data\":[" + data + "]}");
    }

    static String image(HttpExchange ex, String name, String colour, int w, int h) {
        return String.format("\"%s\":{\"url\":\"%s/files/%s-%dx%d.gif\",\"width\":\"%d\",\"height\":\"%d\"}",
                name, base(ex), colour, w, h, w, h);
    }

    static void file(HttpExchange ex) throws IOException {
        Matcher m = FILE.matcher(ex.getRequestURI().getPath());
        if (!m.matches()) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        // Serves a flat single-colour still image of the size in the path, where Giphy serves the
        // real animated GIF.
        BufferedImage image = new BufferedImage(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), Integer.parseInt(m.group(1), 16));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, m.group(4), out);
        send(ex, 200, "image/" + m.group(4), out.toByteArray());
    }

    static List<String[]> rows(String file, int columns) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(DATA.resolve(file), UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.trim().split("\\s+", columns));
        }
        return rows;
    }

    static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json", body.getBytes(UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
