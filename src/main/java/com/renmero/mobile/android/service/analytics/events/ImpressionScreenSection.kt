package com.renmero.mobile.android.service.analytics.events

/**
 * The part of a screen a product list is shown in, as analytics names it.
 */
enum class ImpressionScreenSection(val value: String) {
    ALTERNATIVES("alternatives"),
    DELIVERED("delivered"),
    MISSING("missing"),
    OTHER("other"),
    OUT_OF_STOCK("out of stock"),
    RELATED("related"),
    SIMILAR("similar"),
    SUBSTITUTES("substitutes"),
}
