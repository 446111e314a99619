/*
 * Sends JSON requests on a shared thread pool and reports each outcome through HttpCallback on the
 * main thread. post signs its parameters and serializes them as the body; get sends no body. Both
 * hand off to start, which opens the connection on a pool thread, carries cookies through
 * CookieUtil and reads the response envelope by its errno field. Once the worker runs, callbacks
 * are posted in the order onHttpStart, then one of onHttpSuccess or onHttpError, then onHttpEnd.
 */
package com.brireren.sdk.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brireren.sdk.callback.HttpCallback;
import com.brireren.sdk.config.MetaManager;
import com.brireren.sdk.thread.ThreadPoolProxyFactory;
import com.brireren.sdk.utils.DesTool;
import com.brireren.sdk.utils.JsonUtils;
import com.brireren.sdk.utils.LogUtils;
import com.brireren.sdk.utils.SpUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 数据请求类
 */
public class XmRequest {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile XmRequest instance = null;
    /**
     * Bound to the main looper, so every HttpCallback method runs on the UI thread whichever
     * thread called post or get.
     */
    private Handler handler;

    private XmRequest() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static XmRequest getInstance() {
        if (instance == null) {
            synchronized (XmRequest.class) {
                if (instance == null) {
                    instance = new XmRequest();
                }
            }
        }
        return instance;
    }

    /**
     * 发送POST请求
     *
     * @param url      接口地址
     * @param map      请求参数
     * @param callback 回调接口
     */
    public void post(Activity context, String url, Map<String, Object> map, final HttpCallback callback) {
        // An empty url here posts only onHttpError, with no onHttpStart or onHttpEnd.
        if (TextUtils.isEmpty(url)) {
            onError(callback, "请求地址为空");
            return;
        }
        // getSign returns null only when map is null, and then the body stays the empty string.
        Map<String, Object> paramsMap = getSign(map);
        String json = "";
        if (paramsMap != null) {
            json = JsonUtils.mapToJsonString(paramsMap);
        }
        start(context, url, json, "POST", callback);
    }

    /**
     * 发送GET请求
     *
     * @param url      接口地址
     * @param callback 回调接口
     */
    public void get(Activity context, String url, final HttpCallback callback) {
        // Unlike post, a null callback here stops the request before anything is sent.
        if (callback == null) {
            LogUtils.i("请求支付回调为空！");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            onError(callback, "请求地址为空");
            return;
        }
        String json = "";
        start(context, url, json, "GET", callback);
    }

    /**
     * 生成签名数据
     *
     * @param params 请求参数
     * @return 生成签名后参数
     */
    private static Map<String, Object> getSign(Map<String, Object> params) {
        // Example: params {b=2, a=1} sort to keys a, b, so the hashed text is "12" followed by the
        // app key. Only values enter the hash, in key order, and a null value appends "null". A
        // null map is returned as null, since casting null succeeds. A null key makes compareTo
        // throw while the map is filled.
        TreeMap<String, Object> paramsMap;
        if (params == null) {
            paramsMap = (TreeMap<String, Object>) params;
        } else {
            paramsMap = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
            paramsMap.putAll(params);

            StringBuilder sb = new StringBuilder();
            Iterator<Map.Entry<String, Object>> it = paramsMap.entrySet().iterator();
            while (it.hasNext()) {
                sb.append(it.next().getValue());
            }

            // "sign" is inserted after hashing, so it never feeds its own input; a caller's own
            // "sign" entry is hashed and then replaced.
            paramsMap.put("sign", DesTool.Md5(sb + MetaManager.instance().getAppKey()));
        }
        return paramsMap;
    }

