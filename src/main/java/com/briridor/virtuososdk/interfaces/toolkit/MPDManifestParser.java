package com.briridor.virtuososdk.interfaces.toolkit;

import android.os.AsyncTask;

import com.briridor.dash.mpd.MediaPresentationDescriptionParser;
import com.briridor.dash.mpd.ParserException;
import com.briridor.dash.mpd.VirtuosoMediaPresentationDescription;
import com.briridor.virtuososdk.internal.interfaces.IParserLocker;
import com.briridor.virtuososdk.internal.interfaces.mpd.MpdManifestParser;
import com.briridor.virtuososdk.utility.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>Provides methods for parsing on-line MPD Manifests in a multi-threaded environment.</p>
 * <p> The parser uses the MediaPresentationDescriptionParser from com.briridor.dash.mpd
 */
public class MPDManifestParser  {

    /**
     * Never used directly; it supplies the enclosing instance the non-static MpdParseTask needs.
     */
    private static final MPDManifestParser instance = new MPDManifestParser();

    /**
     * Private constructor, there should only be 1 instantiated
     */
    private MPDManifestParser() {}

    /**
     * Creates and executes an asynch task to parse through an MPD manifest at the URL provided.
     * If the task is cancelled, onError will be called with error code 1.
     *
     * @param url The full HTTP address of the index to parse
     * @param observer the observer to be updated on the status and completion of this task
     * @param locker optional interface for preventing simultaneous parsing
     */
    public static void parseTask(final URL url, final MpdManifestParser.MPDManifestParserObserver observer, final IParserLocker locker) {
        if (null == observer) {
            throw new NullPointerException("observer");
        }
        if (null == url) {
            throw new NullPointerException("url");
        }
        // Builds a new task on every call, since an AsyncTask instance can be executed only once.
        instance.new MpdParseTask(observer, locker).execute(url);
    }

    /**
     * This class carries out the parsing of the manifest file in the background.
     * The result of the asynchronous call is returned to onPostExecute.
     */
    final class MpdParseTask extends AsyncTask<URL, Integer, VirtuosoMediaPresentationDescription> {

        private MpdManifestParser.MPDManifestParserObserver observer;
        private int errorCode = 0;
        private String errorMessage;
        private URL url;
        private IParserLocker parserLocker;

        MpdParseTask(MpdManifestParser.MPDManifestParserObserver parseObserver, IParserLocker locker) {
            observer = parseObserver;
            this.parserLocker = locker;
        }

        @Override
        protected final VirtuosoMediaPresentationDescription doInBackground(URL... params) {
            return parseDescription(params);
        }

        private VirtuosoMediaPresentationDescription parseDescription(URL... params) {
            VirtuosoMediaPresentationDescription mpd = null;
            try {
                // A fresh parser per task, so concurrent tasks share no parser state.
                MediaPresentationDescriptionParser parser = new MediaPresentationDescriptionParser();
                url = params[0];
                if (null != parserLocker) {
                    parserLocker.getParserLock(url.toString());
                }
                HttpURLConnection con = CommonUtil.Parser.getConnection(url);
                // A non-200 status with no positive custom error code falls through; a failed body
                // read is then reported as error code 2.
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    int customServerError = CommonUtil.checkCustomServerErrors(con);
                    if (customServerError > 0) {
                        errorCode = customServerError;
                        errorMessage = "Custom error";
                        return mpd;
                    }
                }
                InputStream is = con.getInputStream();
                // Unlike the HSS parser, the full manifest URL is passed as-is, with no base
                // trimmed off.
                mpd = parser.parse(url.toString(), is);
            } catch (ParserException e) {
                errorCode = 3;
                errorMessage = e.getMessage();
            } catch (IOException e) {
                errorCode = 2;
                errorMessage = e.getMessage();
            }
            return mpd;
        }

        @Override
        protected final void onPostExecute(VirtuosoMediaPresentationDescription stream) {
            if (null != observer) {
                if (0 != errorCode) {
                    observer.onError(errorCode, errorMessage);
                } else {
                    // Only a null result is treated as "no playlist"; the content of the
                    // description is not checked.
                    if (null == stream) {
                        observer.onError(6, "no playlist retrieved");
                    } else {
                        observer.onManifestParseComplete(stream);
                    }
                }
            }
        }

        @Override
        protected final void onCancelled(VirtuosoMediaPresentationDescription result) {
            if (null != observer) {
                observer.onError(1, "parse was cancelled");
            }
        }
    }

}
