package com.renmero.mobile.android.feature.productdetails.productreview.ui

import android.content.res.Resources
import com.renmero.mobile.android.feature.productdetails.R
import javax.inject.Inject

/** The review form's messages. */
class WriteProductReviewMapper @Inject constructor(private val resources: Resources) {
    /** "Title is required", for a form part left empty. */
    fun mapRequiredFieldError(label: String): String =
        resources.getString(R.string.product_review_required_field_error, label)
}
