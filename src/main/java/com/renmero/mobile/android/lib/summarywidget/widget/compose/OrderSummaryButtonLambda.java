/*
 * Stores every argument of one orderSummaryButton call in final fields so that invoke can repeat
 * that exact call later with whatever Composer it receives. Nothing is recomputed between calls.
 * The constructor copies its parameters in order, and invoke hands them back in the same order,
 * changing only the first mask by setting its lowest bit.
 */
package com.renmero.mobile.android.lib.summarywidget.widget.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType;
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OrderSummaryButtonLambda implements Function2 {
    public final Modifier modifier;
    public final SummaryWidgetTotalPrice totalPrice;
    /**
     * These are four booleans in a row, so swapping two of them in a constructor call still
     * compiles; keep their order identical to orderSummaryButton's.
     */
    public final boolean enabled;
    public final boolean isShow;
    public final boolean loading;
    public final boolean textVisible;
    public final String itemName;
    public final SaltButtonType type;
    public final String orderReviewButtonTestTag;
    /**
     * Both callbacks are Function0, so an accidental swap with onSecondaryClick also compiles.
     */
    public final Function0 onItemClick;
    public final Function0 onSecondaryClick;
    /**
     * invoke sends changed with bit 0 forced on, so a captured 6 becomes 7, while changed1 and
     * defaults pass through unchanged.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public OrderSummaryButtonLambda(Modifier modifier, SummaryWidgetTotalPrice totalPrice, boolean enabled,
            boolean isShow, boolean loading, boolean textVisible, String itemName, SaltButtonType type,
            String orderReviewButtonTestTag, Function0 onItemClick, Function0 onSecondaryClick, int changed,
            int changed1, int defaults) {
        this.modifier = modifier;
        this.totalPrice = totalPrice;
        this.enabled = enabled;
        this.isShow = isShow;
        this.loading = loading;
        this.textVisible = textVisible;
        this.itemName = itemName;
        this.type = type;
        this.orderReviewButtonTestTag = orderReviewButtonTestTag;
        this.onItemClick = onItemClick;
        this.onSecondaryClick = onSecondaryClick;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    // Re-invokes the composable with the captured arguments on recomposition.
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Positional call; order must match the target. The Composer cast throws
        // ClassCastException on other types.
        OrderSummaryButtonKt.orderSummaryButton(modifier, totalPrice, enabled, isShow, loading, textVisible,
                itemName, type, orderReviewButtonTestTag, onItemClick, onSecondaryClick, (Composer) composer,
                changed | 1, changed1, defaults);
        // Function2 must return an Object, so the Unit singleton is returned.
        return kotlin.Unit.INSTANCE;
    }
}
