package com.renmero.mobile.android.lib.summarywidget.widget;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SummaryWidget_MembersInjector implements MembersInjector<SummaryWidget> {
  public static void injectWidgetController(SummaryWidget instance,
      SummaryWidgetController widgetController) {
    // Plain field assignment. widgetController must not be private so this class can set it.
    instance.widgetController = widgetController;
  }
}
