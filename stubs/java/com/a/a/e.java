package com.a.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the (obfuscated) DownloadManager of coolerfall's Android-HttpDownloadManager (not
 * served by any registry), a small working replacement: it fetches each added request's URL over
 * HTTP with the OkHttp client of its downloader j into the request's file, one request at a time
 * (a single worker thread per manager, in the order added), and calls the request's callback a_2
 * on the main thread: start with the size, progress every progress interval and once at the end,
 * then success or failure. The body is written to "file.tmp" and renamed to the file only when
 * complete, so an interrupted download never leaves a file that looks finished. Network errors
 * are retried up to the request's retry time, each retry reported, then fail with a message
 * starting "network error"; an HTTP error status fails at once with that status. A request on a
 * network its allowed types exclude fails with "network error". Cancelled requests report nothing
 * more.
 * Names: e.a_2 is the Builder (M = context, a = downloader, az = build); f = add (returns the
 * download id), E = isDownloading, cancel, cancelAll, release.
 */
public class e {

    private static final long RETRY_INTERVAL_MS = 1000;

    private final Context context;
    private final j downloader;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "downloader");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger sequence = new AtomicInteger();
    /**
     * Requests queued or running, by download id.
     */
    private final Map<Integer, f> active = new ConcurrentHashMap<>();

    private e(a_2 builder) {
        this.context = builder.context;
        this.downloader = builder.downloader != null ? builder.downloader
                : j.a(new okhttp3.OkHttpClient.Builder());
    }

    public static class a_2 {
        private Context context;
        private j downloader;

        public a_2 M(Context context) {
            this.context = context;
            return this;
        }

        public a_2 a(j downloader) {
            this.downloader = downloader;
            return this;
        }

        public e az() {
            return new e(this);
        }
    }

    /**
     * Queues the request and returns its download id (1, 2, ... for each manager).
     */
    public int f(final f request) {
        request.id = sequence.incrementAndGet();
        active.put(request.id, request);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request.id;
    }

    /**
     * True while the request with this id is queued or running.
     */
    public boolean E(int downloadId) {
        return active.containsKey(downloadId);
    }

    public void cancel(int downloadId) {
        f request = active.remove(downloadId);
        if (request != null) {
            cancel(request);
        }
    }

    public void cancelAll() {
        for (Integer id : new ArrayList<>(active.keySet())) {
            cancel(id);
        }
    }

    /**
     * Cancels everything and stops the worker; the manager takes no more requests.
     */
    public void release() {
        cancelAll();
        worker.shutdownNow();
    }

    private void cancel(f request) {
        request.canceled = true;
        Call call = request.call;
        if (call != null) {
            call.cancel();
        }
    }

    private void perform(f request) {
        File target = new File(request.destinationPath);
        File temp = new File(request.destinationPath + ".tmp");
        int retries = 0;
        while (!request.canceled) {
            if (!isNetworkAllowed(request.allowedNetworkTypes)) {
                deliverFailure(request, -1, "network error: the current network is not allowed for this download");
                return;
            }
            try {
                fetch(request, temp);
                if (request.canceled) {
                    return;
                }
                target.delete();
                if (!temp.renameTo(target)) {
                    throw new IOException("cannot move " + temp + " to " + target);
                }
                deliverSuccess(request, target.getAbsolutePath());
                return;
            } catch (HttpStatusException ex) {
                deliverFailure(request, ex.statusCode, "http error " + ex.statusCode + " " + request.url);
                return;
            } catch (IOException ex) {
                if (request.canceled) {
                    return;
                }
                if (retries >= request.retryTime) {
                    deliverFailure(request, -1, "network error: " + ex);
                    return;
                }
                retries++;
                deliverRetry(request);
                try {
                    Thread.sleep(RETRY_INTERVAL_MS);
                } catch (InterruptedException interrupted) {
                    return;
                }
            } catch (RuntimeException ex) {
                // A malformed URL or an unwritable path: not worth retrying.
                deliverFailure(request, -1, "download error: " + ex);
                return;
            }
        }
    }

    private void fetch(f request, File temp) throws IOException {
        Request.Builder builder = new Request.Builder().url(request.url);
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Call call = downloader.client.newCall(builder.build());
        request.call = call;
        if (request.canceled) {
            call.cancel();
        }
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new HttpStatusException(response.code());
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            deliverStart(request, total);
            File parent = temp.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long written = 0;
            long lastReport = System.nanoTime();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (request.canceled) {
                        return;
                    }
                    out.write(buffer, 0, count);
                    written += count;
                    long now = System.nanoTime();
                    if ((now - lastReport) / 1000000L >= request.progressIntervalMs) {
                        lastReport = now;
                        deliverProgress(request, written, total);
                    }
                }
            }
            // The last report has bytesWritten == totalBytes; an unknown size becomes the size
            // written.
            deliverProgress(request, written, total < 0 ? written : total);
        }
    }

    private boolean isNetworkAllowed(int allowedTypes) {
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return true;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return (allowedTypes & f.NETWORK_MOBILE) != 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return (allowedTypes & f.NETWORK_WIFI) != 0;
        }
        return true;
    }

    private void deliverStart(final f request, final long totalBytes) {
        post(request, new Runnable() {
            @Override
            public void run() {
                request.callback.c(request.id, totalBytes);
            }
        });
    }

    private void deliverRetry(final f request) {
        post(request, new Runnable() {
            @Override
            public void run() {
                request.callback.C(request.id);
            }
        });
    }

    private void deliverProgress(final f request, final long written, final long total) {
        post(request, new Runnable() {
            @Override
            public void run() {
                request.callback.a(request.id, written, total);
            }
        });
    }

    private void deliverSuccess(final f request, final String path) {
        active.remove(request.id);
        post(request, new Runnable() {
            @Override
            public void run() {
                request.callback.c(request.id, path);
            }
        });
    }

    private void deliverFailure(final f request, final int statusCode, final String message) {
        active.remove(request.id);
        post(request, new Runnable() {
            @Override
            public void run() {
                request.callback.b(request.id, statusCode, message);
            }
        });
    }

    /**
     * Runs the callback on the main thread unless the request was cancelled in the meantime.
     */
    private void post(final f request, final Runnable call) {
        if (request.callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.canceled) {
                    call.run();
                }
            }
        });
    }

    private static class HttpStatusException extends IOException {
        final int statusCode;

        HttpStatusException(int statusCode) {
            super("http status " + statusCode);
            this.statusCode = statusCode;
        }
    }
}
