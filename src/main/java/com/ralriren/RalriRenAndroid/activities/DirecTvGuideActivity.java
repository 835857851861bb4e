package com.ralriren.RalriRenAndroid.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.adapters.DirecTvChannelListAdapter;
import com.ralriren.RalriRenAndroid.controls.DirecTvGuideFlexibleScrollView;
import com.ralriren.RalriRenAndroid.data.controllers.DirecTvDataController;
import com.ralriren.RalriRenAndroid.data.model.DirecTvChannel;
import com.ralriren.RalriRenAndroid.data.model.DirecTvProgram;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.loaders.DirecTvFlightGuideLoader;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * This activity loads the program guide for a given flight, allows scrolling, and
 * does the necessary drawing to overlap scheduled time slots in the flexible scroll view.
 *
 */
public class DirecTvGuideActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<DirecTvFlightGuideLoader.Holder> {
    public static final String INTENT_KEY_HOME_AS_BACK = "home_as_back";
    public static final String INTENT_KEY_ITINERARY_LEG = "com.ralriren.RalriRenAndroid.itineraryLeg";

    private static final String BUNDLE_KEY_START_TIME = "startTime";
    private static final String BUNDLE_KEY_END_TIME = "endTime";
    /**
     * 1,800,000 ms. Both the header slots and the interval count use this, so they always agree on
     * slot size.
     */
    private static final int THIRTY_MINUTES_IN_MILLIS = 30 * 60 * 1000;
    private static final String REQUESTED_UPDATE_KEY = "requestedUpdate";
    private static final String CACHE_STATUS = "cacheStatus";


    private boolean mHomeIsBack = false;
    private ListView mChannelListView;
    private ListView mProgramListView;
    private DirecTvGuideFlexibleScrollView mFlexibleScrollView;
    private TextView mDate;

    private RetainedListener mGuideLoadedListener;
    private DirecTvDataController mDirecTvController;
    private Date mStartTime;
    private Date mEndTime;
    private int mNumberOfIntervals;

    private ItineraryLeg mLeg;
    private int mLegId;

    private boolean mRequestedUpdate;

