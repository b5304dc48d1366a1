package com.renmero.mobile.android.core.common.domain.model.shopinshop

/**
 * A titled group of components on a page, drawn as one container of [type] in [layout].
 */
data class ComponentsSection(
    val id: String,
    val type: ComponentContainerType,
    val title: String?,
    val layout: ComponentLayout,
    val components: List<Component>,
)
