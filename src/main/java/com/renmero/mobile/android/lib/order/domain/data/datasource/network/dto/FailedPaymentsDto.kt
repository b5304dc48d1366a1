package com.renmero.mobile.android.lib.order.domain.data.datasource.network.dto

import com.renmero.mobile.android.lib.payment.data.FailedPaymentsResponseDto

/** GET v1/orders/failed-payments's answer, under the name feature/payments reads it. */
typealias FailedPaymentsDto = FailedPaymentsResponseDto
