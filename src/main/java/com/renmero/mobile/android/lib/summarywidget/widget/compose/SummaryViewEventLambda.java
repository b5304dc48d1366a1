package com.renmero.mobile.android.lib.summarywidget.widget.compose;

import androidx.compose.runtime.Composer;

import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType;
import com.renmero.mobile.android.core.util.archcomponents.EventState;
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Captures the arguments of one SummaryView call so it can be replayed during recomposition
 * with a new Composer. The values are fixed at construction and never updated.
 */
public final class SummaryViewEventLambda implements Function2 {
    public final SummaryWidgetContent item;
    /**
     * A plain int, like the three masks at the end, so moving it among them would compile without
     * error.
     */
    public final int titleResource;
    public final SaltButtonType type;
    public final EventState event;
    public final Integer badgeCount;
    public final boolean enabled;
    public final Float expandedWeight;
    public final Function0 onItemClick;
    public final Function0 onSecondaryClick;
    public final Function0 onShowInformation;
    public final Function0 onDismiss;
    public final Function1 onChange;
    public final Function0 onSheetDismiss;
    public final Function2 viewContent;
    public final int changed;
    public final int changed1;
    /**
     * Forwarded unchanged; the bits refer to parameter positions in SummaryView.
     */
    public final int defaults;

    public SummaryViewEventLambda(SummaryWidgetContent item, int titleResource, SaltButtonType type, EventState event,
            Integer badgeCount, boolean enabled, Float expandedWeight, Function0 onItemClick,
            Function0 onSecondaryClick, Function0 onShowInformation, Function0 onDismiss, Function1 onChange,
            Function0 onSheetDismiss, Function2 viewContent, int changed, int changed1, int defaults) {
        this.item = item;
        this.titleResource = titleResource;
        this.type = type;
        this.event = event;
        this.badgeCount = badgeCount;
        this.enabled = enabled;
        this.expandedWeight = expandedWeight;
        this.onItemClick = onItemClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onShowInformation = onShowInformation;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
        this.onSheetDismiss = onSheetDismiss;
        this.viewContent = viewContent;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    // Re-invokes the composable with the captured arguments on recomposition.
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Argument order must match SummaryView exactly, the Composer before the masks. The Composer
        // is cast, so the wrong type throws ClassCastException.
        SummaryViewKt.SummaryView(item, titleResource, type, event, badgeCount, enabled, expandedWeight,
                onItemClick, onSecondaryClick, onShowInformation, onDismiss, onChange, onSheetDismiss, viewContent,
                (Composer) composer, changed | 1, changed1, defaults);
        return kotlin.Unit.INSTANCE;
    }
}
