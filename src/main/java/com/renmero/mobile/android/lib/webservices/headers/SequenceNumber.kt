package com.renmero.mobile.android.lib.webservices.headers

import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Numbers the requests of this app session: 1, 2, 3, …
 */
@Singleton
class SequenceNumber @Inject constructor() {

    private val counter = AtomicLong()

    fun next(): Long = counter.incrementAndGet()
}
