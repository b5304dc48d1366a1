/*
 * Entry point on the fragment component; Hilt_ImageDetailFragment casts its component to this type
 * to inject an ImageDetailFragment's members.
 */
package com.renmero.mobile.android.feature.productdetails.imagedetail.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = ImageDetailFragment.class)
public interface ImageDetailFragment_GeneratedInjector {
  void injectImageDetailFragment(ImageDetailFragment fragment);
}
