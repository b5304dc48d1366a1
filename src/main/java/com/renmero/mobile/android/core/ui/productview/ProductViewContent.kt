/*
 * Holds the name and image URL that ProductView shows for one product.
 */
package com.renmero.mobile.android.core.ui.productview

data class ProductViewContent(val productName: String, val imageUrl: String)
