/*
 * Creates CheckoutWalkPageController instances that need a retry click listener supplied at call
 * time, alongside four dependencies from providers. get reads each provider on every call and
 * hands everything to newInstance, which forwards the arguments to the controller constructor.
 */
package com.renmero.mobile.android.feature.cow.ui;

import android.view.View;

import com.renmero.mobile.android.core.common.resources.ResourceMapper;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.lib.product.ui.ComposableFopControllerDelegate;
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckoutWalkPageController_Factory {
  public Provider<ResourceMapper> resourceMapperProvider;

  public Provider<ProductCardFactory> productCardFactoryProvider;

  public Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  public Provider<ComposableFopControllerDelegate> delegateProvider;

  /**
   * retryCallback comes from the caller and sits third in the argument list, between the product
   * card factory and the feature-flag use case.
   */
  public CheckoutWalkPageController get(View.OnClickListener retryCallback) {
    return newInstance(resourceMapperProvider.get(), productCardFactoryProvider.get(), retryCallback, isFeatureEnabledUseCaseProvider.get(), delegateProvider.get());
  }

  /**
   * Static path for callers who already hold all five arguments.
   */
  public static CheckoutWalkPageController newInstance(ResourceMapper resourceMapper,
      ProductCardFactory productCardFactory, View.OnClickListener retryCallback,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase,
      ComposableFopControllerDelegate delegate) {
    return new CheckoutWalkPageController(resourceMapper, productCardFactory, retryCallback, isFeatureEnabledUseCase, delegate);
  }
}
