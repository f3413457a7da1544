/*
 * Runs one server request per execute call. The request data is serialised to JSON and posted on a
 * shared thread pool, and the result comes back on the main thread. The answer's Status chooses
 * the path: 0 parses Records into objects of req.t's class and calls onSuccess. 1001 calls the
 * application's operInvalidReq and gives the handler no callback. Any other value calls onFailure
 * with the server's Message. Network and parse errors also end in onFailure.
 */
package cn.gallevel.bbfowner.helper;

import android.os.Handler;
import android.os.Looper;

import cn.gallevel.bbfowner.application.NewSeeApplication;
import cn.gallevel.bbfowner.data.bean.LocalStoreSingleton;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 把请求以 JSON 发到 LocalStoreSingleton.ServerUrl，在后台线程执行，应答回到主线程
 */
public class HttpTask<T> {
    public static final int STATUS_OK = 0;
    // 登录失效
    public static final int STATUS_LOGIN_LOST = 1001;

    /**
     * Cached pool: concurrent requests each get a thread, and idle threads are reused.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();

    private final IHttpResponseHandler<T> mHandler;

    public HttpTask(IHttpResponseHandler<T> handler) {
        mHandler = handler;
    }

    @SuppressWarnings("unchecked")
    public void execute(HttpTaskReq<T> req) {
        // Bound to the main looper, so every handler callback runs on the UI thread whichever
        // thread called execute.
        final Handler main = new Handler(Looper.getMainLooper());
        // Records are parsed into the runtime class of req.t, so req.t must be set before execute.
        final Class<T> type = (Class<T>) req.t.getClass();
        final String body = GSON.toJson(req.Data);
        // Read once here, so changing ServerUrl after execute does not affect this request.
        final String url = LocalStoreSingleton.ServerUrl;
        EXECUTOR.execute(() -> {
            JsonObject answer;
            try {
                // Covers connection errors, HTTP errors and JSON errors, including an answer that
                // is not an object. All of them become onFailure with a prefixed message.
                answer = JsonParser.parseString(post(url, body)).getAsJsonObject();
            } catch (Exception e) {
                main.post(() -> mHandler.onFailure(new Error("网络请求失败：" + e.getMessage(), e)));
                return;
            }
            int status = answer.get("Status").getAsInt();
            String message = answer.has("Message") ? answer.get("Message").getAsString() : "";
            // Checked before the general failure branch, so for 1001 the handler receives neither
            // onSuccess nor onFailure.
            if (status == STATUS_LOGIN_LOST) {
                main.post(() -> NewSeeApplication.getInstance().operInvalidReq());
                return;
            }
            if (status != STATUS_OK) {
                main.post(() -> mHandler.onFailure(new Error(message)));
                return;
            }
            HttpTaskRes<T> res = new HttpTaskRes<>();
            res.records = new ArrayList<>();
            // Missing or non-array Records gives an empty list, not null. record is then null;
            // otherwise it is the first entry.
            if (answer.has("Records") && answer.get("Records").isJsonArray()) {
                for (JsonElement element : answer.getAsJsonArray("Records")) {
                    res.records.add(GSON.fromJson(element, type));
                }
            }
            res.record = res.records.isEmpty() ? null : res.records.get(0);
            main.post(() -> mHandler.onSuccess(res));
        });
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Timeouts are in milliseconds: 10 s to connect and 15 s for each read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 is thrown as an exception before the body is read, and
            // execute turns it into onFailure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // The loop stops at the end of the stream, and the collected bytes are then
                // decoded as UTF-8.
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // Runs in finally, so the connection is released after both success and error.
            conn.disconnect();
        }
    }
}
