/*
 * Stores the eleven arguments of ProductDetailsActionButtons in final fields and, each time the
 * Compose runtime calls invoke with a Composer, calls that function again with exactly those
 * values.
 */
package com.renmero.mobile.android.feature.productdetails.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.renmero.mobile.android.core.common.domain.model.Regular;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Captures the arguments of ProductDetailsActionButtons so the call can be replayed with a new
 * Composer, always using the values given at construction.
 */
public final class ActionButtonsLambda implements Function2 {
    public final Modifier modifier;
    public final boolean isAddEnabled;
    public final boolean isRemoveEnabled;
    public final Regular regular;
    public final Function0 onAddClick;
    public final Function0 onRemoveClick;
    public final Function0 onQuantityClick;
    public final boolean isLoading;
    public final Function0 onNotifyClick;
    /**
     * These two ints are passed after the Composer in the call, so a parameter added to the
     * composable ahead of them has to go before the Composer argument here as well.
     */
    public final int buttonStyle;
    public final int buttonTextRes;

    public ActionButtonsLambda(Modifier modifier, boolean isAddEnabled, boolean isRemoveEnabled, Regular regular, Function0 onAddClick, Function0 onRemoveClick, Function0 onQuantityClick, boolean isLoading, Function0 onNotifyClick, int buttonStyle, int buttonTextRes) {
        this.modifier = modifier;
        this.isAddEnabled = isAddEnabled;
        this.isRemoveEnabled = isRemoveEnabled;
        this.regular = regular;
        this.onAddClick = onAddClick;
        this.onRemoveClick = onRemoveClick;
        this.onQuantityClick = onQuantityClick;
        this.isLoading = isLoading;
        this.onNotifyClick = onNotifyClick;
        this.buttonStyle = buttonStyle;
        this.buttonTextRes = buttonTextRes;
    }

    /**
     * The changed argument is never read and the stored values are used instead. The first
     * argument must be a Composer, or the cast throws ClassCastException before the composable
     * runs. Unit.INSTANCE is returned because Function2 must give back an object.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ProductDetailsActionButtonsKt.ProductDetailsActionButtons(this.modifier, this.isAddEnabled, this.isRemoveEnabled, this.regular, this.onAddClick, this.onRemoveClick, this.onQuantityClick, this.isLoading, this.onNotifyClick, (Composer) composer, this.buttonStyle, this.buttonTextRes);
        return kotlin.Unit.INSTANCE;
    }
}
