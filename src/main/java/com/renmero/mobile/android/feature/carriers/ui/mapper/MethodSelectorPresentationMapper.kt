/*
 * Turns the delivery methods offered by shipping groups into a selector view state with one option
 * per distinct method. updateSelectedMethod only copies that state with another selected id.
 */
package com.renmero.mobile.android.feature.carriers.ui.mapper

import android.content.res.Resources
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.feature.carriers.ui.DeliverySelectorViewState
import com.renmero.mobile.android.feature.carriers.ui.components.model.DeliveryOptionViewState
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.core.basket.domain.model.ShippingGroup
import javax.inject.Inject

/**
 * The delivery methods' options row: one option a method the shipping groups offer, subtitled with the groups of the
 * basket that it sends; the first selected by default.
 */
class MethodSelectorPresentationMapper @Inject constructor(private val resources: Resources) {

    fun buildSelector(
        shippingGroups: List<ShippingGroup>,
        selectedMethodId: String?,
        basketShippingGroups: List<ShippingGroup>,
    ): DeliverySelectorViewState {
        // Methods repeated across groups become one option, in first-seen order. The option's id
        // is the enum name, and its subtitle joins with ", " the names of the basket groups whose
        // methods include it.
        val options = shippingGroups.flatMap { it.deliveryMethods }.distinct().map { method ->
            DeliveryOptionViewState.Method(
                id = method.name,
                title = resources.getString(
                    if (method == DeliveryMethod.CUSTOMER_COLLECTION) R.string.carriers_method_collection else R.string.carriers_method_delivery,
                ),
                subtitle = basketShippingGroups.filter { method in it.deliveryMethods }.joinToString { it.name },
                deliveryMethod = method,
            )
        }
        // A given id is kept even when no option has it. A null id falls back to the first option,
        // or stays null when there are none.
        return DeliverySelectorViewState(options, selectedMethodId ?: options.firstOrNull()?.id, options.size)
    }

    fun updateSelectedMethod(selector: DeliverySelectorViewState, methodId: String): DeliverySelectorViewState =
        selector.copy(selectedOptionId = methodId)
}