    /**
     * Set when the last load returned no cached guide data; failures are only shown to the user in that case.
     */
    private boolean mCacheFailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.directv_guide);
        setActionBarTitleWithSuperscript(R.string.directv);

        mProgramListView = (ListView) findViewById(R.id.program_list_view);
        mChannelListView = (ListView) findViewById(R.id.channel_list_view);
        mDate = (TextView) findViewById(R.id.date);

        mProgramListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

                // this scroll listener will control the scrolling of the channel list along with visible program icons
                View c = view.getChildAt(0);//take first row
                // getChildAt(0) is null while the list has no rows laid out, so syncing is skipped
                // then.
                if(c != null) {
                    // use the offset of the first row to sync with the second ListView;
                    mChannelListView.setSelectionFromTop(firstVisibleItem, c.getTop());
                }		
            }
        });

        // This onTouch Event Listener is just here so we can scroll the program list by touching the channel listView
        mChannelListView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Moving x to -1 keeps the channel list's vertical drag but takes the horizontal
                // position out of play. Returning true keeps the channel list from handling the
                // touch itself.
                event.setLocation(-1, event.getY());
                mProgramListView.dispatchTouchEvent(event);
                return true;
            }
        });

        mHomeIsBack = getIntent().getBooleanExtra(INTENT_KEY_HOME_AS_BACK, false);
        mLegId = getIntent().getIntExtra(INTENT_KEY_ITINERARY_LEG, -1);
        // A zero start or end time saved while still unset is restored as the epoch, but
        // onLoadFinished recomputes both before they are used.
        if (savedInstanceState != null) {
            mRequestedUpdate = savedInstanceState.getBoolean(REQUESTED_UPDATE_KEY);
            mCacheFailed = savedInstanceState.getBoolean(CACHE_STATUS, false);
            mStartTime = new Date(savedInstanceState.getLong(BUNDLE_KEY_START_TIME));
            mEndTime = new Date(savedInstanceState.getLong(BUNDLE_KEY_END_TIME));
        }

        // The listener survives rotation through the non-configuration instance, so a guide update
        // started before rotation still reports to the new activity.
        mGuideLoadedListener = (RetainedListener) getLastCustomNonConfigurationInstance();
        if (mGuideLoadedListener == null) {
            mGuideLoadedListener = new RetainedListener();
        }

        // Attach must run before the loader starts, because a callback into a detached listener
        // is dropped.
        mGuideLoadedListener.attach(this);

        getSupportLoaderManager().initLoader(0, null, this);
        showLoading("programguide");

    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Detaching keeps the retained listener from holding the destroyed activity while the new
        // one is created.
        mGuideLoadedListener.detach();
        return mGuideLoadedListener;
    }

    @Override
    protected void onDestroy() {
        mGuideLoadedListener.detach();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(REQUESTED_UPDATE_KEY, mRequestedUpdate);
        outState.putBoolean(CACHE_STATUS, mCacheFailed);
        outState.putLong(BUNDLE_KEY_START_TIME, mStartTime != null ? mStartTime.getTime() : 0);
        outState.putLong(BUNDLE_KEY_END_TIME, mEndTime != null ? mEndTime.getTime() : 0);
    }

    @Override
    protected String getAnalyticsViewName() {
        return "Inflight guide: DirecTV: Flight guide";
    }

    @Override
    public String getAnalyticsPageName() {
        return "directv:flight_guide";
    }

    @Override
    protected View getAnalyticsContentView() {
        return findViewById(R.id.flexible_scroll_view);
    }

    /**
     * Helper method to initialize the program guide ListView
     * @param programs The list of programs to populate
     */
    private void populatePrograms(List<List<DirecTvProgram>> programs) {
        ProgramAdapter adapter = (ProgramAdapter) mProgramListView.getAdapter();
        if (adapter == null) {
            // initialize adapter for first time
            adapter = new ProgramAdapter(this, programs, mNumberOfIntervals * 30, mStartTime);
            mProgramListView.setAdapter(adapter);
        } else {
            // adapter is already populated, add new data
            adapter.clear();
            // An existing adapter keeps the total minutes and start time it was created with, so a
            // later load with a different span is laid out on the old scale.
            adapter.addAll(programs);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Helper method to initialize the channel name / number ListView
     * @param hostUrl The host URL for the logo images to be loaded
     * @param channels The list of channels to display
     */
    private void populateChannels(String hostUrl, List<DirecTvChannel> channels) {
        DirecTvChannelListAdapter adapter = (DirecTvChannelListAdapter) mChannelListView.getAdapter();
        if (adapter == null) {
            // adapter is null, so initialize it
            adapter = new DirecTvChannelListAdapter(this, channels, hostUrl, R.layout.directv_channel_narrow_list_item);
            mChannelListView.setAdapter(adapter);
        } else {
            // adapter exists, just populate it with the new channels
            adapter.clear();
            adapter.addAll(channels);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * When the user clicks on a program button, launch the DirecTv program detail activity and deliver it various bits of info so it doesn't have to retrieve it
     * @param v The view representing the button tapped
     */
    public void onProgramClick(View v) {
        DirecTvProgram program = (DirecTvProgram) v.getTag();
        Intent intent = new Intent(this, DirecTvProgramActivity.class);
        intent.putExtra(DirecTvProgramActivity.INTENT_KEY_PROGRAM_ID, program.getProgramId());
        intent.putExtra(DirecTvProgramActivity.INTENT_KEY_TITLE, program.getTitle());
        intent.putExtra(DirecTvProgramActivity.INTENT_KEY_DURATION, program.getDuration());
        intent.putExtra(DirecTvProgramActivity.INTENT_KEY_START_TIME, program.getStartTime().getTime());
        intent.putExtra(DirecTvProgramActivity.INTENT_KEY_CHANNEL_NUMBER, program.getChannel().getNumber());
        intent.putExtra(DirecTvProgramActivity.INTENT_KEY_CHANNEL_NAME, program.getChannel().getName());
        intent.putExtra(DirecTvProgramActivity.INTENT_KEY_HOME_AS_BACK, mHomeIsBack);
        startActivity(intent);
    }

    @Override
    public Loader<DirecTvFlightGuideLoader.Holder> onCreateLoader(int id, Bundle args) {
        return new DirecTvFlightGuideLoader(this, mLegId);
    }

    @Override
    public void onLoadFinished(Loader<DirecTvFlightGuideLoader.Holder> loader, DirecTvFlightGuideLoader.Holder data) {

        mLeg = data.getItineraryLeg();
        mDirecTvController = new DirecTvDataController(this);

        // The network update runs once per activity, and the flag is kept in the saved state, so
        // reloads triggered by the update do not start another one.
        if (!mRequestedUpdate) {
            mRequestedUpdate = true;
            //Automatically check for new data
            mDirecTvController.updateGuide(mLeg, mGuideLoadedListener);
        }

        //Just inflating the child views as necessary
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        LinearLayout timeLayout = (LinearLayout) findViewById(R.id.time_heading_layout);

        //Get the scheduled times
        mStartTime = mDirecTvController.getRoundedDownStartTime(mLeg, false, false);
        mEndTime = mDirecTvController.getRoundedUpEndTime(mLeg, false);

        //getting the number of intervals we will display on the screen
        mNumberOfIntervals = (int) ((mEndTime.getTime() - mStartTime.getTime()) / THIRTY_MINUTES_IN_MILLIS);

        mFlexibleScrollView = (DirecTvGuideFlexibleScrollView) findViewById(R.id.flexible_scroll_view);
        mFlexibleScrollView.setNumColumns(mNumberOfIntervals);

        // setting the layout for the header
        DateFormat df = DateUtils.getDateFormat("hh:mm aa 'ET'", null);

        long time = mStartTime.getTime();
        // The header is rebuilt on every load, so old slots are removed first to avoid duplicates.
        timeLayout.removeAllViews();

        // populate the header hosting the time span
        for(int i = 0; i < mNumberOfIntervals; i++) {
            TextView v = (TextView) layoutInflater.inflate(R.layout.directv_date_heading_text, timeLayout, false);
            v.setText(df.format(new Date(time)));
            timeLayout.addView(v);
            time += THIRTY_MINUTES_IN_MILLIS;
        }

        if(mLeg != null) {
            mDate.setText(new SimpleDateFormat("EEE MM/dd", Locale.US).format(mLeg.getDepartureTimeScheduled()));
        }

        // With empty data the loading indicator stays up. handleFailure then shows the error only
        // when this flag is set.
        if (data.isEmpty()) {
            mCacheFailed = true;
        } else {
            mCacheFailed = false;
            hideLoading();
            populatePrograms(data.getProgramListings());
            populateChannels(data.getHostUrl(), data.getChannels());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mHomeIsBack) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoaderReset(Loader<DirecTvFlightGuideLoader.Holder> loader) {
    }

    private void handleFailure(String message) {
        hideLoading();
        // If cached guide data is already showing, a failed update is silent apart from hiding the
        // loading indicator.
        if (mCacheFailed) {
            JBAlert jbAlert = JBAlert.newInstance(this, getString(R.string.generic_error_title),
                    message);
            // Once the error is dismissed, show the channel list instead
            jbAlert.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Intent intent = new Intent(DirecTvGuideActivity.this, DirecTvChannelListActivity.class);
                    DirecTvGuideActivity.this.startActivity(intent);
                    // Finishing after starting the channel list replaces this screen, so Back does
                    // not return to an empty guide.
                    DirecTvGuideActivity.this.finish();
                }
            });
            jbAlert.setIsError(true, getAnalyticsPageName())
            .show(getSupportFragmentManager(), "DirecTVGuideError");
        }
    }

    /**
     * Simple listener class that just calls hideLoading and getSupportLoaderManager().restartLoader
     * whenever the data listener is called;
     *
     */
    private static class RetainedListener implements DirecTvDataController.DirecTvDataListener {
        private DirecTvGuideActivity activity;
        @Override
        public void onDirecTvDataLoaded() {
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            // Restarting loader 0 reloads from the cache that the update just filled.
            activity.getSupportLoaderManager().restartLoader(0, null, activity);
        }

        @Override
        public void onFailure(String errorMessage) {
            if (activity == null) {
                return;
            }
            activity.handleFailure(activity.getString(R.string.directv_error));
        }

        private void attach(DirecTvGuideActivity activity) {
            this.activity = activity;
        }

        private void detach() {
            this.activity = null;
        }
    }

    private static class ProgramAdapter extends ArrayAdapter<List<DirecTvProgram>> {

        private final LayoutInflater mInflater;
        private final int mTotalMinutes;
        private final Date mStartTime;
        /**
         * Buttons taken out of one row are reused in others, which saves inflating them again as
         * recycled rows change length.
         */
        private final LinkedList<Button> mButtonPool = new LinkedList<Button>();

        public ProgramAdapter(Context context, List<List<DirecTvProgram>> objects, int totalMinutes, Date startTime) {
            super(context, 0, objects);
            mInflater = LayoutInflater.from(context);
            mTotalMinutes = totalMinutes;
            mStartTime = startTime;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RelativeLayout programListRow;
            if (convertView == null) {
                programListRow = (RelativeLayout) mInflater.inflate(R.layout.directv_guide_row_layout, parent, false);
            } else {
                programListRow = (RelativeLayout) convertView;
            }
            // The width of one pixel-minute. For example, a 600 px parent over 150 minutes gives 4
            // px per minute.
            float minuteWidth = (float) parent.getWidth() / mTotalMinutes;
            int previousLeftMargin = 0;
            List<DirecTvProgram> programList = getItem(position);

            // Rows only gain children up to the number of programs. Any extra children are removed
            // in the next loop.
            for (int i = programListRow.getChildCount(); i < programList.size(); i++) {
                // need to add more children here
                if (programListRow.getChildAt(i) == null) {
                    // we don't have a button, so check if we have one in the pool
                    View programView = mButtonPool.poll();

                    if (programView == null) {
                        // We didn't have a button in the pool, so inflate a new one
                        programView = mInflater.inflate(R.layout.directv_program_button, programListRow, false);
                    }

                    programListRow.addView(programView);
                }
            }

            // remove excess views and place them in the pool
            int size = programListRow.getChildCount();

            // Children are removed from the end backwards so the indices still to be visited do
            // not shift.
            for (int i = size - 1; i > programList.size() - 1; i--) {
                mButtonPool.add((Button) programListRow.getChildAt(i));
                programListRow.removeViewAt(i);
            }

            // populate the row
            int lastIndex = programList.size() - 1;

            // The row is filled from last to first, so previousLeftMargin holds the start of the
            // next program. Each button then ends where its successor begins.
            for (int i = lastIndex; i > -1; i--) {
                DirecTvProgram program = programList.get(i);
                Button programButton = (Button) programListRow.getChildAt(i);
                programButton.setText(program.getTitle());
                programButton.setTag(program);
                int startOffset = program.getStartOffsetInMinutes(mStartTime);

                int leftMargin = Math.round(startOffset * minuteWidth);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) programButton.getLayoutParams();
                layoutParams.leftMargin = leftMargin;
                // The last program's rule is reset on every bind, because recycled buttons may
                // carry ALIGN_PARENT_RIGHT from an earlier position.
                if (i == lastIndex) {
                    // The last program in the row extends to the right edge
                    layoutParams.rightMargin = 0;
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    // The right margin is the parent width minus the next program's left margin.
                    // For example, with a 600 px parent and the next program at 240 px, the margin
                    // is 360 px.
                    layoutParams.rightMargin = parent.getWidth() - previousLeftMargin;
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                }

                previousLeftMargin = leftMargin;
            }

            return programListRow;
        }
    }
}
