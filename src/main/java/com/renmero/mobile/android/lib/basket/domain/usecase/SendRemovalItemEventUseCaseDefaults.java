/*
 * Fills in the single Kotlin default argument, origin, then forwards the full argument list to
 * sendRemovalItemEvent. Only mask bit 2 is read. Every other parameter, including any a higher bit
 * might flag, is passed exactly as the caller gave it.
 */
package com.renmero.mobile.android.lib.basket.domain.usecase;

import com.renmero.mobile.android.core.common.reference.RetailerProductReference;
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType;
import com.renmero.mobile.android.core.service.analytics.PageId;

import java.util.List;

import org.joda.money.Money;

public abstract class SendRemovalItemEventUseCaseDefaults {

  // Applies the Kotlin default argument for the parameter flagged in mask.
  public static void invoke$default(SendRemovalItemEventUseCase sendRemovalItemEventUseCase, PageId pageId, String origin, RetailerProductReference productReference, String productName, long quantity, Money price, String firstLabel, String secondLabel, int position, Float score, Boolean firstFlag, Boolean secondFlag, Boolean thirdFlag, String thirdLabel, String fourthLabel, AddRemoveProductActionType actionType, String fifthLabel, List firstList, List secondList, int mask, Object handler) {
    // Rejects super calls, signalled by a non-null handler, before anything is sent.
    if (handler != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
    }
    // Example: mask 2 or 6 sends origin as null, while mask 0 or 4 keeps the caller's origin.
    if ((mask & 2) != 0) {
      origin = null;
    }
    sendRemovalItemEventUseCase.sendRemovalItemEvent(pageId, origin, productReference, productName, quantity, price, firstLabel, secondLabel, position, score, firstFlag, secondFlag, thirdFlag, thirdLabel, fourthLabel, actionType, fifthLabel, firstList, secondList);
  }
}
