/*
 * Maps each card brand to a drawable and a string resource through when expressions with no else
 * branch, so a new entry does not compile until both getters handle it.
 */
package com.renmero.mobile.android.core.common.domain

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.renmero.mobile.android.core.R

/**
 * The brand of a payment card, with the icon and the spoken name that show it.
 */
enum class CardType {
    VISA,
    MASTERCARD,
    AMERICAN_EXPRESS,
    MAESTRO,
    OTHER,
    ;

    @get:DrawableRes
    val iconRes: Int
        get() = when (this) {
            VISA -> R.drawable.ic_payment_visa
            MASTERCARD -> R.drawable.ic_payment_mastercard
            AMERICAN_EXPRESS -> R.drawable.ic_payment_american_express
            // Maestro has no icon of its own and shows the generic card icon, though it keeps its
            // own spoken name.
            MAESTRO, OTHER -> R.drawable.ic_payment_card
        }

    @get:StringRes
    val contentDescriptionRes: Int
        get() = when (this) {
            VISA -> R.string.payment_type_visa
            MASTERCARD -> R.string.payment_type_mastercard
            AMERICAN_EXPRESS -> R.string.payment_type_american_express
            MAESTRO -> R.string.payment_type_maestro
            OTHER -> R.string.payment_type_card
        }
}
