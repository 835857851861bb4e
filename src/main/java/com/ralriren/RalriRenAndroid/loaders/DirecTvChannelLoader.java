/*
 * Reads the stored DirecTV channels and feed strings through DirecTvDataController on the loader's
 * background thread. The result is kept so that later starts reuse it until the loader is reset.
 */
package com.ralriren.RalriRenAndroid.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.ralriren.RalriRenAndroid.data.controllers.DirecTvDataController;
import com.ralriren.RalriRenAndroid.data.model.DirecTvChannel;

import java.util.List;
import java.util.Map;

/** Loads the stored DirecTV channels and the feed's strings (host, logo, name, description). */
public class DirecTvChannelLoader extends AsyncTaskLoader<DirecTvChannelLoader.Holder> {

    public static class Holder {
        private final List<DirecTvChannel> mChannels;
        private final Map<String, String> mStrings;

        Holder(List<DirecTvChannel> channels, Map<String, String> strings) {
            mChannels = channels;
            mStrings = strings;
        }

        public List<DirecTvChannel> getChannels() {
            return mChannels;
        }

        public Map<String, String> getStrings() {
            return mStrings;
        }
    }

    private Holder mHolder;

    public DirecTvChannelLoader(Context context) {
        super(context);
    }

    @Override
    public Holder loadInBackground() {
        // A new controller is built on the loader's context for each load, and both values come
        // from that one controller.
        DirecTvDataController controller = new DirecTvDataController(getContext());
        return new Holder(controller.getChannels(), controller.getStrings());
    }

    @Override
    public void deliverResult(Holder data) {
        mHolder = data;
        super.deliverResult(data);
    }

    /**
     * A kept result, even one with an empty channel list, is delivered again without a reload;
     * only an empty cache forces a load.
     */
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
