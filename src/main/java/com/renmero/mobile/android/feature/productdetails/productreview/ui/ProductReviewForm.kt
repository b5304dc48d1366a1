package com.renmero.mobile.android.feature.productdetails.productreview.ui

/** The parts of the review form, in the order they show: the star rating, then the title, review and nickname. */
enum class ProductReviewForm {
    RATING,
    TITLE,
    REVIEW,
    NICKNAME,
    ;

    /** The part's name as its "required" message names it, e.g. "Title". */
    fun label(): String = name.lowercase().replaceFirstChar { it.uppercase() }
}

/** Where the review form scrolls to show an error: a form part, or nowhere. Declared in form order. */
enum class ScrollIndex {
    RATING,
    TITLE,
    REVIEW,
    NICKNAME,
    NONE,
}

/** The form part the review form is to scroll to next. */
data class WriteProductReviewScrollIndexState(val scrollIndex: ScrollIndex = ScrollIndex.NONE)

/** The longest title, review and nickname the form takes. */
data class ProductReviewMaxCharLength(
    val maxTitleLength: Int,
    val maxReviewLength: Int,
    val maxNicknameLength: Int,
)
