/*
 * Implements HttpManager on one shared OkHttpClient. GET parameters go into the query string, POST
 * parameters into a form body, and downloads are streamed to a file. The network work runs on
 * OkHttp's threads, and every result, error and progress callback is posted to a Handler on the
 * main looper, so callers can touch views directly.
 */
package com.common.myapplibrary.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.myapplibrary.update.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新的网络请求（OkHttp），回调都转到主线程
 */
public class UpdateAppHttpUtil implements HttpManager {

    /**
     * Static, so all instances share one dispatcher and connection pool. Connects time out after
     * 20 s, and reads after 60 s.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Each instance posts its callbacks to the main thread through this Handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateAppHttpUtil(Context context) {
    }

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callBack) {
        // addQueryParameter encodes each key and value, and form.add below does the same for POST,
        // so params need no pre-encoding.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        enqueue(new Request.Builder().url(url).post(form.build()).build(), callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        // OkHttp calls these methods on a background thread, which is why every callback below is
        // posted through the handler.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage can be null; String.valueOf turns that into "null", so onError always
                // receives a non-null string.
                postError(callBack, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Non-2xx codes become "HTTP <code>", for example "HTTP 404", and the body is
                    // not read.
                    if (!response.isSuccessful()) {
                        postError(callBack, "HTTP " + response.code());
                        return;
                    }
                    // The body is read here on the OkHttp thread, before finally closes the
                    // response. The posted Runnable only receives the String that was already
                    // read.
                    final String body = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(body);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private void postError(final Callback callBack, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(error);
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        // An unparsable URL is reported straight to onError on the calling thread, without going
        // through the handler.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.onError("地址错误：" + url);
            return;
        }
        // The FileOutputStream is opened only after a successful status, so a failed request
        // leaves any existing file at this path untouched.
        final File file = new File(path, fileName);
        client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFileError(callback, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful()) {
                        postFileError(callback, "HTTP " + response.code());
                        return;
                    }
                    // contentLength is -1 when the server sends no length, and in that case no
                    // progress is ever posted.
                    final long total = body.contentLength();
                    InputStream in = body.byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long sum = 0;
                        int lastPercent = -1;
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Progress is posted only when the whole percent changes, so there
                                // are at most about 101 posts. For example, with total 1,000,000,
                                // a sum of 8,192 gives 0 and a sum of 16,384 gives 1, which
                                // reaches onProgress as 0.01.
                                final int percent = (int) (sum * 100 / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onProgress(percent / 100f, total);
                                        }
                                    });
                                }
                            }
                        }
                    } finally {
                        // Runs even when a read or write throws; that IOException then goes on to
                        // the catch below.
                        out.close();
                    }
                    // Posted after the last progress Runnable, so the main thread runs it after
                    // every progress update.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(file);
                        }
                    });
                } catch (IOException e) {
                    postFileError(callback, String.valueOf(e.getMessage()));
                } finally {
                    // Closes the response on every path, including the early return on an HTTP
                    // error.
                    response.close();
                }
            }
        });
    }

    private void postFileError(final FileCallback callback, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
