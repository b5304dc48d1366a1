/*
 * Captures every argument of a PaymentSection call together with its Compose change masks, so the
 * call can be run again later as a Kotlin two-argument function. invoke takes a Composer as its
 * first argument and calls PaymentSectionKt.PaymentSection with the held state, number formatter
 * and a set of the held callbacks, filling the rest with the shared no-op functions. The object
 * keeps no mutable state; each invoke repeats the same call.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view;

import androidx.compose.runtime.Composer;

import com.renmero.mobile.android.feature.checkout.ui.summary.model.PaymentState;
import com.renmero.mobile.android.lib.instalments.ui.NumberFormatter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PaymentSectionLambda implements Function2 {
   /**
    * Captured arguments, assigned once in the constructor and read in invoke.
    */
   public final PaymentState $paymentState;
   public final NumberFormatter $numberFormatter;
   public final Function1 $onSelectPayment;
   public final Function0 $onPayClick;
   public final Function0 $onAddCard;
   public final Function1 $onRemoveCard;
   public final Function1 $onSavePaymentChanged;
   public final Function1 $onDiscountRemoved;
   public final Function1 $onApplyDiscount;
   public final Function0 $onRetry;
   public final Function0 $onSaveClick;
   public final Function1 $onCheckBoxChanged;
   public final Function1 $onShowDetails;
   public final Function0 $onClose;
   public final Function1 $onInfoClick;
   public final Function1 $onToggle;
   /**
    * Compose change masks from the captured call; invoke forwards the first two.
    */
   public final int $$changed;
   public final int $$changed1;
   public final int $$changed2;

   // PaymentSection's callbacks that this call holds none of: they do nothing, as PaymentSection's defaults
   private static final Function0 NONE0 = () -> kotlin.Unit.INSTANCE;
   /**
    * Shared one-argument no-op; it ignores its value and returns Unit, so any number of parameters
    * can reuse the same instance.
    */
   private static final Function1 NONE1 = value -> kotlin.Unit.INSTANCE;

   /**
    * Stores each argument unchanged; null checks are left to PaymentSection when invoke runs.
    */
   public PaymentSectionLambda(PaymentState paymentState, NumberFormatter numberFormatter, Function1 onSelectPayment, Function0 onPayClick, Function0 onAddCard, Function1 onRemoveCard, Function1 onSavePaymentChanged, Function1 onDiscountRemoved, Function1 onApplyDiscount, Function0 onRetry, Function0 onSaveClick, Function1 onCheckBoxChanged, Function1 onShowDetails, Function0 onClose, Function1 onInfoClick, Function1 onToggle, int changed, int changed1, int changed2) {
      this.$paymentState = paymentState;
      this.$numberFormatter = numberFormatter;
      this.$onSelectPayment = onSelectPayment;
      this.$onPayClick = onPayClick;
      this.$onAddCard = onAddCard;
      this.$onRemoveCard = onRemoveCard;
      this.$onSavePaymentChanged = onSavePaymentChanged;
      this.$onDiscountRemoved = onDiscountRemoved;
      this.$onApplyDiscount = onApplyDiscount;
      this.$onRetry = onRetry;
      this.$onSaveClick = onSaveClick;
      this.$onCheckBoxChanged = onCheckBoxChanged;
      this.$onShowDetails = onShowDetails;
      this.$onClose = onClose;
      this.$onInfoClick = onInfoClick;
      this.$onToggle = onToggle;
      this.$$changed = changed;
      this.$$changed1 = changed1;
      this.$$changed2 = changed2;
   }

   /**
    * The second argument is ignored; the held masks are used instead. OR-ing 1 into the first mask
    * sets its lowest bit, and the final 0 is the $default mask, so no parameter falls back to its
    * default.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      // The first argument must be a Composer, or the cast throws ClassCastException. PaymentSection takes the held
      // callbacks that it declares, in its order, the Composer before its two $changed masks and its $default mask.
      PaymentSectionKt.PaymentSection(this.$paymentState, this.$numberFormatter, this.$onSelectPayment, NONE0, NONE0, this.$onShowDetails, NONE1, this.$onSavePaymentChanged, NONE1, NONE0, NONE0, this.$onInfoClick, this.$onToggle, this.$onAddCard, this.$onCheckBoxChanged, NONE1, (Composer) composer, this.$$changed | 1, this.$$changed1, 0);
      // Returns Unit because PaymentSection produces no value that is passed on.
      return kotlin.Unit.INSTANCE;
   }
}
