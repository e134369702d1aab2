package com.ralrevex.orionandroid.model.http

/**
 * Groups a host and path, both nullable, with status code and message.
 */
data class RequestError(val host: String?,
                        val path: String?,
                        val statusCode: Int,
                        val message: String)
