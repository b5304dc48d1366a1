/*
 * An Epoxy model that builds its view in code and carries two text attributes. Each setter records
 * a mutation before storing its value. bind resolves both texts with the view's context and pushes
 * them into the view. equals and hashCode add both texts to the base model's, which is how Epoxy
 * tells whether a row needs rebinding.
 */
package com.renmero.mobile.android.feature.checkout.ui.paymentchecks;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.StringAttributeData;

/**
 * Epoxy model for a NotRedeemableCheckView (declared nowhere: written by hand in the shape of
 * RedeemableCheckViewModel_, with the title and subtitle PaymentChecksController sets).
 */
public class NotRedeemableCheckViewModel_ extends EpoxyModel<NotRedeemableCheckView> {
  /**
   * The value is resolved to text only at bind time, using the view's context.
   */
  public StringAttributeData title = new StringAttributeData();
  public StringAttributeData subtitle = new StringAttributeData();

  @Override
  public NotRedeemableCheckViewModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  public NotRedeemableCheckViewModel_ setTitle(CharSequence title) {
    // onMutation runs before the value changes, so Epoxy can check the change against the model's
    // current state first.
    onMutation();
    this.title.setValue(title);
    return this;
  }

  public NotRedeemableCheckViewModel_ setSubtitle(CharSequence subtitle) {
    onMutation();
    this.subtitle.setValue(subtitle);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    // This model always creates its view through buildView, so it has no layout resource to
    // return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    // Every instance returns the same view type, so Epoxy treats all these rows as one kind of
    // view.
    return 0;
  }

  @Override
  public NotRedeemableCheckView buildView(ViewGroup parent) {
    NotRedeemableCheckView view = new NotRedeemableCheckView(parent.getContext());
    // The row's width fills the parent and its height wraps the two texts.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(NotRedeemableCheckView object) {
    super.bind(object);
    // Texts are resolved here with the view's context, so a resource-backed title follows the
    // current configuration.
    object.setTitle(title.toString(object.getContext()));
    object.setSubtitle(subtitle.toString(object.getContext()));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof NotRedeemableCheckViewModel_) || !super.equals(o)) {
      return false;
    }
    NotRedeemableCheckViewModel_ that = (NotRedeemableCheckViewModel_) o;
    return title.equals(that.title) && subtitle.equals(that.subtitle);
  }

  @Override
  public int hashCode() {
    // Hashes are combined over the same fields that equals compares. For example, equal titles and
    // subtitles on equal base models always give equal hashes.
    return 31 * (31 * super.hashCode() + title.hashCode()) + subtitle.hashCode();
  }
}
