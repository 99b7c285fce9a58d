// Stand-in for the app's backend (sign-in and billing), on this machine: the app finds it through
// its server_url setting. Sends a code (printed here, as no SMS goes out), logs in with phone and
// code, answers user info for a token, lists the VIP plans and pay types, and creates orders. It
// makes nobody VIP. Start: see README.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    private static final String[][] PLANS = {{"1", "月度会员", "18", "18"}, {"2", "年度会员", "68", "68"}, {"3", "永久会员", "98", "98"}};
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new BackendServer(port);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/");
    }

    // the last code sent to the phone, as the SMS would have carried it
    public String codeFor(String phone) {
        return codes.get(phone);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) p.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String path = exchange.getRequestURI().getPath();
        String reply = answer(path, p);
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String path, Map<String, String> p) {
        String phone = tokens.get(p.getOrDefault("token", ""));
        switch (path) {
            case "/sms":
                if (p.getOrDefault("phone", "").length() != 11) return fail("手机号不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(p.get("phone"), code);
                System.out.println("code for " + p.get("phone") + ": " + code);
                return ok("{}");
            case "/login":
                String sent = codes.get(p.getOrDefault("phone", ""));
                if (sent == null || !sent.equals(p.get("code"))) return fail("验证码错误");
                codes.remove(p.get("phone"));
                String token = UUID.randomUUID().toString();
                tokens.put(token, p.get("phone"));
                return ok("{\"token\":\"" + token + "\",\"user\":" + user(p.get("phone")) + "}");
            case "/userInfo":
                return phone == null ? fail("登录已失效") : ok(user(phone));
            case "/payType":
                return ok("{\"zfb\":true,\"wx\":true}");
            case "/vipList":
                StringBuilder list = new StringBuilder();
                for (String[] plan : PLANS) {
                    list.append(list.length() == 0 ? "" : ",").append(String.format(
                            "{\"id\":\"%s\",\"name\":\"%s\",\"zfbMoney\":\"%s\",\"wxMoney\":\"%s\"}", (Object[]) plan));
                }
                return ok("{\"list\":[" + list + "]}");
            case "/order":
                if (phone == null) return fail("请先登录");
                String[] plan = plan(p.get("vipId"));
                if (plan == null) return fail("没有这个会员套餐");
                String orderNo = UUID.randomUUID().toString().replace("-", "");
                if ("wx".equals(p.get("payWay"))) {
                    return ok(String.format("{\"appId\":\"\",\"partnerId\":\"\",\"prepayId\":\"%s\",\"packageValue\":\"Sign=WXPay\","
                            + "\"nonceStr\":\"%s\",\"timeStamp\":\"%d\",\"sign\":\"\"}", orderNo, UUID.randomUUID(), System.currentTimeMillis() / 1000));
                }
                return ok("{\"orderInfo\":\"out_trade_no=" + orderNo + "&total_amount=" + plan[2] + "&subject=" + plan[1] + "\"}");
            case "/xy.html":
                return "<html><body><h1>用户协议</h1></body></html>";
            case "/zc.html":
                return "<html><body><h1>隐私政策</h1></body></html>";
            default:
                return "{\"code\":404,\"msg\":\"接口不存在\"}";
        }
    }

    private static String[] plan(String id) {
        for (String[] plan : PLANS) {
            if (plan[0].equals(id)) return plan;
        }
        return null;
    }

    private static String user(String phone) {
        return "{\"name\":\"用户" + phone.substring(7) + "\",\"photo\":\"\",\"time\":0,\"vipId\":\"\"}";
    }

    private static String ok(String data) {
        return "{\"code\":200,\"msg\":\"ok\",\"data\":" + data + "}";
    }

    private static String fail(String msg) {
        return "{\"code\":400,\"msg\":\"" + msg + "\"}";
    }
}
