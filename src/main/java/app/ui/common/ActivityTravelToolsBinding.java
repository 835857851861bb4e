/*
 * Binds the travel tools screen's layout: a toolbar and a frame container for its content. The
 * constructor finds both views by id. Every data binding hook below is empty or returns false,
 * because the layout binds no variables.
 */
package app.ui.common;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The binding of layout activity_travel_tools, written in place of the class Android's build tools
 * generate; the layout binds no variables.
 */
public class ActivityTravelToolsBinding extends ViewDataBinding {
  public final Toolbar toolbar;
  public final FrameLayout container;

  public ActivityTravelToolsBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    toolbar = root.findViewById(R.id.toolbar);
    container = root.findViewById(R.id.container);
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
