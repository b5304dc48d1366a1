/*
 * Describes a SectionHeaderView row for an Epoxy controller. The setters fill in margin and header
 * text before addTo, which requires header text. buildView creates the view in code; bind sets the
 * margin first and then the text, resolved with the view's context, and the diffing bind repeats
 * only the changed parts. equals and hashCode decide when a row changed and whether the model was
 * modified after it was added; optional listeners receive bind, unbind and visibility events.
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

public class SectionHeaderViewModel_ extends EpoxyModel<SectionHeaderView> implements GeneratedModel<SectionHeaderView>, SectionHeaderViewModelBuilder {
  public OnModelBoundListener<SectionHeaderViewModel_, SectionHeaderView> boundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<SectionHeaderViewModel_, SectionHeaderView> unboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<SectionHeaderViewModel_, SectionHeaderView> visibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<SectionHeaderViewModel_, SectionHeaderView> visibilityChangedListener_epoxyGeneratedModel;
  /**
   * Only bit 1 is used: headerText and headerTextRes set it, and addTo reads it.
   */
  public final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);
  /**
   * Defaults to 0, which bind still passes to setMargin.
   */
  public int margin_Int = 0;
  /**
   * Starts empty and is filled in place by the text setters; the last setter called decides the
   * value.
   */
  public StringAttributeData headerText_StringAttributeData = new StringAttributeData();

  /**
   * Throws because the view is built in code by buildView, so no layout resource exists.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void bind(final SectionHeaderView object) {
    super.bind(object);
    object.setMargin(margin_Int);
    object.setHeaderText(headerText_StringAttributeData.toString(object.getContext()));
  }

  /**
   * Compares against the model last bound to this view. For example, if the text changes from a
   * resource to "News" with the same margin, only setHeaderText runs.
   */
  @Override
  public void bind(final SectionHeaderView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof SectionHeaderViewModel_)) {
      bind(object);
      return;
    }
    SectionHeaderViewModel_ that = (SectionHeaderViewModel_) previousModel;
    super.bind(object);
    if (margin_Int != that.margin_Int) {
      object.setMargin(margin_Int);
    }
    if ((headerText_StringAttributeData != null ? !headerText_StringAttributeData.equals(that.headerText_StringAttributeData) : that.headerText_StringAttributeData != null)) {
      object.setHeaderText(headerText_StringAttributeData.toString(object.getContext()));
    }
  }


  /**
   * Full width, height fitted to content, using the parent's context.
   */
  @Override
  public SectionHeaderView buildView(ViewGroup parent) {
    SectionHeaderView v = new SectionHeaderView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Always fills the row; a 4-span grid gets 4.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Overridden so the view type does not come from a layout, which getDefaultLayout cannot supply.
   */
  @Override
  public int getViewType() {
    return 0;
  }

  /**
   * The listener runs before the validation, so a mutation inside the listener is caught.
   */
  @Override
  public void handlePostBind(final SectionHeaderView object, int position) {
    if (boundListener_epoxyGeneratedModel != null) {
      boundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SectionHeaderView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public SectionHeaderViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SectionHeaderViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * onMutation runs before the write, guarding against changes after the model was added to a
   * controller; no bit is set, so margin is optional.
   */
  @Override
  public SectionHeaderViewModel_ margin(int margin) {
    onMutation();
    this.margin_Int = margin;
    return this;
  }

  /**
   * Sets the required bit and stores the text; this overload returns the builder interface type.
   */
  @Override
  public SectionHeaderViewModelBuilder headerText(CharSequence headerText) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    this.headerText_StringAttributeData.setValue(headerText);
    return this;
  }

  /**
   * Shares the required bit and the storage with headerText; the id is resolved only at bind.
   */
  @Override
  public SectionHeaderViewModel_ headerTextRes(int headerTextRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    this.headerText_StringAttributeData.setValue(headerTextRes);
    return this;
  }

  /**
   * The listener hears about the change before the base class handles it.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SectionHeaderView object) {
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SectionHeaderView object) {
    if (visibilityStateChangedListener_epoxyGeneratedModel != null) {
      visibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void unbind(SectionHeaderView object) {
    super.unbind(object);
    if (unboundListener_epoxyGeneratedModel != null) {
      unboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SectionHeaderViewModel_)) return false;
    if (!super.equals(o)) return false;
    SectionHeaderViewModel_ that = (SectionHeaderViewModel_) o;
    // Listeners compare by presence only, so replacing one set listener with another does not
    // count as a change.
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
    if ((headerText_StringAttributeData != null ? !headerText_StringAttributeData.equals(that.headerText_StringAttributeData) : that.headerText_StringAttributeData != null)) {
      return false;
    }
    return true;
  }

  /**
   * Hashes the same fields as equals; each listener adds 1 if set, and the margin is added as is
   * before the text hash.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (unboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + margin_Int;
    _result = 31 * _result + (headerText_StringAttributeData != null ? headerText_StringAttributeData.hashCode() : 0);
    return _result;
  }

  /**
   * The required-text check runs only after super.addTo and the debug record, so a model lacking
   * header text has already reached the controller when this throws.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setHeaderText");
    }
  }

  /**
   * Listeners are left out of the description.
   */
  @Override
  public String toString() {
    return "SectionHeaderViewModel_{"
        + "margin_Int=" + margin_Int
        + ", headerText_StringAttributeData=" + headerText_StringAttributeData
        + "}"
        + super.toString();
  }
}
