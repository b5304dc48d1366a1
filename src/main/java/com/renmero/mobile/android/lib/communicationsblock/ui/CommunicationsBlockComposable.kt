/*
 * Embeds the view-based CommunicationsBlockEpoxyView in Compose through AndroidView and binds it
 * from a CommunicationsBlockUiModel, forwarding clicks to the caller's lambda.
 */
package com.renmero.mobile.android.lib.communicationsblock.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlockUiModel

@Composable
fun CommunicationsBlock(
    modifier: Modifier = Modifier,
    uiModel: CommunicationsBlockUiModel,
    communicationBlockClick: () -> Unit
) {
    // When isVisible is false, the AndroidView leaves the composition entirely. Making it visible
    // again builds a new view through the factory.
    if (uiModel.isVisible) {
        // All binding happens in update, which AndroidView runs after it creates the view and on
        // each recomposition.
        AndroidView(
            factory = { context ->
                CommunicationsBlockEpoxyView(context)
            },
            update = { view ->
                view.apply {
                    bindBackgroundColor(uiModel.backgroundColor)
                    setTextContent(uiModel.text.content)
                    bindTextColor(uiModel.textColor)
                    bindTextAlignment(uiModel.textAlignment)
                    bindImageAlignment(uiModel.imageAlignment)
                    bindBannerImages(uiModel.bannerImages)
                    // The listener is set again on every update, so the current
                    // communicationBlockClick is used. The view passed to the listener is ignored.
                    bindClickListener { _ -> communicationBlockClick() }
                }
            },
            modifier = modifier.fillMaxWidth()
        )
    }
}
