/*
 * Hosts the Compose navigation card inside a View configured through setters. Text setters flatten
 * their input to plain strings, so any spans are dropped. Every value lands in Compose state, and
 * Content rebuilds the card content and alert from it on each recomposition. Margins go into the
 * layout params at once.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * The view form of the navigation card for Epoxy lists (NavigationCardModel_): a title, up to two
 * labels, an optional alert banner, the card colour and margins given as a dimension resource.
 */
class NavigationCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * The title starts empty, and a null title is stored as empty, so it is never null.
     */
    private var title by mutableStateOf("")
    private var description by mutableStateOf<String?>(null)
    private var descriptionContentDescription by mutableStateOf<String?>(null)
    private var additionalText by mutableStateOf<String?>(null)
    private var additionalTextContentDescription by mutableStateOf<String?>(null)
    /**
     * Colour resource for the card; it stays null until set, and Content then falls back to Y0.
     */
    private var color by mutableStateOf<Int?>(null)
    private var showAlertBannerState by mutableStateOf(false)
    private var alertBannerText by mutableStateOf<String?>(null)
    private var alertBannerStatusState by mutableStateOf<AlertBanner.Status?>(null)
    private var clickListenerState by mutableStateOf<View.OnClickListener?>(null)

    /**
     * toString keeps the characters but drops any inline icon or styling spans.
     */
    fun setTitleWithIcon(text: Spannable?) {
        title = text?.toString().orEmpty()
    }

    fun setCardDescription(text: CharSequence?) {
        description = text?.toString()
    }

    fun setCardDescriptionContentDescription(text: CharSequence?) {
        descriptionContentDescription = text?.toString()
    }

    fun setCardAdditionalText(text: CharSequence?) {
        additionalText = text?.toString()
    }

    fun setCardAdditionalTextContentDescription(text: CharSequence?) {
        additionalTextContentDescription = text?.toString()
    }

    /**
     * The card always keeps the gap between its two labels.
     */
    fun setCardAdditionalTextSpacing(spacing: Boolean) = Unit

    fun setCardDescriptionColor(@ColorRes colorRes: Int?) {
        color = colorRes
    }

    /**
     * The chevron takes the card colour, so it follows setCardDescriptionColor.
     */
    fun setCardDescriptionColorChevron(@ColorRes colorRes: Int?) {
        // Only fills in the colour while none is set. A later setCardDescriptionColor overrides
        // it, and a chevron colour passed after the description colour is ignored.
        if (color == null) color = colorRes
    }

    fun setShowAlertBanner(show: Boolean) {
        showAlertBannerState = show
    }

    /**
     * The banner's icon comes from its status.
     */
    fun setAlertIconBanner(@DrawableRes iconRes: Int) = Unit

    fun setAlertBannerStatus(status: AlertBanner.Status?) {
        alertBannerStatusState = status
    }

    fun setAlertBannerText(text: CharSequence?) {
        alertBannerText = text?.toString()
    }

    fun setClickListener(listener: View.OnClickListener?) {
        clickListenerState = listener
    }

    fun setMargin(marginRes: Int?) {
        // The same pixel size goes on all four sides; null gives zero margins, which is how
        // resetMargin clears them.
        val px = marginRes?.let(resources::getDimensionPixelSize) ?: 0
        // With no margin params yet, starts from match-parent width and wrap-content height.
        val params = layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(px, px, px, px)
        layoutParams = params
    }

    fun resetMargin() = setMargin(null)

    @Composable
    override fun Content() {
        // Read once into a local because a state-delegated property cannot be smart cast to
        // non-null inside the condition below.
        val alertText = alertBannerText
        SaltTheme {
            // The click lambda is always passed and calls the listener only when one is set,
            // handing it this view.
            NavigationCardScreen(
                cardContent = CardContent(
                    title = CardTitle(title = title),
                    label = CardLabel(label = description, contentDescription = descriptionContentDescription),
                    secondLabel = CardLabel(label = additionalText, contentDescription = additionalTextContentDescription),
                ),
                color = color ?: R.color.Y0,
                alert = if (showAlertBannerState && alertText != null) {
                    // The alert needs both the show flag and a text; with no status set, it takes
                    // the ALERT tone.
                    NavigationCardAlert(text = alertText, status = (alertBannerStatusState ?: AlertBanner.Status.ALERT).bannerStatus)
                } else {
                    null
                },
                onClick = { clickListenerState?.onClick(this) },
            )
        }
    }
}
