/*
 * Entry point on Hilt's activity component; Hilt_ImageDetailActivity casts its component to this
 * type to inject an ImageDetailActivity's members.
 */
package com.renmero.mobile.android.feature.productdetails.imagedetail.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = ImageDetailActivity.class)
public interface ImageDetailActivity_GeneratedInjector {
  void injectImageDetailActivity(ImageDetailActivity activity);
}
