/*
 * Describes a ListSectionHeaderView row for an Epoxy controller. Setters record the header text
 * and margin, and addTo then requires that header text was given. buildView creates the view in
 * code; bind applies the text, resolved with the view's context, and then the margin; the diffing
 * bind reapplies only changed values. equals and hashCode drive diffing and the check that the
 * model was not changed after it was added, and optional listeners receive bind, unbind and
 * visibility events.
 */
package com.renmero.mobile.android.core.common.ui.view;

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

public class ListSectionHeaderViewModel_ extends EpoxyModel<ListSectionHeaderView> implements GeneratedModel<ListSectionHeaderView>, ListSectionHeaderViewModelBuilder {
  public OnModelBoundListener<ListSectionHeaderViewModel_, ListSectionHeaderView> boundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<ListSectionHeaderViewModel_, ListSectionHeaderView> unboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<ListSectionHeaderViewModel_, ListSectionHeaderView> visibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<ListSectionHeaderViewModel_, ListSectionHeaderView> visibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 1 is set by either header text setter and read by addTo; margin sets no bit.
   */
  public final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);
  /**
   * Optional and stays 0 unless margin() is called.
   */
  public int margin_Int = 0;
  /**
   * Created empty so the setters can write into it; listHeaderText and listHeaderTextRes share it,
   * so a later call replaces the earlier value.
   */
  public StringAttributeData listHeaderText_StringAttributeData = new StringAttributeData();

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void bind(final ListSectionHeaderView object) {
    super.bind(object);
    // The text is resolved here, so a resource id set through listHeaderTextRes becomes text from
    // the view's own context.
    object.setListHeaderText(listHeaderText_StringAttributeData.toString(object.getContext()));
    object.setMargin(margin_Int);
  }

  /**
   * For example, with the same text and a margin that changes from 8 to 16, only setMargin(16)
   * runs; a previous model of another class gets a full bind.
   */
  @Override
  public void bind(final ListSectionHeaderView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof ListSectionHeaderViewModel_)) {
      bind(object);
      return;
    }
    ListSectionHeaderViewModel_ that = (ListSectionHeaderViewModel_) previousModel;
    super.bind(object);
    if ((listHeaderText_StringAttributeData != null ? !listHeaderText_StringAttributeData.equals(that.listHeaderText_StringAttributeData) : that.listHeaderText_StringAttributeData != null)) {
      object.setListHeaderText(listHeaderText_StringAttributeData.toString(object.getContext()));
    }
    if (margin_Int != that.margin_Int) {
      object.setMargin(margin_Int);
    }
  }


  @Override
  public ListSectionHeaderView buildView(ViewGroup parent) {
    ListSectionHeaderView v = new ListSectionHeaderView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * The header spans the full row in a grid layout.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void handlePostBind(final ListSectionHeaderView object, int position) {
    if (boundListener_epoxyGeneratedModel != null) {
      boundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Fails with the given message if the model changed between addTo and this bind.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ListSectionHeaderView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * onMutation guards against changing a model that was already added to a controller; this
   * overload returns the builder interface type, not the model class.
   */
  @Override
  public ListSectionHeaderViewModelBuilder listHeaderText(CharSequence listHeaderText) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    this.listHeaderText_StringAttributeData.setValue(listHeaderText);
    return this;
  }

  @Override
  public ListSectionHeaderViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ListSectionHeaderViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * The resource id is stored unresolved and turned into text only at bind.
   */
  @Override
  public ListSectionHeaderViewModel_ listHeaderTextRes(int listHeaderTextRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    this.listHeaderText_StringAttributeData.setValue(listHeaderTextRes);
    return this;
  }

  /**
   * Leaves the bitset untouched, so margin is never required.
   */
  @Override
  public ListSectionHeaderViewModel_ margin(int margin) {
    onMutation();
    this.margin_Int = margin;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ListSectionHeaderView object) {
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ListSectionHeaderView object) {
    if (visibilityStateChangedListener_epoxyGeneratedModel != null) {
      visibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Base unbind runs before the unbound listener is told.
   */
  @Override
  public void unbind(ListSectionHeaderView object) {
    super.unbind(object);
    if (unboundListener_epoxyGeneratedModel != null) {
      unboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ListSectionHeaderViewModel_)) return false;
    if (!super.equals(o)) return false;
    ListSectionHeaderViewModel_ that = (ListSectionHeaderViewModel_) o;
    // Listeners count only by whether they are set, not by identity.
    if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((unboundListener_epoxyGeneratedModel == null) != (that.unboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityStateChangedListener_epoxyGeneratedModel == null) != (that.visibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityChangedListener_epoxyGeneratedModel == null) != (that.visibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (margin_Int != that.margin_Int) {
      return false;
    }
    if ((listHeaderText_StringAttributeData != null ? !listHeaderText_StringAttributeData.equals(that.listHeaderText_StringAttributeData) : that.listHeaderText_StringAttributeData != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (unboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // The margin is added directly, so margins of 8 and 9 change the result by 31 after the final
    // multiply.
    _result = 31 * _result + margin_Int;
    _result = 31 * _result + (listHeaderText_StringAttributeData != null ? listHeaderText_StringAttributeData.hashCode() : 0);
    return _result;
  }

  /**
   * super.addTo and the debug record run before the required-text check, so the exception comes
   * after the model reached the controller; a model given only margin(8) throws here.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for listHeaderText");
    }
  }

  /**
   * Shows the margin and text data followed by the base description; listeners are left out.
   */
  @Override
  public String toString() {
    return "ListSectionHeaderViewModel_{"
        + "margin_Int=" + margin_Int
        + ", listHeaderText_StringAttributeData=" + listHeaderText_StringAttributeData
        + "}"
        + super.toString();
  }
}
