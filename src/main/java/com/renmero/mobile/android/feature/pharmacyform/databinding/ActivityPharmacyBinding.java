/*
 * View binding for the pharmacy screen's layout, whose root is a FrameLayout with no bound
 * children. Both inflate overloads end in bind, which wraps the root view.
 */
package com.renmero.mobile.android.feature.pharmacyform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.monoprix.ocommerce.R;

/**
 * The pharmacy questionnaire's screen (activity_pharmacy; declared nowhere, written from PharmacyActivity's reads):
 * an empty frame under the questionnaire's dialogs.
 */
public final class ActivityPharmacyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityPharmacyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPharmacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pharmacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPharmacyBinding bind(@NonNull View rootView) {
    // This is checked even though the parameter is marked NonNull, since Java callers can still
    // pass null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new ActivityPharmacyBinding((FrameLayout) rootView);
  }
}
