package app.view.databinding;

import androidx.databinding.Observable;

/**
 * What the written travel card bindings share: the view model they show, whose every property change
 * binds the views again.
 */
public abstract class ObservedViewModelBinding<VM extends Observable> {
  protected VM viewModel;

  private final Observable.OnPropertyChangedCallback changed = new Observable.OnPropertyChangedCallback() {
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      bind();
    }
  };

  public VM getViewModel() {
    return viewModel;
  }

  public void setViewModel(VM viewModel) {
    if (this.viewModel != null) {
      this.viewModel.removeOnPropertyChangedCallback(changed);
    }
    this.viewModel = viewModel;
    viewModel.addOnPropertyChangedCallback(changed);
    bind();
  }

  /** Shows the view model's values in the views. */
  protected abstract void bind();
}
