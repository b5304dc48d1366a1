/*
 * Supplies the Kotlin default arguments of RemoveMultipleProductsFromBasketUseCase.invoke and
 * forwards the call. It returns invoke's result as is, so whatever the suspend call yields through
 * the Continuation comes back unchanged.
 */
package com.renmero.mobile.android.lib.basket.domain.usecase;

import com.renmero.mobile.core.basket.domain.model.AddedByFunction;

import java.util.List;
import java.util.UUID;

import kotlin.coroutines.Continuation;

public abstract class RemoveMultipleProductsFromBasketUseCaseDefaults {

  // Applies Kotlin default arguments for the parameters flagged in mask.
  public static Object invoke$default(RemoveMultipleProductsFromBasketUseCase removeMultipleProductsFromBasketUseCase, List products, UUID uuid, boolean flag, AddedByFunction addedByFunction, Continuation continuation, int mask, Object handler) {
    // A non-null handler marks an unsupported super call and aborts before any argument changes.
    if (handler != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
    }
    // Bits 2, 4 and 8 map to uuid, flag and addedByFunction; products and continuation are never
    // defaulted. Example: mask 10 nulls uuid and addedByFunction but keeps the caller's flag.
    if ((mask & 2) != 0) {
      uuid = null;
    }
    if ((mask & 4) != 0) {
      flag = false;
    }
    if ((mask & 8) != 0) {
      addedByFunction = null;
    }
    return removeMultipleProductsFromBasketUseCase.invoke(products, uuid, flag, addedByFunction, continuation);
  }
}
