/*
 * Shows a communications block on the browse categories screen by embedding a classic Android view
 * in Compose, but only when the model marks it visible. The composable hands all binding to a
 * private helper, which pushes the banner images, text, background color and click callback onto
 * the view.
 */
package com.renmero.mobile.android.feature.browse.ui.categories

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlockUiModel
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockEpoxyView

@Composable
internal fun CommunicationBlock(uiModel: CommunicationsBlockUiModel, communicationBlockClick: () -> Unit) {
    // When isVisible is false nothing is emitted, so no view is created and no binding runs.
    when (uiModel.isVisible) {
        // The factory only creates the view; update binds it on creation and whenever uiModel or
        // the click callback changes.
        true -> AndroidView(
            factory = { context -> CommunicationsBlockEpoxyView(context) },
            update = { view -> bindCommunicationsBlockView(view, uiModel, communicationBlockClick) },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("BrowseCategories_CommunicationBlock"),
        )
        else -> Unit
    }
}

/**
 * Returns the same view after binding it, which lets the helper serve directly as the update step.
 */
private fun bindCommunicationsBlockView(
    view: CommunicationsBlockEpoxyView,
    uiModel: CommunicationsBlockUiModel,
    communicationBlockClick: () -> Unit,
): CommunicationsBlockEpoxyView = view
    .apply {
        bindBannerImages(uiModel.bannerImages)
        setTextContent(uiModel.text.content)
        bindBackgroundColor(uiModel.backgroundColor)
        // The listener ignores its view argument, and each tap calls the callback captured at the
        // most recent bind.
        bindClickListener { view -> communicationBlockClick() }
    }
