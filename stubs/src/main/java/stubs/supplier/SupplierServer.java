package stubs.supplier;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import utils.security.MD5Utils;

/**
 * Stand-in for the supplier's HTTP API that TrdspApiImpl calls. It holds one OAuth client and a few
 * SKUs (stock and price) read from a data file, issues tokens, and answers the stock, price,
 * freight, reservation, pre-order and logistics paths from its data and what it was asked before.
 * Every answer is HTTP 200 with a BusinessResponseVo in JSON; a path other than /oauth/token with an
 * access_token it did not issue gets result code 110014.
 *
 * Freight rule: 5.00 for each piece ordered.
 *
 * Start: java stubs.supplier.SupplierServer PORT DATA_FILE
 */
public class SupplierServer {

    static final String SUCCESS_CODE = "0000";
    static final String TOKEN_INVALID_CODE = "110014";
    static final String FAILURE_CODE = "1001";
    static final BigDecimal FREIGHT_PER_PIECE = new BigDecimal("5.00");

    private final JSONObject client;
    private final JSONObject skus;
    private final Set<String> tokens = new HashSet<>();
    /** reserveOrderId -> the items it holds */
    private final Map<String, JSONArray> reservations = new HashMap<>();
    /** providerOrderNo -> the order's orderNo */
    private final Map<String, String> orders = new HashMap<>();
    /** orderNo -> its logistics tracks */
    private final Map<String, List<JSONObject>> tracks = new HashMap<>();
    private final HttpServer server;

