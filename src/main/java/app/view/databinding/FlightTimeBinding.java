/*
 * Shows a flight's start and end labels and times from a FlightTimeViewModel. inflate builds the
 * views and finds the four text views once. After setViewModel subscribes the binding, every
 * property change reruns bind, which rewrites all four texts whichever property changed.
 */
package app.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.FlightTimeViewModel;

/**
 * The binding of layout travel_card_flight_time, written in place of the class Android's build
 * tools generate: the two labels and times follow the view model's.
 */
public class FlightTimeBinding extends ObservedViewModelBinding<FlightTimeViewModel> {
  public final View root;
  public final TextView startLabel;
  public final TextView startTime;
  public final TextView endLabel;
  public final TextView endTime;

  private FlightTimeBinding(View root) {
    this.root = root;
    startLabel = root.findViewById(R.id.flight_time_start_label);
    startTime = root.findViewById(R.id.flight_time_start);
    endLabel = root.findViewById(R.id.flight_time_end_label);
    endTime = root.findViewById(R.id.flight_time_end);
  }

  public static FlightTimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.travel_card_flight_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FlightTimeBinding(root);
  }

  /**
   * Runs only after setViewModel has stored a model, since it reads viewModel without a null
   * check. The propertyId is not looked at, so any change refreshes everything.
   */
  @Override
  protected void bind() {
    startLabel.setText(viewModel.getStartLabel());
    startTime.setText(viewModel.getStartTime());
    endLabel.setText(viewModel.getEndLabel());
    endTime.setText(viewModel.getEndTime());
  }
}
