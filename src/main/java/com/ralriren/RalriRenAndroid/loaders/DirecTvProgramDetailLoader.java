/*
 * Reads one program's stored detail through a new DirecTvDataController on the loader's background
 * thread, and keeps a non-null result for later starts until the loader is reset.
 */
package com.ralriren.RalriRenAndroid.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.ralriren.RalriRenAndroid.data.controllers.DirecTvDataController;
import com.ralriren.RalriRenAndroid.data.model.DirecTvProgramDetail;

/**
 * Loads the stored detail of one DirecTV program; null when none is stored yet.
 */
public class DirecTvProgramDetailLoader extends AsyncTaskLoader<DirecTvProgramDetail> {

    private final String mProgramId;
    private DirecTvProgramDetail mDetail;

    public DirecTvProgramDetailLoader(Context context, String programId) {
        super(context);
        mProgramId = programId;
    }

    @Override
    public DirecTvProgramDetail loadInBackground() {
        return new DirecTvDataController(getContext()).getProgramDetail(mProgramId);
    }

    @Override
    public void deliverResult(DirecTvProgramDetail data) {
        mDetail = data;
        super.deliverResult(data);
    }

    /**
     * A null result is never kept as a cache, so while no detail is stored each start runs the
     * query again.
     */
    @Override
    protected void onStartLoading() {
        if (mDetail != null) {
            deliverResult(mDetail);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        mDetail = null;
    }
}
