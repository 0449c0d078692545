// Stand-in for the ad config server (stat.adconfig.example), which can't be had here. It answers a
// POST of the SDK's form with the config stored for the form's appkey, the file <appkey>.json in
// its folder, and with {"code":404,...} for an unknown appkey.
// Run: java stubs/configserver/ConfigServer.java [port] [folder]
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/configserver");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ad/game_ad.php", exchange -> answer(exchange, folder));
        server.start();
        System.out.println("config server on 127.0.0.1:" + port + ", configs in " + folder.toAbsolutePath());
    }

    private static void answer(HttpExchange exchange, Path folder) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String appkey = "";
        for (String pair : form.split("&")) {
            if (pair.startsWith("appkey=")) {
                appkey = URLDecoder.decode(pair.substring("appkey=".length()), StandardCharsets.UTF_8);
            }
        }
        Path config = folder.resolve(appkey + ".json");
        byte[] body;
        if (appkey.matches("[A-Za-z0-9_-]+") && Files.isRegularFile(config)) {
            body = Files.readAllBytes(config);
        } else {
            body = ("{\"code\":404,\"msg\":\"unknown appkey\"}").getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(exchange.getRequestMethod() + " appkey=" + appkey + " -> " + body.length + " bytes");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
