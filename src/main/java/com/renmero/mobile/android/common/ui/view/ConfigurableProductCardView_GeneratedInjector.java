/*
 * Hilt entry point in the ViewComponent for injecting a ConfigurableProductCardView.
 * Hilt_ConfigurableProductCardView.inject casts its component to this interface and calls the
 * method below.
 */
package com.renmero.mobile.android.common.ui.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConfigurableProductCardView.class
)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface ConfigurableProductCardView_GeneratedInjector {
  void injectConfigurableProductCardView(ConfigurableProductCardView configurableProductCardView);
}
