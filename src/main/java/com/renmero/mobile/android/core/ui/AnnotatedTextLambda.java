package com.renmero.mobile.android.core.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one TextKt.AnnotatedTextWithIcon call, so the identical call can be repeated
 * with only a new Composer and Integer supplied.
 */
public final class AnnotatedTextLambda implements Function2 {
    public final AnnotatedString $text;
    public final Modifier $modifier;
    public final String $contentDescription;
    public final TextStyle $style;
    public final int $overflow;
    public final int $maxLines;
    public final InlineIcon $inlineIcon;
    public final long $color;
    public final int $changed;
    public final int $changed1;

    public AnnotatedTextLambda(AnnotatedString text, Modifier modifier, String contentDescription, TextStyle style, int overflow, int maxLines, InlineIcon inlineIcon, long color, int changed, int changed1) {
        this.$text = text;
        this.$modifier = modifier;
        this.$contentDescription = contentDescription;
        this.$style = style;
        this.$overflow = overflow;
        this.$maxLines = maxLines;
        this.$inlineIcon = inlineIcon;
        this.$color = color;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    /**
     * The cast throws ClassCastException unless composer is a Composer. The captured masks pass
     * through unchanged, after the Composer as the Compose compiler orders them; overflow and color
     * go to the minLines and iconSpaceWidth parameters.
     */
    @Override
    public final Object invoke(Object composer, Object num) {
        TextKt.AnnotatedTextWithIcon($text, $modifier, $contentDescription, $style, $overflow, $maxLines, $inlineIcon, $color, (Composer) composer, $changed, $changed1);
        return kotlin.Unit.INSTANCE;
    }
}
