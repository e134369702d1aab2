package com.ralrevex.orionandroid.extensions

import java.nio.ByteBuffer

/** The first four bytes as a big-endian int (network byte order). */
fun ByteArray.toInt(): Int = ByteBuffer.wrap(this, 0, Int.SIZE_BYTES).int

/** The eight big-endian bytes of the value (network byte order). */
fun Long.toByteArray(): ByteArray = ByteBuffer.allocate(Long.SIZE_BYTES).putLong(this).array()
