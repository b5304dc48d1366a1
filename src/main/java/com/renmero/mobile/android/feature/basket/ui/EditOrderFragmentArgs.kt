package com.renmero.mobile.android.feature.basket.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopState
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import org.joda.time.DateTime

/**
 * The edit-order basket's arguments (the destination `edit_order`): whether an order is edited or reordered and
 * which, the products instant shop has just put in the basket, where the customer came from, whether to ask the
 * server for the basket again, and the booked slot's new expiry to announce. Each has a default, since the order
 * details open the screen without arguments.
 */
data class EditOrderFragmentArgs(
    val isEditing: Boolean = false,
    val isReordering: Boolean = false,
    val instantShopState: InstantShopState? = null,
    val orderReference: OrderReference? = null,
    val source: PageViewEvent.Source? = null,
    val shouldRefresh: Boolean = true,
    val bookedSlotExpiry: DateTime? = null,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putBoolean(IS_EDITING, isEditing)
        putBoolean(IS_REORDERING, isReordering)
        putParcelable(INSTANT_SHOP_STATE, instantShopState)
        putParcelable(ORDER_REFERENCE, orderReference)
        putSerializable(SOURCE, source)
        putBoolean(SHOULD_REFRESH, shouldRefresh)
        putSerializable(BOOKED_SLOT_EXPIRY, bookedSlotExpiry)
    }

    companion object {
        private const val IS_EDITING = "isEditing"
        private const val IS_REORDERING = "isReordering"
        private const val INSTANT_SHOP_STATE = "instantShopState"
        private const val ORDER_REFERENCE = "orderReference"
        private const val SOURCE = "source"
        private const val SHOULD_REFRESH = "shouldRefresh"
        private const val BOOKED_SLOT_EXPIRY = "bookedSlotExpiry"

        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): EditOrderFragmentArgs {
            bundle.setClassLoader(EditOrderFragmentArgs::class.java.classLoader)
            return EditOrderFragmentArgs(
                isEditing = bundle.getBoolean(IS_EDITING, false),
                isReordering = bundle.getBoolean(IS_REORDERING, false),
                instantShopState = bundle.getParcelable(INSTANT_SHOP_STATE) as InstantShopState?,
                orderReference = bundle.getParcelable(ORDER_REFERENCE) as OrderReference?,
                source = bundle.getSerializable(SOURCE) as PageViewEvent.Source?,
                shouldRefresh = bundle.getBoolean(SHOULD_REFRESH, true),
                bookedSlotExpiry = bundle.getSerializable(BOOKED_SLOT_EXPIRY) as DateTime?,
            )
        }
    }
}