    /**
     * Starts serving on the port (0 for a free one). Requests are handled one at a time.
     */
    public SupplierServer(int port, Path dataFile) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        client = data.getJSONObject("client");
        skus = data.getJSONObject("skus");
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        SupplierServer supplier = new SupplierServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("supplier stand-in listening on http://localhost:" + supplier.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()),
                    body(exchange.getRequestBody()));
        } catch (Exception e) {
            answer = failure(String.valueOf(e));
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JSONObject answer(String path, Map<String, String> query, JSONObject body) throws Exception {
        if ("/oauth/token".equals(path)) {
            return token(query);
        }
        if (!tokens.contains(query.get("access_token"))) {
            return result(TOKEN_INVALID_CODE, "access_token 无效", null);
        }
        switch (path) {
            case "/get/stock":
                return skuList(body, "failList", (sku, known) -> sku.put("num", known.getInteger("stock")));
            case "/get/price":
                return skuList(body, "faliList", (sku, known) -> sku.put("price", known.getBigDecimal("price")));
            case "/get/online_price":
                return skuList(body, "failList", (sku, known) -> sku.put("price", known.getBigDecimal("price")));
            case "/get/freight":
                return freight(body);
            case "/create/reservation":
                return createReservation(body);
            case "/delete/reservation":
                return success(release(reservations.remove(body.getString("reserveOrderId"))));
            case "/create/pre_order":
                return createPreOrder(body);
            case "/delete/pre_order":
                return deletePreOrder(body);
            case "/get/logisitics":
                return logistics(body);
            default:
                return failure("unknown path " + path);
        }
    }

    /**
     * Accepts the request when its sign, recomputed with this client's secret, matches and its
     * credentials are this client's.
     */
    private JSONObject token(Map<String, String> query) throws Exception {
        String secret = client.getString("client_secret");
        String sign = MD5Utils.encrypt(secret + query.get("timestamp") + query.get("client_id") + query.get("username")
                + query.get("password") + query.get("grant_type") + query.get("scope") + secret).toUpperCase();
        for (String name : new String[]{"client_id", "username", "password", "grant_type", "scope"}) {
            if (!client.getString(name).equals(query.get(name))) {
                return failure("invalid " + name);
            }
        }
        if (!sign.equals(query.get("sign"))) {
            return failure("invalid sign");
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        tokens.add(accessToken);
        JSONObject token = new JSONObject();
        token.put("access_token", accessToken);
        token.put("expires_in", 7200);
        return success(token);
    }

    private interface SkuFiller {
        void fill(JSONObject sku, JSONObject known);
    }

    /**
     * Known SKUs go into successList, filled from the data; the others into the named fail list.
     */
    private JSONObject skuList(JSONObject body, String failListName, SkuFiller filler) {
        JSONArray successList = new JSONArray();
        JSONArray failList = new JSONArray();
        for (String sku : body.getJSONArray("skus").toJavaList(String.class)) {
            JSONObject item = new JSONObject();
            item.put("sku", sku);
            JSONObject known = skus.getJSONObject(sku);
            if (known == null) {
                item.put("message", "商品不存在");
                failList.add(item);
            } else {
                filler.fill(item, known);
                successList.add(item);
            }
        }
        JSONObject lists = new JSONObject();
        lists.put("successList", successList);
        lists.put(failListName, failList);
        return success(lists);
    }

    private JSONObject freight(JSONObject body) {
        int pieces = 0;
        for (Object item : body.getJSONArray("orderItems")) {
            pieces += ((JSONObject) item).getIntValue("num");
        }
        JSONObject freight = new JSONObject();
        freight.put("freight", FREIGHT_PER_PIECE.multiply(BigDecimal.valueOf(pieces)));
        return success(freight);
    }

    /**
     * Holds the items out of stock when the stock covers each of them.
     */
    private JSONObject createReservation(JSONObject body) {
        JSONArray items = body.getJSONArray("preOrderItems");
        for (Object item : items) {
            JSONObject known = skus.getJSONObject(((JSONObject) item).getString("sku"));
            if (known == null || known.getIntValue("stock") < ((JSONObject) item).getIntValue("num")) {
                return failure("库存不足: " + ((JSONObject) item).getString("sku"));
            }
        }
        moveStock(items, -1);
        String reserveOrderId = UUID.randomUUID().toString();
        reservations.put(reserveOrderId, items);
        JSONObject reserve = new JSONObject();
        reserve.put("reserveOrderId", reserveOrderId);
        reserve.put("upStatus", "1");
        return success(reserve);
    }

    /**
     * Puts held items back into stock; false when nothing was held.
     */
    private boolean release(JSONArray items) {
        if (items == null) {
            return false;
        }
        moveStock(items, 1);
        return true;
    }

    /**
     * Adds each item's num to its SKU's stock (direction 1) or takes it out (direction -1).
     */
    private void moveStock(JSONArray items, int direction) {
        for (Object item : items) {
            JSONObject known = skus.getJSONObject(((JSONObject) item).getString("sku"));
            known.put("stock", known.getIntValue("stock") + direction * ((JSONObject) item).getIntValue("num"));
        }
    }

    /**
     * Turns a held reservation into an order; its items stay out of stock.
     */
    private JSONObject createPreOrder(JSONObject body) {
        if (reservations.remove(body.getString("reserveOrderId")) == null) {
            return failure("预占单不存在");
        }
        String providerOrderNo = UUID.randomUUID().toString();
        orders.put(providerOrderNo, body.getString("orderNo"));
        track(body.getString("orderNo"), "订单已创建");
        JSONObject orderNo = new JSONObject();
        orderNo.put("providerOrderNo", providerOrderNo);
        return success(orderNo);
    }

    private JSONObject deletePreOrder(JSONObject body) {
        String orderNo = orders.remove(body.getString("providerOrderNo"));
        if (orderNo != null) {
            track(orderNo, "订单已取消");
        }
        return success(orderNo != null);
    }

    private void track(String orderNo, String content) {
        JSONObject track = new JSONObject();
        track.put("msgTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        track.put("content", content);
        tracks.computeIfAbsent(orderNo, no -> new ArrayList<>()).add(track);
    }

    private JSONObject logistics(JSONObject body) {
        String subOrderNo = body.getString("subOrderNo");
        if (!tracks.containsKey(subOrderNo)) {
            return failure("未找到订单: " + subOrderNo);
        }
        JSONObject logistics = new JSONObject();
        logistics.put("subOrderNo", subOrderNo);
        logistics.put("orderTrack", tracks.get(subOrderNo));
        return success(logistics);
    }

    private static JSONObject success(Object result) {
        return result(SUCCESS_CODE, "成功", result);
    }

    private static JSONObject failure(String message) {
        return result(FAILURE_CODE, message, null);
    }

    private static JSONObject result(String code, String message, Object result) {
        JSONObject answer = new JSONObject();
        answer.put("resultCode", code);
        answer.put("resultMessage", message);
        answer.put("success", SUCCESS_CODE.equals(code));
        answer.put("result", result);
        return answer;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static JSONObject body(InputStream in) throws IOException {
        byte[] bytes = in.readAllBytes();
        return bytes.length == 0 ? new JSONObject() : JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
    }
}
