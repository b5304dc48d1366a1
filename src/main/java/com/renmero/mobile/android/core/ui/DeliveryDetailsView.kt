/*
 * Keeps the card's inputs in Compose state, so each setter called from the view side recomposes
 * the card. Content draws nothing while the details are null; otherwise it wraps
 * deliveryDetailsCard in SaltTheme with no age confirmation and an empty check handler.
 */
package com.renmero.mobile.android.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.renmero.mobile.android.core.ui.deliverydetails.DeliveryDetailsUiModel

/**
 * The view form of the delivery details card for Epoxy lists and layouts
 * (DeliveryDetailsViewModel_): nothing is drawn until delivery details are set.
 */
class DeliveryDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private var detailsState by mutableStateOf<DeliveryDetailsUiModel?>(null)
    private var ageRestrictionAlert by mutableStateOf<CharSequence?>(null)
    private var changeDeliveryListener by mutableStateOf<((View) -> Unit)?>(null)

    fun setDeliveryDetails(details: DeliveryDetailsUiModel?) {
        detailsState = details
    }

    /**
     * A null or empty text hides the age restriction banner.
     */
    fun setShowAgeRestrictionAlert(alert: CharSequence?) {
        ageRestrictionAlert = alert?.takeIf { it.isNotEmpty() }
    }

    fun setOnChangeDeliveryClickListener(listener: ((View) -> Unit)?) {
        changeDeliveryListener = listener
    }

    @Composable
    override fun Content() {
        // Returns before SaltTheme, so with null details nothing is composed, while the alert and
        // listener already set are kept for when details arrive.
        val details = detailsState ?: return
        SaltTheme {
            // The change delivery click passes this view to the listener, which is read when the
            // tap happens, so a listener set after composition is still the one called.
            deliveryDetailsCard(
                deliveryDetails = details,
                ageRestriction = ageRestrictionAlert,
                ageConfirmation = null,
                onChangeDeliveryClicked = { changeDeliveryListener?.invoke(this) },
                onAgeConfirmationChecked = {},
            )
        }
    }
}
