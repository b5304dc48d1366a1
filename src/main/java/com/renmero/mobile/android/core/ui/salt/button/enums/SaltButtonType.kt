package com.renmero.mobile.android.core.ui.salt.button.enums

import androidx.annotation.ColorRes
import com.renmero.mobile.android.core.ui.R

/**
 * The filled types draw their colour as the background; the light types draw it as content and
 * border on a light background; the ghost type draws only its content.
 */
enum class SaltButtonType(
    @ColorRes val backgroundColor: Int,
    @ColorRes val contentColor: Int,
    @ColorRes val borderColor: Int?,
) {
    Primary(R.color.primary, R.color.light_background, null),
    PrimaryLight(R.color.light_background, R.color.primary, R.color.primary),
    Secondary(R.color.secondary, R.color.light_background, null),
    SecondaryLight(R.color.light_background, R.color.secondary, R.color.secondary),
    Action(R.color.action, R.color.light_background, null),
    ActionLight(R.color.light_background, R.color.action, R.color.action),
    Ghost(android.R.color.transparent, R.color.secondary, null),
    ;

    /** The type as the View buttons (SaltButtonView) take it: the same type. */
    val legacyEnum: SaltButtonType get() = this
}
