/*
 * Shows a six-week month grid for picking a depart date and, unless one-way, a return date. The
 * constructor builds the 42 day buttons once. populate() walks the shared mCalendar through the
 * grid to give each button its date and status, then puts the calendar back on the shown day. Day
 * taps go through dayButtonListener into setDepartButton or setReturnButton, which store the date,
 * notify the listener and repaint the statuses. populate reads the initial, last-sale and selected
 * dates, so set them before calling it.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.controls.CalendarDayButton.Status;
import com.ralriren.RalriRenAndroid.data.CalendarDateHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarView extends LinearLayout
{
	/**
	 * Six rows of seven cells hold any month: at most 6 leading days plus 31 days is 37 cells,
	 * which fits in 42.
	 */
	private static final int WEEKS_COUNT = 6;
	private static final int DAYS_COUNT = 7;
	/**
	 * Locale.US keeps the month name in English whatever the device locale is.
	 */
	private final SimpleDateFormat mDateFormat = new SimpleDateFormat("MMMM yyyy", Locale.US);
	/**
	 * Holds the shown month between calls. populate moves it through the grid and then restores
	 * it.
	 */
	private final Calendar mCalendar = Calendar.getInstance();

	private CalendarDateListener mListener;

	/**
	 * Indexed as [week row][day column].
	 */
	private CalendarDayButton[][] mDays = new CalendarDayButton[WEEKS_COUNT][DAYS_COUNT];

	/**
	 * Days before today are disabled, and the previous-month button is disabled while today's
	 * month is shown.
	 */
	private CalendarDateHolder mTodayHolder = new CalendarDateHolder();
	/**
	 * Stays null until setLastSaleDate is called, and null means there is no upper limit.
	 */
	private CalendarDateHolder mLastSaleHolder;
	
	private CalendarDateHolder mDepartDate;
	private CalendarDateHolder mReturnDate;
	
	/**
	 * These point to cells in the current grid only. They are cleared when the month changes, and
	 * populate rebinds them when the grid shows those dates.
	 */
	private CalendarDayButton mDepartButton;
	private CalendarDayButton mReturnButton;
	
	private ImageButton mPreviousButton;
	private ImageButton mNextButton;
	
	private TextView mMonthName;
	
	private boolean mOneWay;
	/**
	 * Decides which date the first tap sets and which initial date picks the opening month.
	 */
	private boolean mDepartInitial;
	
	public interface CalendarDateListener
	{
		public void onDepartSelected(Date date);
		public void onReturnSelected(Date date);
	}

	public CalendarView(Context context)
	{
		// The defaults are depart-first, round trip and no listener.
		this(context, true, false, null);
	}

	public CalendarView(Context context, boolean departInitial, boolean oneWay, CalendarDateListener listener)
	{
		super(context);
		// inflate attaches the layout to this view, so the findViewById calls below can find the
		// header views.
		inflate(context, R.layout.calendar, this);

		setOrientation(VERTICAL);
		mTodayHolder.setDate(Calendar.getInstance());
		
		mOneWay = oneWay;
		mListener = listener;
		mDepartInitial = departInitial;
		
		mMonthName = (TextView)findViewById(R.id.month_name);

		mPreviousButton = (ImageButton)findViewById(R.id.prev_month);
		mPreviousButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				prevMonth();
			}
		});

		mNextButton = (ImageButton)findViewById(R.id.next_month);
		mNextButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				nextMonth();
			}
		});

		CalendarWeek week;
		CalendarDayButton day;
		for (int w = 0; w < WEEKS_COUNT; ++w)
		{
			week = new CalendarWeek(context);
			addView(week);

			for (int d = 0; d < DAYS_COUNT; ++d)
			{
				// The last argument is true for every column except the last one (d == 6).
				day = new CalendarDayButton(context, mOneWay, (d != DAYS_COUNT-1));
				mDays[w][d] = day;
				week.addView(day);
				// All 42 buttons share one listener, which casts the clicked view back to
				// CalendarDayButton.
				day.setOnClickListener(dayButtonListener);
			}
		}
	}

	/**
	 * This only moves the shown month. It shows up at the next populate.
	 */
	public void setInitalDate(long time)
	{
		mCalendar.setTimeInMillis(time);
	}

	/**
	 * After populate this is the restored shown day, so it can be passed back to setInitalDate to
	 * reopen the same month.
	 */
	public long getShownTime()
	{
		return mCalendar.getTimeInMillis();
	}

	private static class CalendarWeek extends LinearLayout
	{
		public CalendarWeek(Context context)
		{
			super(context);
			setOrientation(HORIZONTAL);
			setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			// The row height is forced to width / 7, so a 700px-wide row is 100px tall.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / DAYS_COUNT, MeasureSpec.EXACTLY));
		}
	}
	
	public void setLastSaleDate(Date date)
	{
		if (mLastSaleHolder == null)
		{
			mLastSaleHolder = new CalendarDateHolder();
		}
		mLastSaleHolder.setDate(date);
	}
	
	public void setInitialDepartDate(Date date)
	{
		// No button is bound here. populate finds the matching cell.
		mDepartDate = new CalendarDateHolder(date);
		if (mDepartInitial)
		{
			mCalendar.setTime(date);
		}
	}

	public void setInitialReturnDate(Date date)
	{
		mReturnDate = new CalendarDateHolder(date);
		if (!mDepartInitial)
		{
			mCalendar.setTime(date);
		}
	}

	public void reset()
	{
		mDepartDate = null;
		mReturnDate = null;
		mDepartButton = null;
		mReturnButton = null;

		populate();
	}

	public void populate()
	{
		// These are saved because the walk below moves mCalendar out of the shown month.
		int dayOfYear = mCalendar.get(Calendar.DAY_OF_YEAR);
		int month = mCalendar.get(Calendar.MONTH);
		int year = mCalendar.get(Calendar.YEAR);

		mMonthName.setText(mDateFormat.format(mCalendar.getTime()));

		mCalendar.set(Calendar.DATE, 1);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7. If the 1st falls on a Wednesday (4), the calendar
		// steps back 3 days, so column 0 is a Sunday.
		mCalendar.add(Calendar.DATE, -mCalendar.get(Calendar.DAY_OF_WEEK) + 1);

		CalendarDayButton day;
		boolean small;
		for (int w = 0; w < WEEKS_COUNT; ++w)
		{
			for (int d = 0; d < DAYS_COUNT; ++d)
			{
				// Cells from the neighbouring months get false as the first argument below.
				small = (mCalendar.get(Calendar.MONTH) != month);
				
				day = mDays[w][d];
				day.setDateHolder(mCalendar);

				day.updateTextAndSelector(!small, decypherStatus(day.getDateHolder()));
				
				// Rebinds the selection buttons to this grid's cells for the stored dates.
				if (mDepartDate != null && mDepartDate.equals(day.getDateHolder()))
				{
					mDepartButton = day;
				}
				else if (mReturnDate != null && mReturnDate.equals(day.getDateHolder()))
				{
					mReturnButton = day;
				}
				
				mCalendar.add(Calendar.DATE, 1);
			}
		}
		// Setting YEAR and then DAY_OF_YEAR undoes the walk, which ended in a later month.
		mCalendar.set(Calendar.YEAR, year);
		mCalendar.set(Calendar.DAY_OF_YEAR, dayOfYear);

		mPreviousButton.setEnabled(!mTodayHolder.isMonthEqual(mCalendar));
		// Next stays enabled when there is no last sale date.
		mNextButton.setEnabled(mLastSaleHolder == null || !mLastSaleHolder.isMonthEqual(mCalendar));
	}
	
	/**
	 * Checks run in order, so DISABLED beats a selected date. After that each endpoint is ACTIVE,
	 * days strictly between the depart and return dates are SPANNED, and all other days are
	 * NORMAL.
	 */
	private Status decypherStatus(CalendarDateHolder holder)
	{
		if (mTodayHolder.isGreaterThan(holder))
		{
			return Status.DISABLED;
		}
		
		if (mLastSaleHolder != null && mLastSaleHolder.isLessThan(holder))
		{
			return Status.DISABLED;
		}
		
		if (mDepartDate != null && mDepartDate.isDayEqual(holder))
		{
			return Status.ACTIVE;
		}
		
		if (mReturnDate != null && mReturnDate.isDayEqual(holder))
		{
			return Status.ACTIVE;
		}
		
		if (mDepartDate != null && mReturnDate != null && mDepartDate.isLessThan(holder) && mReturnDate.isGreaterThan(holder))
		{
			return Status.SPANNED;
		}
		
		return Status.NORMAL;
	}

	private void nextMonth()
	{
		// Calendar.add clamps the day of month, so 31 January plus one month lands on the last day
		// of February.
		mCalendar.add(Calendar.MONTH, 1);
		// The old cells now show other dates, so populate must rebind them.
		mReturnButton = null;
		mDepartButton = null;

		populate();
	}

	private void prevMonth()
	{
		mCalendar.add(Calendar.MONTH, -1);
		mReturnButton = null;
		mDepartButton = null;

		populate();
	}
	
	private void setDepartButton(CalendarDayButton btn)
	{
		// The old cell is reset first, and updateSpan recomputes every cell once both dates exist.
		if (mDepartButton != null)
		{
			mDepartButton.updateSelector(Status.NORMAL);
		}
		
		mDepartButton = btn;
		mDepartButton.updateSelector(Status.ACTIVE);
		
		// Copies the cell's date into mDepartDate and notifies the listener.
		setDepartDate(mDepartButton.getDateHolder());		
		updateSpan();
	}

	private void setReturnButton(CalendarDayButton btn)
	{
		if (mReturnButton != null)
		{
			mReturnButton.updateSelector(Status.NORMAL);
		}
		
		mReturnButton = btn;
		mReturnButton.updateSelector(Status.ACTIVE);
		
		setReturnDate(mReturnButton.getDateHolder());
		updateSpan();
	}
	
	private void setDepartDate(CalendarDateHolder holder)
	{
		// The holder is created on first use, so mDepartDate stays null until a depart date is
		// chosen.
		if (mDepartDate == null)
		{
			mDepartDate = new CalendarDateHolder();
		}
		
		mDepartDate.setDate(holder);
		
		// The one-argument constructor leaves mListener null.
		if (mListener != null)
		{
			mListener.onDepartSelected(mDepartDate.toDate());
		}
	}
	
	private void setReturnDate(CalendarDateHolder holder)
	{
		if (mReturnDate == null)
		{
			mReturnDate = new CalendarDateHolder();
		}
		
		mReturnDate.setDate(holder);
		
		if (mListener != null)
		{
			mListener.onReturnSelected(mReturnDate.toDate());
		}
	}
	
	private void updateSpan()
	{
		// With only one date there is no span, so the full repaint is skipped.
		if (mDepartDate == null || mReturnDate == null)
		{
			return;
		}
		
		for (int w = 0; w < WEEKS_COUNT; ++w)
		{
			for (int d = 0; d < DAYS_COUNT; ++d)
			{
				mDays[w][d].updateSelector(decypherStatus(mDays[w][d].getDateHolder()));
			}
		}
	}
	
	private OnClickListener dayButtonListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			CalendarDayButton dayButton = (CalendarDayButton)v;

			// Unless one-way, tapping the current depart cell makes it the return date, and tapping
			// the return cell makes it the depart date.
			if (!mOneWay && (dayButton == mDepartButton || dayButton == mReturnButton))
			{
				if (dayButton == mDepartButton)
				{
					setReturnButton(dayButton);
				}
				else if (dayButton == mReturnButton)
				{
					setDepartButton(dayButton);
				}
			}
			else if (mOneWay)
			{
				// In one-way mode every tap moves the depart date.
				setDepartButton(dayButton);
			}
			else if (mDepartDate == null && mReturnDate == null)
			{
				if (mDepartInitial)
				{
					setDepartButton(dayButton);
				}
				else
				{
					setReturnButton(dayButton);
				}					
			}
			else if (mDepartDate == null && mReturnDate != null)
			{
				// If the tap falls after the return date, the old return becomes the depart date
				// and the tapped day becomes the return. This keeps depart before return.
				if (mReturnDate.isLessThan(dayButton.getDateHolder()))
				{
					if (mReturnButton != null)
					{
						setDepartButton(mReturnButton);
					}
					else
					{
						// The old return cell is not in this grid, so only the date moves.
						setDepartDate(mReturnDate);
						updateSpan();
					}
					
					setReturnButton(dayButton);
				}
				else
				{
					setDepartButton(dayButton);
				}
			}
			else if (mReturnDate == null && mDepartDate != null)
			{
				// This mirrors the branch above: a tap before the depart date makes the old depart
				// the return.
				if (mDepartDate.isGreaterThan(dayButton.getDateHolder()))
				{
					if (mDepartButton != null)
					{
						setReturnButton(mDepartButton);
					}
					else
					{
						setReturnDate(mDepartDate);
					}
					
					setDepartButton(dayButton);
				}
				else
				{
					setReturnButton(dayButton);
				}
			}
			else
			{
				// Whichever endpoint is nearer moves, and a tie moves the return. With depart on
				// the 10th and return on the 20th, a tap on the 13th gives 3 days against 7, so
				// depart moves. A tap on the 16th gives 6 days against 4, so return moves. A tap
				// on the 25th gives a negative toReturn, so return moves.
				long checked = dayButton.getDateHolder().toDate().getTime();
				long depart = mDepartDate.toDate().getTime();
				long ret = mReturnDate.toDate().getTime();

				long toDepart = checked - depart;
				long toReturn = ret - checked;
				if (toDepart < toReturn)
				{
					setDepartButton(dayButton);
				}
				else
				{
					setReturnButton(dayButton);
				}
			}
		}
	};
}
