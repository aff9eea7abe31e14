// Stand-in for the SDK's config service: answers POST /app/coldStart from a config file in the DataParse form
// ({"status":"success","data":<Base64 of the file's JSON>}) and takes the id-change uploads on POST /oneid/idChange.
package configserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

public final class ConfigServer {

    public static final String COLD_START = "/app/coldStart";
    public static final String ID_CHANGE = "/oneid/idChange";

    private final HttpServer server;
    private final File configFile;

    /** The decoded cold-start requests, in order. */
    public final List<String> coldStartRequests = Collections.synchronizedList(new ArrayList<>());
    /** The id-change uploads, in order. */
    public final List<String> idChangeUploads = Collections.synchronizedList(new ArrayList<>());

    private ConfigServer(HttpServer server, File configFile) {
        this.server = server;
        this.configFile = configFile;
    }

    /** Starts on the loopback address; port 0 picks a free port. The config file is read on every request. */
    public static ConfigServer start(int port, File configFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ConfigServer configServer = new ConfigServer(http, configFile);
        http.createContext(COLD_START, configServer::coldStart);
        http.createContext(ID_CHANGE, configServer::idChange);
        http.start();
        return configServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:8080 */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void coldStart(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "");
            return;
        }
        String body = read(exchange);
        String request;
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            request = json.get("data").getAsString();
        } catch (RuntimeException e) {
            send(exchange, 400, "Bad request");
            return;
        }
        JsonObject reply = new JsonObject();
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(request), StandardCharsets.UTF_8);
            JsonParser.parseString(decoded).getAsJsonObject();
            coldStartRequests.add(decoded);
        } catch (RuntimeException e) {
            reply.addProperty("status", "fail");
            reply.addProperty("data", "");
            send(exchange, 200, reply.toString());
            return;
        }
        String config;
        try {
            config = new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            send(exchange, 500, "No config");
            return;
        }
        reply.addProperty("status", "success");
        reply.addProperty("data", Base64.getEncoder().encodeToString(config.getBytes(StandardCharsets.UTF_8)));
        System.out.println("ConfigServer: " + COLD_START + " request " + decoded);
        send(exchange, 200, reply.toString());
    }

    private void idChange(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "");
            return;
        }
        String body = read(exchange);
        JsonArray changes;
        try {
            changes = JsonParser.parseString(body).getAsJsonArray();
        } catch (RuntimeException e) {
            send(exchange, 400, "Bad request");
            return;
        }
        idChangeUploads.add(body);
        System.out.println("ConfigServer: " + ID_CHANGE + " upload " + body);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.addProperty("count", changes.size());
        send(exchange, 200, reply.toString());
    }

    private static String read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** Usage: ConfigServer <port> <config file>. Runs until the process is stopped. */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("Usage: ConfigServer <port> <config file>");
            System.exit(2);
        }
        ConfigServer configServer = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("ConfigServer listening on " + configServer.getBaseUrl());
    }
}
