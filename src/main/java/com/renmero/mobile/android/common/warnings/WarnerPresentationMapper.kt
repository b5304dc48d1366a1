/*
 * Maps each WarnerMessage type to its string resources: describe gives the body text and titleFor
 * the title, each through an exhaustive when over the sealed type.
 */
package com.renmero.mobile.android.common.warnings

import android.content.res.Resources

import fr.monoprix.ocommerce.R

internal class WarnerPresentationMapper(private val resources: Resources) {
    /**
     * Order expiry uses the expiry_slot strings; adding a Type subclass makes this when fail to
     * compile until a branch is added.
     */
    fun describe(type: WarnerMessage.Type): String = when (type) {
        is WarnerMessage.Type.SlotExpireWarning -> resources
            .getString(R.string.alert_your_delivery_slot_expire_description)
        is WarnerMessage.Type.OrderCutoffWarning -> resources
            .getString(R.string.alert_generic_editing_order_expire_description)
        is WarnerMessage.Type.OrderCutoffExpired -> resources
            .getString(R.string.alert_expiry_slot_description)
    }

    /**
     * Keep this in step with describe so a message's title and body come from the same type
     * branch.
     */
    fun titleFor(type: WarnerMessage.Type): String = when (type) {
        is WarnerMessage.Type.SlotExpireWarning -> resources
            .getString(R.string.alert_your_delivery_slot_expire_title)
        is WarnerMessage.Type.OrderCutoffWarning -> resources
            .getString(R.string.alert_generic_editing_order_expire_title)
        is WarnerMessage.Type.OrderCutoffExpired -> resources
            .getString(R.string.alert_expiry_slot_title)
    }
}
