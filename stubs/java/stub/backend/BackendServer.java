// Stand-in for the property-service backend: answers the app's JSON requests on this machine
// from a data file (see stubs/backend-data.json), filtering by what each request carries.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    private static final String CONTEXT = "/property-service/server/app";
    private static final Set<String> OWNER_ACTIONS = new HashSet<>(Arrays.asList(
            "100301", "100401", "100501", "100601", "888803", "100801", "100901", "101001"));
    private static final int STATUS_ERROR = 1;
    private static final int STATUS_LOGIN_LOST = 1001;

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Map<Long, JsonObject> owners = new HashMap<>();
    // points state, kept for the life of the server: owner -> total, "owner:type" -> day last added
    private final Map<Long, Integer> pointTotals = new HashMap<>();
    private final Map<String, LocalDate> pointDays = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private BackendServer(HttpServer server, ExecutorService executor, JsonObject data) {
        this.server = server;
        this.executor = executor;
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("owners")) {
            JsonObject owner = e.getAsJsonObject();
            owners.put(owner.get("OwnerID").getAsLong(), owner);
        }
    }

    public static BackendServer start(int port, File dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4);
        BackendServer backend = new BackendServer(server, executor, data);
        server.createContext(CONTEXT, backend::handle);
        server.setExecutor(executor);
        server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String serverUrl() {
        return "http://127.0.0.1:" + port() + CONTEXT + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/backend-data.json");
        BackendServer backend = start(port, dataFile);
        System.out.println(backend.serverUrl());
        Thread.currentThread().join(); // serve until the process is stopped
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                answer = error(STATUS_ERROR, "只支持POST请求");
            } else {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonElement request = JsonParser.parseString(body);
                answer = request.isJsonObject() ? answer(request.getAsJsonObject()) : error(STATUS_ERROR, "请求格式错误");
            }
        } catch (JsonParseException e) {
            answer = error(STATUS_ERROR, "请求格式错误");
        } catch (RuntimeException e) {
            answer = error(STATUS_ERROR, "服务器错误: " + e);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(JsonObject req) {
        String action = text(req, "Action");
        long ownerId = number(req, "OwnerID");
        JsonObject owner = owners.get(ownerId);
        if (owner == null && (ownerId != 0 || OWNER_ACTIONS.contains(action))) {
            return error(STATUS_LOGIN_LOST, "登录状态失效，请重新登录");
        }
        switch (action) {
            case "100201":
                return cities((int) number(req, "Type"), text(req, "CityName"));
            case "100202":
                return precincts(number(req, "CityID"), text(req, "PrecinctName"));
            case "100301":
                return ok(data.getAsJsonArray("webLinks"));
            case "100401":
                return addPoints(ownerId, owner, (int) number(req, "PointType"));
            case "100501": {
                JsonObject cart = new JsonObject();
                cart.add("data", owner.get("cartCount"));
                return ok(cart);
            }
            case "100601":
                return ok(owner.getAsJsonArray("houses"));
            case "888803": {
                JsonElement intercom = owner.get("intercom");
                return intercom == null || intercom.isJsonNull() ? error(STATUS_ERROR, "没有可视对讲信息") : ok(intercom);
            }
            case "100701":
                return ok(byPrecinct(data.getAsJsonObject("globalStyles"), number(req, "PrecinctID")));
            case "100702":
                return ok(byPrecinct(data.getAsJsonObject("bottomComponents"), number(req, "PrecinctID")));
            case "100801":
                return ok(owner.get("account"));
            case "100901":
                return ok(data.get("mine"));
            case "101001": {
                String code = text(req, "Code");
                JsonElement url = data.getAsJsonObject("pageUrls").get(code);
                if (url == null || url.isJsonNull()) {
                    return error(STATUS_ERROR, "未知的页面编码: " + code);
                }
                JsonObject record = new JsonObject();
                record.add("Url", url);
                return ok(record);
            }
            default:
                return error(STATUS_ERROR, "未知的请求: " + action);
        }
    }

    // Type 3: all cities; type 2: cities whose name contains the given name (empty name: none)
    private JsonObject cities(int type, String name) {
        if (type != 2 && type != 3) {
            return error(STATUS_ERROR, "不支持的城市查询类型: " + type);
        }
        JsonArray records = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("cities")) {
            String cityName = e.getAsJsonObject().get("CityName").getAsString();
            if (type == 3 || (!name.isEmpty() && cityName.contains(name))) {
                records.add(e);
            }
        }
        return ok(records);
    }

    private JsonObject precincts(long cityId, String name) {
        JsonArray records = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("precincts")) {
            JsonObject precinct = e.getAsJsonObject();
            boolean cityMatches = cityId == 0 || precinct.get("CityID").getAsLong() == cityId;
            boolean nameMatches = name.isEmpty() || precinct.get("PrecinctName").getAsString().contains(name);
            if (cityMatches && nameMatches) {
                records.add(precinct);
            }
        }
        return ok(records);
    }

    // Points are added once per local day, owner and point type.
    private synchronized JsonObject addPoints(long ownerId, JsonObject owner, int pointType) {
        JsonElement perType = data.getAsJsonObject("pointsByType").get(String.valueOf(pointType));
        int points = perType == null ? 0 : perType.getAsInt();
        LocalDate today = LocalDate.now();
        int added = 0;
        if (!today.equals(pointDays.put(ownerId + ":" + pointType, today))) {
            added = points;
        }
        int total = pointTotals.getOrDefault(ownerId, owner.get("Point").getAsInt()) + added;
        pointTotals.put(ownerId, total);
        JsonObject record = new JsonObject();
        record.addProperty("AddPoint", added);
        record.addProperty("Point", total);
        return ok(record);
    }

    // The precinct's own entry, else the "default" one.
    private static JsonElement byPrecinct(JsonObject table, long precinctId) {
        JsonElement entry = table.get(String.valueOf(precinctId));
        return entry != null ? entry : table.get("default");
    }

    private static JsonObject ok(JsonElement records) {
        JsonArray list;
        if (records.isJsonArray()) {
            list = records.getAsJsonArray();
        } else {
            list = new JsonArray();
            list.add(records);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", 0);
        answer.addProperty("Message", "成功");
        answer.add("Records", list);
        return answer;
    }

    private static JsonObject error(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        answer.addProperty("Message", message);
        answer.add("Records", new JsonArray());
        return answer;
    }

    private static String text(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    // A JSON number or numeric text; missing or empty is 0, anything else -1.
    private static long number(JsonObject req, String key) {
        String s = text(req, key);
        if (s.isEmpty()) {
            return 0;
        }
        try {
            return new BigDecimal(s).longValue();
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
