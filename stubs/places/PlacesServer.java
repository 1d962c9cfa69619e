// Stand-in for the Places web API (maps.googleapis.com/maps/api/place/...), which no machine here
// reaches: a small HTTPS server on 127.0.0.1:443 that answers nearbysearch, autocomplete and
// details from the places data file beside it. The test JVM resolves the API's host name to this
// machine (hosts) and trusts the certificate that the build makes (pom.xml).
// Usage: java PlacesServer.java <places.txt> <keystore.p12> <password>
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PlacesServer {
    static final int PAGE = 20;

    record Place(String id, String name, double lat, double lng, String[] types, String vicinity,
                 String phone, String website, String hours) {}

    static final List<Place> places = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.isBlank()) continue;
            String[] f = line.split("\\|", -1);
            places.add(new Place(f[0], f[1], Double.parseDouble(f[2]), Double.parseDouble(f[3]),
                    f[4].split(","), f[5], f[6], f[7], f[8]));
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new FileInputStream(args[1]), args[2].toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, args[2].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // A plain socket server: the app sends "|" unencoded in its queries, which a URI parser refuses.
        ServerSocket server = ssl.getServerSocketFactory().createServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("Places stand-in serving on https://127.0.0.1:443");
        while (true) {
            Socket s = server.accept();
            new Thread(() -> handle(s)).start();
        }
    }

    /** One GET a connection: "GET /maps/api/place/<kind>/json?<query> HTTP/1.1". */
    static void handle(Socket s) {
        try (s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String[] request = in.readLine().split(" ");
            while (!in.readLine().isEmpty()) { }
            int mark = request[1].indexOf('?');
            String path = mark < 0 ? request[1] : request[1].substring(0, mark);
            Map<String, String> q = query(mark < 0 ? null : request[1].substring(mark + 1));
            String body = "{\"status\":\"INVALID_REQUEST\"}";
            // No key is checked; the real API answers REQUEST_DENIED without a valid key.
            try {
                if (path.equals("/maps/api/place/nearbysearch/json")) body = nearby(q);
                else if (path.equals("/maps/api/place/autocomplete/json")) body = autocomplete(q);
                else if (path.equals("/maps/api/place/details/json")) body = details(q);
            } catch (NumberFormatException e) {
                // a location or radius that is no number keeps INVALID_REQUEST
            }
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            OutputStream os = s.getOutputStream();
            os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=UTF-8\r\nContent-Length: " + b.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            os.write(b);
            os.flush();
        } catch (Exception e) {
            System.err.println("Places stand-in: " + e);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String nearby(Map<String, String> q) {
        String[] loc = q.getOrDefault("location", "").split(",");
        // A missing radius is refused even with rankby=distance, which the real API accepts
        // without one.
        if (loc.length != 2 || !q.containsKey("radius")) return "{\"results\":[],\"status\":\"INVALID_REQUEST\"}";
        double lat = Double.parseDouble(loc[0]), lng = Double.parseDouble(loc[1]);
        double radius = Double.parseDouble(q.get("radius"));
        List<String> wanted = q.containsKey("types") ? List.of(q.get("types").split("\\|")) : null;
        List<Place> hits = new ArrayList<>();
        for (Place p : places) {
            if (metres(lat, lng, p.lat, p.lng) > radius) continue;
            if (wanted != null && java.util.Arrays.stream(p.types).noneMatch(wanted::contains)) continue;
            hits.add(p);
        }
        // Results come nearest first; the real API ranks by prominence unless rankby=distance is
        // asked for.
        hits.sort((a, b) -> Double.compare(metres(lat, lng, a.lat, a.lng), metres(lat, lng, b.lat, b.lng)));
        int from = 0;
        String token = q.get("pagetoken");
        if (token != null) {
            if (!token.matches("next\\d+")) return "{\"results\":[],\"status\":\"INVALID_REQUEST\"}";
            from = Math.min(Integer.parseInt(token.substring(4)), hits.size());
        }
        int to = Math.min(from + PAGE, hits.size());
        StringBuilder sb = new StringBuilder("{");
        // The token works at once and paging has no cap, unlike the real API, whose opaque token
        // needs a short delay before it is valid and which stops at 60 results.
        if (to < hits.size()) sb.append("\"next_page_token\":\"next").append(to).append("\",");
        sb.append("\"results\":[");
        for (int i = from; i < to; i++) {
            Place p = hits.get(i);
            if (i > from) sb.append(',');
            sb.append("{\"name\":").append(str(p.name)).append(",\"vicinity\":").append(str(p.vicinity))
              .append(",\"place_id\":").append(str(p.id)).append(",\"types\":[");
            for (int t = 0; t < p.types.length; t++) sb.append(t > 0 ? "," : "").append(str(p.types[t]));
            sb.append("],\"geometry\":").append(geometry(p)).append('}');
        }
        return sb.append("],\"status\":\"").append(hits.isEmpty() ? "ZERO_RESULTS" : "OK").append("\"}").toString();
    }

    static String autocomplete(Map<String, String> q) {
        String input = q.getOrDefault("input", "").replace(" ", "").toLowerCase();
        StringBuilder sb = new StringBuilder("{\"predictions\":[");
        int n = 0;
        for (Place p : places) {
            // This is a plain substring test on the name, ignoring spaces and case, not the real
            // API's prediction ranking.
            if (input.isEmpty() || !p.name.replace(" ", "").toLowerCase().contains(input)) continue;
            if (n++ > 0) sb.append(',');
            sb.append("{\"description\":").append(str(p.name + ", " + p.vicinity))
              .append(",\"place_id\":").append(str(p.id)).append('}');
        }
        return sb.append("],\"status\":\"").append(n == 0 ? "ZERO_RESULTS" : "OK").append("\"}").toString();
    }

    static String details(Map<String, String> q) {
        for (Place p : places) {
            if (!p.id.equals(q.get("placeid"))) continue;
            // The address is the vicinity plus a fixed country, not a full formatted address.
            StringBuilder sb = new StringBuilder("{\"result\":{\"name\":").append(str(p.name))
                    .append(",\"formatted_address\":").append(str(p.vicinity + ", India"))
                    .append(",\"geometry\":").append(geometry(p));
            if (!p.phone.isEmpty()) sb.append(",\"formatted_phone_number\":").append(str(p.phone));
            if (!p.website.isEmpty()) sb.append(",\"website\":").append(str(p.website));
            // open_now is judged by this machine's clock and time zone, whereas the real API uses
            // the place's own local time.
            if (!p.hours.isEmpty()) sb.append(",\"opening_hours\":").append(hours(p.hours, LocalDateTime.now()));
            return sb.append("},\"status\":\"OK\"}").toString();
        }
        return "{\"status\":\"NOT_FOUND\"}";
    }

    /** Every day's period from "HHMM-HHMM" (a close at or before the open falls on the next day), and open_now at the given time.
     *  "0000-0000" is open around the clock: the API gives that as a single period that opens on day 0 at 0000 and has no close. */
    static String hours(String hours, LocalDateTime now) {
        String open = hours.substring(0, 4), close = hours.substring(5, 9);
        if (hours.equals("0000-0000")) return "{\"open_now\":true,\"periods\":[{\"open\":{\"day\":0,\"time\":\"0000\"}}]}";
        boolean overnight = close.compareTo(open) <= 0;
        int day = now.getDayOfWeek().getValue() % 7;  // the API counts Sunday as 0
        String time = String.format("%02d%02d", now.getHour(), now.getMinute());
        boolean openNow = overnight ? time.compareTo(open) >= 0 || time.compareTo(close) < 0
                : time.compareTo(open) >= 0 && time.compareTo(close) < 0;
        StringBuilder sb = new StringBuilder("{\"open_now\":").append(openNow).append(",\"periods\":[");
        for (int d = 0; d < 7; d++) {
            sb.append(d > 0 ? "," : "").append("{\"open\":{\"day\":").append(d).append(",\"time\":\"").append(open)
              .append("\"},\"close\":{\"day\":").append(overnight ? (d + 1) % 7 : d).append(",\"time\":\"").append(close).append("\"}}");
        }
        return sb.append("]}").toString();
    }

    static String geometry(Place p) {
        return "{\"location\":{\"lat\":" + p.lat + ",\"lng\":" + p.lng + "}}";
    }

    static String str(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }
}
