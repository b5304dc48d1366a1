package com.renmero.mobile.android.core.ui

import com.renmero.mobile.android.core.common.domain.model.ProductItem

/**
 * What tells one product card's content from another for an Epoxy model's equality: the product as shown (its
 * basket quantity and availability included) and the card's layout [configs].
 */
fun productKeys(product: ProductItem, configs: Any?): Array<String> = arrayOf(product.toString(), configs.toString())
