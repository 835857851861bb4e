package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;

/**
 * The older screens' first-start preload: each older data controller seeds its ORMLite rows from
 * the bundled files ({@link RalriRenDataController#preload(RalriRenDataController.PreloadListener)}),
 * and the listener hears once after the last one. (The Kotlin {@link PreloadController} is the
 * newer Room preload.)
 */
public class PreloadDataController {

    private final Context mContext;
    private final RalriRenDataController.PreloadListener mListener;
    private int mPending;

    public PreloadDataController(Context context, RalriRenDataController.PreloadListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Starts every controller's preload; called on the main thread, as the listeners are. */
    public void preload() {
        RalriRenDataController[] controllers = {new AirportDataController(mContext), new CountryController(mContext),
            new HeroDataController(mContext), new PhoneNumbersDataController(mContext),
            new SiriusXMDataController(mContext), new StaticTextDataController(mContext)};
        mPending = controllers.length;
        for (RalriRenDataController controller : controllers) {
            controller.preload(new RalriRenDataController.PreloadListener() {
                @Override
                public void onComplete() {
                    if (--mPending == 0 && mListener != null) {
                        mListener.onComplete();
                    }
                }
            });
        }
    }
}
