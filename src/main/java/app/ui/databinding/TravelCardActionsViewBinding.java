package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.view.databinding.ObservedViewModelBinding;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.TravelCardActionsViewModel;

/**
 * The binding of layout travel_card_actions_view, written in place of the class Android's build
 * tools generate: the check-in and boarding pass buttons go to the view model, which shows them.
 */
public class TravelCardActionsViewBinding extends ObservedViewModelBinding<TravelCardActionsViewModel> {
  public final View root;
  public final Button checkIn;
  public final Button boardingPass;

  private TravelCardActionsViewBinding(View root) {
    this.root = root;
    checkIn = root.findViewById(R.id.travel_card_check_in);
    boardingPass = root.findViewById(R.id.travel_card_boarding_pass_button);
    checkIn.setOnClickListener(v -> viewModel.onCheckInClick(v));
    boardingPass.setOnClickListener(v -> viewModel.onBoardingPassClick(v));
  }

  public static TravelCardActionsViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.travel_card_actions_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TravelCardActionsViewBinding(root);
  }

  @Override
  protected void bind() {
    checkIn.setVisibility(viewModel.getCheckInVisibility());
    boardingPass.setVisibility(viewModel.getBoardingPassVisibility());
  }
}
