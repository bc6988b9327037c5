/*
 * Each upload path ends in send, which posts the bytes through OkHttp's asynchronous enqueue,
 * reads the JSON reply as a StringModel, and posts back to the main thread before calling the
 * listener. Success needs a 2xx status, a parseable body with code 0 and a non-empty obj; anything
 * else, a missing local file included, becomes onFailure.
 */
package com.aldatia.ppy.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.aldatia.ppy.model.StringModel;
import com.aldatia.ppy.net.Api;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads files to the object storage under an object key and hands back the stored file's URL:
 * POST {backend}/oss/upload.api?key=KEY with the file's bytes; the answer's obj is the URL. The
 * listener is called on the main thread.
 */
public class OssUploadUtils {
    /**
     * Made lazily; the client, handler and random source below are then shared by all uploads.
     */
    private static OssUploadUtils instance;
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Random random = new Random();

    public static OssUploadUtils getInstance() {
        if (instance == null) instance = new OssUploadUtils();
        return instance;
    }

    public interface OssUploadListener {
        void onSuccess(String url);

        void onFailure();
    }

    /** Uploads a local file under a fresh key "ppyimage/&lt;millis&gt;&lt;random&gt;.&lt;ext&gt;". */
    public void upLoad(String filePath, OssUploadListener listener) {
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        // A name without a dot is sent as jpg; photo.png keeps png, and a.tar.gz gives gz.
        String ext = dot < 0 ? "jpg" : name.substring(dot + 1);
        upLoad(newKey(ext), filePath, listener);
    }

    /** Uploads a local file under the given object key. */
    public void upLoad(String objectKey, String filePath, OssUploadListener listener) {
        File file = new File(filePath);
        // A missing path or a directory fails at once, but still by a post, so the listener is
        // never called inside this method.
        if (!file.isFile()) {
            main.post(listener::onFailure);
            return;
        }
        send(objectKey, RequestBody.create(OCTET, file), listener);
    }

    /** Uploads image bytes (a JPEG from getBitmapByte) under a fresh key. */
    public void upLoadBitMap(byte[] bytes, OssUploadListener listener) {
        send(newKey("jpg"), RequestBody.create(OCTET, bytes), listener);
    }

    /** The bitmap as JPEG bytes. */
    public static byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private String newKey(String ext) {
        // Example: at millis 123456 with random 42, the key is ppyimage/12345600042.jpg; %05d pads
        // the random part to five digits, and Locale.ROOT keeps the digits ASCII.
        return String.format(Locale.ROOT, "ppyimage/%d%05d.%s", System.currentTimeMillis(), random.nextInt(100000), ext);
    }

    private void send(String objectKey, RequestBody body, OssUploadListener listener) {
        // newBuilder resolves the relative path against API_BASE_URL, so the path is appended only
        // when the base ends in a slash; otherwise it replaces the base's last segment.
        HttpUrl url = HttpUrl.get(Api.API_BASE_URL).newBuilder("oss/upload.api")
                .addQueryParameter("key", objectKey).build();
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(listener::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String stored = null;
                // try-with-resources closes the body on every path, which releases the connection.
                try (ResponseBody b = response.body()) {
                    if (response.isSuccessful() && b != null) {
                        StringModel model = new Gson().fromJson(b.string(), StringModel.class);
                        if (model != null && model.getCode() == 0) stored = model.getObj();
                    }
                } catch (RuntimeException | IOException badAnswer) {
                    stored = null;
                }
                // Copied into a final local so the lambda posted to the main thread can capture
                // it.
                String fileUrl = stored;
                main.post(() -> {
                    if (fileUrl == null || fileUrl.isEmpty()) listener.onFailure();
                    else listener.onSuccess(fileUrl);
                });
            }
        });
    }
}
