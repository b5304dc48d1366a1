/*
 * Epoxy model that builds a CheckoutWalkSectionTitleModel view in code and gives it a single
 * title. The title is stored in a StringAttributeData holder and turned into text with the view's
 * context when bound. Binding against a previous model of this class calls setTitle only if the
 * holders differ. The title is optional, so addTo adds no check. equals and hashCode cover the
 * title and only whether each listener is present, which is what Epoxy compares when it diffs
 * models.
 */
package com.renmero.mobile.android.feature.cow.ui.views;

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

public class CheckoutWalkSectionTitleModelModel_ extends EpoxyModel<CheckoutWalkSectionTitleModel> implements GeneratedModel<CheckoutWalkSectionTitleModel>, CheckoutWalkSectionTitleModelModelBuilder {
  public OnModelBoundListener<CheckoutWalkSectionTitleModelModel_, CheckoutWalkSectionTitleModel> onBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<CheckoutWalkSectionTitleModelModel_, CheckoutWalkSectionTitleModel> onUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<CheckoutWalkSectionTitleModelModel_, CheckoutWalkSectionTitleModel> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<CheckoutWalkSectionTitleModelModel_, CheckoutWalkSectionTitleModel> onVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Starts with a null default until title() stores a value.
   */
  public StringAttributeData title = new StringAttributeData(null);

  @Override
  public void bind(CheckoutWalkSectionTitleModel object) {
    super.bind(object);
    // Converts the holder into text using the view's context and passes it to the view.
    object.setTitle(title.toString(object.getContext()));
  }

  @Override
  public void bind(CheckoutWalkSectionTitleModel object, EpoxyModel previousModel) {
    // A previous model of another class gives nothing to compare against, so the title is bound
    // fresh.
    if (!(previousModel instanceof CheckoutWalkSectionTitleModelModel_)) {
      bind(object);
      return;
    }
    CheckoutWalkSectionTitleModelModel_ that = (CheckoutWalkSectionTitleModelModel_) previousModel;
    super.bind(object);
    // Null-safe inequality of the holders. For example, an old title and a new one holding the
    // same text skip setTitle.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      object.setTitle(title.toString(object.getContext()));
    }
  }

  @Override
  public CheckoutWalkSectionTitleModel buildView(ViewGroup parent) {
    CheckoutWalkSectionTitleModel view = new CheckoutWalkSectionTitleModel(parent.getContext());
    // The view fills the parent's width and takes the height of its content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(CheckoutWalkSectionTitleModel object, int position) {
    if (onBoundListener_epoxyGeneratedModel != null) {
      onBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Fails if the bound listener or the bind changed this model after it was added to the
    // controller.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CheckoutWalkSectionTitleModelModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CheckoutWalkSectionTitleModelModelBuilder setId(CharSequence key) {
    // Delegates to id(CharSequence), so the builder path and the direct path set the same id.
    return id(key);
  }

  @Override
  public CheckoutWalkSectionTitleModelModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final CheckoutWalkSectionTitleModel object, final int position) {
    // Fails if the model was changed between being added to the controller and being bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CheckoutWalkSectionTitleModel object) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CheckoutWalkSectionTitleModel object) {
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(CheckoutWalkSectionTitleModel object) {
    super.unbind(object);
    if (onUnboundListener_epoxyGeneratedModel != null) {
      // The view itself is not reset here.
      onUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public String toString() {
    return "CheckoutWalkSectionTitleModelModel_{"
        + "title_StringAttributeData=" + title
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // The view comes from buildView, so asking for a layout resource throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The title is optional, so adding needs no field check.
    addWithDebugValidation(controller);
  }

  @Override
  public CheckoutWalkSectionTitleModelModel_ title(CharSequence title) {
    // onMutation runs before the value changes so that the base class can check the model may
    // still be changed.
    onMutation();
    this.title.setValue(title);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CheckoutWalkSectionTitleModelModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CheckoutWalkSectionTitleModelModel_ that = (CheckoutWalkSectionTitleModelModel_) o;
    // Listeners count only by presence, so two models with different listener instances can still
    // be equal.
    if ((onBoundListener_epoxyGeneratedModel == null) != (that.onBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnboundListener_epoxyGeneratedModel == null) != (that.onUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Listener presence adds 1 or 0 and the title holder adds its hash, matching the fields that
    // equals compares.
    result = 31 * result + (title != null ? title.hashCode() : 0);
    return result;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The section title spans every column of the grid.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }
}
