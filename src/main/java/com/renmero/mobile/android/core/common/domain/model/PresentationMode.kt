/*
 * The styles a promotion can be shown in: default or muted.
 */
package com.renmero.mobile.android.core.common.domain.model

enum class PresentationMode {
    DEFAULT,
    MUTE_STYLE,
}
