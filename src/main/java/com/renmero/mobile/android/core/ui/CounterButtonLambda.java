package com.renmero.mobile.android.core.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one counter button call, so the identical call can be repeated with only
 * a new Composer and Integer supplied. The button it draws is CounterKt.CounterSingleButton, in the
 * theme's colours (SaltColors).
 */
public final class CounterButtonLambda implements Function2 {
    public final String $text;
    public final String $contentDescription;
    public final SaltColors $colors;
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

    public CounterButtonLambda(String text, String contentDescription, SaltColors colors, Modifier modifier, int labelRes, Integer iconRes, RoundedCornerShape shape, float elevation, boolean enabled, PaddingValues contentPadding, Function0 onClick, int changed, int changed1, int defaults) {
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
     * The cast throws ClassCastException unless composer is a Composer. CounterSingleButton takes the
     * text, modifier, enabled flag, onClick and contentDescription; it has no colours, label or icon
     * resource, shape, elevation or padding of its own. The captured masks follow this button's
     * parameter order, so its masks, after the Composer as the Compose compiler orders them, are 0.
     */
    @Override
    public final Object invoke(Object composer, Object num) {
        CounterKt.CounterSingleButton($text, $modifier, $enabled, $onClick, $contentDescription, (Composer) composer, 0, 0);
        return kotlin.Unit.INSTANCE;
    }
}
