/*
 * Stand-in for the money-transfer API server, which can't be had here: an HTTP server on localhost
 * that answers GET /api/v2/varification?mobile_number=N with {"data":{"beneficiary":[...]}}, the
 * beneficiaries saved with it for N, and 404 for a number with none saved.
 */
package ka.smartrecharge;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeneficiaryServer {

    private final Map<String, JSONArray> saved = new ConcurrentHashMap<>();
    private final HttpServer server;

    public BeneficiaryServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api/v2/varification", exchange -> {
            JSONArray beneficiary = saved.get(String.valueOf(exchange.getRequestURI().getQuery()).replaceFirst(".*mobile_number=", ""));
            byte[] body = (beneficiary == null ? "{}" : "{\"data\":{\"beneficiary\":" + beneficiary + "}}").getBytes("UTF-8");
            exchange.sendResponseHeaders(beneficiary == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void save(String mobile_number, String account, String name, String ifsc, String bank, String id, String status) {
        Map<String, String> beneficiary = new HashMap<>();
        beneficiary.put("account", account);
        beneficiary.put("name", name);
        beneficiary.put("ifsc", ifsc);
        beneficiary.put("bank", bank);
        beneficiary.put("id", id);
        beneficiary.put("status", status);
        saved.computeIfAbsent(mobile_number, n -> new JSONArray()).put(new JSONObject(beneficiary));
    }

    /** The base address, ending in "/", for BaseURL's setting. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
