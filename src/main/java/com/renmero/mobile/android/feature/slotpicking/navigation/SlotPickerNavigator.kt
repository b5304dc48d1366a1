/*
 * Turns generic navigation params into a slot picker launch, passing each field of
 * SlotPickerParams to SlotPickerLauncher.
 */
package com.renmero.mobile.android.feature.slotpicking.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.lib.slot.slotpicking.navigation.SlotPickerParams
import javax.inject.Inject

/** Opens the slot picker from the activity of [SlotPickerParams.context], for its result. */
class SlotPickerNavigator @Inject constructor() : Navigator {
    override fun navigate(params: Navigator.Params) {
        // Any other Params type throws IllegalArgumentException with this message.
        require(params is SlotPickerParams) { "This navigator requires SlotPickerParams" }
        // params.context must be an Activity, or the cast throws ClassCastException; a new
        // launcher is created on every call.
        SlotPickerLauncher().launch(
            activity = params.context as Activity,
            selectedAddress = params.shippingAddress,
            deliveryMethod = params.deliveryMethod,
            shippingGroup = params.shippingGroup,
            checkoutWalkParam = params.checkoutWalkParam,
            orderEditParam = params.orderEditParam,
            pageId = params.pageId,
        )
    }
}
