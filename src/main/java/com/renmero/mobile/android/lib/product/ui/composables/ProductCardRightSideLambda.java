package com.renmero.mobile.android.lib.product.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument for ProductCardRightSide so the same call can be repeated later with
 * identical inputs. All fields are final and there are no setters, so different inputs need a new
 * instance.
 */
public final class ProductCardRightSideLambda implements Function2 {

    public final Modifier modifier;

    public final ProductUIModel model;

    public final Function0 onCardClick;

    public final Function0 onAddClick;

    public final Function0 onRemoveClick;

    public final Function0 onIncreaseClick;

    public final Function0 onDecreaseClick;

    public final Function0 onSubstituteClick;

    public final Function1 onFavouriteClick;

    public final Function0 onSelectClick;

    public final Function1 onQuantityChange;

    public final Function0 onAlternativeClick;

    public final Function0 onInfoClick;

    public final Function1 onNoteChange;

    public final Function0 onDismissClick;

    public final int changedBits;

    public final int changedBits2;

    public final int changedBits3;

    /**
     * Parameters are stored and forwarded in this exact order. Most callbacks share the type
     * Function0, so swapping two of them still compiles but silently connects a tap to the wrong
     * action.
     */
    public ProductCardRightSideLambda(
            Modifier modifier,
            ProductUIModel model,
            Function0 onCardClick,
            Function0 onAddClick,
            Function0 onRemoveClick,
            Function0 onIncreaseClick,
            Function0 onDecreaseClick,
            Function0 onSubstituteClick,
            Function1 onFavouriteClick,
            Function0 onSelectClick,
            Function1 onQuantityChange,
            Function0 onAlternativeClick,
            Function0 onInfoClick,
            Function1 onNoteChange,
            Function0 onDismissClick,
            int changedBits,
            int changedBits2,
            int changedBits3) {
        this.modifier = modifier;
        this.model = model;
        this.onCardClick = onCardClick;
        this.onAddClick = onAddClick;
        this.onRemoveClick = onRemoveClick;
        this.onIncreaseClick = onIncreaseClick;
        this.onDecreaseClick = onDecreaseClick;
        this.onSubstituteClick = onSubstituteClick;
        this.onFavouriteClick = onFavouriteClick;
        this.onSelectClick = onSelectClick;
        this.onQuantityChange = onQuantityChange;
        this.onAlternativeClick = onAlternativeClick;
        this.onInfoClick = onInfoClick;
        this.onNoteChange = onNoteChange;
        this.onDismissClick = onDismissClick;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.changedBits3 = changedBits3;
    }

    /**
     * The first argument must be a Composer, or the cast throws ClassCastException; the second is
     * not read.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The three stored bit fields are passed unchanged on every call, after the Composer, as the
        // Compose compiler orders them. Only the Composer can differ between invocations.
        ProductCardRightSideKt.ProductCardRightSide(
                this.modifier,
                this.model,
                this.onCardClick,
                this.onAddClick,
                this.onRemoveClick,
                this.onIncreaseClick,
                this.onDecreaseClick,
                this.onSubstituteClick,
                this.onFavouriteClick,
                this.onSelectClick,
                this.onQuantityChange,
                this.onAlternativeClick,
                this.onInfoClick,
                this.onNoteChange,
                this.onDismissClick,
                (Composer) obj,
                this.changedBits,
                this.changedBits2,
                this.changedBits3);
        return kotlin.Unit.INSTANCE;
    }
}
