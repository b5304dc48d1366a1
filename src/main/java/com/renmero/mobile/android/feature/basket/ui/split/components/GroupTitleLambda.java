/*
 * Captures a title string, three ints, a Modifier, four booleans, a one-argument function, a float
 * and three more ints, and on each invoke calls GroupTitleKt.GroupTitle with them and the given
 * Composer. Unlike the basket split holders, it returns kotlin.Unit.INSTANCE itself rather than a
 * callee result. It places the Composer ahead of changed, changed1 and defaults in the call.
 */
package com.renmero.mobile.android.feature.basket.ui.split.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GroupTitleLambda implements Function2 {
    public final String title;
    public final int firstNumber;
    public final int secondNumber;
    public final int thirdNumber;
    public final Modifier modifier;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final Function1 action;
    public final float floatValue;
    public final boolean fourthFlag;
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * Every parameter is kept unchanged in a final field, so all invokes of one instance draw the
     * same title, numbers, Modifier and action.
     */
    public GroupTitleLambda(String title, int firstNumber, int secondNumber, int thirdNumber, Modifier modifier, boolean firstFlag, boolean secondFlag, boolean thirdFlag, Function1 action, float floatValue, boolean fourthFlag, int changed, int changed1, int defaults) {
        this.title = title;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.thirdNumber = thirdNumber;
        this.modifier = modifier;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.action = action;
        this.floatValue = floatValue;
        this.fourthFlag = fourthFlag;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // composer must be a Composer, or the cast throws ClassCastException; the Composer goes before the masks, as
        // the Compose compiler orders them.
        GroupTitleKt.GroupTitle(this.title, this.firstNumber, this.secondNumber, this.thirdNumber, this.modifier, this.firstFlag, this.secondFlag, this.thirdFlag, this.action, this.floatValue, this.fourthFlag, (Composer) composer, this.changed, this.changed1, this.defaults);
        // GroupTitle is called as a statement, so Unit.INSTANCE is handed back as the Object
        // result that Function2 requires.
        return kotlin.Unit.INSTANCE;
    }
}
