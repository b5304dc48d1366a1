package com.renmero.mobile.android.core.common.domain.model.communicationsblock

import com.renmero.mobile.android.core.common.domain.model.bannerimage.BannerImage
import com.renmero.mobile.android.core.common.ui.widget.SafeAreaImageView

/**
 * A communications block as a screen shows it: its colours resolved and whether it is shown at all.
 */
data class CommunicationsBlockUiModel(
    val communicationsBlock: CommunicationsBlock,
    val isVisible: Boolean,
    val backgroundColor: Int,
    val textColor: Int,
    val textAlignment: Int,
    val imageAlignment: SafeAreaImageView.ImageAlignment?,
    val contentDescription: String,
) {
    val text: TextContent
        get() = TextContent(communicationsBlock.text)

    val bannerImages: List<BannerImage>?
        get() = communicationsBlock.background.bannerImages

    /**
     * The block's text, absent for a block that shows only its image.
     */
    data class TextContent(val content: CommunicationsBlock.Text?)
}
