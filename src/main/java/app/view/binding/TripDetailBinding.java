/*
 * Exposes the trip detail pager and its indicator through the data binding base class. Every
 * binding hook does nothing because the layout has no variables or observed fields.
 */
package app.view.binding;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The binding of layout trip_detail, written in place of the class Android's build tools generate; the
 * layout binds no variables.
 */
public class TripDetailBinding extends ViewDataBinding {
  public final ViewPager pager;
  public final CirclePageIndicator indicator;

  public TripDetailBinding(DataBindingComponent component, View root) {
    // Zero observed local fields, so the base class never calls onFieldChange for this binding.
    super(component, root, 0);
    pager = root.findViewById(R.id.pager);
    indicator = root.findViewById(R.id.indicator);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // False tells callers that no variable id is used here.
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
