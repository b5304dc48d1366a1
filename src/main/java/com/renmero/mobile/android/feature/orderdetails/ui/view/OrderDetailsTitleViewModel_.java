/*
 * Describes a title row with an int icon and a required title for an Epoxy list. Setters record
 * values, bind and the diffing bind push them into an OrderDetailsTitleView, and addTo rejects a
 * model whose setTitle was never called. A BitSet records whether setTitle has run, and addTo
 * reads it. setTitle throws on null, while the icon simply defaults to 0. As in the home-delivery
 * card, equals and hashCode count listeners only by presence.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class OrderDetailsTitleViewModel_ extends EpoxyModel<OrderDetailsTitleView> implements GeneratedModel<OrderDetailsTitleView>, OrderDetailsTitleViewModelBuilder {
  /**
   * These four listener fields are read, in order, by handlePostBind, unbind,
   * onVisibilityStateChanged and onVisibilityChanged. A null field skips its call.
   */
  public OnModelBoundListener<OrderDetailsTitleViewModel_, OrderDetailsTitleView> onModelBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<OrderDetailsTitleViewModel_, OrderDetailsTitleView> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<OrderDetailsTitleViewModel_, OrderDetailsTitleView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<OrderDetailsTitleViewModel_, OrderDetailsTitleView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  // Tracks which required attributes have been set; bit 1 is the title.
  public final BitSet assignedAttributes_androidxAnnotationAnnotationGeneratedModel = new BitSet(2);

  /**
   * This plain int is passed to the view's setIcon. It stays 0 until setIcon is called, and addTo
   * does not check it.
   */
  public int icon_Int = 0;

  /**
   * Built with the no-argument StringAttributeData constructor, and setTitle later writes into
   * this same object.
   */
  public StringAttributeData title_StringAttributeData = new StringAttributeData();

  /**
   * Returns the first argument and ignores the other two.
   */
  @Override
  public int getSpanSize(int p0, int p1, int p2) {
    return p0;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  /**
   * Pushes the icon, then the title. The title text is resolved with the view's context at bind
   * time.
   */
  @Override
  public void bind(OrderDetailsTitleView object) {
    super.bind(object);
    object.setIcon(icon_Int);
    object.setTitle(title_StringAttributeData.toString(object.getContext()));
  }

  /**
   * Pushes only the icon or title that differs from the previous model of this class, and any
   * other model triggers the full bind. For example, changing icon 1 to 2 with the same title
   * calls only setIcon(2).
   */
  @Override
  public void bind(OrderDetailsTitleView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof OrderDetailsTitleViewModel_)) {
      bind(object);
      return;
    }
    OrderDetailsTitleViewModel_ that = (OrderDetailsTitleViewModel_) previousModel;
    super.bind(object);
    if (icon_Int != that.icon_Int) {
      object.setIcon(icon_Int);
    }
    if ((title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null)) {
      object.setTitle(title_StringAttributeData.toString(object.getContext()));
    }
  }

  @Override
  public OrderDetailsTitleViewModelBuilder setId(@androidx.annotation.Nullable
      CharSequence p0) {
    return id(p0);
  }

  @Override
  public OrderDetailsTitleView buildView(ViewGroup parent) {
    OrderDetailsTitleView v = new OrderDetailsTitleView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * The bound listener runs before the during-bind check, so any change it makes is already in
   * place when that check runs.
   */
  @Override
  public void handlePostBind(OrderDetailsTitleView object, int position) {
    OnModelBoundListener<OrderDetailsTitleViewModel_, OrderDetailsTitleView> boundListener = onModelBoundListener_epoxyGeneratedModel;
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Only validates. The holder argument is not used.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, OrderDetailsTitleView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Throws because buildView creates the view in code, so no layout resource is ever needed.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public OrderDetailsTitleViewModel_ setIcon(int icon) {
    onMutation();
    this.icon_Int = icon;
    return this;
  }

  /**
   * Narrows the return type so that chained calls stay on this class.
   */
  @Override
  public OrderDetailsTitleViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OrderDetailsTitleViewModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public void onVisibilityChanged(float p0, float p1, int p2, int p3, OrderDetailsTitleView p4) {
    OnModelVisibilityChangedListener<OrderDetailsTitleViewModel_, OrderDetailsTitleView> listener = onModelVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityChanged(this, p4, p0, p1, p2, p3);
    }
    super.onVisibilityChanged(p0, p1, p2, p3, p4);
  }

  @Override
  public void onVisibilityStateChanged(int p0, OrderDetailsTitleView p1) {
    OnModelVisibilityStateChangedListener<OrderDetailsTitleViewModel_, OrderDetailsTitleView> listener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, p1, p0);
    }
    super.onVisibilityStateChanged(p0, p1);
  }

  /**
   * Follows the card model's order: super state, listener presence, the icon, and finally the
   * title.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OrderDetailsTitleViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OrderDetailsTitleViewModel_ that = (OrderDetailsTitleViewModel_) o;
    // Listeners only count by whether they are set.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (icon_Int != that.icon_Int) {
      return false;
    }
    if ((title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null)) {
      return false;
    }
    return true;
  }

  /**
   * onMutation and the assigned bit both come before the null check. A null title therefore throws
   * IllegalArgumentException after the bit is already set, and the stored title stays unchanged.
   */
  @Override
  public OrderDetailsTitleViewModel_ setTitle(CharSequence title) {
    onMutation();
    assignedAttributes_androidxAnnotationAnnotationGeneratedModel.set(1);
    if (title == null) {
      throw new IllegalArgumentException("title cannot be null");
    }
    this.title_StringAttributeData.setValue(title);
    return this;
  }

  /**
   * The unbound listener runs after super.unbind.
   */
  @Override
  public void unbind(OrderDetailsTitleView object) {
    super.unbind(object);
    OnModelUnboundListener<OrderDetailsTitleViewModel_, OrderDetailsTitleView> unboundListener = onModelUnboundListener_epoxyGeneratedModel;
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  /**
   * Follows the same steps as equals. The icon is added as its raw int, so two models with equal
   * titles and icons 0 and 1 get hashes that differ by exactly 31, modulo int wrap-around.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + icon_Int;
    result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
    return result;
  }

  /**
   * Checks the required title only after super.addTo and addWithDebugValidation have run. A model
   * whose setTitle was never called throws IllegalStateException here.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_androidxAnnotationAnnotationGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setTitle");
    }
  }

  /**
   * Lists the icon and the title, then appends super.toString().
   */
  @Override
  public String toString() {
    return "OrderDetailsTitleViewModel_{"
        + "icon_Int=" + icon_Int
        + ", title_StringAttributeData=" + title_StringAttributeData
        + "}"
        + super.toString();
  }
}
