/*
 * Renders a responsive advertisement banner whose layout depends on the width it is given. BannerX
 * reads that width, picks a WindowType and a height from it, and passes both to BannerXContent.
 * BannerXContent decides for each window type which optional parts to show: roundel, hero images,
 * secondary background, text and call to action. It starts four Coil image loads and shows a
 * loading animation until each load has left the Loading state. It then lays the parts out left to
 * right in a ConstraintLayout and calls onLoad. The small private composables each draw one part,
 * and primaryBackground chooses between an aligned image and a tiled canvas.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.compose

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.common.ui.WindowTypeProvider
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.autosizetext.AutoSizeText
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.util.ColorUtils
import com.renmero.mobile.android.lib.advertisement.R
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.ContentSource
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.core.ui.utils.LoadingLottieAnimationView

/**
 * The visibility flags are computed first, and the constraint blocks below read them, so each
 * reference is linked only to neighbours that are actually placed. A part is placed only when its
 * data is present and its flag allows it. Example: at WindowType.MEDIUM with a roundel and
 * call-to-action text, hasCta is false and hasText is false, so the layout holds only the roundel,
 * the images and the secondary background.
 */
@Composable
@Suppress("LongParameterList", "FunctionNaming", "LongMethod", "CyclomaticComplexMethod")
private fun BannerXContent(
    modifier: Modifier,
    responsiveBanner: ResponsiveBanner,
    windowType: WindowType,
    height: Dp,
    onLoad: () -> Unit,
    onClick: () -> Unit,
) {
    // These remember blocks are keyed on their inputs, so a later change to responsiveBanner or
    // windowType recomputes them.
    val hasRoundel = remember(responsiveBanner) { responsiveBanner.roundel?.text != null }
    val hasImage = remember(responsiveBanner) { responsiveBanner.heroImage?.url != null }
    val hasSecondaryImage = remember(responsiveBanner) { responsiveBanner.secondaryHeroImage?.url != null }
    // The secondary background is dropped only on COMPACT when both a roundel and a secondary hero
    // are present. Example: COMPACT with a roundel and a secondary hero gives false. COMPACT with
    // a roundel but no secondary hero gives true if the URL is set, and any other window type
    // gives true whenever the URL is set.
    val hasSecondaryBackgroundImage = remember(responsiveBanner, windowType) {
        ((!hasRoundel || !hasSecondaryImage) || windowType != WindowType.COMPACT) &&
            responsiveBanner.secondaryBackgroundImage?.url != null
    }
    // Body text appears only on EXPANDED without a roundel, or on IMMENSE whether or not there is
    // a roundel. COMPACT and MEDIUM never show it.
    val hasText = remember(responsiveBanner, windowType) {
        ((windowType == WindowType.EXPANDED && !hasRoundel) || windowType == WindowType.IMMENSE) &&
            responsiveBanner.text?.text != null
    }
    // The call to action is hidden on COMPACT, and on MEDIUM when there is a roundel. EXPANDED and
    // IMMENSE show it whenever its text is set.
    val hasCta = remember(responsiveBanner, windowType) {
        !(
            windowType == WindowType.COMPACT ||
                (windowType == WindowType.MEDIUM && hasRoundel)
            ) &&
            responsiveBanner.callToAction?.text != null
    }

    // These flags are remembered without keys, so they keep their values across recompositions and
    // change only when a painter's onState callback fires.
    var hasBackgroundLoaded by remember { mutableStateOf(false) }
    var hasHeroLoaded by remember { mutableStateOf(false) }
    var hasSecondaryHeroLoaded by remember { mutableStateOf(false) }
    var hasSecondaryBackgroundLoaded by remember { mutableStateOf(false) }

    // All four painters are remembered outside the allImagesLoaded branch, so they exist while the
    // loading view shows and their callbacks can flip the flags. Each flag turns true on the first
    // state that is not Loading, so Error counts as finished just like Success. A null url still
    // gets a painter here. Size.ORIGINAL requests the image at its source size, and
    // repeatingBackground then does its own scaling.
    val backgroundPainter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(responsiveBanner.primaryBackgroundImage?.url)
            .size(Size.ORIGINAL)
            .build(),
        onState = { state -> hasBackgroundLoaded = state !is AsyncImagePainter.State.Loading },
    )
    val heroPainter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(responsiveBanner.heroImage?.url)
            .size(Size.ORIGINAL)
            .build(),
        onState = { state -> hasHeroLoaded = state !is AsyncImagePainter.State.Loading },
    )
    val secondaryHeroPainter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(responsiveBanner.secondaryHeroImage?.url)
            .size(Size.ORIGINAL)
            .build(),
        onState = { state -> hasSecondaryHeroLoaded = state !is AsyncImagePainter.State.Loading },
    )
    val secondaryBackgroundPainter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(responsiveBanner.secondaryBackgroundImage?.url)
            .size(Size.ORIGINAL)
            .build(),
        onState = { state -> hasSecondaryBackgroundLoaded = state !is AsyncImagePainter.State.Loading },
    )

    // derivedStateOf makes readers recompose only when the combined result flips, not on each
    // change of a single flag.
    val allImagesLoaded by remember {
        derivedStateOf {
            hasBackgroundLoaded &&
                hasHeroLoaded &&
                hasSecondaryHeroLoaded &&
                hasSecondaryBackgroundLoaded
        }
    }

    // While any painter is still loading, the loading animation takes the banner's height, so the
    // surrounding layout keeps its size when the content swaps in.
    if (allImagesLoaded) {
        // This runs once when the branch is entered for a banner, not on every recomposition.
        LaunchedEffect(responsiveBanner) { onLoad() }
        // The whole banner is one clickable element whose semantics are replaced by the alt text.
        // Screen readers announce only that text, and the children's semantics are hidden.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .clearAndSetSemantics { contentDescription = responsiveBanner.altText }
                .clickable { onClick() },
        ) {
            // There is one reference per optional part. A reference whose part is not shown is
            // never attached to a composable.
            val (
                refBackgroundImage,
                refRoundel,
                refImage,
                refSecondaryImage,
                refSecondaryBackgroundImage,
                refText,
                refCta,
            ) = createRefs()

            responsiveBanner.primaryBackgroundImage?.let {
                primaryBackground(
                    modifier = Modifier
                        .testTag("bannerx-background")
                        .constrainAs(refBackgroundImage) {
                            // Aligned backgrounds are linked to both parent edges, while the
                            // repeating background is linked to the start only.
                            if (responsiveBanner.primaryBackgroundImageAlignment !=
                                ResponsiveBanner.PrimaryBackgroundImageAlignment.REPEATING
                            ) {
                                end.linkTo(parent.end)
                            }
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                    painter = backgroundPainter,
                    backgroundImageAlignment = responsiveBanner.primaryBackgroundImageAlignment,
                    height = height,
                )
            }

            // The roundel sits at the far left, centred vertically. When it is present, later
            // parts chain their start to its end.
            responsiveBanner.roundel?.let { roundelBanner ->
                roundelText(
                    modifier = Modifier
                        .testTag("bannerx-roundel")
                        .constrainAs(refRoundel) {
                            linkTo(top = parent.top, bottom = parent.bottom)
                            start.linkTo(parent.start)
                        },
                    text = roundelBanner.text,
                    windowType = windowType,
                )
            }

            responsiveBanner.heroImage?.let {
                // Next to a roundel the hero gets the smaller spacingQ0 gap. Without one, it is
                // inset from the banner edge by spacingM0.
                val startMargin = if (hasRoundel) SaltTheme.spacing.spacingQ0 else SaltTheme.spacing.spacingM0
                squareImage(
                    modifier = Modifier
                        .testTag("bannerx-hero")
                        .constrainAs(refImage) {
                            if (hasRoundel) {
                                start.linkTo(refRoundel.end, margin = startMargin)
                            } else {
                                start.linkTo(parent.start, margin = startMargin)
                            }
                            linkTo(top = parent.top, bottom = parent.bottom)
                        },
                    painter = heroPainter,
                )
            }

            responsiveBanner.secondaryHeroImage?.let {
                fillHeightImage(
                    modifier = Modifier
                        .testTag("bannerx-secondary-hero")
                        .constrainAs(refSecondaryImage) {
                            // The secondary hero chains after the nearest placed part on its left:
                            // the hero first, then the roundel, then the banner start.
                            when {
                                hasImage -> start.linkTo(refImage.end)
                                hasRoundel -> start.linkTo(refRoundel.end)
                                else -> start.linkTo(parent.start)
                            }
                            linkTo(top = parent.top, bottom = parent.bottom)
                        },
                    painter = secondaryHeroPainter,
                )
            }

            if (hasSecondaryBackgroundImage && responsiveBanner.secondaryBackgroundImage != null) {
                wideImage(
                    modifier = Modifier
                        .testTag("bannerx-secondary-background")
                        .constrainAs(refSecondaryBackgroundImage) {
                            // RIGHT pins the image to the banner's end edge. Any other alignment
                            // chains it after the nearest placed part on its left, checking the
                            // secondary hero, then the hero, then the roundel.
                            when (responsiveBanner.secondaryBackgroundImageAlignment) {
                                ResponsiveBanner.SecondaryBackgroundImageAlignment.RIGHT -> {
                                    end.linkTo(parent.end)
                                }

                                else -> {
                                    if (hasSecondaryImage) {
                                        start.linkTo(refSecondaryImage.end)
                                    } else if (hasImage) {
                                        start.linkTo(refImage.end)
                                    } else if (hasRoundel) {
                                        start.linkTo(refRoundel.end)
                                    } else {
                                        start.linkTo(parent.start)
                                    }
                                }
                            }

                            linkTo(top = parent.top, bottom = parent.bottom)
                        },
                    painter = secondaryBackgroundPainter,
                )
            }

            if (hasText) {
                responsiveBanner.text?.let { textBanner ->
                    val alignment = responsiveBanner.secondaryBackgroundImageAlignment
                    val isLeft = alignment == ResponsiveBanner.SecondaryBackgroundImageAlignment.LEFT
                    val isRight = alignment == ResponsiveBanner.SecondaryBackgroundImageAlignment.RIGHT
                    // A null text colour becomes Color.Unspecified, so the Text falls back to the
                    // colour from its style or content colour. The conversion is redone only when
                    // the colour string changes.
                    val color = remember(textBanner.color) { textBanner.color?.let { ColorUtils.toColorLong(it) } ?: Color.Unspecified }

                    bodyText(
                        modifier = Modifier
                            .testTag("bannerx-text")
                            .constrainAs(refText) {
                                // Start after the closest element on the left
                                when {
                                    // Example: with a LEFT secondary background shown and a
                                    // secondary hero present, the text starts after the secondary
                                    // background, which itself chains after the secondary hero.
                                    hasSecondaryBackgroundImage && isLeft -> {
                                        start.linkTo(refSecondaryBackgroundImage.end)
                                    }

                                    hasSecondaryImage -> start.linkTo(refSecondaryImage.end)
                                    hasImage -> start.linkTo(refImage.end)
                                    hasRoundel -> start.linkTo(refRoundel.end)
                                    else -> start.linkTo(parent.start)
                                }

                                // End before a right-aligned secondary background or the call to action
                                when {
                                    // With a RIGHT secondary background, the text ends at that
                                    // image even when a call to action is also shown.
                                    hasSecondaryBackgroundImage && isRight -> {
                                        end.linkTo(refSecondaryBackgroundImage.start)
                                    }

                                    hasCta -> end.linkTo(refCta.start)
                                    else -> end.linkTo(parent.end)
                                }

                                linkTo(top = parent.top, bottom = parent.bottom)
                            },
                        text = textBanner.text,
                        color = color,
                    )
                }
            }
            if (hasCta) {
                // hasCta already checked this text, but the let still unwraps it so the button
                // receives a non-null String.
                responsiveBanner.callToAction?.text?.let { ctaText ->
                    val ctaMargin = SaltTheme.spacing.spacingS0
                    bannerButton(
                        modifier = Modifier
                            .testTag("bannerx-cta")
                            .constrainAs(refCta) {
                                // The button is anchored to the bottom-end corner with a spacingS0
                                // margin, rather than centred vertically like the other parts.
                                end.linkTo(parent.end, margin = ctaMargin)
                                bottom.linkTo(parent.bottom, margin = ctaMargin)
                            },
                        text = ctaText,
                    )
                }
            }
        }
    } else {
        // The animation fills the full width at the banner height while any painter is still
        // Loading.
        LoadingLottieAnimationView(
            modifier = Modifier
                .fillMaxWidth()
                .height(height),
        )
    }
}

