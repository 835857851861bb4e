package app.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.SpecialStatusViewModel;

/**
 * The binding of layout travel_card_special_status, written in place of the class Android's build
 * tools generate: the notice and its visibility follow the view model's.
 */
public class SpecialStatusBinding extends ObservedViewModelBinding<SpecialStatusViewModel> {
  public final View root;
  public final TextView message;

  private SpecialStatusBinding(View root) {
    this.root = root;
    message = root.findViewById(R.id.special_status_message);
  }

  public static SpecialStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.travel_card_special_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new SpecialStatusBinding(root);
  }

  @Override
  protected void bind() {
    message.setText(viewModel.getMessage());
    root.setVisibility(viewModel.getVisibility());
  }
}
