/*
 * Stand-in for the operator's gateway, which can't be had here: it serves the two actions the app
 * calls, verifyCustomerGGSN and consumeAPI, on loopback. It decrypts what the app sends (the AES key
 * with the private half of public_java.key, then the data) and answers from what it got. A real
 * gateway takes the MSISDN from the mobile network; this one is started with it.
 *
 * Options: --port (7001), --msisdn (910000000001), --lob (Prepaid), --version (2.0, the version it
 * accepts), --key (stubs/gateway_private.key).
 */
package gateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GatewayStub {
    private final HttpServer server;
    private final PrivateKey privateKey;
    private final String msisdn;
    private final String lob;
    private final String currentVersion;
    private final Set<String> devices = ConcurrentHashMap.newKeySet();
    /** The params of each feedback accepted, in the order they came. */
    public final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();
    /** The AES key strings of the requests, as decrypted. */
    public final List<String> keys = new CopyOnWriteArrayList<>();

    public GatewayStub(int port, String msisdn, String lob, String currentVersion, String keyFile)
            throws Exception {
        this.msisdn = msisdn;
        this.lob = lob;
        this.currentVersion = currentVersion;
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Files.readAllBytes(Paths.get(keyFile))));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/Gateway/action/verifyCustomerGGSN", exchange -> answer(exchange, true));
        server.createContext("/Gateway/action/consumeAPI", exchange -> answer(exchange, false));
        server.start();
    }

    /** The address the app's gatewayAddress setting takes. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean register) throws IOException {
        int code = 200;
        String reply;
        try {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            String key = new String(rsa.doFinal(Base64.getMimeDecoder().decode(form.get("key"))),
                    StandardCharsets.UTF_8);
            keys.add(key);
            JsonObject request = JsonParser.parseString(decrypt(key, form.get("data"))).getAsJsonObject();
            reply = register ? register(request) : feedback(request);
        } catch (Exception e) {
            code = 400;
            reply = "bad request: " + e;
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** AES/ECB/PKCS5Padding with the first 16 bytes of the SHA-256 of the key string. */
    private static String decrypt(String key, String data) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
        return new String(aes.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    private String register(JsonObject request) {
        if (!currentVersion.equals(text(request, "appVersion"))) {
            return versionChange();
        }
        String deviceId = UUID.randomUUID().toString();
        devices.add(deviceId);
        JsonObject result = new JsonObject();
        result.addProperty("deviceId", deviceId);
        result.addProperty("otpToken", UUID.randomUUID().toString().substring(0, 8));
        result.addProperty("userIdentifier", msisdn);
        result.addProperty("additionAttribute1", lob);
        System.out.println("registered device " + deviceId + " for " + msisdn + " (" + lob + ")");
        return reply("0", "Registered", result);
    }

    private String feedback(JsonObject request) {
        if (!currentVersion.equals(text(request, "appVersion"))) {
            return versionChange();
        }
        String deviceId = text(request, "deviceId");
        if (!devices.contains(deviceId)) {
            return reply("ERR_TOKEN_INVALID", "Your device is not registered, please register again.", null);
        }
        JsonObject params = request.getAsJsonObject("params");
        feedbacks.add(params);
        System.out.println("feedback from device " + deviceId + ": " + params);
        return reply("0", "Thank you for your feedback.", null);
    }

    private String versionChange() {
        return reply("ERR_APP_VER_CHANGE", "Version " + currentVersion + " is out, please update the app.", null);
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static String reply(String status, String message, JsonObject result) {
        JsonObject statusVO = new JsonObject();
        statusVO.addProperty("status", status);
        statusVO.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("status", statusVO);
        if (result != null) {
            reply.add("result", result);
        }
        return reply.toString();
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>(Map.of("--port", "7001", "--msisdn", "910000000001",
                "--lob", "Prepaid", "--version", "2.0", "--key", "stubs/gateway_private.key"));
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        GatewayStub stub = new GatewayStub(Integer.parseInt(options.get("--port")), options.get("--msisdn"),
                options.get("--lob"), options.get("--version"), options.get("--key"));
        System.out.println("gateway stand-in at " + stub.address() + " (MSISDN " + options.get("--msisdn")
                + ", version " + options.get("--version") + ")");
    }
}
