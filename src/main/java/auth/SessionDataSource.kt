/*
 * Sends authenticated HTTP requests and recovers from rejected sessions. fetch sends a request
 * built by RequestFactory. When the executor raises an IOStatusException with 401 or 403,
 * handleStatusError records a session start time, lets one caller run refreshSession while holding
 * SESSION_LOCK, and then repeats the request once. RequestFactory turns each DataSourceRequest
 * into an OkHttp builder and adds subscription headers, and StatusHandler writes each response
 * code it validates into the request's parameters. saveSessionResponse runs a session request
 * directly and stores the refresh token it returns.
 */
package auth

import android.content.Intent
import android.net.Uri
import app.session5.AccountCapabilities
import app.session5.SessionState
import app.theme2.CursorUtils
import app.cq5.ConfigProvider
import app.dataaccess.PersonalizationCustomerDeleter
import app.dataaccess.PersonalizationResponseParser
import app.http3.SessionRequestExecutor
import app.http3.StatusCodeValidator
import app.http4.HttpTypeRequestFactory
import app.http4.RequestBuilderFactory
import app.session.Customer
import app.session.request.SessionRequestModel
import app.settings.SettingsStore
import app.urls.ServiceUrls
import app.util2.AppUtils
import auth.credentials.CredentialsStorage
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException
import database2.Holder
import by.eltafen.android.xcore.source.DataSourceRequest
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import koin.scope.KoinComponent
import koin.scope.KoinScopeManager
import request.cache.CacheExpiryHandler
import request.cache.PostRequest
import session.MqttSession
import time.ClockService
import java.io.IOException
import java.net.HttpURLConnection