/**
 * Maps the primary background alignment to a drawing method. LEFT and RIGHT draw one image that
 * fills the height and is pinned to that side. REPEATING tiles the image across the area.
 */
@Composable
@Suppress("LongMethod")
private fun primaryBackground(
    modifier: Modifier,
    painter: AsyncImagePainter,
    backgroundImageAlignment: ResponsiveBanner.PrimaryBackgroundImageAlignment,
    height: Dp,
) {
    when (backgroundImageAlignment) {
        ResponsiveBanner.PrimaryBackgroundImageAlignment.LEFT -> {
            alignedImage(
                modifier = modifier,
                painter = painter,
                imageAlignment = Alignment.CenterStart,
            )
        }

        ResponsiveBanner.PrimaryBackgroundImageAlignment.RIGHT -> {
            alignedImage(
                modifier = modifier,
                painter = painter,
                imageAlignment = Alignment.CenterEnd,
            )
        }

        ResponsiveBanner.PrimaryBackgroundImageAlignment.REPEATING -> {
            repeatingBackground(
                modifier = modifier,
                painter = painter,
                height = height,
            )
        }
    }
}

/**
 * Tiles the loaded background so that each tile is exactly the banner height and repeats across
 * the drawing area. Nothing is drawn until the painter reaches Success.
 */
