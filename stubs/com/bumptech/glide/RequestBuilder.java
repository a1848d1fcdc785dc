/* Stand-in for com.bumptech.glide.RequestBuilder of Glide (served only as an AAR): fetches the URL and decodes it as a bitmap. */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestBuilder<T> {
    private String url;
    private RequestOptions options = new RequestOptions();

    public RequestBuilder<T> load(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <Y extends SimpleTarget<T>> Y into(final Y target) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call fetches the URL again on a new thread; Glide would serve repeats from its
        // memory and disk caches.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                    if (bitmap != null && options.getWidth() > 0 && options.getHeight() > 0) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, options.getWidth(), options.getHeight(), true);
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            target.onResourceReady((T) result, null);
                        } else {
                            target.onLoadFailed(null);
                        }
                    }
                });
            }
        }, "glide-load").start();
        return target;
    }
}
