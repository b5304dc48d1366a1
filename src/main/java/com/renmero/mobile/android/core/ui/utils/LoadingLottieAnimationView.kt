/*
 * Plays the loading animation from a raw resource, stretched to the full available width and
 * cropped to fit, once its composition has loaded.
 */
package com.renmero.mobile.android.core.ui.utils

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.renmero.mobile.android.core.ui.R

@Composable
fun LoadingLottieAnimationView(modifier: Modifier = Modifier) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_animation))
    // rememberLottieComposition loads asynchronously, so the value is null at first and nothing is
    // drawn until the composition arrives and triggers a recomposition.
    if (composition != null) {
        LottieAnimation(
            composition = composition,
            modifier = modifier.fillMaxWidth(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
    }
}