@Composable
private fun repeatingBackground(modifier: Modifier, painter: AsyncImagePainter, height: Dp) {
    // The height is converted to pixels because the bitmap is scaled in pixels.
    val pxHeight = with(LocalDensity.current) { height.toPx() }
    // The remember is keyed on pxHeight, and painter.state, a snapshot read, also makes the
    // bitmap recompute.
    val imageBitmap by remember(pxHeight) {
        derivedStateOf {
            val imageState = painter.state

            @Suppress("UnusedPrivateMember")
            if (imageState is AsyncImagePainter.State.Success) {
                // This branch handles the result as a BitmapDrawable and reads its bitmap
                // directly.
                val drawable = imageState.result.drawable
                val bitmap = (drawable as BitmapDrawable).bitmap
                // Scale the tile so that it fills the banner height
                val scale = pxHeight / bitmap.height
                // Example: a banner 80dp tall at density 2 gives pxHeight 160, and a 100x40 source
                // gives scale 4.0 and a 400x160 tile. Both sizes are truncated by toInt, and
                // passing false turns off filtering while scaling.
                Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * scale).toInt(),
                    (bitmap.height * scale).toInt(),
                    false,
                ).asImageBitmap()
            } else {
                null
            }
        }
    }

    imageBitmap?.let { imgBitmap ->
        Canvas(
            modifier = modifier.fillMaxSize(),
        ) {
            // A framework Paint is needed because the shader is drawn through the native canvas,
            // and anti-aliasing is turned on for it.
            val paint = Paint().asFrameworkPaint()
            paint.isAntiAlias = true
            paint.shader = ImageShader(
                imgBitmap,
                TileMode.Repeated,
                TileMode.Repeated,
            )
            // drawPaint fills the whole canvas clip with the shader, so the tile repeats until the
            // area is covered. It also repeats vertically, but each tile already spans the full
            // banner height.
            drawContext.canvas.nativeCanvas.drawPaint(paint)
            // Resets the paint after drawing, which clears the shader it held.
            paint.reset()
        }
    }
}

