/*
 * Holds typed references to the fourteen views of the shopping_lists_list layout, whose root is a
 * LinearLayout. Either inflate call builds the view tree and hands its root to bind. bind looks up
 * each child by id in a fixed order and constructs the holder only when every one is found. The
 * first id that is not found stops the lookup and is reported by its resource name in a
 * NullPointerException. A layout edit that drops or renames one of these ids therefore fails when
 * the views are bound, not later when a field is read.
 */
package com.renmero.mobile.android.feature.shoppinglists.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmero.mobile.android.core.ui.salt.button.SaltButtonView;
import com.renmero.mobile.android.feature.shoppinglists.R;

/**
 * Every field is final and is set once in the private constructor, so the only way to get a holder
 * is through bind, after all lookups have succeeded.
 */
public final class ShoppingListsListBinding implements ViewBinding {
  /**
   * getRoot returns this field. The cast in bind requires the layout's root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView items;

  @NonNull
  public final View separator2;

  @NonNull
  public final TextView offers;

  @NonNull
  public final TextView total;

  @NonNull
  public final ImageView productImage1;

  @NonNull
  public final ImageView productImage2;

  @NonNull
  public final ImageView productImage3;

  @NonNull
  public final ImageView productImage4;

  @NonNull
  public final ImageView productImage5;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final SaltButtonView viewButton;

  @NonNull
  public final SaltButtonView cardButton;

  /**
   * Private, and its only caller is bind, which reaches it only when no lookup came back null.
   * That is why none of these arguments can be null.
   */
  private ShoppingListsListBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull TextView items, @NonNull View separator2, @NonNull TextView offers, @NonNull TextView total, @NonNull ImageView productImage1, @NonNull ImageView productImage2, @NonNull ImageView productImage3, @NonNull ImageView productImage4, @NonNull ImageView productImage5, @NonNull ImageView moreButton, @NonNull ImageView searchButton, @NonNull SaltButtonView viewButton, @NonNull SaltButtonView cardButton) {
    this.rootView = rootView;
    this.name = name;
    this.items = items;
    this.separator2 = separator2;
    this.offers = offers;
    this.total = total;
    this.productImage1 = productImage1;
    this.productImage2 = productImage2;
    this.productImage3 = productImage3;
    this.productImage4 = productImage4;
    this.productImage5 = productImage5;
    this.moreButton = moreButton;
    this.searchButton = searchButton;
    this.viewButton = viewButton;
    this.cardButton = cardButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from the parent without
    // attaching the view. The addView below attaches it only when asked, and in both cases bind
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.shopping_lists_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds against the inflated root, not against the parent, so lookups search only this
    // layout's views.
    return bind(root);
  }

  @NonNull
  public static ShoppingListsListBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Each null lookup breaks out of this labelled block, and reaching the return at its end means
    // every id was found. For example, if items is absent, the break lands below with id still
    // equal to R.id.items, and name's lookup has already succeeded.
    missingId: {
      id = R.id.name;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none has it.
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.items;
      TextView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.offers;
      TextView offers = ViewBindings.findChildViewById(rootView, id);
      if (offers == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.productImage1;
      ImageView productImage1 = ViewBindings.findChildViewById(rootView, id);
      if (productImage1 == null) {
        break missingId;
      }

      id = R.id.productImage2;
      ImageView productImage2 = ViewBindings.findChildViewById(rootView, id);
      if (productImage2 == null) {
        break missingId;
      }

      id = R.id.productImage3;
      ImageView productImage3 = ViewBindings.findChildViewById(rootView, id);
      if (productImage3 == null) {
        break missingId;
      }

      id = R.id.productImage4;
      ImageView productImage4 = ViewBindings.findChildViewById(rootView, id);
      if (productImage4 == null) {
        break missingId;
      }

      id = R.id.productImage5;
      ImageView productImage5 = ViewBindings.findChildViewById(rootView, id);
      if (productImage5 == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.viewButton;
      SaltButtonView viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      id = R.id.cardButton;
      SaltButtonView cardButton = ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout, even after
      // every child was found.
      return new ShoppingListsListBinding((LinearLayout) rootView, name, items, separator2, offers, total, productImage1, productImage2, productImage3, productImage4, productImage5, moreButton, searchButton, viewButton, cardButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
