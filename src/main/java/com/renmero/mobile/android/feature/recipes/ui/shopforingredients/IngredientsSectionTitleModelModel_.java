/*
 * Epoxy model for the title row of an ingredients section. buildView creates the view in code, and
 * bind pushes the title attribute into it with setTitle. The title is set through the
 * title(CharSequence) builder method, which reports the mutation first, and it takes part in
 * equals, hashCode and toString. When the model is rebound over a previous model of the same type,
 * setTitle is called only if the title differs.
 */
package com.renmero.mobile.android.feature.recipes.ui.shopforingredients;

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

public class IngredientsSectionTitleModelModel_ extends EpoxyModel<IngredientsSectionTitleModel> implements GeneratedModel<IngredientsSectionTitleModel>, IngredientsSectionTitleModelModelBuilder {
  public OnModelBoundListener<IngredientsSectionTitleModelModel_, IngredientsSectionTitleModel> boundListener;

  public OnModelUnboundListener<IngredientsSectionTitleModelModel_, IngredientsSectionTitleModel> unboundListener;

  public OnModelVisibilityStateChangedListener<IngredientsSectionTitleModelModel_, IngredientsSectionTitleModel> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<IngredientsSectionTitleModelModel_, IngredientsSectionTitleModel> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Starts with a null value; in bind it is turned into text using the view's context.
   */
  public StringAttributeData title = new StringAttributeData(null);

  public IngredientsSectionTitleModelModel_() {
    super();
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final IngredientsSectionTitleModel object, final int position) {
    // Fails with this message if the model differs from the state recorded when it was added to
    // the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final IngredientsSectionTitleModel object, int position) {
    // Called before the second check, so a listener that changes the model during bind is caught.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(IngredientsSectionTitleModel object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public IngredientsSectionTitleModelModel_ id(long id) {
    // Overridden only to return this subtype for chaining.
    super.id(id);
    return this;
  }

  @Override
  public IngredientsSectionTitleModelModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    // The view is created in code by buildView, so a layout resource is never available and this
    // always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public IngredientsSectionTitleModel buildView(ViewGroup parent) {
    IngredientsSectionTitleModel view = new IngredientsSectionTitleModel(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(IngredientsSectionTitleModel object) {
    super.bind(object);
    // The attribute is resolved to text with the view's own context before it reaches the view.
    object.setTitle(title.toString(object.getContext()));
  }

  @Override
  public void bind(IngredientsSectionTitleModel object, EpoxyModel previousModel) {
    if (!(previousModel instanceof IngredientsSectionTitleModelModel_)) {
      bind(object);
      return;
    }
    // Reached only when the previous model is of the same type, so its title can be compared.
    IngredientsSectionTitleModelModel_ that = (IngredientsSectionTitleModelModel_) previousModel;
    super.bind(object);
    // Skips setTitle when the titles are equal: rebinding "Dairy" over "Dairy" leaves the view
    // alone, while rebinding "Dairy" over "Produce" sets it again.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      object.setTitle(title.toString(object.getContext()));
    }
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // The span count is returned unchanged, so in a 2-column grid width is 2 and the title spans
    // the whole row.
    return width;
  }

  @Override
  public IngredientsSectionTitleModelModel_ title(CharSequence title) {
    // Tells the model it is about to change before the value is stored, so that a change made
    // after the model was added can be detected.
    onMutation();
    this.title.setValue(title);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof IngredientsSectionTitleModelModel_)) return false;
    if (!super.equals(o)) return false;
    IngredientsSectionTitleModelModel_ that = (IngredientsSectionTitleModelModel_) o;
    // Listeners count only by whether they are set, while title is compared by value, so two
    // models with different title text are unequal.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    if (title != null ? !title.equals(that.title) : that.title != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // A null title would add 0; any set title adds its own hash, which keeps hashCode consistent
    // with equals.
    result = 31 * result + (title != null ? title.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IngredientsSectionTitleModelModel_{" +
        "title_StringAttributeData=" + title +
        "}" + super.toString();
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, IngredientsSectionTitleModel view) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The registered listener hears about the visibility change before the superclass does.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, IngredientsSectionTitleModel view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Stores the state that the pre-bind and post-bind checks compare against.
    addWithDebugValidation(controller);
  }
}
