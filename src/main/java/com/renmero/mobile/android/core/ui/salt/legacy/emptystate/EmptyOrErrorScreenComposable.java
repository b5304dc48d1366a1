/*
 * Captures one full set of arguments for EmptyOrErrorScreenKt.EmptyOrErrorScreen and calls it
 * again each time the object is invoked with a Composer, returning Unit. All fields are final and
 * set once in the constructor, so every invocation replays the same title, icon, texts, padding
 * and click callbacks. The second argument of invoke is not read; the stored margin and flags are
 * passed in its place.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.emptystate;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.model.EmptyOrErrorScreenVerticalPadding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EmptyOrErrorScreenComposable implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final Integer icon;
    public final long token;
    public final EmptyOrErrorScreenVerticalPadding verticalPadding;
    public final String content;
    public final String buttonText;
    public final String secondButtonText;
    /**
     * The click callbacks are stored and passed on here, never called.
     */
    public final Function0 onButtonClick;
    public final Function0 onSecondButtonClick;
    public final int margin;
    public final int flags;

    /**
     * Stores each argument as given, with no checks, so a null string, icon or callback reaches
     * EmptyOrErrorScreen unchanged.
     */
    public EmptyOrErrorScreenComposable(
        Modifier modifier,
        String title,
        Integer icon,
        long token,
        EmptyOrErrorScreenVerticalPadding verticalPadding,
        String content,
        String buttonText,
        String secondButtonText,
        Function0 onButtonClick,
        Function0 onSecondButtonClick,
        int margin,
        int flags) {
        this.modifier = modifier;
        this.title = title;
        this.icon = icon;
        this.token = token;
        this.verticalPadding = verticalPadding;
        this.content = content;
        this.buttonText = buttonText;
        this.secondButtonText = secondButtonText;
        this.onButtonClick = onButtonClick;
        this.onSecondButtonClick = onSecondButtonClick;
        this.margin = margin;
        this.flags = flags;
    }

    /**
     * Forwards all stored fields in constructor order; the order must match the target's parameter
     * list. margin and flags are the change and default masks, after the composer as the Compose
     * compiler orders them. The composer is cast, and a non-Composer makes the cast throw.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        EmptyOrErrorScreenKt.EmptyOrErrorScreen(
            this.modifier,
            this.title,
            this.icon,
            this.token,
            this.verticalPadding,
            this.content,
            this.buttonText,
            this.secondButtonText,
            this.onButtonClick,
            this.onSecondButtonClick,
            (Composer) composer,
            this.margin,
            this.flags);
        // Returns Unit because the Function2 result is typed as Object.
        return kotlin.Unit.INSTANCE;
    }
}
