package com.renmero.mobile.android.feature.payments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.renmero.mobile.android.core.common.reference.OrderReference
import java.io.Serializable
import java.util.UUID

/**
 * The failed-payments dialog's arguments (safe-args shape): the orders whose payment failed ("failedPaymentRefs")
 * and the page view that opened it ("pageViewId"), as home's directions and the dialog's navigator bundle them.
 */
data class FailedPaymentsDialogFragmentArgs(
    val orderIds: Array<OrderReference>,
    val envelopeId: UUID? = null,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putParcelableArray("failedPaymentRefs", orderIds)
        putSerializable("pageViewId", envelopeId as Serializable?)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FailedPaymentsDialogFragmentArgs {
            bundle.classLoader = FailedPaymentsDialogFragmentArgs::class.java.classLoader
            val refs = bundle.getParcelableArray("failedPaymentRefs")?.filterIsInstance<OrderReference>()
                ?: throw IllegalArgumentException("Required argument \"failedPaymentRefs\" is missing")
            return FailedPaymentsDialogFragmentArgs(refs.toTypedArray(), bundle.getSerializable("pageViewId") as UUID?)
        }
    }

    override fun equals(other: Any?) =
        other is FailedPaymentsDialogFragmentArgs && orderIds.contentEquals(other.orderIds) && envelopeId == other.envelopeId

    override fun hashCode() = 31 * orderIds.contentHashCode() + envelopeId.hashCode()
}

/** The dialog's one action: the Orders tab. */
object FailedPaymentsDialogFragmentDirections {
    fun openOrdersTab(): androidx.navigation.NavDirections =
        androidx.navigation.ActionOnlyNavDirections(fr.monoprix.ocommerce.R.id.openOrdersTab)
}
