package com.renmero.mobile.android.core.common.domain.model.product

import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.ReferenceProductType
import kotlinx.parcelize.Parcelize
import org.joda.money.Money

/**
 * The price a discount is measured against.
 */
@Parcelize
data class ReferencePrice(
    val price: Money,
    val type: ReferenceProductType,
) : Parcelable
