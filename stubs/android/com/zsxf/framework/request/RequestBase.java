// Stand-in for the maker's framework (com.zsxf.framework): POSTs a request bean as JSON and hands the reply to a StringCallback on the main thread.
package com.zsxf.framework.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestBase {

    public static final String BASE_URL = "http://api.service.example:8088/api/";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * onResponse(body, 0) when the server answers 200, else onError(call, exception, 0).
     */
    public static void post(String url, Object reqBean, StringCallback cb) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(new Gson().toJson(reqBean), JSON))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> cb.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status = response.code();
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                if (status == HttpURLConnection.HTTP_OK) {
                    MAIN.post(() -> cb.onResponse(body, 0));
                } else {
                    MAIN.post(() -> cb.onError(call, new IOException("HTTP " + status), 0));
                }
            }
        });
    }
}
