package com.renmero.mobile.android.core.ui.salt.legacy.inputfield;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one OutlinedInputField call so the same call can be run again with a new
 * composer and change mask. The fields are final, so changed values need a new instance.
 */
public final class OutlinedInputFieldContent implements Function2 {

    public final Modifier $modifier;
    public final String $label;
    public final KeyboardActions $keyboardActions;
    public final KeyboardOptions $keyboardOptions;
    public final Function1 $onValueChange;
    public final String $placeholder;
    /**
     * Minimum and maximum line counts are stored and passed on without any check here.
     */
    public final int $maxLines;
    public final String $prefix;
    public final boolean $readOnly;
    public final boolean $singleLine;
    public final String $suffix;
    public final String $supportingText;
    public final boolean $enabled;
    public final TextStyle $textStyle;
    public final boolean $visualTransformation;
    public final int $imeAction;
    public final boolean $isError;
    public final int $minLines;
    public final String $value;

    public OutlinedInputFieldContent(
            String value,
            Function1 onValueChange,
            Modifier modifier,
            String label,
            String placeholder,
            String supportingText,
            boolean enabled,
            boolean readOnly,
            TextStyle currentTypography,
            KeyboardOptions keyboardOptions,
            KeyboardActions keyboardActions,
            boolean singleLine,
            boolean visualTransformation,
            boolean isError,
            String prefix,
            String suffix,
            int minLines,
            int maxLines,
            int imeAction
    ) {
        this.$value = value;
        this.$onValueChange = onValueChange;
        this.$modifier = modifier;
        this.$label = label;
        this.$placeholder = placeholder;
        this.$supportingText = supportingText;
        this.$enabled = enabled;
        this.$readOnly = readOnly;
        // The parameter named currentTypography is stored as the text style.
        this.$textStyle = currentTypography;
        this.$keyboardOptions = keyboardOptions;
        this.$keyboardActions = keyboardActions;
        this.$singleLine = singleLine;
        this.$visualTransformation = visualTransformation;
        this.$isError = isError;
        this.$prefix = prefix;
        this.$suffix = suffix;
        this.$minLines = minLines;
        this.$maxLines = maxLines;
        this.$imeAction = imeAction;
    }

    // Calls the composable again with the captured arguments.
    @Override
    public Object invoke(Object composer, Object changed) {
        // Arguments are passed by position in OutlinedInputField's order, which has no prefix, suffix, line
        // counts, IME action or visual transformation, so those captured values go unused. Its last three
        // (labelRequired and the two test tags) take their defaults: bits 13 to 15 of the default mask, after
        // the composer and two unknown change masks, as the Compose compiler orders them. A composer of another
        // type fails the cast with ClassCastException.
        OutlinedInputFieldKt.OutlinedInputField(
                $value,
                $onValueChange,
                $modifier,
                $label,
                $supportingText,
                $placeholder,
                $enabled,
                $readOnly,
                $textStyle,
                $keyboardOptions,
                $keyboardActions,
                $isError,
                $singleLine,
                false,
                null,
                null,
                (Composer) composer,
                0,
                0,
                (1 << 13) | (1 << 14) | (1 << 15)
        );
        return kotlin.Unit.INSTANCE;
    }
}
