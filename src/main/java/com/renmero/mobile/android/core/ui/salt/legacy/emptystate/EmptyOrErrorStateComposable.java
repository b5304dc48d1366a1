/*
 * Captures one set of arguments for EmptyOrErrorKt.EmptyOrError and calls it again whenever the
 * object is invoked with a Composer. Every field is final and fixed by the constructor, so each
 * call replays the same title, icon, texts, callbacks and fillWidth choice. The changed argument
 * of invoke is not read; the stored existingTopMargin and flags take its place.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.emptystate;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EmptyOrErrorStateComposable implements Function2 {
    public final String title;
    public final Modifier modifier;
    public final Integer icon;
    public final long token;
    public final String subtitle;
    public final String buttonText;
    public final String secondButtonText;
    public final Function0 onButtonClick;
    public final Function0 onSecondButtonClick;
    /**
     * Passed to EmptyOrError unchanged, as the last value before the composer.
     */
    public final boolean fillWidth;
    public final int existingTopMargin;
    public final int flags;

    /**
     * Stores every argument as given, with no validation, so a null title or callback is passed on
     * unchanged.
     */
    public EmptyOrErrorStateComposable(
        String title,
        Modifier modifier,
        Integer icon,
        long token,
        String subtitle,
        String buttonText,
        String secondButtonText,
        Function0 onButtonClick,
        Function0 onSecondButtonClick,
        boolean fillWidth,
        int existingTopMargin,
        int flags) {
        this.title = title;
        this.modifier = modifier;
        this.icon = icon;
        this.token = token;
        this.subtitle = subtitle;
        this.buttonText = buttonText;
        this.secondButtonText = secondButtonText;
        this.onButtonClick = onButtonClick;
        this.onSecondButtonClick = onSecondButtonClick;
        this.fillWidth = fillWidth;
        this.existingTopMargin = existingTopMargin;
        this.flags = flags;
    }

    /**
     * Arguments are forwarded in constructor order; existingTopMargin and flags are the change and
     * default masks, after the composer as the Compose compiler orders them. The composer is cast
     * here, and a non-Composer makes the cast throw.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        EmptyOrErrorKt.EmptyOrError(
            this.title,
            this.modifier,
            this.icon,
            this.token,
            this.subtitle,
            this.buttonText,
            this.secondButtonText,
            this.onButtonClick,
            this.onSecondButtonClick,
            this.fillWidth,
            (Composer) composer,
            this.existingTopMargin,
            this.flags);
        // Returns Unit because the Function2 result is typed as Object.
        return kotlin.Unit.INSTANCE;
    }
}
