/*
 * Holds one screen snapshot: loading, error, or content, with empty-string content by default.
 */
package com.renmero.mobile.android.feature.address.book.ui.universaladdress.learnmore

import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticContent

internal data class UniversalAddressLearnMoreState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val content: StaticContent = StaticContent("", ""),
)
