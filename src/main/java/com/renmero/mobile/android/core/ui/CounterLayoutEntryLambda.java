package com.renmero.mobile.android.core.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one counter entry call, so the identical call can be repeated with only a
 * new Composer and Integer supplied. The counter it draws is CounterKt.Counter, and the state of its
 * right (increase) button is the counter's CounterState.
 */
public final class CounterLayoutEntryLambda implements Function2 {
    public final int $count;
    public final String $title;
    public final String $value;
    public final String $description;
    public final CounterState $rightButtonState;
    public final boolean $isEnabled;
    public final boolean $isIncreaseEnabled;
    public final boolean $isDecreaseEnabled;
    public final Modifier $modifier;
    public final Function1 $onValueChange;
    public final Function0 $onIncrease;
    public final Function0 $onDecrease;
    public final CounterStyle $style;
    public final float $borderWidth;
    /**
     * The change and default masks are kept as captured but not passed on: their bits follow this
     * entry's parameter order, not Counter's. Every field is final.
     */
    public final int $changed;
    public final int $changed1;
    public final int $defaultFlags;

    public CounterLayoutEntryLambda(int count, String title, String value, String description, CounterState rightButtonState, boolean isEnabled, boolean isIncreaseEnabled, boolean isDecreaseEnabled, Modifier modifier, Function1 onValueChange, Function0 onIncrease, Function0 onDecrease, CounterStyle style, float borderWidth, int changed, int changed1, int defaultFlags) {
        this.$count = count;
        this.$title = title;
        this.$value = value;
        this.$description = description;
        this.$rightButtonState = rightButtonState;
        this.$isEnabled = isEnabled;
        this.$isIncreaseEnabled = isIncreaseEnabled;
        this.$isDecreaseEnabled = isDecreaseEnabled;
        this.$modifier = modifier;
        this.$onValueChange = onValueChange;
        this.$onIncrease = onIncrease;
        this.$onDecrease = onDecrease;
        this.$style = style;
        this.$borderWidth = borderWidth;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$defaultFlags = defaultFlags;
    }

    /**
     * composer must be a Composer, or the cast throws ClassCastException. Counter takes the count and
     * right button state, title, value and description as its three accessibility texts, onIncrease
     * at the maximum quantity, onDecrease when time restricted, modifier for both its single button
     * and its row; it has no increase flag, style or border width. Its masks, after the Composer as
     * the Compose compiler orders them, are 0: every value is given and compared.
     */
    @Override
    public final Object invoke(Object composer, Object num) {
        CounterKt.Counter($count, $rightButtonState, $title, $value, $description, $onValueChange, $onIncrease, $onDecrease, $modifier, $modifier, $isDecreaseEnabled, $isEnabled, (Composer) composer, 0, 0, 0);
        return kotlin.Unit.INSTANCE;
    }
}
