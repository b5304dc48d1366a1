/*
 * Binds the instant shop tab layout to typed fields. inflate inflates the layout without attaching
 * it, optionally adds it to parent, and hands the root to bind. bind looks up each of the four
 * required children by id and builds the binding only when all of them are found.
 */
package com.renmero.mobile.android.feature.instantshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renmero.mobile.android.core.ui.salt.button.SaltButtonView;
import com.renmero.mobile.android.feature.instantshop.R;

public final class InstantShopTabFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SaltButtonView actionButton;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private InstantShopTabFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SaltButtonView actionButton, @NonNull LottieAnimationView animationView,
      @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.animationView = animationView;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstantShopTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstantShopTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.instant_shop_tab_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException;
      // inflating detached and adding afterwards keeps the returned root as the layout's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstantShopTabFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the constructor with id still holding
    // the missing view's id; the lookups run in order, so only the first missing view is reported.
    missingId: {
      id = R.id.action_button;
      SaltButtonView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new InstantShopTabFragmentBinding((LinearLayout) rootView, actionButton, animationView,
          description, title);
    }
    // Turns the numeric id into its resource name for the message, in the form package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
