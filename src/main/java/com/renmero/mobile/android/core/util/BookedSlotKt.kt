/*
 * Exposes a Standard slot's TimeWindow.isValid result as a property.
 */
package com.renmero.mobile.android.core.util

import com.renmero.mobile.android.core.util.time.isValid

val BookedSlot.Standard.isValidTimeWindow: Boolean
    get() = timeWindow.isValid()
