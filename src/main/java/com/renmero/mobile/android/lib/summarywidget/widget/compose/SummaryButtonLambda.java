package com.renmero.mobile.android.lib.summarywidget.widget.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType;
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one SummaryButtonLayout call so the call can be replayed with a new Composer.
 * Many neighbouring fields share a type, such as the four booleans after totalPrice and the four
 * Function0 callbacks. Swapping two of them still compiles, so keep the order identical to the
 * target's
 * (SummaryButtonLayout).
 */
public final class SummaryButtonLambda implements Function2 {
    public final Modifier summaryButtonModifier;
    public final Modifier summaryButtonContentModifier;
    public final SummaryWidgetTotalPrice totalPrice;
    public final boolean enabled;
    public final boolean textVisible;
    public final boolean isShow;
    public final boolean loading;
    public final boolean templateAnimationCompleted;
    public final String showButtonText;
    public final SaltButtonType type;
    public final String showButtonTestTag;
    public final Float resultItemWeight;
    public final long showAnimation;
    public final Integer badgeCount;
    public final Function0 onClick;
    public final Function0 onShowInformation;
    public final Function0 onResultItemClick;
    public final Function0 onLongClick;
    public final int changed;
    public final int changed1;
    /**
     * These masks are forwarded untouched. Their bits are tied to argument positions, so adding or
     * reordering a parameter here without matching SummaryButtonLayout shifts every later flag.
     */
    public final int defaults;

    public SummaryButtonLambda(Modifier summaryButtonModifier, Modifier summaryButtonContentModifier,
            SummaryWidgetTotalPrice totalPrice, boolean enabled, boolean textVisible, boolean isShow, boolean loading,
            boolean templateAnimationCompleted, String showButtonText, SaltButtonType type, String showButtonTestTag,
            Float resultItemWeight, long showAnimation, Integer badgeCount, Function0 onClick,
            Function0 onShowInformation, Function0 onResultItemClick, Function0 onLongClick, int changed,
            int changed1, int defaults) {
        this.summaryButtonModifier = summaryButtonModifier;
        this.summaryButtonContentModifier = summaryButtonContentModifier;
        this.totalPrice = totalPrice;
        this.enabled = enabled;
        this.textVisible = textVisible;
        this.isShow = isShow;
        this.loading = loading;
        this.templateAnimationCompleted = templateAnimationCompleted;
        this.showButtonText = showButtonText;
        this.type = type;
        this.showButtonTestTag = showButtonTestTag;
        this.resultItemWeight = resultItemWeight;
        this.showAnimation = showAnimation;
        this.badgeCount = badgeCount;
        this.onClick = onClick;
        this.onShowInformation = onShowInformation;
        this.onResultItemClick = onResultItemClick;
        this.onLongClick = onLongClick;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    // Re-invokes the composable with the captured arguments on recomposition.
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Order must mirror SummaryButtonLayout's parameters (the Composer before the masks, as the Compose compiler
        // emits it). A value other than a Composer in the first Object slot throws ClassCastException.
        SummaryButtonKt.SummaryButtonLayout(summaryButtonModifier, summaryButtonContentModifier, totalPrice, enabled,
                textVisible, isShow, loading, templateAnimationCompleted, showButtonText, type, showButtonTestTag,
                resultItemWeight, showAnimation, badgeCount, onClick, onShowInformation, onResultItemClick,
                onLongClick, (Composer) composer, changed | 1, changed1, defaults);
        return kotlin.Unit.INSTANCE;
    }
}
