/*
 * Models the options a delivery picker row can show. Every option carries an id, a title and a
 * subtitle, and each sealed subclass adds one more field: Method adds the DeliveryMethod it stands
 * for, and Carrier adds an optional image URL. A `when` over this type therefore covers exactly
 * Method and Carrier.
 */
package com.renmero.mobile.android.feature.carriers.ui.components.model

import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import javax.annotation.concurrent.Immutable

@Immutable
sealed class DeliveryOptionViewState(
    open val id: String,
    open val title: String,
    open val subtitle: String
) {
    data class Method(
        override val id: String,
        override val title: String,
        override val subtitle: String,
        val deliveryMethod: DeliveryMethod
    ) : DeliveryOptionViewState(
        id = id,
        title = title,
        subtitle = subtitle
    )

    data class Carrier(
        override val id: String,
        override val title: String,
        override val subtitle: String,
        val imageUrl: String? = null
    ) : DeliveryOptionViewState(
        id = id,
        title = title,
        subtitle = subtitle
    )
}
