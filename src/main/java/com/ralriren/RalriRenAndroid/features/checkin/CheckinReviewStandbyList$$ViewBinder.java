/*
 * Butter Knife view binder for CheckinReviewStandbyList. bind returns a Binding that fills the
 * fragment's package-private view fields from the given source, one layout id per field. The
 * Binding keeps the target so that unbind can null every one of those fields later. The field
 * names here must match those declared on the fragment, and unbind may be called only once per
 * binding.
 */
package com.ralriren.RalriRenAndroid.features.checkin;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralriren.RalriRenAndroid.R;

public class CheckinReviewStandbyList$$ViewBinder<T extends CheckinReviewStandbyList> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends CheckinReviewStandbyList> implements Unbinder {
    protected T target;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // Each field is set from finder.a with the source, the layout id and a label naming that
      // field. The ListView, TextView and LinearLayout fields also pass their class.
      target.mStandbyList = finder.a(source, R.id.standby_list, "field 'mStandbyList'", ListView.class);
      target.mFlight = finder.a(source, R.id.standby_list_flight_number, "field 'mFlight'", TextView.class);
      target.mAircraftType = finder.a(source, R.id.standby_list_aircraft, "field 'mAircraftType'", TextView.class);
      target.mOriginAirportCode = finder.a(source, R.id.standby_list_origin_airport, "field 'mOriginAirportCode'", TextView.class);
      target.mOriginCity = finder.a(source, R.id.standby_list_origin_city, "field 'mOriginCity'", TextView.class);
      target.mDestinationCity = finder.a(source, R.id.standby_list_destination_city, "field 'mDestinationCity'", TextView.class);
      target.mDestinationAirportCode = finder.a(source, R.id.standby_list_destination_airport, "field 'mDestinationAirportCode'", TextView.class);
      target.mStandByCheckedIn = finder.a(source, R.id.standby_list_standby_checked_in, "field 'mStandByCheckedIn'", TextView.class);
      target.mStandbyTotal = finder.a(source, R.id.standby_list_number_total_standby, "field 'mStandbyTotal'", TextView.class);
      target.mTotalSeats = finder.a(source, R.id.standby_list_total_seats, "field 'mTotalSeats'", TextView.class);
      target.mTotalEmptySeats = finder.a(source, R.id.standby_list_total_empty_seats, "field 'mTotalEmptySeats'", TextView.class);
      target.mAvailableMintFraction = finder.a(source, R.id.standby_list_mint_available_seats_fraction, "field 'mAvailableMintFraction'", TextView.class);
      target.mAvailableCoreFraction = finder.a(source, R.id.standby_list_core_available_seats_fraction, "field 'mAvailableCoreFraction'", TextView.class);
      // No class argument is passed here or for mTotalStatsDivider, which matches the plain View
      // type of both fields.
      target.mCoreMintDivider = finder.a(source, R.id.standby_list_core_mint_divider, "field 'mCoreMintDivider'");
      target.mMintInfo = finder.a(source, R.id.standby_list_mint_seats, "field 'mMintInfo'", LinearLayout.class);
      target.mTotalStats = finder.a(source, R.id.standby_list_total_stats, "field 'mTotalStats'", LinearLayout.class);
      target.mTotalStatsDivider = finder.a(source, R.id.standby_list_total_stats_div, "field 'mTotalStatsDivider'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already cleared and throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field means the fragment no longer holds references to these views.
      target.mStandbyList = null;
      target.mFlight = null;
      target.mAircraftType = null;
      target.mOriginAirportCode = null;
      target.mOriginCity = null;
      target.mDestinationCity = null;
      target.mDestinationAirportCode = null;
      target.mStandByCheckedIn = null;
      target.mStandbyTotal = null;
      target.mTotalSeats = null;
      target.mTotalEmptySeats = null;
      target.mAvailableMintFraction = null;
      target.mAvailableCoreFraction = null;
      target.mCoreMintDivider = null;
      target.mMintInfo = null;
      target.mTotalStats = null;
      target.mTotalStatsDivider = null;

      // Clearing the target marks this binding as used, which is what the check at the top of
      // unbind detects.
      this.target = null;
    }
  }
}
