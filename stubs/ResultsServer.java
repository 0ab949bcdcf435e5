// Stand-in for the results server (https://results.example), which can't be had here. It answers
// POST /api/external/v2/request/fetch_sscr (form fields seatno and courseid) from stubs/results.csv.
// Start it from the project folder: java stubs/ResultsServer.java <port>
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultsServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Serves on the loopback address at the given port (0: any free one) until stopped. */
    public static HttpServer start(int port) throws IOException {
        // Columns: seatno, courseid, student_name, student_result, student_degree; first line is the header.
        List<String> rows = Files.readAllLines(Paths.get("stubs", "results.csv"), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/external/v2/request/fetch_sscr", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2)
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            String json = "{\"error\": true, \"error_msg\": " + quote("No result found for seat number "
                    + form.get("seatno") + " in course " + form.get("courseid")) + "}";
            for (String row : rows.subList(1, rows.size())) {
                String[] f = row.split(",");
                if (f[0].equals(form.get("seatno")) && f[1].equals(form.get("courseid")))
                    json = "{\"error\": false, \"student_name\": " + quote(f[2]) + ", \"student_result\": " + quote(f[3])
                            + ", \"student_degree\": " + quote(f[4]) + ", \"student_seat\": " + f[0]
                            + ", \"time_requested\": " + System.currentTimeMillis() / 1000 + "}";
            }
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders("POST".equals(exchange.getRequestMethod()) ? 200 : 405, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
