/*
 * Stand-in for the music API server, which cannot be had here: an HTTP server on 127.0.0.1 that
 * answers GET /music/list?user_id=N from the catalogue stubs/music.json, as five lists (all, rain,
 * nature, life, animal) in {"code":200,"msg":"ok","data":[[...],...]}.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class MusicApiServer {
    static final List<String> CATEGORIES = Arrays.asList("all", "rain", "nature", "life", "animal");

    public static HttpServer start(int port) throws IOException {
        JsonArray catalogue;
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/music.json"))) {
            catalogue = new Gson().fromJson(in, JsonArray.class);
        }
        JsonArray data = new JsonArray();
        for (String category : CATEGORIES) {
            JsonArray list = new JsonArray();
            for (JsonElement item : catalogue) {
                String own = item.getAsJsonObject().get("category").getAsString();
                if (category.equals("all") || category.equals(own)) list.add(item);
            }
            data.add(list);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/music/list", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
