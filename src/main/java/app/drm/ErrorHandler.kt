package app.drm

import app.context.ContextHolder
import app.license.error.LicenseError
import app.license.error.PlaybackError
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException
import com.google.android.exoplayer2.drm.DrmSession
import com.ralrevex.orionandroid.exoPlayerCore.exceptions.ManifestAcquireException
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.PlaybackException
import java.net.SocketException
import java.net.SocketTimeoutException

/**
 * Handles errors from DRM license acquisition and playback.
 * 
 * This class processes various error types and converts them to
 * appropriate PlaybackError instances.
 */
class ErrorHandler {
    
    /**
     * Processes an error and reports it via the listener.
     * 
     * @param error The error that occurred
     * @param listener The listener to report errors to
     */
    fun handleError(error: Throwable, listener: PlaybackErrorListener?) {
        when {
            error is ManifestAcquireException -> {
                listener?.storeError(PlaybackError.MANIFEST_ACQUIRE_FAILED, null)
            }
            else -> {
                handleExceptionError(error, listener)
            }
        }
        // Every path that returns normally stores exactly one error before this flush.
        listener?.flushError()
    }

    private fun handleExceptionError(error: Throwable, listener: PlaybackErrorListener?) {
        try {
            // Errors that are not HTTP status errors are rethrown so the handlers below can classify them
            val ioStatusException = when {
                error is IOStatusException -> error
                // Only one level of cause is checked, so a status error wrapped twice falls
                // through to the generic handling.
                error.cause is IOStatusException -> error.cause as IOStatusException
                else -> throw error
            }
            
            // This call sits inside the try, so anything the response parsing throws is also
            // classified by the catches below.
            handleIOException(ioStatusException, listener)
        } catch (e: SocketTimeoutException) {
            // SocketTimeoutException does not extend SocketException, so both catches are needed
            // for either to map to a network error.
            listener?.storeError(PlaybackError.Companion.resolveNetworkError(ContextHolder.getContext()), null)
        } catch (e: SocketException) {
            listener?.storeError(PlaybackError.Companion.resolveNetworkError(ContextHolder.getContext()), null)
        } catch (e: PlaybackException) {
            listener?.storeError(e.playbackError, null)
        } catch (e: DrmSession.DrmSessionException) {
            listener?.storeError(LicenseError.DrmError(e.javaClass.simpleName), null)
        } catch (e: Exception) {
            // A Throwable that is not an Exception is not caught here and escapes handleError
            // before flushError runs.
            listener?.storeError(LicenseError.UnknownEndpointError(e.message), null)
        }
    }

    /**
     * Handles an IOStatusException by parsing the response.
     */
    private fun handleIOException(ioException: IOStatusException, listener: PlaybackErrorListener?) {
        val response = ioException.response
        val errorResult = LicenseResponseParser(null, 1).parseResponse(response)
        listener?.storeError(errorResult.first, errorResult.second)
    }
}
