/*
 * Fills in defaults for BasketLauncher.launch when a Kotlin caller omits arguments, then forwards
 * every value to launch. Each bit of mask marks one omitted parameter by its position. The flagged
 * parameters become null or false, and the unflagged ones pass through unchanged.
 */
package com.renmero.mobile.android.lib.basket.domain.navigation;

import android.content.Context;

import com.renmero.mobile.android.core.common.domain.model.TaxationMoney;

import org.joda.money.Money;
import org.joda.time.DateTime;

public abstract class BasketLauncherDefaults {

  // Applies Kotlin default arguments for the parameters flagged in mask.
  public static void launch$default(
      BasketLauncher basketLauncher,
      Context context,
      DateTime selectedDateTimeSlot,
      boolean userJustLoggedIn,
      boolean triggerBasketReservation,
      boolean useIntervalEdit,
      TaxationMoney appliedVouchersSum,
      Money initialAppliedVouchersSum,
      int mask,
      Object handler) {
    // A non-null handler signals a super call, which this path cannot serve, so it throws before
    // any argument is touched.
    if (handler != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: launch");
    }
    // Bit 1 would be the context and is never checked, so context always passes as given. Example:
    // mask 6 resets selectedDateTimeSlot to null and userJustLoggedIn to false and keeps the other
    // three as passed.
    if ((mask & 2) != 0) {
      selectedDateTimeSlot = null;
    }
    if ((mask & 4) != 0) {
      userJustLoggedIn = false;
    }
    if ((mask & 8) != 0) {
      triggerBasketReservation = false;
    }
    if ((mask & 16) != 0) {
      useIntervalEdit = false;
    }
    if ((mask & 32) != 0) {
      appliedVouchersSum = null;
    }
    if ((mask & 64) != 0) {
      initialAppliedVouchersSum = null;
    }
    basketLauncher.launch(context, selectedDateTimeSlot, userJustLoggedIn, triggerBasketReservation, useIntervalEdit, appliedVouchersSum, initialAppliedVouchersSum);
  }
}
