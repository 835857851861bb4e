/*
 * Adapts a SeatMap into rows for a sticky-header list and colors each seat by its state for the
 * current passenger. setSeatMap locates the first run of consecutive exit rows, and that run is
 * drawn as one exit-row view, so list positions are shifted by getAdjustedPosition before they
 * index the raw rows. Passenger-to-seat assignments live in two mirrored maps that getSeatState
 * reads when binding views. Taps travel from each row view's holder back to onSeatSelected, which
 * forwards only selectable seats to the listener. setSeatMap and setPassenger must be called
 * before rows are bound.
 */
package com.ralriren.RalriRenAndroid.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.tellelio.detools.utils.AndroidUtils;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.controls.DINCompTextView;
import com.ralriren.RalriRenAndroid.controls.SeatMapExitRowView;
import com.ralriren.RalriRenAndroid.controls.SeatMapMintRowView;
import com.ralriren.RalriRenAndroid.controls.SeatMapRowView;
import com.ralriren.RalriRenAndroid.controls.SeatMapRowView.SeatState;
import com.ralriren.RalriRenAndroid.data.Seat;
import com.ralriren.RalriRenAndroid.data.SeatMap;
import com.ralriren.RalriRenAndroid.data.SeatRow;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;
import com.ralriren.RalriRenAndroid.utilities.AccessibilityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter that displays a seat map
 */
