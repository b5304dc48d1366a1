/*
 * Describes one order as an immutable Parcelable value: its reference, status and message, total
 * price as joda Money, optional start and end times, and optional delivery details, with parcel
 * code generated by @Parcelize.
 */
package com.renmero.mobile.android.core.common.domain.model.order

import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.SlotType
import com.renmero.mobile.android.core.common.domain.model.slot.CarrierInfo
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.ExternalAddress
import kotlinx.parcelize.Parcelize
import org.joda.money.Money
import org.joda.time.DateTime

/**
 * Nullable fields without defaults, such as retailerRegionId, startDate and addressName, must
 * still be passed explicitly; the flags default to false and the later optional fields default to
 * null.
 */
@Parcelize
data class OrderItem(
    val isExternal: Boolean,
    val id: OrderReference,
    val isEditable: Boolean = false,
    val isUnderEdit: Boolean = false,
    val retailerRegionId: String?,
    val status: OrderStatus,
    val statusMessage: String,
    val totalPrice: Money,
    val isFailed: Boolean,
    val isCurrent: Boolean = false,
    val startDate: DateTime?,
    val endDate: DateTime?,
    val addressName: String?,
    val cutOffItem: DateTime? = null,
    val orderTracking: OrderTracking? = null,
    val slotType: SlotType? = null,
    val deliveryMethod: DeliveryMethod? = null,
    val carrierInfo: CarrierInfo? = null,
    val externalAddress: ExternalAddress? = null
) : Parcelable
