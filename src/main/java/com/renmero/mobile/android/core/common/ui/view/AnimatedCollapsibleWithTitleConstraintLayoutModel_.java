/*
 * Describes one AnimatedCollapsibleWithTitleConstraintLayout row for an Epoxy controller.
 * buildView creates the view in code, and bind pushes the icon and the resolved title onto it.
 * When a view is rebound from an earlier model of the same class, only the attributes that differ
 * are reapplied. equals and hashCode cover the icon, the title and whether each listener is set;
 * Epoxy uses them to detect changed rows and to check that the model was not altered after addTo.
 * Optional listeners receive bind, unbind and visibility events.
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
import com.renmero.mobile.android.core.common.ui.model.Image;

public class AnimatedCollapsibleWithTitleConstraintLayoutModel_ extends EpoxyModel<AnimatedCollapsibleWithTitleConstraintLayout> implements GeneratedModel<AnimatedCollapsibleWithTitleConstraintLayout>, AnimatedCollapsibleWithTitleConstraintLayoutModelBuilder {
  /**
   * Each listener field is public and starts unset, and it is invoked only when non-null.
   */
  public OnModelBoundListener<AnimatedCollapsibleWithTitleConstraintLayoutModel_, AnimatedCollapsibleWithTitleConstraintLayout> boundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<AnimatedCollapsibleWithTitleConstraintLayoutModel_, AnimatedCollapsibleWithTitleConstraintLayout> unboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<AnimatedCollapsibleWithTitleConstraintLayoutModel_, AnimatedCollapsibleWithTitleConstraintLayout> visibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<AnimatedCollapsibleWithTitleConstraintLayoutModel_, AnimatedCollapsibleWithTitleConstraintLayout> visibilityChangedListener_epoxyGeneratedModel;
  /**
   * The icon is handed to setIcon as is, null included; in equals and the diffing bind, null
   * counts as its own value.
   */
  public Image icon_Image;
  /**
   * Unlike the header models' text, this starts as null rather than as an empty
   * StringAttributeData, so every use checks for null first.
   */
  public StringAttributeData title_StringAttributeData;

  /**
   * Throws because the view is built in buildView; nothing may ask this model for a layout
   * resource.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void bind(final AnimatedCollapsibleWithTitleConstraintLayout object) {
    super.bind(object);
    object.setIcon(icon_Image);
    // A null title clears the view's title, as in the diffing bind. It is resolved against the
    // view's context, so resource strings follow that context's configuration.
    object.setTitle(title_StringAttributeData != null ? title_StringAttributeData.toString(object.getContext()) : null);
  }

  /**
   * previousModel is the model that was last bound to this view. For example, if only the icon
   * differs, setIcon runs and setTitle is skipped; if the previous model has another class, a full
   * bind runs instead.
   */
  @Override
  public void bind(final AnimatedCollapsibleWithTitleConstraintLayout object, EpoxyModel previousModel) {
    if (!(previousModel instanceof AnimatedCollapsibleWithTitleConstraintLayoutModel_)) {
      bind(object);
      return;
    }
    AnimatedCollapsibleWithTitleConstraintLayoutModel_ that = (AnimatedCollapsibleWithTitleConstraintLayoutModel_) previousModel;
    super.bind(object);
    if ((icon_Image != null ? !icon_Image.equals(that.icon_Image) : that.icon_Image != null)) {
      object.setIcon(icon_Image);
    }
    if ((title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null)) {
      object.setTitle(title_StringAttributeData != null ? title_StringAttributeData.toString(object.getContext()) : null);
    }
  }


  /**
   * Builds the view with the parent's context, full width and content height; margin-capable
   * params are attached before Epoxy adds the view.
   */
  @Override
  public AnimatedCollapsibleWithTitleConstraintLayout buildView(ViewGroup parent) {
    AnimatedCollapsibleWithTitleConstraintLayout v = new AnimatedCollapsibleWithTitleConstraintLayout(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Always takes the whole row; in a 3-span grid this returns 3.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Overridden so the view type does not come from a layout resource, which getDefaultLayout
   * cannot supply.
   */
  @Override
  public int getViewType() {
    return 0;
  }

  /**
   * The bound listener runs before the validation, so a listener that mutates the model is caught
   * by the check.
   */
  @Override
  public void handlePostBind(final AnimatedCollapsibleWithTitleConstraintLayout object,
      int position) {
    if (boundListener_epoxyGeneratedModel != null) {
      boundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Fails with the given message if the model's state differs from what was recorded when it was
   * added.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final AnimatedCollapsibleWithTitleConstraintLayout object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Both id overloads return this class so calls can be chained.
   */
  @Override
  public AnimatedCollapsibleWithTitleConstraintLayoutModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AnimatedCollapsibleWithTitleConstraintLayoutModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * The listener hears about the change before the base class handles it.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth,
      AnimatedCollapsibleWithTitleConstraintLayout object) {
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      AnimatedCollapsibleWithTitleConstraintLayout object) {
    if (visibilityStateChangedListener_epoxyGeneratedModel != null) {
      visibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Base unbind runs first and the listener last, which mirrors bind, where the listener runs
   * after the view is filled.
   */
  @Override
  public void unbind(AnimatedCollapsibleWithTitleConstraintLayout object) {
    super.unbind(object);
    if (unboundListener_epoxyGeneratedModel != null) {
      unboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AnimatedCollapsibleWithTitleConstraintLayoutModel_)) return false;
    if (!super.equals(o)) return false;
    AnimatedCollapsibleWithTitleConstraintLayoutModel_ that = (AnimatedCollapsibleWithTitleConstraintLayoutModel_) o;
    // Listeners are compared only by presence, so swapping one non-null listener for another keeps
    // the models equal and causes no rebind.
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
    if ((icon_Image != null ? !icon_Image.equals(that.icon_Image) : that.icon_Image != null)) {
      return false;
    }
    if ((title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null)) {
      return false;
    }
    return true;
  }

  /**
   * Mixes the same fields as equals, with each listener adding 1 if set; with everything null and
   * a base hash h, the result is 31^6 times h, wrapping on overflow.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (unboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (icon_Image != null ? icon_Image.hashCode() : 0);
    _result = 31 * _result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
    return _result;
  }

  /**
   * Adds the model to the controller, then records its state for the later pre-bind and post-bind
   * checks; no attribute is required.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Listeners are left out; only the icon, the title and the base description appear.
   */
  @Override
  public String toString() {
    return "AnimatedCollapsibleWithTitleConstraintLayoutModel_{"
        + "icon_Image=" + icon_Image
        + ", title_StringAttributeData=" + title_StringAttributeData
        + "}"
        + super.toString();
  }
}
