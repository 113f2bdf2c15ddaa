// Stand-in for the com.ny.key SDK (no public artifact): obtains an appkey from the data server
// (stubs/dataserver, GET /key) on a background thread and hands it to the callback on the main thread.
package com.ny.key;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class KeyInfro {
    /** The data server that issues keys. */
    public static String server = "http://127.0.0.1:8602/";

    public static void getAcccount(String appId, boolean debug, String secret, AccountCallBack callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String key = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(server + "key?appid=" + URLEncoder.encode(appId, "UTF-8")
                        + "&secret=" + URLEncoder.encode(secret, "UTF-8")).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                try (InputStream in = c.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    JSONObject json = new JSONObject(out.toString("UTF-8"));
                    if ("ok".equals(json.optString("msg"))) key = json.getJSONObject("result").getString("appkey");
                }
            } catch (Exception e) {
                if (debug) e.printStackTrace();
            }
            String result = key;
            main.post(() -> callBack.jishuInfro(result));
        }).start();
    }
}
