package com.renmero.mobile.android.core.common.domain.model.order

import androidx.annotation.StringRes
import com.renmero.mobile.android.core.R

/**
 * Where a substitute for an ordered product stands, with the message a product card shows for it.
 */
enum class SubstituteStatus(@StringRes val messageRes: Int) {
    BEFORE_DELIVERY(R.string.substitute_status_before_delivery),
    ACCEPTED(R.string.substitute_status_accepted),
    REJECTED(R.string.substitute_status_rejected),
}
