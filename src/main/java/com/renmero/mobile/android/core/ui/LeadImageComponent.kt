/*
 * Draws a component's selected image in a rounded card that is clickable only when the component's
 * link is not blank. The image loads at original size through a subcomposed Coil request. A Lottie
 * loading animation stands in while the image loads or after it fails. Otherwise the image shows
 * and the impression callback fires.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import coil.size.Size
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentImage
import com.renmero.mobile.android.core.ui.utils.LoadingLottieAnimationView

@Composable
fun leadImage(
    component: Component,
    modifier: Modifier = Modifier,
    onComponentClicked: (Component) -> Unit,
    onComponentImpression: (Component) -> Unit,
    componentImageSelector: (Component) -> ComponentImage?,
    tagPrefix: String = "lead_image"
) {
    // The test tag joins the prefix and the id, for example lead_image_42 for component id 42 with
    // the default prefix.
    leadImageCard(
        modifier = modifier
            .focusable()
            .testTag("${tagPrefix}_${component.id}")
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius))),
    ) {
        // The selector may return null, and then the request gets null data and the content
        // description stays null.
        val image = componentImageSelector(component)
        // Size.ORIGINAL loads the image at its full pixel size rather than the measured bounds,
        // and Crop fills the width by trimming overflow.
        SubcomposeAsyncImage(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    enabled = component.link.isNotBlank(),
                    onClick = {
                        onComponentClicked(component)
                    }
                ),
            contentScale = ContentScale.Crop,
            model = ImageRequest.Builder(LocalContext.current)
                .size(Size.ORIGINAL)
                .data(image?.url)
                .build(),
            // An empty description falls back to the default one, a missing one stays null
            contentDescription = image?.altText?.let {
                if (it.isEmpty()) stringResource(id = R.string.default_image_description) else it
            }
        ) {
            val state = painter.state

            // Error is handled like Loading, so a failed request keeps the animation on screen
            // instead of showing an error image.
            if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                LoadingLottieAnimationView()
            } else {
                SubcomposeAsyncImageContent()
                // This is called from composition with no guard, so it runs again on every
                // recomposition of this branch.
                onComponentImpression(component)
            }
        }
    }
}

@Composable
fun leadImageCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // One shape feeds both the clip and the Card shape, so the content's corners match the card's
    // background and shadow.
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius))
    Card(
        modifier = modifier
            .fillMaxWidth()
            .focusable()
            .clip(shape),
        shape = shape,
        backgroundColor = colorResource(id = R.color.card_background),
        elevation = dimensionResource(id = R.dimen.card_elevation),
        content = content
    )
}
