/*
 * Reads an OkHttp response body into text, decoding with the body's declared charset or UTF-8, and
 * gives an empty string when neither the response nor its network response has a Content-Length
 * header.
 */
package app.http

import okhttp3.Response
import okhttp3.ResponseBody
import java.nio.charset.Charset

@JvmField
val UTF8_CHARSET: Charset = Charset.forName("UTF-8")

fun Response.contentLength(): Long? =
    header("Content-Length")?.toLongOrNull()

fun ResponseBody?.readBodyString(): String {
    if (this == null) return ""
    val source = source()
    source.request(Long.MAX_VALUE)
    val buffer = source.buffer()
    val charset = contentType()?.charset(UTF8_CHARSET) ?: UTF8_CHARSET
    // Reading from a clone leaves the source buffer unconsumed, so the body can still be read
    // afterwards.
    return buffer.clone().readString(charset)
}

fun Response?.readResponseText(): String {
    if (this == null) return ""
    return if (contentLength() != null) {
        body().readBodyString()
    } else {
        val netLength = networkResponse()?.contentLength()
        if (netLength != null) body().readBodyString() else ""
    }
}
