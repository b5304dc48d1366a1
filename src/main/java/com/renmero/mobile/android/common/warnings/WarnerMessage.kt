/*
 * Carries the time a cutoff callback was scheduled for and which of three message kinds fired.
 */
package com.renmero.mobile.android.common.warnings

import org.joda.time.DateTime

internal data class WarnerMessage(val triggerTime: DateTime, val type: Type) {
    sealed class Type {
        object OrderCutoffWarning : Type()
        object OrderCutoffExpired : Type()
        object SlotExpireWarning : Type()
    }
}
