/*
 * Packs the chosen address, delivery method, optional shipping group, page id and the checkout and
 * order-edit parameters into an intent, then starts SlotPickerActivity for a result.
 */
package com.renmero.mobile.android.feature.slotpicking.navigation

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.ui.model.CheckoutWalkParam
import com.renmero.mobile.android.core.common.ui.model.OrderEditParam
import com.renmero.mobile.android.core.common.ui.model.putCheckoutWalkParam
import com.renmero.mobile.android.core.common.ui.model.putOrderEditParam
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.feature.slotpicking.ui.SlotPickerActivity
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData

/**
 * A helper class that performs startActivityForResult of SlotPickerActivity.
 */
public class SlotPickerLauncher {

    @Suppress("LongParameterList")
    public fun launch(
        activity: Activity,
        selectedAddress: DeliveryAddress,
        deliveryMethod: DeliveryMethod,
        shippingGroup: ShippingGroupData?,
        checkoutWalkParam: CheckoutWalkParam,
        orderEditParam: OrderEditParam,
        pageId: PageId
    ) {
        val intent = Intent(activity, SlotPickerActivity::class.java).apply {
            putExtra("extraAddress", selectedAddress)
            // A null shipping group is still stored under its key, so the receiving screen reads
            // back null and must handle it.
            putExtra("extraShippingGroup", shippingGroup)
            // The cast selects the Parcelable overload of putExtra; a DeliveryMethod that is not
            // Parcelable throws ClassCastException here.
            putExtra("extraDeliveryMethod", deliveryMethod as Parcelable)
            putExtra("EXTRA_KEY_PAGE_ID_ID", pageId.id)
            putCheckoutWalkParam(checkoutWalkParam)
            putOrderEditParam(orderEditParam)
        }
        // The result returns to this activity's onActivityResult with request code 93, which the
        // caller must match.
        activity.startActivityForResult(intent, 93)
    }
}
