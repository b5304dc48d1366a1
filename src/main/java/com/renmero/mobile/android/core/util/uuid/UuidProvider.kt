/*
 * Gives a fresh random version-4 UUID on each call.
 */
package com.renmero.mobile.android.core.util.uuid

import java.util.UUID
import javax.inject.Inject

class UuidProvider @Inject constructor() {
    fun randomUuid(): UUID = UUID.randomUUID()
}
