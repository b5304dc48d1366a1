package com.renmero.mobile.android.lib.staticcontent.domain.model

/**
 * A customer-information page (help, legal): its [title] and HTML [content], or, for a page loaded by its [pageId],
 * the id and [type] that say how to load it.
 */
data class StaticContent(
    val title: String,
    val content: String,
    val pageId: String? = null,
    val type: StaticPageType? = null,
) {
    val htmlContent: String get() = content
}
