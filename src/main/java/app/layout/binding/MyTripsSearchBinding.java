package app.layout.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The binding of layout activity_mytrips_search, written in place of the class Android's build tools generate; the
 * layout binds no variables.
 */
public class MyTripsSearchBinding extends ViewDataBinding {

  public MyTripsSearchBinding(DataBindingComponent component, View root) {
    super(component, root, 0);

  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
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
