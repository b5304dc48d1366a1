package com.renmero.mobile.android.core.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

import coil.ImageLoader;

import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one ImageKt.image call that leaves filterQuality to its default, so the
 * identical call can be repeated with only a new Composer and Integer supplied.
 */
public final class ImageDefaultLambda implements Function2 {
    public final Modifier $modifier;
    public final String $url;
    public final String $contentDescription;
    public final ImageLoader $imageLoader;
    public final Painter $placeholder;
    public final Painter $error;
    public final Painter $fallback;
    public final Alignment $alignment;
    public final ContentScale $contentScale;
    public final float $alpha;
    public final ColorFilter $colorFilter;
    /**
     * The three change masks and the defaults mask are handed back exactly as captured.
     */
    public final int $changed;
    public final int $changed1;
    public final int $changed2;
    public final int $defaults;

    public ImageDefaultLambda(Modifier modifier, String url, String contentDescription, ImageLoader imageLoader, Painter placeholder, Painter error, Painter fallback, Alignment alignment, ContentScale contentScale, float alpha, ColorFilter colorFilter, int changed, int changed1, int changed2, int defaults) {
        this.$modifier = modifier;
        this.$url = url;
        this.$contentDescription = contentDescription;
        this.$imageLoader = imageLoader;
        this.$placeholder = placeholder;
        this.$error = error;
        this.$fallback = fallback;
        this.$alignment = alignment;
        this.$contentScale = contentScale;
        this.$alpha = alpha;
        this.$colorFilter = colorFilter;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$changed2 = changed2;
        this.$defaults = defaults;
    }

    /**
     * The cast throws ClassCastException unless composer is a Composer. Argument order must match
     * the callee's parameter list, the Composer before the masks as the Compose compiler orders them;
     * filterQuality gets 0 and its bit (11) in the defaults mask, so image uses its default.
     */
    @Override
    public final Object invoke(Object composer, Object num) {
        ImageKt.image($modifier, $url, $contentDescription, $imageLoader, $placeholder, $error, $fallback, $alignment, $contentScale, $alpha, $colorFilter, 0, (Composer) composer, $changed, $changed1, $defaults | (1 << 11));
        return kotlin.Unit.INSTANCE;
    }
}