open class SessionDataSource @JvmOverloads constructor(
    httpRequestBuilder: RequestBuilderFactory = RequestFactory()
) : SessionRequestExecutor(httpRequestBuilder, StatusHandler()), KoinComponent {
    @JvmField
    val cacheStore: Lazy<CredentialsStorage> = getKoin().koin.let { scope -> AppUtils.lazyValue { scope.get<CredentialsStorage>() } }
    @JvmField
    val responseWriter: Lazy<PersonalizationCustomerDeleter> = getKoin().koin.let { scope -> AppUtils.lazyValue { scope.get<PersonalizationCustomerDeleter>() } }
    @JvmField
    val urlResolver: Lazy<ServiceUrls> = getKoin().koin.let { scope -> AppUtils.lazyValue { scope.get<ServiceUrls>() } }
    @JvmField
    val responseReader: Lazy<PersonalizationResponseParser> = getKoin().koin.let { scope -> AppUtils.lazyValue { scope.get<PersonalizationResponseParser>() } }
    @JvmField
    val userSession: Lazy<ClockService> = getKoin().koin.let { scope -> AppUtils.lazyValue { scope.get<ClockService>() } }
    @JvmField
    val tokenManager2: Lazy<SettingsStore> = getKoin().koin.let { scope -> AppUtils.lazyValue { scope.get<SettingsStore>() } }
    @JvmField
    val configStore: Lazy<Customer> = getKoin().koin.let { scope -> AppUtils.lazyValue { scope.get<Customer>() } }
    @JvmField
    val settings: Lazy<ConfigProvider> = getKoin().koin.let { scope -> AppUtils.lazyValue { scope.get<ConfigProvider>() } }
    @JvmField
    val loginState: Lazy<AccountCapabilities> = getKoin().koin.let { scope -> AppUtils.lazyValue { scope.get<AccountCapabilities>() } }

    /**
     * Calls waitForLock before the first attempt, the same step handleStatusError takes when
     * another caller already holds the refresh. Any IOStatusException from the first attempt goes
     * to handleStatusError.
     */
    @Throws(IOException::class)
    override fun fetch(dataSourceRequest: DataSourceRequest, value: Holder<Boolean>): Response {
        waitForLock()
        return try {
            executeRequest(dataSourceRequest, requestFactory.createRequestBuilder(dataSourceRequest), value)
        } catch (e: IOStatusException) {
            handleStatusError(e, dataSourceRequest, value)
        }
    }

    open fun handleStatusError(statusException: IOStatusException, dataSourceRequest: DataSourceRequest, isCached: Holder<Boolean>): Response {
        val statusCode = statusException.statusCode
        // Only 401 and 403 lead to a session refresh and a retry
        if (statusCode != HttpURLConnection.HTTP_UNAUTHORIZED && statusCode != HttpURLConnection.HTTP_FORBIDDEN) {
            // Other codes, for example 404 or 500, fail at once through toStatusError and get no
            // refresh.
            throw toStatusError(statusException)
        }
        // The session start is written before any refresh, so it is updated even when the refresh
        // then fails.
        tokenManager2.value.setSessionStart(userSession.value.getLastSyncTime())
        // One caller refreshes the session while the others wait for it
        if (tryAcquireLock()) {
            try {
                refreshSession()
            } catch (e: IOStatusException) {
                // The broadcast is sent only for an IOStatusException from the refresh, and the
                // exception is rethrown, so the request is not retried.
                CursorUtils.getContext().sendBroadcast(Intent("com.ralrevex.orionandroid.ACTION_SHOW_MICROSERVICES_NOT_AVAILABLE_DIALOG"))
                throw e
            } finally {
                // The finally block releases the lock on success and on failure, so a failed
                // refresh does not leave waiting callers blocked.
                SESSION_LOCK.unlock()
            }
        } else {
            waitForLock()
        }
        return try {
            // This is the only retry: a second failure goes through toStatusError and is thrown.
            // The caller's isCached holder is passed on to this attempt.
            executeRequest(dataSourceRequest, requestFactory.createRequestBuilder(dataSourceRequest), isCached)
        } catch (e: IOStatusException) {
            throw toStatusError(e)
        }
    }

    /**
     * Does nothing unless the service URLs report the feature enabled and the account is a
     * trailer. Otherwise it fetches the customer URL for the current segment and gives the body
     * stream to the deleter.
     */
    @Throws(IOException::class)
    fun refreshSession() {
        try {
            if (settings.value.getServiceUrls().isRalriTecEnabled() && loginState.value.isTrailer()) {
                val segment = configStore.value.getCustomerSegment()
                // A null segment throws IllegalArgumentException here, which the generic catch
                // below wraps in an IOException.
                requireNotNull(segment)
                val request = DataSourceRequest(urlResolver.value.customerUrl(segment), "XCORE_CUSTOM_CACHE_CONTROL_VERSION")
                // Uses its own Holder(false), so the cache flag of the request that started the
                // refresh is left unchanged.
                val response = executeRequest(request, requestFactory.createRequestBuilder(request), Holder(false))
                responseWriter.value.process(request, response.body()?.byteStream())
            }
        } catch (e: IOException) {
            e.message
            throw e
        } catch (e: Exception) {
            // Exceptions that are not IOExceptions are wrapped, so callers only need to handle
            // IOException, as the @Throws declares.
            throw IOException(e)
        }
    }

    override fun getKoin(): KoinScopeManager = AppUtils.getKoinContext()

    /**
     * Calls executeRequest directly instead of fetch, so a 401 or 403 here gets no lock wait,
     * refresh or retry.
     */
    fun saveSessionResponse(sessionRequestModel: SessionRequestModel) {
        val url = sessionRequestModel.url
        val requestBody = sessionRequestModel.body
        val isAnonymous = sessionRequestModel.isAnonymus
        // A non-empty body makes a PostRequest. A null or empty body makes a plain
        // DataSourceRequest with the cache-control version tag.
        val request: DataSourceRequest = if (requestBody?.isNotEmpty() == true) {
            PostRequest(url, requestBody)
        } else {
            DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION")
        }
        val anonymousValue = isAnonymous.toString()
        // The old value is removed first, so the parameter holds only the current flag, for
        // example "true".
        request.removeParameter("is_anonimus")
        request.parameters.putString("is_anonimus", anonymousValue)
        // Caching is on and retry is off for this request, so a failed session call is not sent
        // again automatically.
        request.setCacheEnabled(true)
        request.setRetryEnabled(false)
        val response = executeRequest(request, requestFactory.createRequestBuilder(request), Holder(false))
        val statusCode = Integer.toString(response.code())
        // The code is written again after the call, so the request carries the final status, for
        // example "200", when the parser reads it.
        request.removeParameter("RESPONSE_STATUS_CODE")
        request.parameters.putString("RESPONSE_STATUS_CODE", statusCode)
        response.body()?.let {
            val parser: PersonalizationResponseParser = responseReader.value
            val sessionModel = parser.parseResponse(request, it.byteStream())
            // A response without a login result returns from the let block, and no token is saved.
            val loginResult = sessionModel.loginResult ?: return@let
            cacheStore.value.saveString(loginResult.getRefreshToken(), loginResult.getRefreshTokenExpiry())
        }
    }

    /**
     * Returns the exception unchanged. Subclasses can override it to replace every error that
     * handleStatusError throws.
     */
    open fun toStatusError(statusException: IOStatusException): IOStatusException {
        return statusException
    }

    /**
     * Builds OkHttp requests for the data source and adds subscription headers to every request it
     * creates.
     */
    open class RequestFactory @JvmOverloads constructor() : HttpTypeRequestFactory(), KoinComponent {
        @JvmField
        val clientInfo: Lazy<MqttSession> = AppUtils.getKoinContext().koin.let { scope -> AppUtils.lazyValue { scope.get<MqttSession>() } }
        @JvmField
        val tokenStore: Lazy<Customer> = AppUtils.getKoinContext().koin.let { scope -> AppUtils.lazyValue { scope.get<Customer>() } }

        /**
         * Always uses the URL with its query removed and sends the JSON body with PUT. An empty
         * body is sent as a zero-byte PUT.
         */
        override fun buildPostRequest(dataSourceRequest: DataSourceRequest, url: String, uri: Uri): Request.Builder {
            val builder = Request.Builder()
            builder.url(url.split("\\?".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
            builder.header("Content-Type", "application/json;charset=utf-8")
            val body = dataSourceRequest.getParameter("___body")
            if (body.isNotEmpty()) {
                builder.put(RequestBody.create(JSON_MEDIA_TYPE, body))
            } else {
                builder.method("PUT", RequestBody.create(null, ByteArray(0)))
            }
            return builder
        }

        /**
         * Headers are added only when the current subscription has entitlements and SessionState
         * reports it as purchased. Otherwise the builder from the base factory is returned
         * unchanged.
         */
        @Throws(IOException::class)
        override fun createRequestBuilder(dataSourceRequest: DataSourceRequest): Request.Builder {
            val builder = super.createRequestBuilder(dataSourceRequest)
            val sessionState = SessionState.getInstance()
            val singleSubscription = sessionState.getSubscription()
            if (singleSubscription.entitlements != null && sessionState.isPurchased) {
                // In OkHttp, header replaces any existing value, while addHeader appends another
                // one. The token, username and client id headers can therefore repeat if the base
                // builder already set them.
                builder.header("X-Cus", tokenStore.value.getCustomerSegment())
                val oespToken = singleSubscription.token
                builder.addHeader("X-OESP-Token", oespToken)
                val username = singleSubscription.getUsername()
                builder.addHeader("X-OESP-Username", username)
                builder.addHeader("x-go-dev", clientInfo.value.getClientId())
                builder.header("X-Entitlements-Token", tokenStore.value.getLocale())
            }
            return builder
        }

        /**
         * A REAL_REQUEST_URL parameter overrides the given url. Without it, the query string is
         * dropped, and any query parameters are lost.
         */
        override fun buildDeleteRequest(dataSourceRequest: DataSourceRequest, url: String, uri: Uri): Request.Builder {
            var deleteUrl = dataSourceRequest.getParameter("REAL_REQUEST_URL")
            if (deleteUrl.isEmpty()) {
                deleteUrl = url.split("\\?".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            }
            val builder = Request.Builder()
            builder.url(deleteUrl)
            builder.header("Content-Type", "application/json;charset=utf-8")
            val body = dataSourceRequest.getParameter("___body")
            // An empty or null body sends a bodiless DELETE. Otherwise the JSON body goes with the
            // DELETE.
            if (body == null || body.isEmpty()) {
                builder.delete()
            } else {
                builder.delete(RequestBody.create(JSON_MEDIA_TYPE, body))
            }
            return builder
        }

        /**
         * Uses the same URL choice as buildDeleteRequest and sends the body with POST.
         */
        override fun buildPutRequest(dataSourceRequest: DataSourceRequest, url: String, uri: Uri): Request.Builder {
            val builder = Request.Builder()
            var postUrl = dataSourceRequest.getParameter("REAL_REQUEST_URL")
            if (postUrl.isEmpty()) {
                postUrl = url.split("\\?".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            }
            builder.url(postUrl)
            builder.header("Content-Type", "application/json;charset=utf-8")
            val body = dataSourceRequest.getParameter("___body")
            if (!body.isNullOrEmpty()) {
                builder.post(RequestBody.create(JSON_MEDIA_TYPE, body))
            } else {
                // A missing or empty body (the session refresh posts none) is sent as zero bytes, because OkHttp requires a body for POST.
                builder.method("POST", RequestBody.create(null, ByteArray(0)))
            }
            return builder
        }

        override fun getKoin(): KoinScopeManager = AppUtils.getKoinContext()

        companion object {
            // MediaType.parse returns null for a string it cannot parse. Bodies built with this
            // type then carry no media type of their own, but the Content-Type header is still set
            // on the builder.
            @JvmField
            val JSON_MEDIA_TYPE: MediaType? = MediaType.parse("application/json;charset=utf-8")
        }
    }

    /**
     * Records the status code of each response it validates and applies cache expiry from the
     * response headers.
     */
    class StatusHandler : StatusCodeValidator() {
        @Throws(IOException::class)
        override fun validate(client: SessionRequestExecutor, dataSourceRequest: DataSourceRequest, request: Request, response: Response, isCached: Holder<Boolean>): Response {
            // The code is written before the check, so error codes such as "403" are also stored
            // on the request.
            val statusCode = Integer.toString(response.code())
            dataSourceRequest.removeParameter("RESPONSE_STATUS_CODE")
            dataSourceRequest.parameters.putString("RESPONSE_STATUS_CODE", statusCode)
            // Responses below 400 skip the base validation.
            if (response.code() >= 400) {
                super.validate(client, dataSourceRequest, request, response, isCached)
            }
            // Runs only if the base validation returned normally, and always for codes below 400.
            CacheExpiryHandler.applyExpiresCacheControl(dataSourceRequest, response)
            return response
        }
    }
}
