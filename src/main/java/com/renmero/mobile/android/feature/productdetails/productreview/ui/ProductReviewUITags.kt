/*
 * Builds one tag string per review item index; for example, index 2 gives a string ending in _2.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.ui

object ProductReviewUITags {

    fun reviewItemTag(index: Int) = "product_review_ui_review_item_$index"

}
