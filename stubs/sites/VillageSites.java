// Small working replacement of the two web sites the app reads, http://state-index.example and
// http://villagemap.in, which cannot be had here. It answers as an HTTP proxy on the loopback
// address and builds every page from villages.csv beside it (state,district,sub-district,village a
// line): the states, a state's districts and a district's sub-districts as a table frame="box"
// with a header row and a footer row of one spanning cell, a sub-district's villages as ul/li. Any
// other path answers 404. It reads the socket itself, since a proxy request for
// http://state-index.example comes with no path, which com.sun.net.httpserver answers 404 without
// asking its handler.
// Run: java -cp target/classes sites.VillageSites [port]
package sites;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class VillageSites {
    static final String INDEX_HOST = "state-index.example";
    static final String SITE_HOST = "villagemap.in";

    /** Each place by its path on villagemap.in ("" is the country), with its places by name. */
    private final Map<String, Map<String, String>> children = new LinkedHashMap<>();
    private final ServerSocket server;

    public VillageSites(int port) throws IOException {
        load();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "village-sites");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    /** Starts on a free port and points this JVM's http.proxyHost and http.proxyPort at it. */
    public static VillageSites startAsProxy() throws IOException {
        VillageSites sites = new VillageSites(0);
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(sites.port()));
        return sites;
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        VillageSites sites = new VillageSites(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Village sites proxy on " + InetAddress.getLoopbackAddress().getHostAddress()
                + ":" + sites.port());
        // The server's thread is a daemon, so that tests end; run alone, it serves until killed.
        Thread.currentThread().join();
    }

    private void load() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                VillageSites.class.getResourceAsStream("villages.csv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isBlank()) {
                    continue;
                }
                String path = "";
                for (String name : line.split(",")) {
                    String child = path + "/" + slug(name.trim());
                    children.computeIfAbsent(path, p -> new LinkedHashMap<>()).put(name.trim(), child);
                    path = child;
                }
            }
        }
    }

    static String slug(String name) {
        return name.toLowerCase().replaceAll("[^a-z0-9]+", "-");
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket client = server.accept()) {
                answer(client);
            } catch (IOException | RuntimeException e) {
                // closed, or a client that broke off or sent no HTTP: on to the next one
            }
        }
    }

    /** Answers one request, then closes the connection. */
    private void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
        String requestLine = in.readLine();
        if (requestLine == null) {
            return;
        }
        String host = null;
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            if (line.regionMatches(true, 0, "Host:", 0, 5)) {
                host = line.substring(5).trim().replaceAll(":\\d+$", "");
            }
        }
        URI uri = URI.create(requestLine.split(" ")[1]);
        if (uri.getHost() != null) {
            host = uri.getHost();
        }
        String path = uri.getPath() == null || uri.getPath().equals("/") ? "" : uri.getPath().replaceAll("/$", "");
        String page = null;
        if (INDEX_HOST.equals(host) && path.isEmpty()) {
            page = table("State", "Districts", children.get(""));
        } else if (SITE_HOST.equals(host) && !path.isEmpty() && children.containsKey(path)) {
            Map<String, String> places = children.get(path);
            boolean villages = !children.containsKey(places.values().iterator().next());
            page = villages ? list(places) : table("Name", "Places", places);
        }
        byte[] body = (page != null ? page : "<html><body>Not found</body></html>").getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(((page != null ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found")
                + "\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private String table(String nameHeader, String countHeader, Map<String, String> places) {
        StringBuilder html = new StringBuilder("<html><body><table frame=\"box\"><tr><th>")
                .append(nameHeader).append("</th><th>").append(countHeader).append("</th></tr>");
        for (Map.Entry<String, String> place : places.entrySet()) {
            html.append("<tr><td><a href=\"").append(place.getValue()).append("\">").append(place.getKey())
                    .append("</a></td><td>").append(children.get(place.getValue()).size()).append("</td></tr>");
        }
        return html.append("<tr><td colspan=\"2\">").append(places.size()).append(" places</td></tr>")
                .append("</table></body></html>").toString();
    }

    private String list(Map<String, String> villages) {
        StringBuilder html = new StringBuilder("<html><body><ul>");
        for (Map.Entry<String, String> village : villages.entrySet()) {
            html.append("<li><a href=\"").append(village.getValue()).append("\">").append(village.getKey())
                    .append("</a></li>");
        }
        return html.append("</ul></body></html>").toString();
    }
}
