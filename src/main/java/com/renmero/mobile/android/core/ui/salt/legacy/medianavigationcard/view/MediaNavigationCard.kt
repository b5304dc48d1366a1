/*
 * Wraps the Compose media navigation card in an Android view that list code configures through
 * setters. Each setter writes a Compose state field that Content reads, so a later call recomposes
 * the card with the new value instead of rebuilding the view. Margins go straight to the view's
 * layout params and padding rather than through state.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import coil.compose.AsyncImage
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaCardContent
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaCardImage
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaNavigationCard as MediaNavigationCardComposable

/**
 * The view form of the media navigation card for Epoxy lists (MediaNavigationCardModel_): image
 * URL, title, description, and margins given as dimension resources.
 */
class MediaNavigationCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * These are Compose state, not plain fields: Content reads them, so any setter call triggers
     * recomposition. A null URL is stored as an empty string.
     */
    private var imageUrl by mutableStateOf("")
    private var title by mutableStateOf<String?>(null)
    private var description by mutableStateOf<String?>(null)
    private var imageDescription by mutableStateOf<String?>(null)
    private var clickListenerState by mutableStateOf<View.OnClickListener?>(null)

    fun setImage(url: CharSequence?) {
        imageUrl = url?.toString().orEmpty()
    }

    fun setTitle(text: CharSequence?) {
        title = text?.toString()
    }

    fun setDescription(text: CharSequence?) {
        description = text?.toString()
    }

    fun setContentDescriptionText(text: CharSequence?) {
        imageDescription = text?.toString()
    }

    fun setClickListener(listener: View.OnClickListener?) {
        clickListenerState = listener
    }

    fun setMargin(marginRes: Int?) {
        // A null resource means 0 px on all four sides, which is how resetMargin clears the
        // margin.
        val px = marginRes?.let(resources::getDimensionPixelSize) ?: 0
        // Keeps margin params that the parent already set; otherwise it builds full-width,
        // wrap-content params to carry the margins.
        val params = layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(px, px, px, px)
        layoutParams = params
    }

    fun resetMargin() = setMargin(null)

    fun setImageMargin(marginRes: Int?) {
        val px = marginRes?.let(resources::getDimensionPixelSize) ?: 0
        // The image margin becomes this view's own padding: the same pixel value on every side, or
        // 0 when the resource is null.
        setPadding(px, px, px, px)
    }

    fun resetImageMargin() = setImageMargin(null)

    @Composable
    override fun Content() {
        SaltTheme {
            // showIcon keeps its default, so the card is always asked to draw its trailing icon.
            // The image slot loads the URL with Coil's AsyncImage, using the modifier, scale and
            // description the card passes in. A click reaches the listener with this view as its
            // argument and does nothing while no listener is set.
            MediaNavigationCardComposable(
                cardContent = MediaCardContent(
                    image = MediaCardImage(url = imageUrl, contentDescription = imageDescription),
                    title = title,
                    subtitle = description,
                ),
                image = { params ->
                    AsyncImage(
                        model = params.url,
                        contentDescription = params.contentDescription,
                        modifier = params.modifier,
                        contentScale = params.contentScale,
                    )
                },
                onClick = { clickListenerState?.onClick(this) },
            )
        }
    }
}