/**
 * Scales one image to the full height, keeping its aspect ratio, and places it at the given
 * horizontal side.
 */
@Composable
private fun alignedImage(modifier: Modifier, painter: AsyncImagePainter, imageAlignment: Alignment) {
    Image(
        modifier = modifier.fillMaxSize(),
        painter = painter,
        contentDescription = null,
        alignment = imageAlignment,
        contentScale = ContentScale.FillHeight,
    )
}

/**
 * Body text is capped at three lines and ends with an ellipsis when it runs longer. The horizontal
 * padding keeps it off its neighbours.
 */
@Composable
private fun bodyText(modifier: Modifier, text: String, color: Color) {
    Text(
        modifier = modifier.padding(horizontal = SaltTheme.spacing.spacingQ0),
        text = text,
        textAlign = TextAlign.Start,
        color = color,
        style = SaltTheme.typography.textStyle12,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
    )
}

/**
 * The button's own semantics are cleared, so accessibility sees only the alt text set on the
 * banner's layout.
 */
@Composable
private fun bannerButton(modifier: Modifier, text: String) {
    SaltButton(
        modifier = modifier.clearAndSetSemantics {},
        text = text,
        type = SaltButtonType.Primary,
    )
}

/**
 * The image takes the full banner height and twice that as its width, so an 80dp banner gives a
 * 160dp-wide image.
 */
