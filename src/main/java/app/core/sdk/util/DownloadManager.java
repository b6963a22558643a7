/*
 * Downloads a URL to a file in the app's storage through one OkHttpClient held by a singleton.
 * download picks the target file and enqueues the request. On a successful response it streams the
 * body to disk through save, reporting progress, and then reports success or a failure message
 * through DownloadCallback.
 */
package app.core.sdk.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file asynchronously with OkHttp. Callbacks come on the OkHttp thread.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * Saves to the app's external files dir (the files dir when there is none) under name, or
     * under the URL's last path segment when name is empty.
     */
    public void download(Context context, String url, String name, DownloadCallback callback) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // For example, an empty name with a URL whose path ends in game.apk saves the file as
        // game.apk.
        final File file = new File(dir, TextUtils.isEmpty(name) ? Uri.parse(url).getLastPathSegment() : name);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure("下载失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return and
                // a save that throws.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onFailure("下载失败：HTTP " + response.code());
                        return;
                    }
                    save(body, file, callback);
                    // Reached only after save has written and closed the whole file.
                    callback.onSuccess(file);
                } catch (IOException e) {
                    callback.onFailure("下载失败：" + e.getMessage());
                }
            }
        });
    }

    /**
     * Writes the body to file, reporting 0..100 whenever the percentage changes; no progress
     * is reported when the length is unknown.
     */
    private static void save(ResponseBody body, File file, DownloadCallback callback) throws IOException {
        long total = body.contentLength();
        long done = 0;
        // last starts at -1, so the first chunk always reports, even when it comes to 0 percent.
        int last = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // done * 100 is computed in long, so large files don't overflow int. For a
                    // 20000-byte body read in 8192-byte chunks, this reports 40, 81, then 100.
                    int progress = (int) (done * 100 / total);
                    if (progress != last) {
                        last = progress;
                        callback.onProgress(progress);
                    }
                }
            }
        }
    }

    public interface DownloadCallback {
        void onSuccess(File file);

        void onProgress(int progress);

        void onFailure(String error);
    }
}
