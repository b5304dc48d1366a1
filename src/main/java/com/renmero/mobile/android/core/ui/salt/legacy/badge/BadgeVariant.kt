/*
 * Colour triples for the legacy badge: background, text and border resource ids, read through the
 * three accessor functions.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.badge

import androidx.annotation.ColorRes
import com.renmero.mobile.android.core.ui.R

/**
 * Filled variants draw their colour as background and border with light text; light variants draw
 * it as text and border on the light background.
 */
enum class BadgeVariant(
    @ColorRes private val background: Int,
    @ColorRes private val text: Int,
    @ColorRes private val border: Int,
) {
    /**
     * In every variant the border is the variant's accent colour, so filled and light forms keep
     * the same outline.
     */
    Action(R.color.action, R.color.light_background, R.color.action),
    ActionLight(R.color.light_background, R.color.action, R.color.action),
    Primary(R.color.primary, R.color.light_background, R.color.primary),
    /**
     * PrimaryFilled carries the same three colours as Primary, and SecondaryFilled the same as
     * Secondary.
     */
    PrimaryFilled(R.color.primary, R.color.light_background, R.color.primary),
    PrimaryLight(R.color.light_background, R.color.primary, R.color.primary),
    Promotion(R.color.promotion, R.color.light_background, R.color.promotion),
    PromotionLight(R.color.light_background, R.color.promotion, R.color.promotion),
    Secondary(R.color.secondary, R.color.light_background, R.color.secondary),
    SecondaryFilled(R.color.secondary, R.color.light_background, R.color.secondary),
    SecondaryLight(R.color.light_background, R.color.secondary, R.color.secondary),
    ;

    /**
     * The fields are private, so these functions are the only way to read them; each returns a
     * colour resource id to resolve with a context.
     */
    @ColorRes
    fun backgroundColor(): Int = background

    @ColorRes
    fun textColor(): Int = text

    @ColorRes
    fun borderColor(): Int = border
}