@Suppress("FunctionNaming", "LongMethod")
@Composable
private fun wideImage(modifier: Modifier, painter: AsyncImagePainter) {
    Image(
        modifier = modifier
            .fillMaxHeight()
            .aspectRatio(2f),
        painter = painter,
        contentDescription = null,
        contentScale = ContentScale.FillHeight,
    )
}

/**
 * Sizes the roundel by window type. COMPACT uses its own height and width range, textStyle3 and
 * two lines. MEDIUM uses its own height. All other types share the large values, with textStyle1
 * and three lines.
 */
@Suppress("LongMethod", "MagicNumber")
@Composable
private fun roundelText(modifier: Modifier, text: String, windowType: WindowType) {
    val height = when (windowType) {
        WindowType.COMPACT -> dimensionResource(R.dimen.bannerx_roundel_height_compact)
        WindowType.MEDIUM -> dimensionResource(R.dimen.bannerx_roundel_height_medium)
        else -> dimensionResource(R.dimen.bannerx_roundel_height_large)
    }

    val minWidth = when (windowType) {
        WindowType.COMPACT -> dimensionResource(R.dimen.bannerx_roundel_min_width_compact)
        else -> dimensionResource(R.dimen.bannerx_roundel_min_width_large)
    }
    val maxWidth = when (windowType) {
        WindowType.COMPACT -> dimensionResource(R.dimen.bannerx_roundel_max_width_compact)
        else -> dimensionResource(R.dimen.bannerx_roundel_max_width_large)
    }

    val background = SaltTheme.colors.colorW1

    // A zero radius on the start corners and the corner radius on the end corners give a tab shape
    // that is flat against the left edge and rounded on the right.
    val stroke = 0.dp
    val corners = dimensionResource(R.dimen.bannerx_corner_radius)
    val shape = RoundedCornerShape(
        topStart = stroke,
        topEnd = corners,
        bottomEnd = corners,
        bottomStart = stroke,
    )
    val style = when (windowType) {
        WindowType.COMPACT -> SaltTheme.typography.textStyle3
        else -> SaltTheme.typography.textStyle1
    }

    val lineCount = when (windowType) {
        WindowType.COMPACT -> 2
        else -> 3
    }

    // These candidate font sizes for AutoSizeText come from five theme text styles.
    val sizes = listOf(
        SaltTheme.typography.textStyle1.fontSize,
        SaltTheme.typography.textStyle12.fontSize,
        SaltTheme.typography.textStyle3.fontSize,
        SaltTheme.typography.textStyle6.fontSize,
        SaltTheme.typography.textStyle9.fontSize,
    )
    Box(
        modifier = modifier
            .height(height)
            .widthIn(min = minWidth, max = maxWidth)
            .background(shape = shape, color = background)
            .padding(all = SaltTheme.spacing.spacingQ0),
        contentAlignment = Alignment.CenterStart,
    ) {
        AutoSizeText(
            sizes = sizes,
            text = text,
            color = SaltTheme.colors.colorZ0,
            style = style,
            overflow = TextOverflow.Ellipsis,
            maxLines = lineCount,
        )
    }
}

