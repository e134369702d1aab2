package com.briridor.virtuososdk.interfaces.toolkit;

import android.os.AsyncTask;

import com.briridor.virtuososdk.hssmanifest.impl.Manifest;
import com.briridor.virtuososdk.hssmanifest.impl.ParserException;
import com.briridor.virtuososdk.internal.interfaces.IParserLocker;
import com.briridor.virtuososdk.internal.interfaces.hss.HssManifestParser;
import com.briridor.virtuososdk.utility.CommonUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

/**
 * <p>Provides methods for parsing on-line HSS Manifests in a multi-threaded environment.
 * A parser task should only be executed once.</p>
 */
public class HSSManifestParser {

    /**
     * Never used directly; it supplies the enclosing instance the non-static ManifestParseTask and
     * ManifestParseThread need.
     */
    private static final HSSManifestParser instance = new HSSManifestParser();

    /**
     * Private constructor, there should only be 1 instantiated
     */
    private HSSManifestParser() {}

    /**
     * Creates and executes an asynch task to parse through an HSS manifest at the URL provided.
     * If the task is cancelled, onError will be called with error code 1.
     *
     * @param url The full HTTP address of the index to parse
     * @param observer the observer to be updated on the status and completion of this task
     * @param locker optional interface for preventing simultaneous parsing
     */
    public static void parseTask(final URL url, final HssManifestParser.HSSManifestParserObserver observer, final IParserLocker locker) {
        if (null == observer) {
            throw new NullPointerException("observer");
        }
        if (null == url) {
            throw new NullPointerException("url");
        }
        // Builds a new task on every call, since an AsyncTask instance can be executed only once.
        // The observer is notified on the main thread.
        instance.new ManifestParseTask(observer, locker).execute(url);
    }


    /**
     * Executes a thread to parse through an HSS manifest at the URL provided.
     *
     * @param url The full HTTP address of the index to parse
     * @param observer the observer to be updated on the status and completion of this task
     */
    public static void parseThreaded(final URL url, final HssManifestParser.HSSManifestParserObserver observer) {
        if (null == observer) {
            throw new NullPointerException("observer");
        }
        if (null == url) {
            throw new NullPointerException("url");
        }

        instance.new ManifestParseThread(url, observer).start();
    }


    /**
     * This class carries out the parsing of the manifest file in the background.
     * The result of the asynchronous call is returned to onPostExecute.
     */
    final class ManifestParseTask extends AsyncTask<URL, Integer, Manifest> {

        private HssManifestParser.HSSManifestParserObserver observer;
        private int errorCode = 0;
        private String errorMessage;
        private URL url;
        IParserLocker parserLocker;

        ManifestParseTask(HssManifestParser.HSSManifestParserObserver parseObserver, IParserLocker locker) {
            observer = parseObserver;
            parserLocker = locker;
        }

        @Override
        protected final Manifest doInBackground(URL... params) {
            return parseManifest(params);
        }

        private Manifest parseManifest(URL... params) {
            Manifest index = null;
            try {
                url = params[0];
                if (null != parserLocker) {
                    // Requested before the connection is opened and keyed by the full URL string,
                    // so the locker can keep two parses of the same manifest from overlapping.
                    parserLocker.getParserLock(url.toString());
                }
                HttpURLConnection con = CommonUtil.Parser.getConnection(url);
                // A non-200 status with no positive custom error code is not reported here.
                // Parsing goes ahead, and a failure reading the body is reported as error code 2.
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    int customServerError = CommonUtil.checkCustomServerErrors(con);
                    if (customServerError > 0) {
                        errorCode = customServerError;
                        errorMessage = "Custom error";
                        return index;
                    }
                }
                String uriString = url.toString();
                // base URI is everything before the "/manifest" path segment
                int manifestIndex = uriString.toLowerCase(Locale.getDefault()).indexOf("/manifest");
                if (manifestIndex < 0) {
                    errorCode = 3;
                    errorMessage = "no manifest path segment in url";
                    return index;
                }
                String baseURI = uriString.substring(0, manifestIndex);
                index = Manifest.parse(con.getInputStream(), baseURI);
            } catch (ParserException e) {
                // Error codes seen by the observer: 1 cancelled, 2 I/O failure, 3 parse failure, 6
                // nothing parsed, and any positive server custom code.
                errorCode = 3;
                errorMessage = e.getMessage();
            } catch (IOException e) {
                errorCode = 2;
                errorMessage = e.getMessage();
            }
            // Null whenever errorCode was set, so onPostExecute checks errorCode before the
            // result.
            return index;
        }

        @Override
        protected final void onPostExecute(Manifest stream) {
            if (null != observer) {
                if (0 != errorCode) {
                    observer.onError(errorCode, errorMessage);
                } else {
                    // A manifest with no stream indices counts as a failure, the same as a null
                    // result.
                    if (null == stream || null == stream.streamIndices() || stream.streamIndices().isEmpty()) {
                        observer.onError(6, "no playlist retrieved");
                    } else {
                        // url was written in doInBackground. AsyncTask makes that write visible
                        // here on the main thread.
                        observer.onManifestParseComplete(new ParsedHssManifest(stream, url));
                    }
                }
            }
        }

        @Override
        protected final void onCancelled(Manifest result) {
            if (null != observer) {
                observer.onError(1, "parse was cancelled");
            }
        }
    }

    /**
     * Thread wrapper for executing parsing
     */
    final class ManifestParseThread extends Thread {

        private HssManifestParser.HSSManifestParserObserver observer;
        private int errorCode = 0;
        private String errorMessage;
        private URL url;

        ManifestParseThread(URL url, HssManifestParser.HSSManifestParserObserver parseObserver) {
            // The thread name includes the URL so parser threads can be told apart.
            super("ParserThreadTask-" + url);
            this.url = url;
            observer = parseObserver;
        }

        @Override
        public final void run() {
            Manifest stream = null;
            try {
                HttpURLConnection con = CommonUtil.Parser.getConnection(url);
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    int customServerError = CommonUtil.checkCustomServerErrors(con);
                    if (customServerError > 0) {
                        errorCode = customServerError;
                        errorMessage = "Custom error";
                        // Reported here and returned, so the shared reporting at the end is
                        // skipped and only one callback fires.
                        observer.onError(errorCode, errorMessage);
                        return;
                    }
                }
                String uriString = url.toString();
                // base URI is everything before the "/manifest" path segment
                int manifestIndex = uriString.toLowerCase(Locale.getDefault()).indexOf("/manifest");
                if (manifestIndex < 0) {
                    errorCode = 3;
                    errorMessage = "no manifest path segment in url";
                } else {
                    String baseURI = uriString.substring(0, manifestIndex);
                    stream = Manifest.parse(con.getInputStream(), baseURI);
                }
            } catch (ParserException e) {
                errorCode = 3;
                errorMessage = e.getMessage();
            } catch (IOException e) {
                errorCode = 2;
                errorMessage = e.getMessage();
            }
            // Exactly one of onError or onManifestParseComplete runs per thread.
            if (0 != errorCode) {
                observer.onError(errorCode, errorMessage);
            } else {
                if (null == stream || null == stream.streamIndices() || stream.streamIndices().isEmpty()) {
                    observer.onError(6, "no playlist retrieved");
                } else {
                    observer.onManifestParseComplete(new ParsedHssManifest(stream, url));
                }
            }
        }
    }
}
