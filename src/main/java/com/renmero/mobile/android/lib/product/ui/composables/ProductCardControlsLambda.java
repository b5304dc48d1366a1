/*
 * Stores the whole argument list of ControlsContainer so the control row can be rendered later
 * through the two-argument function interface. That list covers the buttons, order quantity and
 * alternative product models, ten no-argument and two one-argument callbacks, and three change
 * masks. The constructor is the only place the fields are set, and invoke forwards them unchanged
 * together with the Composer it receives. Repeated invocations therefore differ only in that
 * Composer, and any new input needs a new instance.
 */
package com.renmero.mobile.android.lib.product.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.renmero.mobile.android.lib.product.ui.model.ProductAlternativeUIModel;
import com.renmero.mobile.android.lib.product.ui.model.ProductButtonsUIModel;
import com.renmero.mobile.android.lib.product.ui.model.ProductOrderQuantityUIModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProductCardControlsLambda implements Function2 {

    public final Modifier modifier;

    public final ProductButtonsUIModel buttonsModel;

    public final ProductOrderQuantityUIModel quantityModel;

    public final ProductAlternativeUIModel alternativeModel;

    public final Function0 onBuyClick;

    public final Function0 onMinusClick;

    public final Function0 onPlusClick;

    public final Function0 onEditClick;

    public final Function0 onRemoveClick;

    public final Function0 onCloseClick;

    /**
     * One of the two Function1 callbacks, with onNoteChange; the two share a raw type, so swapping
     * them still compiles but sends quantity changes to the note handler and the reverse.
     */
    public final Function1 onQuantityChange;

    public final Function0 onAlternativeClick;

    public final Function0 onSubstituteClick;

    public final Function0 onUndoClick;

    public final Function1 onNoteChange;

    public final Function0 onDismissClick;

    /**
     * The three masks are copied ints handed to ControlsContainer after the Composer, in the order
     * changedBits, changedBits2, changedBits3. Their bits follow ControlsContainer's parameter
     * positions, so adding or moving a parameter there calls for new mask values here.
     */
    public final int changedBits;

    public final int changedBits2;

    public final int changedBits3;

    /**
     * Parameter order is the order invoke forwards to ControlsContainer. Ten parameters share the
     * raw type Function0, so a swapped pair such as onMinusClick and onPlusClick compiles but
     * wires each button to the other's action.
     */
    public ProductCardControlsLambda(
            Modifier modifier,
            ProductButtonsUIModel buttonsModel,
            ProductOrderQuantityUIModel quantityModel,
            ProductAlternativeUIModel alternativeModel,
            Function0 onBuyClick,
            Function0 onMinusClick,
            Function0 onPlusClick,
            Function0 onEditClick,
            Function0 onRemoveClick,
            Function0 onCloseClick,
            Function1 onQuantityChange,
            Function0 onAlternativeClick,
            Function0 onSubstituteClick,
            Function0 onUndoClick,
            Function1 onNoteChange,
            Function0 onDismissClick,
            int changedBits,
            int changedBits2,
            int changedBits3) {
        // Plain field copies with no checks, so a null argument is stored and handed on to
        // ControlsContainer as is.
        this.modifier = modifier;
        this.buttonsModel = buttonsModel;
        this.quantityModel = quantityModel;
        this.alternativeModel = alternativeModel;
        this.onBuyClick = onBuyClick;
        this.onMinusClick = onMinusClick;
        this.onPlusClick = onPlusClick;
        this.onEditClick = onEditClick;
        this.onRemoveClick = onRemoveClick;
        this.onCloseClick = onCloseClick;
        this.onQuantityChange = onQuantityChange;
        this.onAlternativeClick = onAlternativeClick;
        this.onSubstituteClick = onSubstituteClick;
        this.onUndoClick = onUndoClick;
        this.onNoteChange = onNoteChange;
        this.onDismissClick = onDismissClick;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.changedBits3 = changedBits3;
    }

    /**
     * obj must be a Composer, otherwise the call throws ClassCastException before
     * ControlsContainer runs; obj2 is not read.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // ControlsContainer returns nothing, so Unit is passed back; the Composer goes before the
        // masks, as the Compose compiler orders them.
        ProductCardControlsContainerKt.ControlsContainer(
                this.modifier,
                this.buttonsModel,
                this.quantityModel,
                this.alternativeModel,
                this.onBuyClick,
                this.onMinusClick,
                this.onPlusClick,
                this.onEditClick,
                this.onRemoveClick,
                this.onCloseClick,
                this.onQuantityChange,
                this.onAlternativeClick,
                this.onSubstituteClick,
                this.onUndoClick,
                this.onNoteChange,
                this.onDismissClick,
                (Composer) obj,
                this.changedBits,
                this.changedBits2,
                this.changedBits3);
        return kotlin.Unit.INSTANCE;
    }
}
