/*
 * Stand-in for the switch server (mapi.rsbz.example:8081), which can't be had here. It answers
 * service=Tools.start with {"ret":200,"data":{"start":N}} for an app name that its table holds,
 * and with another ret and a msg otherwise. Plain JDK; the app reaches it through the JVM's
 * http.proxyHost and http.proxyPort, so the URL in ChoiceActivity stays as written.
 *
 * Run: java stubs/switchserver/SwitchServer.java PORT NAME=START [NAME=START ...]
 */
package switchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SwitchServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("switch server on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts on 127.0.0.1 (port 0 takes a free one) with a table of NAME=START entries. */
    public static HttpServer start(int port, String... entries) throws IOException {
        Map<String, Integer> table = new HashMap<>();
        for (String entry : entries) {
            String[] pair = entry.split("=", 2);
            table.put(pair[0], Integer.parseInt(pair[1]));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, table));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Map<String, Integer> table) throws IOException {
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String name = params.get("name");
        String json;
        if (!"Tools.start".equals(params.get("service"))) {
            json = "{\"ret\":400,\"msg\":\"unknown service\"}";
        } else if (name == null) {
            json = "{\"ret\":400,\"msg\":\"name is missing\"}";
        } else if (!table.containsKey(name)) {
            json = "{\"ret\":404,\"msg\":\"unknown app\"}";
        } else {
            json = "{\"ret\":200,\"data\":{\"start\":" + table.get(name) + "}}";
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String field : encoded.split("&")) {
            String[] pair = field.split("=", 2);
            fields.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                    pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }
}
