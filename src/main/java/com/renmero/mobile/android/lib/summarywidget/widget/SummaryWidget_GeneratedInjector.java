/*
 * Declares the single entry point through which Hilt's ViewComponent injects a SummaryWidget, used
 * by the widget's inject step.
 */
package com.renmero.mobile.android.lib.summarywidget.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SummaryWidget.class
)
@InstallIn({ViewComponent.class})
@GeneratedEntryPoint
public interface SummaryWidget_GeneratedInjector {
  void injectSummaryWidget(SummaryWidget summaryWidget);
}
