package com.renmero.mobile.android.lib.slot.domain

/**
 * How the slot grid lays out the standard slots: the plain morning, afternoon and evening sections
 * ([ControlGroup]), saver slots in a section of their own ([VariantB]), or a switcher between the
 * standard and the saver slots ([VariantC]).
 */
sealed class DisplayVariant {
    object ControlGroup : DisplayVariant()
    object VariantB : DisplayVariant()
    object VariantC : DisplayVariant()
}
