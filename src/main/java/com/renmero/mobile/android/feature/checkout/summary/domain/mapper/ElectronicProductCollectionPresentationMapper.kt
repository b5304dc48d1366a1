/*
 * Turns the basket's electronic product collection into summary display info, or into null when it
 * has no text worth showing.
 */
package com.renmero.mobile.android.feature.checkout.summary.domain.mapper

import com.renmero.mobile.android.feature.checkout.summary.domain.model.ElectronicProductCollectionInfo
import com.renmero.mobile.core.basket.domain.model.Basket

class ElectronicProductCollectionPresentationMapper {

    /**
     * Null input gives null. A blank short text with a null or blank extended text also gives
     * null. For example, short "" with extended "x" gives showShort false and expandable true.
     */
    fun map(electronicProductCollection: Basket.ElectronicProductCollection?): ElectronicProductCollectionInfo? {
        return electronicProductCollection
            ?.takeIf { it.shortDescription.isNotBlank() || !it.extendedDescription.isNullOrBlank() } // here we check if loaded data has any useful information
            ?.let {
                ElectronicProductCollectionInfo(
                    shortDescription = electronicProductCollection.shortDescription,
                    extendedDescription = it.extendedDescription.orEmpty(),
                    showShort = it.shortDescription.isNotBlank(),
                    expandable = !it.extendedDescription.isNullOrBlank(),
                )
            }
    }
}
