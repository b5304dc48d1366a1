package com.renmero.mobile.android.core.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one CounterButtonKt.CounterButton call, so the identical call can be
 * repeated with only a new Composer and Integer supplied.
 */
public final class CounterButtonLambda implements Function2 {
    public final String $text;
    public final String $contentDescription;
    public final CounterButtonColors $colors;
    public final Modifier $modifier;
    public final int $labelRes;
    /**
     * Boxed, so a null icon is stored and passed on as null.
     */
    public final Integer $iconRes;
    public final RoundedCornerShape $shape;
    public final float $elevation;
    public final boolean $enabled;
    public final PaddingValues $contentPadding;
    public final Function0 $onClick;
    public final int $changed;
    public final int $changed1;
    public final int $defaults;

    public CounterButtonLambda(String text, String contentDescription, CounterButtonColors colors, Modifier modifier, int labelRes, Integer iconRes, RoundedCornerShape shape, float elevation, boolean enabled, PaddingValues contentPadding, Function0 onClick, int changed, int changed1, int defaults) {
        this.$text = text;
        this.$contentDescription = contentDescription;
        this.$colors = colors;
        this.$modifier = modifier;
        this.$labelRes = labelRes;
        this.$iconRes = iconRes;
        this.$shape = shape;
        this.$elevation = elevation;
        this.$enabled = enabled;
        this.$contentPadding = contentPadding;
        this.$onClick = onClick;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$defaults = defaults;
    }

    /**
     * The casts throw ClassCastException unless composer is a Composer and num an Integer. The
     * captured masks pass through unchanged.
     */
    @Override
    public final Object invoke(Object composer, Object num) {
        return CounterButtonKt.CounterButton($text, $contentDescription, $colors, $modifier, $labelRes, $iconRes, $shape, $elevation, $enabled, $contentPadding, $onClick, $changed, $changed1, $defaults, (Composer) composer, (Integer) num);
    }
}
