package com.renmero.mobile.android.core.util.epoxy.shopinshop

import android.content.Context
import android.net.Uri
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentImage
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentImageRatio
import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.util.epoxy.windowTypeOf
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Picks, for this window, the image rendition a component is drawn with: the 2:1 cut on phones,
 * the 4:1 cut on wider windows, and the first rendition when the preferred cut is missing.
 */
class ComponentPresentationMapper @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    fun selectImage(component: Component): ComponentImage? {
        val images = component.images.orEmpty()
        val preferred = if (windowTypeOf(context) == WindowType.COMPACT) {
            ComponentImageRatio.RATIO_2_1
        } else {
            ComponentImageRatio.RATIO_4_1
        }
        return images.firstOrNull { it.ratio == preferred } ?: images.firstOrNull()
    }

    /**
     * The selected rendition as a Contentful image request sized to the window's width, or null
     * when the component has no image.
     */
    fun mapImage(component: Component): HeroImage? {
        val image = selectImage(component)?.takeIf { it.url.isNotBlank() } ?: return null
        val width = context.resources.displayMetrics.widthPixels
        val url = if (width > 0) {
            Uri.parse(image.url).buildUpon().appendQueryParameter("w", width.toString()).build().toString()
        } else {
            image.url
        }
        return HeroImage(contentfulImage = url, contentDescription = image.altText)
    }

    data class HeroImage(
        val contentfulImage: String,
        val contentDescription: String,
    )
}
