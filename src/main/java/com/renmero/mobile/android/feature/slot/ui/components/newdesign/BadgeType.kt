package com.renmero.mobile.android.feature.slot.ui.components.newdesign

/** A slot's badge in the new design: the cheapest, a saver or an eco slot (SlotBadge draws each). */
enum class BadgeType { CHEAPEST, SAVER, ECO }
