package com.renmero.mobile.android.core.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one counter entry call, so the identical call can be repeated with only a
 * new Composer and Integer supplied. The counter it draws is CounterKt.Counter.
 */
public final class CounterStateLayoutEntryLambda implements Function2 {
    public final int $count;
    public final CounterState $counterState;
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
     * entry's parameter order, not Counter's. Every field is final.
     */
    public final int $changed;
    public final int $changed1;
    public final int $defaultFlags;

    public CounterStateLayoutEntryLambda(int count, CounterState counterState, Modifier modifier, Modifier contentModifier, CounterStyle style, String title, String value, String description, boolean isEnabled, boolean isIncreaseEnabled, boolean isDecreaseEnabled, Function1 onValueChange, Function0 onIncrease, Function0 onDecrease, Function0 onClick, float borderWidth, int changed, int changed1, int defaultFlags) {
        this.$count = count;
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
     * composer must be a Composer, or the cast throws ClassCastException. Counter takes the count and
     * state, title, value and description as its three accessibility texts, onIncrease at the maximum
     * quantity, onClick when time restricted, modifier for its single button and contentModifier for
     * its row; it has no style, increase flag, decrease callback or border width. Its masks, after the
     * Composer as the Compose compiler orders them, are 0: every value is given and compared.
     */
    @Override
    public final Object invoke(Object composer, Object num) {
        CounterKt.Counter($count, $counterState, $title, $value, $description, $onValueChange, $onIncrease, $onClick, $modifier, $contentModifier, $isDecreaseEnabled, $isEnabled, (Composer) composer, 0, 0, 0);
        return kotlin.Unit.INSTANCE;
    }
}
