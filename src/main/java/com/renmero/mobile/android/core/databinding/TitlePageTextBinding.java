/*
 * A view binding for the title_page_text layout that offers only bind, finding the title through
 * ViewBindings and failing with the missing id's resource name.
 */
package com.renmero.mobile.android.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmero.mobile.android.core.ui.R;

/** Binding for title_page_text: a screen's page title under its toolbar. */
public final class TitlePageTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  private TitlePageTextBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlePageTextBinding bind(@NonNull View rootView) {
    int id = R.id.title_text;
    // findChildViewById searches only below the root, so the root view itself is never matched.
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      // The message carries the id's full resource name, making the missing view easy to identify.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root passed in must be a FrameLayout, or the cast throws.
    return new TitlePageTextBinding((FrameLayout) rootView, titleText);
  }
}
