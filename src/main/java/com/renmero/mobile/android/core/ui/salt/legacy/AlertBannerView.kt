/*
 * Hosts the Compose alert banner inside a View so that setters can configure it. Each setter
 * writes into Compose state, which makes Content recompose with the new values. Margins skip that
 * state and go straight into the view's layout params.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * The view form of the legacy alert banner for Epoxy lists (AlertBannerModel_): message, optional
 * action text and icon, tone, and margins in pixels.
 */
class AlertBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * View-side statuses, each mapped one to one onto a Compose banner status.
     */
    enum class Status(val bannerStatus: AlertBannerStatus) {
        ALERT(AlertBannerStatus.Alert),
        ERROR(AlertBannerStatus.Error),
        ACTION(AlertBannerStatus.Action),
        INFO(AlertBannerStatus.Info),
        SUCCESS(AlertBannerStatus.Success),
    }

    private var statusState by mutableStateOf(Status.ALERT)
    private var messageState by mutableStateOf("")
    private var action by mutableStateOf<String?>(null)
    private var icon by mutableStateOf<Int?>(null)
    private var onClickState by mutableStateOf<View.OnClickListener?>(null)

    /**
     * Reads back the stored status, so after a null write it reports ALERT rather than null.
     */
    var status: Status?
        get() = statusState
        /**
         * JvmName keeps this property setter from clashing on the JVM with the setStatus function
         * below, which has the same signature.
         */
        @JvmName("assignStatus")
        set(value) {
            statusState = value ?: Status.ALERT
        }

    var message: CharSequence?
        get() = messageState
        @JvmName("assignMessage")
        set(value) {
            setMessage(value)
        }

    fun setStatus(value: Status?) {
        status = value
    }

    fun setMessage(value: CharSequence?) {
        messageState = value?.toString().orEmpty()
    }

    fun setAction(value: CharSequence?) {
        // Empty text counts as no action, so the action line disappears instead of showing blank.
        action = value?.toString()?.takeIf { it.isNotEmpty() }
    }

    fun setIcon(@DrawableRes value: Int) {
        // Zero means no icon here, so the banner falls back to the status icon.
        icon = value.takeIf { it != 0 }
    }

    /**
     * Kept for the model's contract; the banner takes its text style from the Salt typography.
     */
    fun setTextAppearance(value: Int) = Unit

    fun setViewId(value: Int) {
        // A zero id is ignored, so the view keeps whatever id it already had.
        if (value != 0) id = value
    }

    fun setOnClick(listener: View.OnClickListener?) {
        onClickState = listener
    }

    fun setHorizontalMargins(px: Int) = updateMargins { it.leftMargin = px; it.rightMargin = px }

    fun setTopMargin(px: Int) = updateMargins { it.topMargin = px }

    fun setBottomMargin(px: Int) = updateMargins { it.bottomMargin = px }

    /**
     * With no margin params yet, starts from match-parent width and wrap-content height.
     * Reassigning layoutParams makes the view lay out again, and each call changes only the
     * margins its block touches.
     */
    private fun updateMargins(update: (ViewGroup.MarginLayoutParams) -> Unit) {
        val params = layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        update(params)
        layoutParams = params
    }

    @Composable
    override fun Content() {
        SaltTheme {
            // The listener is wrapped so that it receives this view; with no listener, the action
            // text is shown but is not clickable.
            AlertBanner(
                text = messageState,
                status = statusState.bannerStatus,
                iconRes = icon,
                actionTitle = action,
                onActionClick = onClickState?.let { listener -> { listener.onClick(this) } },
            )
        }
    }
}
