package com.renmero.mobile.android.feature.productdetails.productreview.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** The star rating of the review form and whether it is marked as missing; both recompose the form when they change. */
open class ProductRatingStateHost(rating: Float = 0f, isError: Boolean = false) {
    var rating by mutableFloatStateOf(rating)
        private set

    var isError by mutableStateOf(isError)
        private set

    fun rating(): Float = rating

    fun hasError(): Boolean = isError

    @JvmName("markError")
    fun setError(isError: Boolean) {
        this.isError = isError
    }

    /** A new rating clears the missing-rating mark. */
    fun updateRating(rating: Float) {
        this.rating = rating
        isError = false
    }
}

/** A rating state as given, for a form shown outside the review sheet (a preview). */
class ProductRatingState(rating: Float, isError: Boolean) : ProductRatingStateHost(rating, isError)
