/*
 * Holds one top tab's display data and the link target it opens.
 */
package com.renmero.mobile.android.lib.toptabs.domain.model

data class TopTab(
    var id: Long,
    var label: String,
    var iconUrl: String,
    var target: Target
) {
    data class Target(
        val value: String,
        val linkType: TopTabLinkType
    )
}
