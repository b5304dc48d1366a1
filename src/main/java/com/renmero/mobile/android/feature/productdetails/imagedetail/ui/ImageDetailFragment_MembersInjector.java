/*
 * Fills the imageUrlProvider field of an ImageDetailFragment. injectMembers gets a value from its
 * provider, and the static injectImageUrlProvider writes it directly into the instance's field.
 */
package com.renmero.mobile.android.feature.productdetails.imagedetail.ui;

import com.renmero.mobile.android.network.ImageUrlProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ImageDetailFragment_MembersInjector implements MembersInjector<ImageDetailFragment> {
  public Provider<ImageUrlProvider> imageUrlProvider;

  @Override
  public void injectMembers(ImageDetailFragment instance) {
    injectImageUrlProvider(instance, imageUrlProvider.get());
  }

  /**
   * Static so a field can be set from an already resolved value.
   */
  public static void injectImageUrlProvider(ImageDetailFragment instance,
      ImageUrlProvider imageUrlProvider) {
    instance.imageUrlProvider = imageUrlProvider;
  }
}
