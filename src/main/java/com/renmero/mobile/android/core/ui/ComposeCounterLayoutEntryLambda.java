package com.renmero.mobile.android.core.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one counter entry call, so the identical call can be repeated with only a
 * new Composer and Integer supplied. The counter it draws is ComposeCounterContentKt.ComposeCounterContent.
 */
public final class ComposeCounterLayoutEntryLambda implements Function2 {
    public final ComposeCounterState $counterState;
    public final Modifier $modifier;
    public final Modifier $contentModifier;
    public final CounterStyle $style;
    public final String $title;
    public final String $value;
    public final String $description;
    public final boolean $isEnabled;
    public final boolean $isIncreaseEnabled;
    public final boolean $isDecreaseEnabled;
    public final Function1 $onValueChange;
    public final Function0 $onIncrease;
    public final Function0 $onDecrease;
    public final Function0 $onClick;
    public final float $borderWidth;
    /**
     * The change and default masks are kept as captured but not passed on: their bits follow this
     * entry's parameter order, not ComposeCounterContent's. Every field is final.
     */
    public final int $changed;
    public final int $changed1;
    public final int $defaultFlags;

    public ComposeCounterLayoutEntryLambda(ComposeCounterState counterState, Modifier modifier, Modifier contentModifier, CounterStyle style, String title, String value, String description, boolean isEnabled, boolean isIncreaseEnabled, boolean isDecreaseEnabled, Function1 onValueChange, Function0 onIncrease, Function0 onDecrease, Function0 onClick, float borderWidth, int changed, int changed1, int defaultFlags) {
        this.$counterState = counterState;
        this.$modifier = modifier;
        this.$contentModifier = contentModifier;
        this.$style = style;
        this.$title = title;
        this.$value = value;
        this.$description = description;
        this.$isEnabled = isEnabled;
        this.$isIncreaseEnabled = isIncreaseEnabled;
        this.$isDecreaseEnabled = isDecreaseEnabled;
        this.$onValueChange = onValueChange;
        this.$onIncrease = onIncrease;
        this.$onDecrease = onDecrease;
        this.$onClick = onClick;
        this.$borderWidth = borderWidth;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$defaultFlags = defaultFlags;
    }

    /**
     * composer must be a Composer, or the cast throws ClassCastException. ComposeCounterContent takes
     * the state, modifier for its plus and contentModifier for its minus, onValueChange as its
     * isQuantityAllowed, onIncrease at the maximum quantity, onClick when time restricted and
     * onDecrease at the minimum; it has no style, texts, enabled flags or border width, and its
     * expandMode keeps its default. Its masks, after the Composer as the Compose compiler orders them,
     * are 0 but for expandMode's default bit (3).
     */
    @Override
    public final Object invoke(Object composer, Object num) {
        ComposeCounterContentKt.ComposeCounterContent($counterState, $modifier, $contentModifier, false, $onValueChange, $onIncrease, $onClick, $onDecrease, (Composer) composer, 0, 1 << 3);
        return kotlin.Unit.INSTANCE;
    }
}
