package unnamed;

import android.os.Handler;

import com.ralrevex.orionandroid.ui.player.liveplayer.VideoErrorHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The worker of VideoErrorHelper.obtainCorrectUrl: follows the stream URL's redirects and hands
 * the URL it ends at to the callback on the handler's thread. Callers may replace the handler and
 * callback while it runs, so the latest ones stored in VideoErrorHelper get the result; the helper
 * is then cleared, so the next request starts a new worker. A failure reports a negative code
 * (minus the HTTP status, or -1 when the request fails): the code's exact values are a guess.
 */
public class CorrectUrlRunnable implements Runnable {

    private final String url;
    private final Handler handler;
    private final VideoErrorHelper.VideoHelperCallback callback;

    public CorrectUrlRunnable(String url, Handler handler, VideoErrorHelper.VideoHelperCallback callback) {
        this.url = url;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        String correctUrl = null;
        int errorCode;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(true);
            int status = connection.getResponseCode();
            if (status < 400) {
                correctUrl = connection.getURL().toString();
            }
            errorCode = -status;
            connection.disconnect();
        } catch (IOException | RuntimeException e) {
            errorCode = -1;
        }
        Handler resultHandler;
        VideoErrorHelper.VideoHelperCallback resultCallback;
        synchronized (VideoErrorHelper.getLock()) {
            resultHandler = VideoErrorHelper.getHandler() != null ? VideoErrorHelper.getHandler() : handler;
            resultCallback = VideoErrorHelper.getCallback() != null ? VideoErrorHelper.getCallback() : callback;
            VideoErrorHelper.resetWorker();
            VideoErrorHelper.resetHandler();
            VideoErrorHelper.resetCallback();
            VideoErrorHelper.resetUrl();
        }
        final String result = correctUrl;
        final int error = errorCode;
        final VideoErrorHelper.VideoHelperCallback target = resultCallback;
        resultHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    target.onSuccess(result);
                } else {
                    target.onError(error);
                }
            }
        });
    }
}
