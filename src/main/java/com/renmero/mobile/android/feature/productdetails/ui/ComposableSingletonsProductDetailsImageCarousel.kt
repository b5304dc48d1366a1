/*
 * Two composable lambdas render ProductDetailsImageCarousel, one with six image references and one
 * with a single reference. Each also passes an inline ImageUrlProvider and null as the last
 * argument. Each ImageReference gets a random UUID string as its id, and the list is rebuilt
 * whenever the lambda runs, so the ids differ on every composition. The provider embeds a
 * size-parameterised image path in a constant query string, and getReferenceImageUrl delegates to
 * getImageUrl with the reference's id.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.common.reference.ImageReference
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.network.ImageUrlProvider
import java.util.UUID

@Suppress("ModifierNotUsedAtRoot", "MagicNumber")
internal val imageCarouselLambda1: @Composable () -> Unit = {
    ProductDetailsImageCarousel(
        Modifier.padding(SaltTheme.spacing.spacingS0),
        listOf(
            ImageReference(UUID.randomUUID().toString()),
            ImageReference(UUID.randomUUID().toString()),
            ImageReference(UUID.randomUUID().toString()),
            ImageReference(UUID.randomUUID().toString()),
            ImageReference(UUID.randomUUID().toString()),
            ImageReference(UUID.randomUUID().toString()),
        ),
        object : ImageUrlProvider {
            override fun getImageUrl(imageId: String, size: Int): String {
                // Width and height both take size, so id "abc" with size 200 gives the path
                // v2/images/abc?format=jpg&width=200&height=200.
                val path = "v2/images/$imageId?format=jpg&width=$size&height=$size"
                return "https://google.com/?search=$path"
            }

            override fun getReferenceImageUrl(imageIdReference: ImageReference, size: Int): String =
                getImageUrl(imageIdReference.id, size)
        },
        null,
    )
}
/**
 * This single-element list gives the carousel only one image to show.
 */
internal val imageCarouselLambda2: @Composable () -> Unit = {
    ProductDetailsImageCarousel(
        Modifier.padding(SaltTheme.spacing.spacingS0),
        listOf(
            ImageReference(UUID.randomUUID().toString()),
        ),
        object : ImageUrlProvider {
            override fun getImageUrl(imageId: String, size: Int): String {
                val path = "v2/images/$imageId?format=jpg&width=$size&height=$size"
                return "https://google.com/?search=$path"
            }

            override fun getReferenceImageUrl(imageIdReference: ImageReference, size: Int): String =
                getImageUrl(imageIdReference.id, size)
        },
        null,
    )
}