/**
 * fillHeightImage and squareImage both draw a square that takes the full banner height, so an 80dp
 * banner gives an 80dp by 80dp image.
 */
@Suppress("FunctionNaming", "LongMethod")
@Composable
private fun fillHeightImage(modifier: Modifier, painter: AsyncImagePainter) {
    Image(
        modifier = modifier
            .fillMaxHeight()
            .aspectRatio(1f),
        painter = painter,
        contentDescription = null,
        contentScale = ContentScale.FillHeight,
    )
}

@Suppress("FunctionNaming", "LongMethod")
@Composable
private fun squareImage(modifier: Modifier, painter: AsyncImagePainter) {
    Image(
        modifier = modifier
            .fillMaxHeight()
            .aspectRatio(1f),
        painter = painter,
        contentDescription = null,
        contentScale = ContentScale.FillHeight,
    )
}

/**
 * This is the public entry point. It reads the width it is given, picks the WindowType and height
 * from it, and passes a fixed-height, optionally coloured modifier to BannerXContent. Clicks on
 * the banner go to onClick, and onLoad runs once every image load has settled.
 */
@Suppress("LongMethod")
@Composable
fun BannerX(
    modifier: Modifier = Modifier,
    responsiveBanner: ResponsiveBanner,
    onClick: () -> Unit,
    onLoad: () -> Unit,
) {
    // Clipping to the corner radius also clips the tiled canvas and the images at the banner's
    // rounded corners.
    BoxWithConstraints(
        modifier = modifier
            .testTag("bannerx")
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.bannerx_corner_radius))),
    ) {
        // maxWidth is the BoxWithConstraints width constraint, so the window type follows the
        // space given to the banner.
        val windowType = WindowTypeProvider.getWindowType(maxWidth)
        // Only COMPACT and MEDIUM have their own heights; every other type shares the large
        // height.
        val height = when (windowType) {
            WindowType.COMPACT -> dimensionResource(R.dimen.bannerx_height_compact)
            WindowType.MEDIUM -> dimensionResource(R.dimen.bannerx_height_medium)
            else -> dimensionResource(R.dimen.bannerx_height_large)
        }
        // A null background colour leaves the modifier unchanged, so no colour is painted behind
        // the parts.
        val background = responsiveBanner.backgroundColor?.let {
            Modifier.background(ColorUtils.toColorLong(it))
        } ?: Modifier

        BannerXContent(
            Modifier
                .height(height)
                .fillMaxWidth()
                .then(background),
            responsiveBanner,
            windowType,
            height,
            onLoad,
            onClick,
        )
    }
}

/**
 * The sample fills every optional field: a roundel, all four images, a repeating primary
 * background and a LEFT secondary background. ComposableSingletonsBannerX shows it.
 */
internal fun previewBanner() = ResponsiveBanner(
    "test_id",
    "Alt text",
    ResponsiveBanner.Roundel("50% sale"),
    ResponsiveBanner.Text("Test string", "fff"),
    ResponsiveBanner.CallToAction("Buy now", "Button text Accessibility"),
    "0aa",
    ResponsiveBanner.Image("https://i.imgur.com/NHqJMij.png", "Background image"),
    ResponsiveBanner.PrimaryBackgroundImageAlignment.REPEATING,
    ResponsiveBanner.Image("https://i.imgur.com/5Yadx4w.png", "Secondary background image"),
    ResponsiveBanner.SecondaryBackgroundImageAlignment.LEFT,
    ResponsiveBanner.Image("https://i.imgur.com/TBXhyaI.png", "Hero image"),
    ResponsiveBanner.Image("https://i.imgur.com/TaoxzUi.png", "Secondary hero image"),
    ResponsiveBanner.Target(
        "https://shop.example/groceries/en-GB/search?query=m",
        listOf("7714107", "7733636", "7733657", "7163379"),
        null,
    ),
    BannerPlacement.ABOVE_GRID,
    BannerFormat.PRODUCT_CARD,
    ContentSource.UNKNOWN,
    emptyList(),
)
