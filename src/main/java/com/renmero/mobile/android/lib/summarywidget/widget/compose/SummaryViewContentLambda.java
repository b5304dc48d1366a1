package com.renmero.mobile.android.lib.summarywidget.widget.compose;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.Composer;

import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType;
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one SummaryViewComponent call so the same call can be replayed later
 * with a new Composer. All fields are final, so every replay sees the values captured at
 * construction.
 */
public final class SummaryViewContentLambda implements Function2 {
    public final SummaryWidgetContent item;
    public final String text;
    public final SaltButtonType type;
    public final boolean enabled;
    public final Float actionItemWeight;
    public final ModalBottomSheetState sheetState;
    public final Integer badgeCount;
    public final Function0 onItemClick;
    public final Function0 onSecondaryClick;
    public final Function0 onShowInformation;
    public final Function0 onDismiss;
    public final Function1 onChange;
    public final Function0 onSheetDismiss;
    public final Function2 sheetContent;
    /**
     * changed, changed1 and defaults are passed back exactly as captured. They are the change and
     * default bitmasks, and their bits follow the target's parameter order.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public SummaryViewContentLambda(SummaryWidgetContent item, String text, SaltButtonType type, boolean enabled,
            Float actionItemWeight, ModalBottomSheetState sheetState, Integer badgeCount, Function0 onItemClick,
            Function0 onSecondaryClick, Function0 onShowInformation, Function0 onDismiss, Function1 onChange,
            Function0 onSheetDismiss, Function2 sheetContent, int changed, int changed1, int defaults) {
        this.item = item;
        this.text = text;
        this.type = type;
        this.enabled = enabled;
        this.actionItemWeight = actionItemWeight;
        this.sheetState = sheetState;
        this.badgeCount = badgeCount;
        this.onItemClick = onItemClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onShowInformation = onShowInformation;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
        this.onSheetDismiss = onSheetDismiss;
        this.sheetContent = sheetContent;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    // Re-invokes the composable with the captured arguments on recomposition.
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Arguments are positional, so the order must match SummaryViewComponent's parameter list
        // exactly, the Composer before the masks. Any other object in the first slot fails with ClassCastException.
        SummaryViewKt.SummaryViewComponent(item, text, type, enabled, actionItemWeight, sheetState, badgeCount,
                onItemClick, onSecondaryClick, onShowInformation, onDismiss, onChange, onSheetDismiss, sheetContent,
                (Composer) composer, changed | 1, changed1, defaults);
        return kotlin.Unit.INSTANCE;
    }
}
