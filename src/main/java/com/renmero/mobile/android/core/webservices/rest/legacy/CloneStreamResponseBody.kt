package com.renmero.mobile.android.core.webservices.rest.legacy

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource

/**
 * Reads the original body once and keeps its bytes, so this body can be read any number of times.
 * A null original gives an empty body.
 */
class CloneStreamResponseBody(original: ResponseBody?) : ResponseBody() {

    private val mediaType: MediaType? = original?.contentType()
    private val bytes: ByteArray = original?.use { it.bytes() } ?: ByteArray(0)

    override fun contentType(): MediaType? = mediaType

    override fun contentLength(): Long = bytes.size.toLong()

    override fun source(): BufferedSource = Buffer().write(bytes)
}
