/*
 * Stand-in for the platform server, which cannot be had here; JDK only, not the real server.
 * Run it as: java stubs/server/WXServer.java [port] [paytype...]   (defaults: 18800, paytypes 1 6)
 * It answers the address, order, cashier and report requests on 127.0.0.1, builds every address
 * from its own host and port, and prints each request it gets. Its cashier answers unpaid.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static java.nio.charset.StandardCharsets.UTF_8;

public class WXServer {
    private final HttpServer server;
    private final String base;
    /**
     * The payment methods that each order offers.
     */
    public volatile List<String> paytypes;
    /**
     * Each request as "path {parameters}", in the order it came.
     */
    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18800;
        new WXServer(port, args.length > 1 ? Arrays.asList(args).subList(1, args.length) : Arrays.asList("1", "6"));
        System.out.println("WXServer on http://127.0.0.1:" + port);
    }

    public WXServer(int port, List<String> paytypes) throws IOException {
        this.paytypes = paytypes;
        base = "http://127.0.0.1:" + port;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
        System.out.println("WXServer: " + path + " " + params);
        requests.add(path + " " + params);
        String type = "application/json; charset=utf-8";
        String body;
        switch (path) {
            case "/address":
                body = "{\"url_address\":{\"general_url\":\"" + base + "/general\",\"platform_url\":\"" + base
                        + "/platform\",\"data_url\":\"" + base + "/data\",\"pay_url\":\"" + base
                        + "/pay\",\"fcm_url\":\"" + base + "/fcm\"}}";
                break;
            case "/pay":
                body = order(params);
                break;
            case "/cashier":
                type = "text/html; charset=utf-8";
                body = "<html><body><p>Stand-in cashier: this order stays unpaid.</p><script>location.href="
                        + "'wxpm://result?code=1&msg=" + URLEncoder.encode("未支付", UTF_8) + "';</script></body></html>";
                break;
            case "/data":
            case "/platform":
            case "/fcm":
                body = "{\"code\":0}";
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Refuses an order without an id or with a price not above 0; else offers each paytype.
     */
    private String order(Map<String, String> params) {
        String orderId = params.getOrDefault("order_id", "");
        long price;
        try {
            price = Long.parseLong(params.getOrDefault("price", ""));
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (orderId.isEmpty() || price <= 0) {
            return "{\"code\":1,\"msg\":\"订单参数错误\"}";
        }
        StringBuilder data = new StringBuilder();
        for (String paytype : paytypes) {
            data.append(data.length() == 0 ? "" : ",").append("{\"paytype\":\"").append(paytype)
                    .append("\",\"name\":\"支付方式").append(paytype).append("\",\"desc\":\"stand-in\",\"url\":\"")
                    .append(base).append("/cashier?order_id=").append(URLEncoder.encode(orderId, UTF_8))
                    .append("&paytype=").append(paytype).append("\"}");
        }
        return "{\"code\":0,\"data\":[" + data + "]}";
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return params;
    }
}
