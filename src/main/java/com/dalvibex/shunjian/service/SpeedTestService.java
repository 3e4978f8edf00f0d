/*
 * Runs the speed test on one worker thread per service start. onStartCommand launches runTest
 * unless an earlier run is still alive, and the thread stops the service when the run ends.
 * runTest goes through ping, download and upload in that order with one shared SpeedTestModel and
 * posts progress through EventBus. The first IOException or RuntimeException ends the run with an
 * error event tagged with the phase that was running.
 */
package com.dalvibex.shunjian.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.util.Pair;

import com.dalvibex.shunjian.R;

import app.clean.core.util.SpUtils;
import core.clean.app.util.event.CleanEvent;
import h.u.a.l.SpeedTestModel;
import h.u.a.l.SpeedTestPhase;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures, over HTTP against the speed-test server, the ping (mean of {@link #PING_COUNT} round trips,
 * ms), the download speed and the upload speed (bytes/s). Events (CleanEvent): 8001 ping step
 * (Pair&lt;step 0..4, model&gt;), 8002 download progress and 8005 upload progress (Pair&lt;phase code, model&gt;),
 * 8003 phase done (Pair&lt;phase code, model&gt;, PING, DOWNLOAD, UPLOAD in this order), 8004 error
 * (Pair&lt;phase code, message&gt;). Server endpoints: GET /ping, GET /download?bytes=N, POST /upload.
 */
public class SpeedTestService extends Service {
    /** Preference key of the server address; the default is the string resource of the same name. */
    public static final String KEY_SERVER = "speed_test_server";

    /**
     * Number of /ping round trips that are averaged into the ping value.
     */
    public static final int PING_COUNT = 4;
    /**
     * 8,388,608 bytes are asked of /download, and the same number is the divisor for download
     * progress.
     */
    public static final int DOWNLOAD_BYTES = 8 * 1024 * 1024;
    /**
     * 4,194,304 bytes are sent to /upload as zero-filled chunks.
     */
    public static final int UPLOAD_BYTES = 4 * 1024 * 1024;

    /**
     * Applies to both connect and read on every connection, so a stalled server ends the phase
     * with an IOException after 10 s.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * Kept so that a repeated start while a test is running does not begin a second test.
     */
    private Thread worker;

    public static void start(Context context) {
        context.startService(new Intent(context, SpeedTestService.class));
    }

    public static String getServer(Context context) {
        // Falls back to the string resource when the preference has no value. SpUtils returns an
        // Object, hence the cast.
        return (String) SpUtils.get(context, KEY_SERVER, context.getString(R.string.speed_test_server));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while the worker is alive does nothing, and the test already running
        // keeps posting its events.
        if (worker == null || !worker.isAlive()) {
            // The server is read once on the calling thread, before the worker starts, so a change
            // made during the run has no effect on it.
            final String server = getServer(this);
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    runTest(server);
                    // Stops the service after either outcome, since runTest catches IOException
                    // and RuntimeException itself.
                    stopSelf();
                }
            });
            worker.start();
        }
        // Not restarted if the process is killed, so a lost test is not resumed.
        return START_NOT_STICKY;
    }

    /** Runs the three phases against the server and posts their events. */
    public static void runTest(String server) {
        SpeedTestModel model = new SpeedTestModel();
        // Tracks the running phase so that the catch block can tag the 8004 error with it.
        SpeedTestPhase phase = SpeedTestPhase.PING;
        try {
            post(8001, 0, model);
            double total = 0;
            for (int step = 1; step <= PING_COUNT; step++) {
                long begin = System.nanoTime();
                // With an expected size of 0 and a null model, no progress is posted: the body is
                // only read through and the connection closed.
                readBody(open(server + "/ping"), 0, null, null);
                // Converts nanoseconds to milliseconds, so a 35,000,000 ns round trip adds 35.0.
                // The time covers connecting, the response and reading the body.
                total += (System.nanoTime() - begin) / 1e6;
                post(8001, step, model);
            }
            // Gives the mean in ms: trips of 30, 40, 50 and 60 ms give 45.0.
            model.setPing(total / PING_COUNT);
            post(8003, phase.getCode(), model);

            phase = SpeedTestPhase.DOWNLOAD;
            long begin = System.nanoTime();
            // Passing the model and phase makes readBody post 8002 progress as bytes arrive. The
            // returned count is the number of bytes actually read.
            long read = readBody(open(server + "/download?bytes=" + DOWNLOAD_BYTES), DOWNLOAD_BYTES, model, phase);
            // Speed in bytes per second: 8,388,608 bytes in 2 s gives 4,194,304.0.
            model.setDownloadSpeed(read / seconds(begin));
            post(8003, phase.getCode(), model);

            phase = SpeedTestPhase.UPLOAD;
            begin = System.nanoTime();
            upload(server + "/upload", model);
            // Uses the fixed upload size, and the timed span also includes waiting for the
            // server's answer.
            model.setUploadSpeed(UPLOAD_BYTES / seconds(begin));
            post(8003, phase.getCode(), model);
        } catch (IOException | RuntimeException e) {
            // Falls back to toString when the exception has no message, so the error event always
            // carries text.
            post(8004, phase.getCode(), e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    /**
     * Every request passes through here with the same timeouts and with caching off, so a cached
     * answer cannot skew the timings.
     */
    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setUseCaches(false);
        return connection;
    }

    /** Reads the whole answer; with a model, posts the download progress of {@code expected} bytes. */
    private static long readBody(HttpURLConnection connection, long expected, SpeedTestModel model,
                                 SpeedTestPhase phase) throws IOException {
        try {
            // Getting the response code sends the request, or finishes the upload, and waits for
            // the status line.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 aborts the current phase through runTest's catch.
                throw new IOException("HTTP " + code + " from " + connection.getURL());
            }
            long read = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    read += n;
                    if (model != null) {
                        // Percent capped at 100: 4,194,304 of 8,388,608 bytes gives 50. A model is
                        // passed only with DOWNLOAD_BYTES as expected, so this never divides by
                        // zero.
                        int progress = (int) Math.min(100, read * 100 / expected);
                        // Posts only when the whole percent changes. A 64 KiB read is under 1% of
                        // 8 MiB, so many reads post nothing.
                        if (progress != model.getDownloadProgress()) {
                            model.setDownloadProgress(progress);
                            post(8002, phase.getCode(), model);
                        }
                    }
                }
            }
            return read;
        } finally {
            // Runs on success and on failure alike.
            connection.disconnect();
        }
    }

    private static void upload(String url, SpeedTestModel model) throws IOException {
        HttpURLConnection connection = open(url);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        // Fixed-length streaming declares the body length and sends the body without buffering all
        // of it first.
        connection.setFixedLengthStreamingMode(UPLOAD_BYTES);
        byte[] chunk = new byte[64 * 1024];
        try (OutputStream out = connection.getOutputStream()) {
            // 4,194,304 / 65,536 gives 64 full chunks. The min trims the last chunk when the total
            // is not a multiple of the chunk size.
            for (int written = 0; written < UPLOAD_BYTES; ) {
                int n = Math.min(chunk.length, UPLOAD_BYTES - written);
                out.write(chunk, 0, n);
                written += n;
                // Percent of bytes written: after 32 chunks, 2,097,152 * 100 / 4,194,304 = 50.
                int progress = (int) ((long) written * 100 / UPLOAD_BYTES);
                if (progress != model.getUploadProgress()) {
                    model.setUploadProgress(progress);
                    post(8005, SpeedTestPhase.UPLOAD.getCode(), model);
                }
            }
        }
        // Reads the server's answer once the body is out. A status other than 200 becomes an
        // IOException, and the connection is disconnected.
        readBody(connection, 0, null, null);
    }

    private static double seconds(long beginNanos) {
        // Elapsed seconds, floored at 1 ns, so the speed divisions never divide by zero.
        return Math.max(System.nanoTime() - beginNanos, 1) / 1e9;
    }

    /**
     * Every event is a CleanEvent of the given type carrying Pair(first, second), posted on the
     * default EventBus.
     */
    private static <B> void post(int type, int first, B second) {
        EventBus.getDefault().post(new CleanEvent<>(type, new Pair<>(first, second)));
    }
}
