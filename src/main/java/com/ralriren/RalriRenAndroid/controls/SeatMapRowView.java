/*
 * Draws one horizontal row of a seat map: seat image views split into a left and a right group
 * around a centered row-number label, with an exit-label spacer at each end. Callers set the group
 * counts and then the seat states. The child views are built once, by populateRow, the first time
 * it runs from setSeatStates or onLayout with a nonzero seat count. Each state selects a drawable
 * level or hides its seat, and tapping a seat reports its column index to the listener.
 * Accessibility descriptions are rebuilt from the SeatRow and the states only when the seat views,
 * states and seats have equal counts.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tellelio.detools.utils.AndroidUtils;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.Seat;
import com.ralriren.RalriRenAndroid.data.SeatRow;
import com.ralriren.RalriRenAndroid.utilities.AccessibilityUtils;

import java.util.ArrayList;
import java.util.List;

public class SeatMapRowView extends LinearLayout implements View.OnClickListener {

	/**
	 * setSeatStates maps each constant to an image level on the seat drawable, except NO_SEAT,
	 * which hides the seat. getDescription gives the spoken text: a localized string for EMS and
	 * the constant's own name for every other state.
	 */
	public enum SeatState {
		AVAILABLE, EMS, UNAVAILABLE, COMPANION, SELECTED, MINT, NO_SEAT;

		public String getDescription(Context context) {
			return this == EMS ? context.getString(R.string.seat_map_ems) : this.toString();
		}
	}

	public interface OnSeatViewTappedListener {
		public void onSeatTapped(SeatMapRowView rowView, int columnIndex);
	}

	protected DINCompTextView mRowNumberView;
	protected int mLeftGroupSeatCount;
	protected int mRightGroupSeatCount;
	/**
	 * Holds the spacers at the two ends of the row. populateRow adds both, and setExitLabelWidth
	 * resizes all of them.
	 */
	protected ArrayList<View> mExitLabelPlaceHolders = new ArrayList<View>(2);
	/**
	 * Lists the seat views left to right. A view's index here is the column index given to the tap
	 * listener, and also the index into the seat states and the row's seats.
	 */
	protected final List<ImageView> mSeatViews = new ArrayList<ImageView>();

	private String mRowLabel;
	private OnSeatViewTappedListener mSeatViewTappedListener;
	private List<SeatState> mSeatStates;
	private int mExitLabelWidth;
	private SeatRow mSeatRow;

	public SeatMapRowView(Context context) {
		super(context);

		AccessibilityUtils.setFocusableForAccessibilityEnabled(this, false);
	}

	/**
	 * Passing null keeps the previous label. The descriptions refresh only if the counts already
	 * match.
	 */
	public void setSeatRow(SeatRow seatRow) {
		mSeatRow = seatRow;

		if (mSeatRow != null) {
	  		setRowLabel(mSeatRow.getDisplayRowLabel());
	  	}

		updateContentDescriptions();
	}

	/**
	 * Both counts are read by populateRow only while no seat views exist, so they must be set
	 * before the first setSeatStates call or layout pass.
	 */
	public void setLeftGroupSeatCount(int count) {
		mLeftGroupSeatCount = count;
	}

	public void setRightGroupSeatCount(int count) {
		mRightGroupSeatCount = count;
	}

	private void setRowLabel(String rowLabel) {
		mRowLabel = rowLabel;
		if (mRowNumberView != null) {
			mRowNumberView.setText(rowLabel);
		}
	}

	private void updateContentDescriptions() {

		// Nothing is described until populateRow has created the row-number view.
		if (mRowNumberView == null) {
			return;
		}

		String rowString = String.format("%s %s", getResources().getString(R.string.row), mRowLabel);
		mRowNumberView.setContentDescription(rowString);

		int seatViewsSize = mSeatViews.size();
		int seatStatesSize = mSeatStates != null ? mSeatStates.size() : 0;
		int seatsSize = 0;

		if (mSeatRow != null) {
			seatsSize = mSeatRow.getSeats().size();
		}

		if (mSeatRow == null || mSeatViews == null) {
			return;
		}

		// For example, 6 views, 6 states and a 6-seat row are described, while 6 views with 5
		// states leave every description unchanged.
		if (seatViewsSize != seatStatesSize || seatViewsSize != seatsSize) {
			return;
		}

		for (int i = 0; i < seatViewsSize; i++) {

			String seatDescription;

			if (mSeatStates != null) {
				seatDescription = mSeatStates.get(i).getDescription(getContext());
			} else {
				seatDescription = "";
			}

			// In an exit row, the exit and row strings are appended to the description of every
			// seat.
			if (mSeatRow.isExitRow()) {
				seatDescription += String.format(" %s %s", getResources()
						.getString(R.string.seat_map_exit), getResources()
						.getString(R.string.row));
			}

			ImageView seatImageView = mSeatViews.get(i);
			if (seatImageView == null) {
				continue;
			}
			// Gives "<seat string> <seat number>, <state description>", taking the seat number
			// from the row's seat at the same index as the view.
			String seatContentDescription = String.format("%s %s, %s", getResources().getString(R.string.seat),
					((Seat) mSeatRow.getSeats().get(i)).getSeatNumber(), seatDescription);

			seatImageView.setContentDescription(seatContentDescription);
		}
	}

	/**
	 * The width applies to spacers already added and is kept for spacers created later. A width of
	 * 0 or less makes new spacers GONE, but spacers that already exist keep their visibility.
	 */
	public void setExitLabelWidth(int width) {
		mExitLabelWidth = width;
		for (View view : mExitLabelPlaceHolders) {
			view.setMinimumWidth(width);
		}
	}

	/**
	 * populateRow runs first so the views exist. States beyond the number of seat views are
	 * ignored.
	 */
	public void setSeatStates(List<SeatState> seatStates) {
		mSeatStates = seatStates;
		populateRow();
		for (int i = 0; i < seatStates.size(); ++i) {
			if (i < mSeatViews.size()) {
				ImageView seatView = mSeatViews.get(i);
				if (seatView != null) {
					// Each view is made visible again first, because an earlier NO_SEAT may have
					// hidden it.
					seatView.setVisibility(View.VISIBLE);
					SeatState seatState = seatStates.get(i);
					switch (seatState) {
						case EMS:
							seatView.setImageLevel(1);
							break;
						case AVAILABLE:
							seatView.setImageLevel(0);
							break;
						case UNAVAILABLE:
							seatView.setImageLevel(2);
							break;
						case COMPANION:
							seatView.setImageLevel(3);
							break;
						case SELECTED:
							seatView.setImageLevel(4);
							break;
						case MINT:
							seatView.setImageLevel(5);
							break;
						case NO_SEAT:
							// INVISIBLE rather than GONE, so the empty seat still takes up its
							// width and the columns stay aligned.
							seatView.setVisibility(View.INVISIBLE);
							break;
						default:
							break;
					}
				}
			}
		}

		updateContentDescriptions();
	}

	public void setSeatViewTappedListener(OnSeatViewTappedListener seatViewTappedListener) {
		mSeatViewTappedListener = seatViewTappedListener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Building here covers rows whose states are never set. The label is reapplied because
		// setRowLabel may have run before the row-number view existed.
		populateRow();
		mRowNumberView.setText(mRowLabel);
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Builds the children once. For example, with 3 left and 3 right seats: a spacer at 0, seats
	 * at 1–6, then the row number is inserted at 4, which pushes the right seats to 5–7, and the
	 * closing spacer goes at 8.
	 */
	protected void populateRow() {
		final int totalSeats = mLeftGroupSeatCount + mRightGroupSeatCount;
		if (mSeatViews.size() == 0 && totalSeats > 0) {
			addExitPlaceholder();
			// Add new seat views.
			while (mSeatViews.size() < totalSeats) {
				final ImageView v = createSeatView();
				mSeatViews.add(v);
				addView(v);
			}
			// The index counts the leading placeholder, so the row number lands after the first
			// mLeftGroupSeatCount seats. Its weight of 1 makes it take the leftover width, like
			// an aisle.
			addRowNumberView(mLeftGroupSeatCount + 1);
			addExitPlaceholder();
		}
	}

	private View createExitLabelPlaceholder() {
		final Context context = getContext();
		final View placeholder = new View(context);
		// The spacer takes the exit width current at the time it is created.
		final LayoutParams params = new LinearLayout.LayoutParams(mExitLabelWidth, LayoutParams.MATCH_PARENT);
		placeholder.setLayoutParams(params);
		if (mExitLabelWidth <= 0) {
			placeholder.setVisibility(View.GONE);
		}
		return placeholder;
	}

	protected void addExitPlaceholder() {
		final View placeholder = createExitLabelPlaceholder();
		mExitLabelPlaceHolders.add(placeholder);
		addView(placeholder);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void addRowNumberView(int index) {
		// The label is created only once, so repeated calls leave the existing view in place.
		if (mRowNumberView == null) {
			mRowNumberView = new DINCompTextView(getContext(), null);
			mRowNumberView.setTextStyle(3);
			mRowNumberView.setTextColor(getContext().getResources().getColor(R.color.blue));
			mRowNumberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			mRowNumberView.setGravity(Gravity.CENTER);
			final LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
			mRowNumberView.setLayoutParams(params);
            // On Jelly Bean and later, the label is marked not important for accessibility, so
            // screen readers skip it even though it carries a row description.
            if (AndroidUtils.hasJellyBean()) {
                mRowNumberView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
			addView(mRowNumberView, index);
		}
	}

	/**
	 * Every seat gets a fixed size and an equal margin on all sides from dimension resources.
	 * FIT_XY stretches the image to that size, and the row itself handles the click.
	 */
	protected ImageView createSeatView() {
		final Context context = getContext();
		final ImageView seatView = new ImageView(context);
		seatView.setScaleType(ImageView.ScaleType.FIT_XY);
		final Resources resources = context.getResources();
		final Drawable seatImageDrawable = resources.getDrawable(R.drawable.seat);
		seatView.setImageDrawable(seatImageDrawable);
		final int seatWidth = (int) resources.getDimension(R.dimen.seat_width);
		final int seatHeight = (int) resources.getDimension(R.dimen.seat_height);
		final LayoutParams params = new LinearLayout.LayoutParams(seatWidth, seatHeight);
		int margin = getResources().getDimensionPixelSize(R.dimen.seat_margin);
		params.setMargins(margin, margin, margin, margin);
		seatView.setLayoutParams(params);
		seatView.setOnClickListener(this);
		return seatView;
	}

	@Override
	public void onClick(View v) {
		// Accessibility focus is announced on the tapped seat before the listener is told.
		v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);

		if (mSeatViewTappedListener != null) {
			// The index is the view's position in mSeatViews, or -1 for a view that is not in it.
			final int viewIndex = mSeatViews.indexOf(v);
			mSeatViewTappedListener.onSeatTapped(this, viewIndex);
		}
	}
}
