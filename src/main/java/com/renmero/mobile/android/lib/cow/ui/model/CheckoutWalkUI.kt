package com.renmero.mobile.android.lib.cow.ui.model

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.lib.cow.domain.model.CheckoutWalk

/** The walk as the screen shows it; [showContinueButton] puts the continue button in each page's list. */
data class CheckoutWalkUI(
    val checkoutWalk: CheckoutWalk,
    val showContinueButton: Boolean,
) {
    val pages: List<CheckoutWalk.CheckoutWalkPage> get() = checkoutWalk.pages
}

/** The walk with each section's products replaced by [transform] of them. */
fun CheckoutWalkUI.mapProducts(transform: (List<ProductItem>) -> List<ProductItem>): CheckoutWalkUI =
    copy(
        checkoutWalk = CheckoutWalk(
            pages.map { page -> page.copy(sections = page.sections.map { it.copy(products = transform(it.products)) }) },
        ),
    )
