package com.renmero.mobile.android.lib.product.ui.mapper

import com.renmero.mobile.android.core.common.domain.model.ProductIcon
import com.renmero.mobile.android.lib.product.domain.model.LegalBadge
import javax.inject.Inject

/**
 * The legal badge a product shows (a grading the law asks for, such as a nutrition score): its first icon whose id
 * names one, "legal:<image url>"; none when it has no such icon.
 */
class LegalBadgeMapper @Inject constructor() {
    fun map(productIcons: List<ProductIcon>): LegalBadge? =
        productIcons.firstOrNull { it.id.startsWith(LEGAL_PREFIX) }?.let {
            val imageUrl = it.id.removePrefix(LEGAL_PREFIX)
            LegalBadge(imageUrl = imageUrl, contentDescription = imageUrl.substringAfterLast('/').substringBeforeLast('.'))
        }

    operator fun invoke(productIcons: List<ProductIcon>): LegalBadge? = map(productIcons)

    private companion object {
        const val LEGAL_PREFIX = "legal:"
    }
}
