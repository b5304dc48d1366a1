package com.renmero.mobile.android.core.common.domain.model.communicationsblock

import android.net.Uri
import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.bannerimage.BannerImage
import kotlinx.parcelize.Parcelize

/**
 * A message banner shown at the top of browse screens. Tapping it opens [deepLink] when set.
 */
@Parcelize
data class CommunicationsBlock(
    val id: String,
    val name: String,
    val background: Background,
    val text: Text?,
    val deepLink: Uri?,
    val track: String?,
) : Parcelable {

    /**
     * How tapping the block navigates: "url" for a web address, "deeplink" for a link into the app,
     * null when it leads nowhere.
     */
    val linkType: String?
        get() = deepLink?.let { if (it.scheme == "http" || it.scheme == "https") "url" else "deeplink" }

    @Parcelize
    data class Background(
        val color: String?,
        val imageAlignment: ImageAlignment?,
        val click: String?,
        val bannerImages: List<BannerImage>?,
    ) : Parcelable

    /**
     * [selectedValue] is shown on a selected block and [nonSelectedValue] otherwise.
     */
    @Parcelize
    data class Text(
        val value: String?,
        val selectedValue: String?,
        val nonSelectedValue: String?,
        val alignment: String?,
        val color: String?,
    ) : Parcelable

    enum class ImageAlignment {
        LEFT,
        CENTER,
        RIGHT,
    }
}
