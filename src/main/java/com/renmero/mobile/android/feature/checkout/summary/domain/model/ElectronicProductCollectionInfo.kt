/*
 * Carries the collection texts and the two flags the mapper derives from them.
 */
package com.renmero.mobile.android.feature.checkout.summary.domain.model

data class ElectronicProductCollectionInfo(
    val shortDescription: String,
    val extendedDescription: String,
    val showShort: Boolean,
    val expandable: Boolean,
) {
    // the names the checkout summary reads
    val isShowShort: Boolean get() = showShort
    val isExpandable: Boolean get() = expandable
}
