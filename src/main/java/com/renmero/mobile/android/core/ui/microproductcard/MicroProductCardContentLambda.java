/*
 * Holds the arguments of one micro product card call, received in the constructor and stored as
 * they are, and replays them when Compose invokes this Function2. invoke reads only its first
 * argument, the composer. The stored changedFlags and defaultFlags go to
 * MicroProductCardKt.MicroProductCard instead of the invoke's second argument.
 */
package com.renmero.mobile.android.core.ui.microproductcard;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.renmero.mobile.android.core.ui.CounterState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Passes the captured arguments and the composer on to the micro product card composable.
public final class MicroProductCardContentLambda implements Function2 {
    /**
     * Fields are public and final, so each invoke repeats the same call with the same values.
     */
    public final MicroProductAccessibilityContent accessibilityContent;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final CounterState counterState;
    public final ProductQuantity productQuantity;
    public final Modifier modifier;
    /**
     * The callbacks are handed on by reference and are not called here; MicroProductCard decides
     * when they run.
     */
    public final Function1 changeCallback;
    public final Function0 firstAction;
    public final Function0 secondAction;
    /**
     * changedFlags and defaultFlags are passed through unchanged. They go after all the captured
     * values and the composer, as the Compose compiler orders them.
     */
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Stores every argument without null checks, so any null reaches MicroProductCard unchanged.
     */
    public MicroProductCardContentLambda( final MicroProductAccessibilityContent accessibilityContent, final String firstText, final String secondText, final String thirdText, final CounterState counterState, final ProductQuantity productQuantity, final Modifier modifier, final Function1 changeCallback, final Function0 firstAction, final Function0 secondAction, final int changedFlags, final int defaultFlags ) {
        this.accessibilityContent = accessibilityContent;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.counterState = counterState;
        this.productQuantity = productQuantity;
        this.modifier = modifier;
        this.changeCallback = changeCallback;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Runs the composable again each time it is invoked, with the values stored at construction.
     */
    @Override
    public final Object invoke( final Object composer, final Object changed ) {
        // composer must be a Composer, or the cast throws ClassCastException.
                MicroProductCardKt.MicroProductCard(
                        this.accessibilityContent,
                        this.firstText,
                        this.secondText,
                        this.thirdText,
                        this.counterState,
                        this.productQuantity,
                        this.modifier,
                        this.changeCallback,
                        this.firstAction,
                        this.secondAction,
                        (Composer) composer,
                        this.changedFlags,
                        this.defaultFlags );
        // A Kotlin Function2 must return an Object, so Unit.INSTANCE is returned after the
        // composable call.
        return kotlin.Unit.INSTANCE;
    }
}
