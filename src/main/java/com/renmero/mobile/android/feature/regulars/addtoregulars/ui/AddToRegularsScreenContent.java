package com.renmero.mobile.android.feature.regulars.addtoregulars.ui;

import androidx.compose.runtime.Composer;

import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData;
import com.renmero.mobile.android.lib.regulars.Frequency;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart lambda that recomposes the add-to-regulars screen with its captured arguments.
public final class AddToRegularsScreenContent implements Function2 {
  public final String primaryText;
  public final String secondaryText;
  public final String tertiaryText;
  public final Frequency frequency;
  public final int count;
  public final boolean primaryFlag;
  public final NotificationData notificationData;
  public final boolean secondaryFlag;
  public final Function1 primaryValueCallback;
  public final Function1 secondaryValueCallback;
  public final Function0 primaryAction;
  public final Function0 secondaryAction;
  public final Function0 tertiaryAction;
  public final int changed;
  public final int defaultFlags;

  /**
   * Values are stored in the exact order AddToRegularsContent takes them. Swapping same-typed ones,
   * such as the three texts or the three actions, still compiles but passes the wrong value.
   */
  public AddToRegularsScreenContent(final String primaryText, final String secondaryText, final String tertiaryText, final Frequency frequency, final int count, final boolean primaryFlag, final NotificationData notificationData, final boolean secondaryFlag, final Function1 primaryValueCallback, final Function1 secondaryValueCallback, final Function0 primaryAction, final Function0 secondaryAction, final Function0 tertiaryAction, final int changed, final int defaultFlags) {
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.frequency = frequency;
    this.count = count;
    this.primaryFlag = primaryFlag;
    this.notificationData = notificationData;
    this.secondaryFlag = secondaryFlag;
    this.primaryValueCallback = primaryValueCallback;
    this.secondaryValueCallback = secondaryValueCallback;
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
    this.tertiaryAction = tertiaryAction;
    this.changed = changed;
    this.defaultFlags = defaultFlags;
  }

  @Override
  public final Object invoke(final Object composer, final Object flags) {
    // The composer must be a Composer, or this throws ClassCastException. The captured changed and
    // defaultFlags values (its two change masks) are passed on after it with every recomposition, with the
    // force bit set on changed.
    AddToRegularsScreenKt.AddToRegularsContent(primaryText, secondaryText, tertiaryText, frequency, count, primaryFlag, notificationData, secondaryFlag, primaryValueCallback, secondaryValueCallback, primaryAction, secondaryAction, tertiaryAction, (Composer) composer, changed | 1, defaultFlags);
    return kotlin.Unit.INSTANCE;
  }
}
