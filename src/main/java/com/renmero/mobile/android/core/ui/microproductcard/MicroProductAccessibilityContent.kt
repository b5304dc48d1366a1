/*
 * Keeps the card's four accessibility strings as typed resource references that become text only
 * when resolved in composition. Each subtype fixes which of quantity and title it passes, so
 * callers hand every entry both values.
 */
package com.renmero.mobile.android.core.ui.microproductcard

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

data class MicroProductAccessibilityContent(
    val decreaseContentDescription: StringResource,

    val quantityContentDescription: StringResource,

    val increaseContentDescription: StringResource,

    val addedQuantityContentDescription: StringResource,
) {
    @Suppress("unused")
    sealed class StringResource(@StringRes open val stringId: Int) {

        @Composable
        abstract fun resolve(quantity: Int, title: String): String

        data class Simple(@StringRes override val stringId: Int) : StringResource(stringId) {
            @Composable
            override fun resolve(quantity: Int, title: String): String =
                stringResource(stringId)
        }

        data class WithQuantity(@StringRes override val stringId: Int) : StringResource(stringId) {
            @Composable
            override fun resolve(quantity: Int, title: String): String =
                stringResource(stringId, quantity)
        }

        data class WithTitle(@StringRes override val stringId: Int) : StringResource(stringId) {
            @Composable
            override fun resolve(quantity: Int, title: String): String =
                stringResource(stringId, title)
        }

        /**
         * Arguments go as quantity, then title, so with quantity 3 and title "Wine" the first
         * placeholder gets 3 and the second gets "Wine".
         */
        data class WithQuantityAndTitle(@StringRes override val stringId: Int) : StringResource(stringId) {
            @Composable
            override fun resolve(quantity: Int, title: String): String =
                stringResource(stringId, quantity, title)
        }
    }
}
