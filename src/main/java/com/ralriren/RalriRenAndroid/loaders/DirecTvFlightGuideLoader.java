/*
 * Builds a leg's in-flight TV guide from the stored programs. loadInBackground fetches the leg,
 * walks its programs once, groups them by channel number into parallel lists of rows and channels,
 * and adds the feed's host string. The result is cached: deliverResult keeps it, a start reuses
 * it, and a reset drops it.
 */
package com.ralriren.RalriRenAndroid.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.ralriren.RalriRenAndroid.JBApplication;
import com.ralriren.RalriRenAndroid.data.controllers.DirecTvDataController;
import com.ralriren.RalriRenAndroid.data.model.DirecTvChannel;
import com.ralriren.RalriRenAndroid.data.model.DirecTvProgram;
import com.ralriren.RalriRenAndroid.data.model.DirecTvString;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the stored DirecTV guide of one flight leg: the leg, and its programs as one row per
 * channel, beside those channels in the same order (row i is channel i's).
 */
public class DirecTvFlightGuideLoader extends AsyncTaskLoader<DirecTvFlightGuideLoader.Holder> {

    public static class Holder {
        private final ItineraryLeg mLeg;
        private final List<List<DirecTvProgram>> mProgramListings;
        private final List<DirecTvChannel> mChannels;
        private final String mHostUrl;

        Holder(ItineraryLeg leg, List<List<DirecTvProgram>> programListings, List<DirecTvChannel> channels, String hostUrl) {
            mLeg = leg;
            mProgramListings = programListings;
            mChannels = channels;
            mHostUrl = hostUrl;
        }

        public ItineraryLeg getItineraryLeg() {
            return mLeg;
        }

        public List<List<DirecTvProgram>> getProgramListings() {
            return mProgramListings;
        }

        public List<DirecTvChannel> getChannels() {
            return mChannels;
        }

        public String getHostUrl() {
            return mHostUrl;
        }

        /** True when no program is stored for the leg's flight time. */
        public boolean isEmpty() {
            // Empty both when the leg is unknown and when the guide has no programs, since rows
            // are built only from programs.
            return mProgramListings.isEmpty();
        }
    }

    private final int mLegId;
    private Holder mHolder;

    public DirecTvFlightGuideLoader(Context context, int legId) {
        super(context);
        mLegId = legId;
    }

    @Override
    public Holder loadInBackground() {
        // An unknown leg id gives a null leg; the holder then carries that null leg and two empty
        // lists.
        ItineraryLeg leg = ItineraryLeg.getItineraryLeg(JBApplication.getDatabaseHelper(), mLegId);
        DirecTvDataController controller = new DirecTvDataController(getContext());
        // LinkedHashMaps keyed by channel number keep channels in the order their first program
        // appears, so rows.values() and channels.values() line up index by index.
        Map<Integer, DirecTvChannel> channels = new LinkedHashMap<Integer, DirecTvChannel>();
        Map<Integer, List<DirecTvProgram>> rows = new LinkedHashMap<Integer, List<DirecTvProgram>>();
        if (leg != null) {
            for (DirecTvProgram program : controller.getGuide(leg)) {
                DirecTvChannel channel = program.getChannel();
                // For example, the guide order A on channel 2, B on 5, C on 2 gives rows [[A, C],
                // [B]] and channels [2, 5]. A later program's channel object is dropped in favour
                // of the one from the first program on that number.
                if (!rows.containsKey(channel.getNumber())) {
                    rows.put(channel.getNumber(), new ArrayList<DirecTvProgram>());
                    channels.put(channel.getNumber(), channel);
                }
                rows.get(channel.getNumber()).add(program);
            }
        }
        // The host string is null when the feed's strings have no host key.
        return new Holder(leg, new ArrayList<List<DirecTvProgram>>(rows.values()),
                new ArrayList<DirecTvChannel>(channels.values()), controller.getStrings().get(DirecTvString.HOST_KEY));
    }

    @Override
    public void deliverResult(Holder data) {
        mHolder = data;
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (mHolder != null) {
            deliverResult(mHolder);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        mHolder = null;
    }
}
