package com.renmero.mobile.android.lib.address.ui.mapper

import android.content.Context
import android.content.res.Resources
import com.renmero.mobile.android.lib.address.R
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.ui.model.CollectionAddressUIModel
import com.renmero.mobile.android.lib.address.ui.model.DeliveryAddressUIModel

/** A delivery address card: its name, its address and notes, and a warning when it can't be delivered to here. */
fun DeliveryLocation.toDeliveryAddressUIModel(resources: Resources): DeliveryAddressUIModel {
    val address = deliveryLocationAddress
    return DeliveryAddressUIModel(
        title = address.nickname?.takeIf { it.isNotBlank() } ?: address.address,
        desc = address.address,
        descAccessibility = resources.getString(R.string.delivery_address_description, address.address),
        additionalText = address.additionalInformation,
        alertMessage = if (address.deliverableInCurrentRegion) null else resources.getString(R.string.address_not_deliverable_in_region),
    )
}

/** A collection point card: its name, its address and how far it is. */
fun DeliveryLocation.toCollectionAddressUIModel(context: Context): CollectionAddressUIModel {
    val address = deliveryLocationAddress
    val distanceText = distance?.let { context.getString(R.string.collection_point_distance, it.distance, it.unit) }
    // A blank nickname counts as none, in the title and in the description read aloud alike.
    val nickname = address.nickname?.takeIf { it.isNotBlank() }
    return CollectionAddressUIModel(
        title = nickname ?: address.address,
        description = address.address,
        contentDescription = listOfNotNull(nickname, address.address, distanceText).joinToString(", "),
        additionalText = distanceText,
    )
}