    /**
     * 检查地址是否可用
     *
     * @param url 域名地址
     * @return 可用地址
     */
    private String check(String url) {
        String path = url.substring(url.indexOf("/", 10));
        String currentUrl = (String) SpUtil.get("current_url", "");
        try {
            long time = (long) SpUtil.get("change_time", 0L);
            long elapsed = System.currentTimeMillis() - time;
            if (!TextUtils.isEmpty(currentUrl) && (elapsed / 1000) <= 60 * 60 * 3) {
                return currentUrl + path;
            } else {
                return MetaManager.instance().getHost() + path;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return MetaManager.instance().getHost() + path;
    }

    /**
     * 发送请求
     *
     * @param url      请求地址
     * @param json     json数据
     * @param method   请求方式，GET /POST
     * @param callback 回调
     */
    private void start(final Context context, final String url, final String json, String method, final HttpCallback callback) {
        // onHttpStart is posted before validation, so an empty url here gives start then error,
        // with no end.
        onStart(callback);
        if (TextUtils.isEmpty(url)) {
            onError(callback, "url is null");
            return;
        }
        // Anything other than an empty method or exactly "POST" becomes GET; for example, "post"
        // in lower case is sent as GET.
        if (TextUtils.isEmpty(method) || method.equals("POST")) {
            method = "POST";
        } else {
            method = "GET";
        }
        final String finalMethod = method;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).
                            openConnection();
                    conn.setRequestMethod(finalMethod);
                    conn.setConnectTimeout(5000);
                    conn.setUseCaches(false);
                    // Cookies stored earlier for this url are sent, and the ones from this
                    // response are saved only after the body has been read in full.
                    String cookie = CookieUtil.getCookie(context, url);
                    conn.setRequestProperty("Cookie", cookie);
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    conn.setRequestProperty("accept", "application/json");
                    // Only POST opens the output stream; GET never writes, so its empty json is
                    // ignored.
                    if (finalMethod.equals("POST")) {
                        conn.setDoOutput(true);
                        OutputStream outputStream = conn.getOutputStream();
                        outputStream.write(json.getBytes());
                        outputStream.flush();
                        outputStream.close();
                    }
                    // Lines are joined without separators, so any line breaks in the response body
                    // are dropped before parsing.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8192);
                    StringBuilder sb = new StringBuilder("");
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    CookieUtil.setCookie(context, conn);
                    String result = sb.toString();
                    LogUtils.e(result);
                    if (TextUtils.isEmpty(result)) {
                        onError(callback, "data is null");
                    } else {
                        // errno 1 means success with the payload in "data", and errno 2 is
                        // reported as "token invaild". Any other value passes the server's "msg"
                        // to onHttpError. A body without errno, or one that is not JSON, throws
                        // and ends in the generic network error.
                        JSONObject object = new JSONObject(result);
                        int errno = object.getInt("errno");
                        if (errno == 1) {
                            String data = object.getString("data");
                            if (TextUtils.isEmpty(data)) {
                                onError(callback, "data error：json value of data is null");
                                // This path posts onHttpEnd itself and returns, skipping the final
                                // onEnd, so end is still posted only once.
                                onEnd(callback);
                                return;
                            }
                            // An empty JSON array is handed on as "{}"; for example, "[]" becomes
                            // "{}", while "[1]" or an object pass through unchanged.
                            Object json = new JSONTokener(data).nextValue();
                            if (json instanceof JSONArray) {
                                if (((JSONArray) json).length() == 0) {
                                    data = "{}";
                                }
                            }
                            onSuccess(callback, data);
                        } else if (errno == 2) {
                            onError(callback, "token invaild");
                        } else {
                            String msg = object.getString("msg");
                            onError(callback, msg);
                        }
                    }
                } catch (Exception ex) {
                    // Every failure lands here with one fixed message. That covers connection
                    // errors, HTTP error statuses (which make getInputStream throw) and JSON
                    // parsing errors.
                    onError(callback, "网络访问异常");
                } finally {
                    // 失败时也断开连接，释放读取流和套接字
                    if (conn != null) conn.disconnect();
                }
                // Reached after success, server-reported errors and exceptions, so every outcome
                // except the empty-data return ends with onHttpEnd.
                onEnd(callback);
            }
        };
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(runnable);
    }

    private void setUrl(String url) {
        int hostEnd = url.indexOf("/", 10);
        String host = url.substring(0, hostEnd);
        MetaManager manager = MetaManager.instance();
        String strKeys = DesTool.decrypt(manager.getStrHostKeys(), RequestHelper.U_KEY);

        if (TextUtils.isEmpty(strKeys)) {
            return;
        }
        String[] arr = strKeys.split(",");
        List<String> keys = Arrays.asList(arr);
        if (keys.size() < 3)
            return;
        if (host.equals(keys.get(0))) {
            setCurrentUrl(keys.get(1));
        } else if (host.equals(keys.get(1))) {
            setCurrentUrl(keys.get(2));
        } else if (host.equals(keys.get(2))) {
            setCurrentUrl(keys.get(0));
        }
    }

    private void setCurrentUrl(String key) {
        SpUtil.put("current_url", key);
        SpUtil.put("change_time", System.currentTimeMillis());
        SpUtil.put("e_time", 0);
    }

    /**
     * The four helpers share this null check, so a null callback turns them into no-ops; post
     * still performs its request without one.
     */
    private void onStart(final HttpCallback callBack) {
        if (callBack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onHttpStart();
                }
            });
        }
    }

    private void onSuccess(final HttpCallback callback, final String data) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onHttpSuccess(data);
                }
            });
        }
    }

    private void onError(final HttpCallback callback, final String msg) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onHttpError(msg);
                }
            });
        }
    }

    private void onEnd(final HttpCallback callBack) {
        if (callBack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onHttpEnd();
                }
            });
        }
    }

}
