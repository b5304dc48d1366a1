/*
 * Holds the favourites layout's views: its root frame, the Epoxy recycler and the loader frame.
 * inflate builds the layout and passes its root to bind, which looks up both children by id and
 * either returns the binding or throws naming the first one not found.
 */
package com.renmero.mobile.android.feature.favorites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.renmero.mobile.android.feature.favorites.R;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EpoxyRecyclerView favoritesEpoxyRecycler;

  @NonNull
  public final FrameLayout favoritesLoader;

  private FragmentFavoritesBinding(@NonNull FrameLayout rootView, @NonNull EpoxyRecyclerView favoritesEpoxyRecycler,
      @NonNull FrameLayout favoritesLoader) {
    this.rootView = rootView;
    this.favoritesEpoxyRecycler = favoritesEpoxyRecycler;
    this.favoritesLoader = favoritesLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root rather than the parent, which bind
    // needs, so attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id holding the first missing view for
    // the message below.
    missingId: {
      id = R.id.favoritesEpoxyRecycler;
      EpoxyRecyclerView favoritesEpoxyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (favoritesEpoxyRecycler == null) {
        break missingId;
      }

      id = R.id.favoritesLoader;
      FrameLayout favoritesLoader = ViewBindings.findChildViewById(rootView, id);
      if (favoritesLoader == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new FragmentFavoritesBinding((FrameLayout) rootView, favoritesEpoxyRecycler, favoritesLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
