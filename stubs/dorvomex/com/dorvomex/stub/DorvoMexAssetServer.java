// Stand-in for the dorvomex asset CDN and REST API, which can't be had here. It listens on this
// machine (127.0.0.1; the SDK's ll_http_url_template and ll_http_url_rest_api strings point at it)
// and answers from the small venue data set shipped in stubs/dorvomex/data:
//   GET  /{stage}/accounts/{accountID}/v5.json                          venue list, file URLs built for this server
//   GET  /{stage}/accounts/{accountID}/{venueID}/{version}/v5/keyList-{venueID}.json
//   GET  /{stage}/accounts/{accountID}/{venueID}/{version}/v5/{file}   venue files (venue data, style, theme,
//                                                                       POIs, nav graph, geoJSON, sprites)
//   GET  /rest/venueId/{venueID}/dynamic-poi                          dynamic POIs (queue times, valid 15 min)
//   GET  /rest/v3/azureServicebusCredentials/{accountID}               analytics upload settings
//   POST /rest/analytics/events                                        analytics upload (kept in memory)
package com.dorvomex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DorvoMexAssetServer {
    public static final int DEFAULT_PORT = 8765;

    private final File dataDir;
    private final HttpServer server;
    private final List<String> analyticsUploads = Collections.synchronizedList(new ArrayList<>());

    public DorvoMexAssetServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** The data set folder: the system property dorvomex.stub.data, else stubs/dorvomex/data. */
    public static DorvoMexAssetServer start() throws IOException {
        DorvoMexAssetServer assetServer = new DorvoMexAssetServer(DEFAULT_PORT,
                new File(System.getProperty("dorvomex.stub.data", "stubs/dorvomex/data")));
        assetServer.server.start();
        return assetServer;
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> getAnalyticsUploads() {
        return new ArrayList<>(analyticsUploads);
    }

    private JsonObject venues() throws IOException {
        return JsonParser.parseString(read(new File(dataDir, "venues.json"))).getAsJsonObject();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getPath().replaceAll("^/+", "").split("/");
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (parts.length >= 2 && parts[0].equals("rest")) {
                handleRest(exchange, parts, base);
            } else if (parts.length == 4 && parts[1].equals("accounts") && parts[3].equals("v5.json")) {
                send(exchange, HttpURLConnection.HTTP_OK, "application/json", venueList(base, parts[0], parts[2]).toString().getBytes(StandardCharsets.UTF_8));
            } else if (parts.length == 7 && parts[1].equals("accounts") && parts[5].equals("v5")) {
                venueFile(exchange, parts[3], parts[4], parts[6]);
            } else {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject venueList(String base, String stage, String accountID) throws IOException {
        JsonObject list = new JsonObject();
        for (String venueID : venues().keySet()) {
            JsonObject entry = venues().getAsJsonObject(venueID).deepCopy();
            String dir = base + "/" + stage + "/accounts/" + accountID + "/" + venueID + "/" + entry.get("assetVersion").getAsString() + "/v5/";
            JsonObject files = new JsonObject();
            files.addProperty("venueData", dir + "venueData.json");
            files.addProperty("pois", dir + "pois.json");
            files.addProperty("nav", dir + "nav.json");
            files.addProperty("style", dir + "style.json");
            files.addProperty("theme", dir + "theme.json");
            files.addProperty("geoJson", dir + "geojson-${geoJsonId}.json");
            files.addProperty("spritesheet", dir + "spritesheet");
            entry.add("files", files);
            entry.addProperty("id", venueID);
            list.add(venueID, entry);
        }
        return list;
    }

    private void venueFile(HttpExchange exchange, String venueID, String version, String file) throws IOException {
        JsonObject venue = venues().getAsJsonObject(venueID);
        File venueDir = new File(dataDir, venueID);
        if (venue == null || !venue.get("assetVersion").getAsString().equals(version)) {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "no such venue version".getBytes(StandardCharsets.UTF_8));
        } else if (file.equals("keyList-" + venueID + ".json")) {
            JsonArray keys = new JsonArray();
            keys.add("venueData-" + venueID);
            keys.add("pois-3.0-" + venueID);
            keys.add("nav-" + venueID);
            keys.add("style");
            keys.add("theme");
            File[] geoJsonFiles = venueDir.listFiles((dir, name) -> name.startsWith("geojson-"));
            if (geoJsonFiles != null) {
                for (File geoJson : geoJsonFiles) {
                    keys.add(geoJson.getName().replaceAll("^geojson-|\\.json$", ""));
                }
            }
            send(exchange, HttpURLConnection.HTTP_OK, "application/json", keys.toString().getBytes(StandardCharsets.UTF_8));
        } else if (file.contains("/") || file.contains("..") || !new File(venueDir, file).isFile()) {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, HttpURLConnection.HTTP_OK, file.endsWith(".png") ? "image/png" : "application/json", Files.readAllBytes(new File(venueDir, file).toPath()));
        }
    }

    private void handleRest(HttpExchange exchange, String[] parts, String base) throws IOException {
        if (parts.length == 4 && parts[1].equals("venueId") && parts[3].equals("dynamic-poi")) {
            if (exchange.getRequestHeaders().getFirst("x-account-id") == null) {
                send(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, "text/plain", "x-account-id missing".getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = new File(new File(dataDir, parts[2]), "dynamic-pois.json");
            JsonObject data = file.isFile() ? JsonParser.parseString(read(file)).getAsJsonObject() : new JsonObject();
            long expiration = System.currentTimeMillis() + 15 * 60 * 1000;
            for (String poiID : data.keySet()) {
                JsonElement queue = data.getAsJsonObject(poiID).getAsJsonObject("dynamicData").get("queue");
                if (queue != null) {
                    queue.getAsJsonObject().addProperty("expiration", expiration);
                }
            }
            JsonObject response = new JsonObject();
            response.add("data", data);
            send(exchange, HttpURLConnection.HTTP_OK, "application/json", response.toString().getBytes(StandardCharsets.UTF_8));
        } else if (parts.length == 4 && parts[1].equals("v3") && parts[2].equals("azureServicebusCredentials")) {
            JsonObject config = new JsonObject();
            config.addProperty("url", base + "/rest/analytics/events");
            JsonObject headers = new JsonObject();
            headers.addProperty("Authorization", "stand-in " + parts[3]);
            config.add("headers", headers);
            config.addProperty("maxMessageLengthBytes", 256 * 1024);
            send(exchange, HttpURLConnection.HTTP_OK, "application/json", config.toString().getBytes(StandardCharsets.UTF_8));
        } else if (parts.length == 3 && parts[1].equals("analytics") && parts[2].equals("events")
                && exchange.getRequestMethod().equals("POST")) {
            try (InputStream in = exchange.getRequestBody()) {
                analyticsUploads.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            send(exchange, HttpURLConnection.HTTP_CREATED, "text/plain", new byte[0]);
        } else {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