public class SeatMapAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	/**
	 * These values double as ListView view-type ids, so they must stay within 0 to
	 * getViewTypeCount() - 1.
	 */
	private static final int VIEW_TYPE_EXIT_ROW = 0;
	private static final int VIEW_TYPE_STANDARD_ROW = 1;
	private static final int VIEW_TYPE_MINT_FULL_ROW = 2;
	private static final int VIEW_TYPE_MINT_SINGLE_ROW = 3;

	/**
	 * Two maps kept as mirror images: seat number to passenger id, and passenger id to seat
	 * number; setSeatForPassenger updates both together.
	 */
	private final HashMap<String, String> mPassengerIdsBySeatNumber = new HashMap<String, String>();
	private final HashMap<String, String> mSeatNumbersByPassengerId = new HashMap<String, String>();
	private final OnSeatSelectedListener mSeatSelectedListener;

	/**
	 * Null until setSeatMap runs; getCount returns 0 in that case, but most other methods
	 * dereference it without a check.
	 */
	private SeatMap mSeatMap;
	private ItineraryPassenger mPassenger;
	/**
	 * Zero means the width has not yet been read from resources; getExitLabelWidth caches the
	 * first value it computes.
	 */
	private int mExitLabelWidth;
	/**
	 * With no exit rows, setSeatMap leaves start at 0 and count at 1, so the position arithmetic
	 * collapses to the identity.
	 */
	private int mExitRowStart;
	private int mExitRowCount;
	private boolean mIsMintCustomer;

	public interface OnSeatSelectedListener {
		void onSeatSelected(Seat seat);
	}

	/**
	 * Creates an adapter to display a SeatMap
	 * @param seatSelectedListener
	 */
	public SeatMapAdapter(OnSeatSelectedListener seatSelectedListener) {
		mSeatSelectedListener = seatSelectedListener;
	}

	/**
	 * Sets the passenger that is viewing the seat map
	 * @param passenger
	 */
	public void setPassenger(ItineraryPassenger passenger) {
		mPassenger = passenger;
	}
	
	/**
	 * Marks a seat as vacated so it can be selected again
	 * @param seat
	 */
	public void addVacatedSeat(Seat seat) {
		// Requires setSeatMap to have been called first.
		mSeatMap.addVacatedSeat(seat);
	}

	/**
	 * Notifies the adapter that a seat is assigned to a passenger
	 * @param passenger
	 * @param seat
	 */
	public void setSeatForPassenger(ItineraryPassenger passenger, Seat seat) {
		// The combined record locator and passenger sequence is the key that identifies a
		// passenger across both maps.
		String passengerId = passenger.getRecordLocatorAndPassengerSequence();

		// a passenger can only have one seat so remove any 
		// previous assignment for this passenger
		if (mSeatNumbersByPassengerId.containsKey(passengerId)) {
			String oldSeatNumber = mSeatNumbersByPassengerId.get(passengerId);
			mPassengerIdsBySeatNumber.remove(oldSeatNumber);
		}
		
		// A null seat clears the passenger's assignment; the old seat was already released from
		// the reverse map above.
		if (seat == null) {
			mSeatNumbersByPassengerId.remove(passengerId);
		} else {
			String seatNumber = seat.getSeatNumber();
			// If another passenger already held this seat number, the seat-to-passenger entry now
			// points to this passenger.
			mPassengerIdsBySeatNumber.put(seatNumber, passengerId);
			mSeatNumbersByPassengerId.put(passengerId, seatNumber);
		}
	}

	/**
	 * Applies a SeatMap to the adapter
	 * @param seatMap
	 */
	public void setSeatMap(SeatMap seatMap) {
		// Trace: rows 0 to 9 with exit rows at 3 and 4 gives start 3, end 4 and a count of 2. A
		// later exit row, say at 7, is ignored because the loop stops at row 5.
		mSeatMap = seatMap;

		// Find the first block of consecutive exit rows; these rows are
		// shown together in a single exit row view.

		List<SeatRow> rows = seatMap.getRows();

		// found records whether the block has started, so an exit row at index 0 is told apart
		// from "not found".
		int start = 0, end = 0;
		boolean found = false;
		mExitRowCount = 0;
		mExitRowStart = 0;

		int len = rows.size();
		for (int i = 0; i < len; i++) {
			if (rows.get(i).isExitRow()) {
				if (!found) {
					found = true;
					mExitRowStart = start = i;
				}
				end = i;
			} else if (found) {
				// we are at the end of the exit row block
				break;
			}
		}

		// With no exit row, start and end both stay 0, so the count becomes 1 rather than 0.
		mExitRowCount = end - start + 1;
	}

	/**
	 * When mint is enabled. Non mint seats will be unavailable
	 * @param isMintCustomer
	 */
	public void setIsMintCustomer(boolean isMintCustomer) {
		mIsMintCustomer = isMintCustomer;
	}

	@Override
	public SeatRow getItem(int i) {
		// Takes a raw row index, not a list position; callers pass an adjusted position.
		return mSeatMap.getRows().get(i);
	}

	/**
	 * Adjusts positions to account for the fact that multiple rows are represented by 
	 * a single exit row view.
	 *  
	 * @param position
	 * @return adjusted position
	 */
	private int getAdjustedPosition(int position) {
		// With exit rows at 3 and 4 (count 2), positions 0 to 3 map to themselves, position 3 is
		// the whole exit block, and position 4 maps to row 5, position 8 to row 9.
		return (position > mExitRowStart) ? position + (mExitRowCount - 1) : position;
	}

	/**
	 * Example: 10 rows with an exit block of 2 gives 9 list positions; with no exit rows the count
	 * of 1 subtracts nothing.
	 */
	@Override
	public int getCount() {
		// The exit rows share a single view, so the adapter only counts
		// the rows that are visible.
		return (mSeatMap == null) ? 0 : (mSeatMap.getRows().size() - (mExitRowCount - 1));
	}

	@Override
	public int getViewTypeCount() {
		// Matches the four VIEW_TYPE constants; ListView recycles convert views only within the
		// same type.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// mint row with two seats -> mint single row
		// other mint rows -> mint full row
		// exit row -> exit
		// other rows -> standard

		position = getAdjustedPosition(position);

		// The mint check comes first, so a row in the mint range gets a mint view even if it is
		// also an exit row.
		int viewType;
		if (isRowMint(position)) {
			SeatRow seatRow = mSeatMap.getRows().get(position);
			// A mint row whose actual seat count is exactly 2 uses the narrower one-plus-one
			// layout; any other count uses two-plus-two.
			viewType = seatRow.getActualSeatCount() == 2 ? VIEW_TYPE_MINT_SINGLE_ROW : VIEW_TYPE_MINT_FULL_ROW;
		} else if (position == mExitRowStart && isRowExit(position)) {
			viewType = VIEW_TYPE_EXIT_ROW;
		} else {
			viewType = VIEW_TYPE_STANDARD_ROW;
		}
		return viewType;
	}

	@Override
	public boolean isEnabled(int position) {
		// Whole rows are not clickable; selection comes only through the per-seat tap listeners
		// wired up in the view holders.
		return false;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so items cannot be told apart by id.
		return 0;
	}

	private boolean isRowMint(int row) {
		// The seat map's mint bounds are one-based and inclusive while rows are zero-based, so a
		// mint range of 1 to 3 covers row indexes 0 to 2.
		return mSeatMap != null
				&& row >= mSeatMap.getMintRowStart() - 1 
				&& row <= mSeatMap.getMintRowEnd() - 1;
	}

	private boolean isRowExit(int row) {
		SeatRow seatRow = mSeatMap.getRows().get(row);
		return seatRow.isExitRow();
	}

	/**
	 * Returns true if the seat is selected by the current passenger
	 * @param seat
	 * @return true if the seat is selected
	 */
	private boolean isSelectedSeat(Seat seat) {
		// Requires setPassenger to have been called; mPassenger is dereferenced without a check.
		String passengerSequence = mPassenger.getRecordLocatorAndPassengerSequence();
		String seatNumber = seat.getSeatNumber();

		return mPassengerIdsBySeatNumber.containsKey(seatNumber) 
				&& mPassengerIdsBySeatNumber.get(seatNumber).equals(passengerSequence);
	}
	
	/**
	 * Returns true if some other passenger is in the seat
	 * @param seat
	 * @return true if another passenger has the seat
	 */
	private boolean isSeatOccupiedByCompanion(Seat seat) {
		return mPassengerIdsBySeatNumber.containsKey(seat.getSeatNumber()) 
				&& !isSelectedSeat(seat);
	}
	
	/**
	 * Returns the display state of the seat
	 * @param seat
	 * @return the seat state
	 */
	private SeatState getSeatState(Seat seat) {
		// The checks run in priority order: a seat held by this passenger shows SELECTED and one
		// held by a companion shows COMPANION even when the seat map marks it unavailable. A
		// vacated seat overrides the unavailable flag, and for a mint customer every non-mint seat
		// is UNAVAILABLE.
		SeatState seatState = null;
		
		if (!seat.isSeat()) {
			seatState = SeatState.NO_SEAT;
		} else if (isSelectedSeat(seat)) {
			seatState = SeatState.SELECTED;
		} else if (isSeatOccupiedByCompanion(seat)) {
			seatState = SeatState.COMPANION;
		} else if ((!seat.isAvailable() && !mSeatMap.isVacated(seat))
				|| mIsMintCustomer && !seat.isMintSeat()) {
			seatState = SeatState.UNAVAILABLE;
		} else if (seat.isMintSeat()) {
			seatState = SeatState.MINT;
		} else if (seat.isExitRowSeat() || seat.isPremiumSeat()) {
			seatState = SeatState.EMS;
		} else {
			seatState = SeatState.AVAILABLE;
		}
		return seatState;
	}

	private int getExitLabelWidth(Context context) {
		if (mExitLabelWidth == 0) {
			// The count is never below 1, so this picks exit_label_width only when there is one
			// row in the exit block and at most four seats per row; for example three left plus
			// three right seats, or two exit rows, select the vertical dimension.
			int width = context.getResources().getDimensionPixelSize(
					mExitRowCount <= 1 &&
					(mExitRowCount != 1
					|| mSeatMap.getLeftSeatCount() + mSeatMap.getRightSeatCount() <= 4) ? 
							R.dimen.exit_label_width : R.dimen.exit_label_width_vertical);

			mExitLabelWidth = width;
		}
		return mExitLabelWidth;
	}

	private View getExitRowView(int position, View rowView, ViewGroup parent) {
		// On first creation the holder's view is sized for mExitRowCount rows of left plus right
		// seats; a recycled view keeps the sizes it was built with.
		ExitRowViewHolder holder = ExitRowViewHolder.get(rowView, parent,
				mSeatMap.getLeftSeatCount(), mSeatMap.getRightSeatCount(), 
				mExitRowCount, this);

		List<SeatRow> seatRows = new ArrayList<SeatRow>(mExitRowCount);

		SeatMapExitRowView rootView = (SeatMapExitRowView) holder.getRootView();

		for (int i = 0; i < mExitRowCount; i++) {
			// This view is only produced at position mExitRowStart, where the list position equals
			// the raw row index, so position + i walks the exit block.
			SeatRow seatRow = getItem(position + i);
			seatRows.add(seatRow);

			rootView.setSeatRow(i, seatRow);

			List<Seat> seats = seatRow.getSeats();
			List<SeatState> seatStates = new ArrayList<SeatState>();

			for (int j = 0, len = seats.size(); j < len; j++) {
				Seat seat = seats.get(j);
				seatStates.add(getSeatState(seat));
			}
			rootView.setSeatStates(i, seatStates);
		}

		// hold a reference to the seat rows so the event handlers can 
		// figure out which rows to pass along if it is tapped
		holder.setSeatRows(seatRows);

		return rootView;
	}

	private View getStandardRowView(int position, View rowView, ViewGroup parent) {
		// Seat counts and the label width are applied only when a new view is built; a recycled
		// row view keeps its earlier settings.
		SeatRowViewHolder holder = SeatRowViewHolder.get(rowView, parent, 
				mSeatMap.getLeftSeatCount(), mSeatMap.getRightSeatCount(), 
				getExitLabelWidth(parent.getContext()), this);

		SeatMapRowView rootView = (SeatMapRowView) holder.getRootView();

		// The position must be adjusted so that rows after the exit block skip the rows it
		// absorbed.
		SeatRow seatRow = getItem(getAdjustedPosition(position));
		holder.setSeatRow(seatRow);
		rootView.setSeatStates(getSeatStates(seatRow));

		return rootView;
	}

	private View getMintFullRowView(int position, View rowView, ViewGroup parent) {
		// Full mint rows always use two seats on each side, whatever the seat map's own left and
		// right counts are.
		MintRowViewHolder holder = MintRowViewHolder.get(rowView, parent, 2, 2, 
				getExitLabelWidth(parent.getContext()), this);

		SeatMapMintRowView rootView = (SeatMapMintRowView) holder.getRootView();

		SeatRow seatRow = getItem(getAdjustedPosition(position));
		holder.setSeatRow(seatRow);
		rootView.setSeatStates(getSeatStates(seatRow));

		return rootView;
	}

	private View getMintSingleRowView(int position, View rowView, ViewGroup parent) {
		// Single mint rows use one seat on each side.
		MintRowViewHolder holder = MintRowViewHolder.get(rowView, parent, 1, 1, 
				getExitLabelWidth(parent.getContext()), this);

		SeatMapMintRowView rootView = (SeatMapMintRowView) holder.getRootView();

		position = getAdjustedPosition(position);

		SeatRow seatRow = getItem(position);
		holder.setSeatRow(seatRow);
		// The seat label shows only when the adjusted row index is 1.
		rootView.setSeatLabelVisible(position == 1);
		rootView.setSeatStates(getSeatStates(seatRow));

		return rootView;
	}

	/**
	 * States are built in the same order as the row's seats, so a tapped seat index maps onto both
	 * lists.
	 */
	private List<SeatState> getSeatStates(SeatRow seatRow) {
		List<Seat> seats = seatRow.getSeats();
		List<SeatState> seatStates = new ArrayList<SeatState>();

		for (int i = 0, len = seats.size(); i < len; i++) {
			Seat seat = seats.get(i);
			seatStates.add(getSeatState(seat));
		}
		return seatStates;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		View view;

		// Recomputes the view type so that the builder chosen here matches the type ListView used
		// to pick the recycled view.
		switch (getItemViewType(position)) {
		case VIEW_TYPE_EXIT_ROW:
			view = getExitRowView(position, rowView, parent);
			break;
		case VIEW_TYPE_MINT_FULL_ROW:
			view = getMintFullRowView(position, rowView, parent);
			break;
		case VIEW_TYPE_MINT_SINGLE_ROW:
			view = getMintSingleRowView(position, rowView, parent);
			break;
		case VIEW_TYPE_STANDARD_ROW:
		default:
			view = getStandardRowView(position, rowView, parent);
			break;
		}

		return view;
	}

	/**
	 * Fires the OnSeatSelectedListeners
	 * @param newSeat
	 */
	public void onSeatSelected(Seat newSeat) {
		// Only UNAVAILABLE and NO_SEAT are filtered out, so tapping a seat already SELECTED or
		// held by a COMPANION still reaches the listener.
		if (mSeatSelectedListener != null
				&& getSeatState(newSeat) != SeatState.UNAVAILABLE
				&& getSeatState(newSeat) != SeatState.NO_SEAT) {
			mSeatSelectedListener.onSeatSelected(newSeat);
		}
	}

	/**
	 * Holds a row's root view, is stored as that view's tag so it can be reused, and turns a seat
	 * tap into an adapter callback using the row that subclasses currently have bound.
	 */
	private static abstract class BaseRowViewHolder implements SeatMapRowView.OnSeatViewTappedListener {
		private final SeatMapAdapter mSeatMapAdapter;
		private View mRootView;

		protected BaseRowViewHolder(SeatMapAdapter seatMapAdapter) {
			super();
			mSeatMapAdapter = seatMapAdapter;
		}

		public View getRootView() {
			return mRootView;
		}

		protected void setRootView(View rootView) {
			mRootView = rootView;
		}

		protected abstract SeatRow getSeatRow(SeatMapRowView seatMapRowView);

		@Override
		public void onSeatTapped(SeatMapRowView seatMapRowView, int index) {
			if (mSeatMapAdapter != null) {
				SeatRow row = getSeatRow(seatMapRowView);
				// The index is the seat's position in the row's seat list, the same order used to
				// build the seat states.
				Seat seat = row.getSeats().get(index);
				mSeatMapAdapter.onSeatSelected(seat);
			}
		}
	}

	private static class SeatRowViewHolder extends BaseRowViewHolder {
		private SeatRow mSeatRow;

		private SeatRowViewHolder(ViewGroup container, SeatMapAdapter seatMapAdapter) {
			super(seatMapAdapter);

			SeatMapRowView rootView = new SeatMapRowView(container.getContext());

			rootView.setSeatViewTappedListener(this);
			// The tag lets get() recover this holder when ListView hands the view back for reuse.
			rootView.setTag(this);
			setRootView(rootView);
		}

		public void setSeatRow(SeatRow seatRow) {
			mSeatRow = seatRow;

			if (getRootView() != null) {
				((SeatMapRowView) getRootView()).setSeatRow(mSeatRow);
			}
		}

		@Override
		protected SeatRow getSeatRow(SeatMapRowView seatMapRowView) {
			return mSeatRow;
		}

		public static SeatRowViewHolder get(View rowView, ViewGroup parent, 
				int leftGroupSeatCount, int rightGroupSeatCount, 
				int startColumnWeight, SeatMapAdapter seatMapAdapter) {

			SeatRowViewHolder viewHolder;

			// A recycled view reaches this branch only from getStandardRowView, because ListView
			// reuses views by view type, so the tag holds a SeatRowViewHolder.
			if (rowView == null) {
				viewHolder = new SeatRowViewHolder(parent, seatMapAdapter);

				SeatMapRowView rootView = (SeatMapRowView) viewHolder.getRootView();
				rootView.setLeftGroupSeatCount(leftGroupSeatCount);
				rootView.setRightGroupSeatCount(rightGroupSeatCount);
				rootView.setExitLabelWidth(startColumnWeight);
			} else {
				viewHolder = (SeatRowViewHolder) rowView.getTag();
			}
			return viewHolder;
		}
	}

	private static class ExitRowViewHolder extends BaseRowViewHolder {
		private List<SeatRow> mSeatRows;

		private ExitRowViewHolder(int rows, int columns, ViewGroup container, SeatMapAdapter seatMapAdapter) {
			super(seatMapAdapter);

			// One sub-row per exit row, each with as many columns as the left and right seat
			// groups combined.
			SeatMapExitRowView rootView = new SeatMapExitRowView(container.getContext(), rows, columns);

			rootView.setSeatTappedListener(this);
			rootView.setTag(this);
			setRootView(rootView);
		}

		public void setSeatRows(List<SeatRow> seatRows) {
			mSeatRows = seatRows;
		}

		@Override
		protected SeatRow getSeatRow(SeatMapRowView seatMapRowView) {
			SeatMapExitRowView rootView = (SeatMapExitRowView) getRootView();
			// Maps the tapped sub-row back to the SeatRow bound to it by the latest getExitRowView
			// call.
			int index = rootView.indexOf(seatMapRowView);
			return mSeatRows.get(index);
		}

		public static ExitRowViewHolder get(View rowView, ViewGroup parent,
				int leftGroupSeatCount, int rightGroupSeatCount, int rows,
				SeatMapAdapter seatMapAdapter) {
			ExitRowViewHolder viewHolder;

			if (rowView == null) {
				// The column count is the total seats per row, since the exit view takes no
				// separate left or right count in its constructor.
				viewHolder = new ExitRowViewHolder(rows, 
						leftGroupSeatCount + rightGroupSeatCount, parent, seatMapAdapter);

				SeatMapExitRowView rootView = (SeatMapExitRowView) viewHolder.getRootView();
				rootView.setLeftGroupSeatCount(leftGroupSeatCount);
				rootView.setRightGroupSeatCount(rightGroupSeatCount);
			} else {
				viewHolder = (ExitRowViewHolder) rowView.getTag();
			}
			return viewHolder;
		}
	}

	private static class MintRowViewHolder extends BaseRowViewHolder {
		private SeatRow mSeatRow;

		private MintRowViewHolder(ViewGroup container, SeatMapAdapter seatMapAdapter) {
			super(seatMapAdapter);

			SeatMapMintRowView rootView = new SeatMapMintRowView(container.getContext());

			rootView.setSeatViewTappedListener(this);
			rootView.setTag(this);
			setRootView(rootView);
		}

		public void setSeatRow(SeatRow seatRow) {
			mSeatRow = seatRow;

			if (getRootView() != null) {
				((SeatMapMintRowView) getRootView()).setSeatRow(mSeatRow);
			}
		}

		@Override
		protected SeatRow getSeatRow(SeatMapRowView seatMapRowView) {
			return mSeatRow;
		}

		public static MintRowViewHolder get(View rowView, ViewGroup parent,
				int leftSeatsInGroup, int rightSeatsInGroup, int exitLabelWidth,
				SeatMapAdapter seatMapAdapter) {
			MintRowViewHolder viewHolder;
			if (rowView == null) {
				viewHolder = new MintRowViewHolder(parent, seatMapAdapter);

				SeatMapMintRowView rootView = (SeatMapMintRowView) viewHolder.getRootView();
				rootView.setLeftGroupSeatCount(leftSeatsInGroup);
				rootView.setRightGroupSeatCount(rightSeatsInGroup);
				rootView.setExitLabelWidth(exitLabelWidth);
			} else {
				viewHolder = (MintRowViewHolder) rowView.getTag();
			}
			return viewHolder;
		}
	}

	/**
	 * Builds the column-label bar once per new header view, then on every call shows either every
	 * label or only the mint columns, depending on whether the row is in the mint range.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			Context context = parent.getContext();
			Resources resources = parent.getResources();
			int seatWidth = resources.getDimensionPixelSize(R.dimen.seat_width);

			LinearLayout rootView = new LinearLayout(context);
			convertView = rootView;

			// The header is one seat width tall and spans the list's width.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, seatWidth);
			rootView.setLayoutParams(params);

			rootView.setOrientation(LinearLayout.HORIZONTAL);

			if (AndroidUtils.hasJellyBean()) {
				rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			}
			AccessibilityUtils.setFocusableForAccessibilityEnabled(rootView, false);

			TypedValue typedValue = new TypedValue();
			context.getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
			// Uses the theme's window background resource as the header's background.
			rootView.setBackgroundResource(typedValue.resourceId);

			int startColumnMargin = getExitLabelWidth(context);
			// Equal padding on both ends lines the labels up with the seat columns of the rows,
			// which reserve the same width beside their seats.
			rootView.setPadding(startColumnMargin, 0, startColumnMargin, 0);

			List<String> columnLabels = mSeatMap.getColumnLabels();

			int margin = resources.getDimensionPixelSize(R.dimen.seat_margin);
			for (String label : columnLabels) {
				DINCompTextView textView = new DINCompTextView(context, null);

				params = new LinearLayout.LayoutParams(seatWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
				((LinearLayout.LayoutParams)params).setMargins(margin, 0, margin, 0);
				textView.setLayoutParams(params);

				textView.setTextStyle(3);
				textView.setTextColor(resources.getColor(R.color.blue));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
				textView.setGravity(Gravity.CENTER);

				textView.setText(label);

				if (AndroidUtils.hasJellyBean()) {
					textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				}

				rootView.addView(textView);
			}

			View spacer = new View(context);

			params = new LinearLayout.LayoutParams(0, 0);
			((LinearLayout.LayoutParams)params).weight = 1;
			spacer.setLayoutParams(params);

			// The weighted spacer goes in right after the left group's labels and takes the
			// leftover width, pushing the right group's labels to the far side.
			rootView.addView(spacer, mSeatMap.getLeftSeatCount());
		}

		ViewGroup header = (ViewGroup) convertView;

		// getHeaderId puts mint rows under their own header, so that header is the one rebuilt
		// here to show only mint columns.
		boolean isMintRow = isRowMint(getAdjustedPosition(position));

		if (isMintRow && mSeatMap.getMintColumnLabels() != null) {
			int len = mSeatMap.getColumnLabels().size();

			for (int i = 0; i < len; i++) {
				// the spacer sits at the left seat count, so later labels are shifted by one
				int childIndex = i >= mSeatMap.getLeftSeatCount() ? i + 1 : i;
				View child = header.getChildAt(childIndex);

				// INVISIBLE keeps the label's width, so the remaining mint labels stay over their
				// columns.
				child.setVisibility(View.INVISIBLE);

				// see if this mint column is present 
				String columnLabel = mSeatMap.getColumnLabels().get(i);
				for (String mintColumnLabel : mSeatMap.getMintColumnLabels()) {
					if (columnLabel.equals(mintColumnLabel)) {
						child.setVisibility(View.VISIBLE);
						break;
					}
				}
			}
		} else {
			// the view may be recycled from a mint header, 
			// so make every column visible again
			for (int i = 0, len = header.getChildCount(); i < len; i++) {
				// The spacer is included here too; it is never hidden by the mint branch.
				View child = header.getChildAt(i);

				child.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Consecutive rows sharing an id share one sticky header, so the list shows a new header
		// where rows switch between mint and non-mint.
		return isRowMint(getAdjustedPosition(position)) ? 0 : 1;
	}
}
