/*
 * Flags session requests whose response carries an opt-in warning and opens the terms dialog when
 * the callback completes. onResponse stores an opt-in flag, plus an optional version, in the
 * request parameters. onCompleted then starts the dialog activity.
 */
package httpcallback

import android.content.Context
import android.content.Intent
import by.eltafen.android.xcore.source.DataSourceRequest
import app.screens.ScreenLauncher
import okhttp3.Response

class OptInInterceptor(private val context: Context, private val featureProvider: ScreenLauncher) : ResponseCallback {

    public override fun onResponse(response: Response, dataSourceRequest: DataSourceRequest) {
        val requestUrl = dataSourceRequest.getUri()
        val realRequest = dataSourceRequest.params.getString("REAL_REQUEST_URL")
        val isSession = realRequest != null && realRequest.contains("session")

        val warningHeader = response.header("warning")

        // A call counts as a session call if either the stored real request URL or the request URI
        // contains "session".
        if (isSession || requestUrl.contains("session")) {
            // Check the response header
            if (warningHeader != null && warningHeader.contains("optInRequired")) {
                // Store the opt-in flag and the version between the first two slashes on the request
                dataSourceRequest.registerParam("optInRequired")
                dataSourceRequest.params.putString("optInRequired", "TRUE")
                // For a header such as "x/2.1/y", start is 2 and end is 5, which gives "2.1". With
                // fewer than two slashes, end is -1 and no version is stored.
                val start = warningHeader.indexOf("/") + 1
                val end = warningHeader.indexOf("/", start)
                if (end >= 0) {
                    val version = warningHeader.substring(start, end)
                    dataSourceRequest.registerParam("OptInVersion")
                    dataSourceRequest.params.putString("OptInVersion", version)
                }
            }
        }
    }

    public override fun onCompleted() {
        // Launch intent
        val intent = featureProvider.dialogIntent(context)
        // Starting an activity from a non-Activity Context requires NEW_TASK. The dialog is
        // launched on every completion, whether or not the flag was set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("keyDialogType", "terms")
        intent.putExtra("IS_FROM_LOGIN", false)
        context.startActivity(intent)
    }
}
