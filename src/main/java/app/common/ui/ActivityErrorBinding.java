/*
 * Binds the error screen's header and message text views to the live header and message of an
 * error view model. The constructor looks both views up once by id. setViewModel then observes the
 * two values under the binding's lifecycle owner and writes each new value into its view. The data
 * binding hooks below do nothing, so these observers are what fill the views.
 */
package app.common.ui;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.features.shared.error.ErrorViewModel;

/**
 * The binding of layout activity_error, written in place of the class Android's build tools
 * generate: the header and message follow the view model's, for the binding's lifecycle owner.
 */
public class ActivityErrorBinding extends ViewDataBinding {
  public final TextView errorHeader;
  public final TextView errorMessage;
  private ErrorViewModel viewModel;

  public ActivityErrorBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    errorHeader = root.findViewById(R.id.error_header);
    errorMessage = root.findViewById(R.id.error_message);
  }

  /**
   * The binding's lifecycle owner must be set before this call, because observe needs an owner.
   * Each call adds new observers, and the ones added for an earlier view model are not removed
   * here.
   */
  public void setViewModel(ErrorViewModel viewModel) {
    this.viewModel = viewModel;
    viewModel.getHeader().observe(getLifecycleOwner(), errorHeader::setText);
    viewModel.getMessage().observe(getLifecycleOwner(), errorMessage::setText);
  }

  public ErrorViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Returns false for every id, so a view model passed through the generic variable path is
   * reported as not handled; it has to go through setViewModel instead.
   */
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
