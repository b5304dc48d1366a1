package com.renmero.mobile.android.feature.productdetails.ui

import com.renmero.mobile.android.core.common.domain.model.ProductIcon
import com.renmero.mobile.android.network.ImageUrlProvider
import javax.inject.Inject

/**
 * The certification labels among a product's icons, "certification:<image id>:<label>" (an organic or fair-trade
 * mark, say), each with its image's address.
 */
class CertificationLabelMapper @Inject constructor(private val imageUrlProvider: ImageUrlProvider) {
    operator fun invoke(productIcons: List<ProductIcon>): List<CertificationLabel> =
        productIcons.mapNotNull { icon ->
            val parts = icon.id.split(':', limit = 3)
            if (parts.size == 3 && parts[0] == PREFIX) {
                CertificationLabel(iconImageUrl = imageUrlProvider.getImageUrl(parts[1], ICON_SIZE), label = parts[2])
            } else {
                null
            }
        }

    private companion object {
        const val PREFIX = "certification"
        const val ICON_SIZE = 96
    }
}
