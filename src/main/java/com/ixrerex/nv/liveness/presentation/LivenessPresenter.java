/*
 * Handles the server side of a face liveness session. onCreate loads the stored server settings
 * and uses them as zoomProvider; if none are stored, it reports OCR_LOADING_FAILED instead of
 * starting. When the SDK delivers a processed session, zoomProcessed marks the part as consented
 * and fills in the scanned image metadata. It then stores the face image, the liveness data, the
 * selection and the part, creates both subscribers for this session, and calls retry. retry waits
 * for the initiate call if no InitiateModel is stored yet; otherwise it uploads the part.
 * AddPartSubscriber then reads livenessResult and either succeeds the SDK callback or asks it to
 * retry. The static accessors give the inner subscribers access to the presenter's fields.
 */
package com.ixrerex.nv.liveness.presentation;

import a.o.a.b_2;

import android.graphics.Bitmap;

import com.facetec.zoom.sdk.ZoomFaceMapResultCallback;
import com.facetec.zoom.sdk.ZoomSessionResult;
import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.analytics.Screen;
import com.ixrerex.commons.camera.CameraUtils;
import com.ixrerex.commons.camera.ImageData;
import com.ixrerex.commons.camera.Size;
import com.ixrerex.commons.enums.ScreenAngle;
import com.ixrerex.commons.log.Log;
import com.ixrerex.commons.utils.FileUtil;
import com.ixrerex.core.environment.Environment;
import com.ixrerex.core.exceptions.MockException;
import com.ixrerex.core.mvp.model.InvokeOnUiThread;
import com.ixrerex.core.mvp.model.Subscriber;
import com.ixrerex.core.network.ErrorMock;
import com.ixrerex.face.presentation.ZoomPresenter;
import com.ixrerex.face.utils.RestartCondition;
import com.ixrerex.nv.api.calls.NVBackend;
import com.ixrerex.nv.api.helpers.UploadManager;
import com.ixrerex.nv.enums.NVErrorCase;
import com.ixrerex.nv.liveness.extraction.LivenessDataModel;
import com.ixrerex.nv.models.InitiateModel;
import com.ixrerex.nv.models.NVScanPartModel;
import com.ixrerex.nv.models.SelectionModel;
import com.ixrerex.nv.models.ServerSettingsModel;
import com.ixrerex.nv.utils.NetverifyLogUtils;
import com.ixrerex.persistence.DataAccess;
import com.ixrerex.sdk.exception.IxrerexError;
import com.ixrerex.sdk.exception.IxrerexErrorCase;

import java.io.File;
import java.util.Locale;

import ixrerex.nv.core.AirportMapsListener;
import ixrerex.nv.core.InitiateCall;

import org.json.JSONException;
import org.json.JSONObject;

public final class LivenessPresenter extends ZoomPresenter {
    /**
     * Loaded and persisted in zoomProcessed. retry dereferences it on its add-part branch, so that
     * branch needs zoomProcessed to have run first.
     */
    public NVScanPartModel mPartModel;
    public UploadManager mUploadManager;
    public ServerSettingsModel mServerSettings;
    public LivenessPresenter() {
        super();
    }

    /**
     * Registered for InitiateCall updates by retry. onStop unregisters it and sets it to null.
     */
    public InitiateSubscriber mInitiate;
    public AddPartSubscriber mAddPart;

    @Override
    public void onCreate() {
        // zoomProvider has to be set before super.onCreate runs, which is why that call sits
        // inside the null check.
        mServerSettings = DataAccess.load(getView().getContext(), ServerSettingsModel.class);
        if (mServerSettings != null) {
            zoomProvider = mServerSettings;
            super.onCreate();
        } else {
            getView().onError(new IxrerexError(NVErrorCase.OCR_LOADING_FAILED));
        }
    }

    @Override
    public IxrerexErrorCase getOcrLoadingFailed() {
        return NVErrorCase.OCR_LOADING_FAILED;
    }

    @Override
    public void cancel(IxrerexError error) {
        // Does nothing when there is no view, no context or no error. The scan reference is null
        // when no InitiateModel is stored. The listener is built from the error code, the
        // localized message and that reference, and is handed to b_2.a(context).a.
        if (getView() != null && getView().getContext() != null) {
            InitiateModel initiateModel = DataAccess.load(getView().getContext(), InitiateModel.class);
            if (error != null) {
                AirportMapsListener listener = new AirportMapsListener(error.getErrorCode(), error.getLocalizedError(getView().getContext()), (initiateModel != null ? initiateModel.getIxrerexScanRef() : null));
                b_2.a(getView().getContext()).a(listener);
            }
        }
    }

    @Override
    public void retry() {
        if (getView() != null && getView().getContext() != null) {
            InitiateModel initiateModel = DataAccess.load(getView().getContext(), InitiateModel.class);
            // With no stored InitiateModel, mInitiate is subscribed and the initiate call is
            // forced to retry. When InitiateSubscriber gets a result, it calls retry again, which
            // takes the add-part branch if the model is stored by then.
            if (initiateModel == null) {
                NVBackend.registerForUpdates(getView().getContext(), InitiateCall.class, mInitiate);
                NVBackend.forceRetry();
            } else {
                // Uploads the part loaded in zoomProcessed, with its image data read using the
                // session key. The outcome goes to mAddPart.
                NVBackend.addPartSync(getView().getContext(), getView().getCredentialsModel(), mPartModel, mAddPart, mPartModel.getScannedImage().getImageData(getView().getCredentialsModel().getSessionKey()));
            }
        }
    }

    @Override
    public boolean allPartsFinished() {
        SelectionModel selectionModel = DataAccess.load(getView().getContext(), SelectionModel.class);
        // Returns false when the selection or its upload model is missing.
        return selectionModel != null && selectionModel.getUploadModel() != null && selectionModel.getUploadModel().allPartsScanned();
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop prevents a later initiate result from calling retry on
        // a stopped presenter.
        if (mInitiate != null) {
            NVBackend.unregisterFromUpdates(InitiateCall.class, mInitiate);
            mInitiate = null;
        }
        super.onStop();
    }

    @Override
    public void zoomProcessed(final long sessionId, final ZoomSessionResult result, final ZoomFaceMapResultCallback callback) {
        try {
            // Any failure here is only logged. The part model is loaded again further down and
            // checked for null there.
            mPartModel = DataAccess.load(getView().getContext(), NVScanPartModel.class);
            mPartModel.setConsented(true);
            DataAccess.update(getView().getContext(), NVScanPartModel.class, mPartModel);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        IxrerexAnalytics.add(MobileEvents.pageView(IxrerexAnalytics.getSessionId(), Screen.ANALYZE, null));
        SelectionModel selectionModel = DataAccess.load(getView().getContext(), SelectionModel.class);
        // Without a selection there is nowhere to store the part, so the SDK session is canceled.
        if (selectionModel == null) {
            callback.cancel();
            return;
        }
        // Created once per presenter instance. Later sessions reuse it together with the side and
        // verification flag from the first creation.
        if (mUploadManager == null) {
            mUploadManager = new UploadManager(getView().getContext(), selectionModel.getUploadModel().getActivePart().getSideToScan(), getView().getCredentialsModel(), selectionModel.isVerificationRequired());
        }
        mPartModel = DataAccess.load(getView().getContext(), NVScanPartModel.class);
        if (mPartModel == null) {
            callback.cancel();
            return;
        }
        ImageData scannedImage = mPartModel.getScannedImage();
        // The face is always captured by the front camera in portrait without flash, so these
        // values are fixed. Focus confidence is set to 0.
        scannedImage.setCameraPosition(ImageData.CameraPosition.FRONT);
        scannedImage.setOrientationMode(ScreenAngle.PORTRAIT);
        scannedImage.setFlashMode(false);
        scannedImage.setFocusConfidence(0.0f);
        // If faceImage is null the size becomes 0x0 here, and the bitmap is not saved below.
        scannedImage.setImageSize(new Size(faceImage != null ? faceImage.getWidth() : 0, faceImage != null ? faceImage.getHeight() : 0));
        // Debug-only dumps go to a subfolder named after the part index: the face image as JPEG at
        // quality 80, each frame as frame_0.jpg, frame_1.jpg and so on, and the face map as
        // facemap.bin. A frame that fails to read is logged and the remaining frames are still
        // dumped.
        if (Log.isLogEnabledForLevel(Log.LogLevel.DEBUG)) {
            String tag = LivenessPresenter.class.getSimpleName();
            NetverifyLogUtils.dumpImageInSubfolder(faceImage, tag, Bitmap.CompressFormat.JPEG, 80, String.valueOf(mPartModel.getPartIndex()));
            int fNumber = 0;
            for (String frame : frames) {
                try {
                    byte[] frameData = FileUtil.readFile(frame, getView().getCredentialsModel().getSessionKey());
                    NetverifyLogUtils.dumpDataInSubfolder(frameData, tag, String.format(Locale.ENGLISH, "frame_%d.jpg", fNumber++));
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }
            }
            NetverifyLogUtils.dumpDataInSubfolder(faceMap, tag, "facemap.bin");
        }
        // The name comes from the current time in milliseconds, for example tmp_12345. The image
        // path is recorded even when no bitmap is saved (null or recycled), and in that case this
        // method writes nothing at that path.
        final File tempImage = new File(Environment.getDataDirectory(getView().getContext()), String.format(Locale.ENGLISH, "tmp_%d", System.currentTimeMillis()));
        if (faceImage != null && !faceImage.isRecycled()) {
            CameraUtils.saveBitmap(faceImage, tempImage, Bitmap.CompressFormat.WEBP, 75, getView().getCredentialsModel().getSessionKey());
        }
        scannedImage.setImagePath(tempImage.getAbsolutePath());

        LivenessDataModel livenessDataModel = new LivenessDataModel();
        livenessDataModel.setFaceMap(faceMap);
        // Uses the sessionId field, while the subscribers below get the sessionId parameter of
        // this method.
        livenessDataModel.setSessionId(this.sessionId);
        livenessDataModel.setFrames(frames);

        DataAccess.update(getView().getContext(), LivenessDataModel.class, livenessDataModel);

        // The part replaces the entry for its side in the upload model. Then the selection and the
        // part are both persisted, so later loads see the updated image.
        selectionModel.getUploadModel().replace(mPartModel.getSideToScan(), mPartModel);
        DataAccess.update(getView().getContext(), SelectionModel.class, selectionModel);
        DataAccess.update(getView().getContext(), NVScanPartModel.class, mPartModel);

        // Any add-part upload from an earlier session is canceled before the subscribers are
        // replaced, so its result cannot reach the new callback.
        if (mAddPart != null) {
            NVBackend.cancelAddPartSync();
        }
        mInitiate = new InitiateSubscriber(sessionId, callback);
        mAddPart = new AddPartSubscriber(sessionId, callback);
        // Starts the initiate-or-upload flow for this session.
        retry();
    }

    /**
     * Handles the add-part response for one session, bound to the SDK callback of that session.
     */
    public class AddPartSubscriber implements Subscriber<String> {

        public ZoomFaceMapResultCallback callback;
        public long sessionId;

        public AddPartSubscriber(long sessionId, ZoomFaceMapResultCallback callback) {
            this.callback = callback;
            this.sessionId = sessionId;
        }

        @Override
        public void onResult(String s) {
            // The result defaults to INVALID. A parse error or a missing key gives NOT_PERFORMED.
            // On a MockException the value stays as it was when the exception was thrown, which is
            // INVALID if the mock throws before parsing. For example, {"livenessResult":"VALID"}
            // gives VALID.
            String livenessResult = "INVALID";
            try {
                ErrorMock.onLivenessResultMock();
                livenessResult = new JSONObject(s).optString("livenessResult", "NOT_PERFORMED");
            } catch (JSONException e) {
                livenessResult = "NOT_PERFORMED";
                Log.printStackTrace(e);
            } catch (MockException e) {
            }

            if (!isViewAttached(LivenessPresenter.this)) {
                return;
            }
            // Finishes on VALID or NOT_PERFORMED, on the last allowed attempt, or when the face
            // map is empty. For example, with maxAttempts 3 the attempt where zoomRetryCount is 2
            // finishes, because 2 >= 3 - 1. Any other result counts as a retry.
            if ("VALID".equals(livenessResult) || "NOT_PERFORMED".equals(livenessResult) || getZoomRetryCount(LivenessPresenter.this) >= getMaxAttempts(LivenessPresenter.this) - 1 || getFaceMap(LivenessPresenter.this).length == 0) {
                SelectionModel selectionModel = DataAccess.load(getView().getContext(), SelectionModel.class);
                LivenessDataModel livenessDataModel = DataAccess.load(getView().getContext(), LivenessDataModel.class);
                if (selectionModel != null && livenessDataModel != null) {
                    // Returns without calling the callback when restartCondition.canFinish rejects
                    // this subscriber's sessionId.
                    if (!getRestartConditionForFinish(LivenessPresenter.this).canFinish(sessionId)) {
                        return;
                    }
                    // The liveness upload always starts here. Data extraction and the finalize
                    // call happen only once all parts are scanned.
                    getUploadManager(LivenessPresenter.this).startLiveness(livenessDataModel);
                    if (selectionModel.getUploadModel() != null && selectionModel.getUploadModel().allPartsScanned()) {
                        getUploadManager(LivenessPresenter.this).extractAndStartData(selectionModel, getServerSettings(LivenessPresenter.this));
                        NVBackend.finalizeCall(getView().getContext(), getView().getCredentialsModel(), null);
                    }

                    // Reached only when both models load; if either is missing, the callback is
                    // never called.
                    callback.succeed();
                }
            } else {
                // Counted before the SDK retries, so the last-attempt check above sees one more
                // attempt on the next result.
                incrementZoomRetryCount(LivenessPresenter.this);
                callback.retry();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // An upload error retries the SDK session only while restartCondition reports the same
            // session.
            if (getRestartConditionForAddPart(LivenessPresenter.this).isSameSession(sessionId)) {
                callback.retry();
            }
        }
    }

    /**
     * Waits for the initiate call that retry registered it for, on behalf of one session.
     */
    public class InitiateSubscriber implements Subscriber<String> {

        public ZoomFaceMapResultCallback callback;
        public long sessionId;

        public InitiateSubscriber(long sessionId, ZoomFaceMapResultCallback callback) {
            this.callback = callback;
            this.sessionId = sessionId;
        }

        @InvokeOnUiThread
        @Override
        public void onResult(String s) {
            // A successful initiate leads back to retry, which can now take the add-part branch.
            if (isViewAttachedForInitiate(LivenessPresenter.this)) {
                retry();
            }
        }

        @InvokeOnUiThread
        @Override
        public void onError(Throwable throwable) {
            // An initiate error retries the SDK session only if restartCondition still reports
            // this session.
            if (getRestartConditionForInitiate(LivenessPresenter.this).isSameSession(sessionId)) {
                callback.retry();
            }
        }
    }

    /**
     * The static accessors let the inner subscribers read and update presenter fields. The three
     * getRestartCondition variants return the same field.
     */
    public static boolean isViewAttachedForInitiate(LivenessPresenter presenter) {
        return presenter.hasView();
    }

    public static int getZoomRetryCount(LivenessPresenter presenter) {
        return presenter.zoomRetryCount;
    }

    public static boolean isViewAttached(LivenessPresenter presenter) {
        return presenter.hasView();
    }

    public static RestartCondition getRestartConditionForAddPart(LivenessPresenter presenter) {
        return presenter.restartCondition;
    }

    public static RestartCondition getRestartConditionForFinish(LivenessPresenter presenter) {
        return presenter.restartCondition;
    }

    public static RestartCondition getRestartConditionForInitiate(LivenessPresenter presenter) {
        return presenter.restartCondition;
    }

    public static UploadManager getUploadManager(LivenessPresenter presenter) {
        return presenter.mUploadManager;
    }

    public static ServerSettingsModel getServerSettings(LivenessPresenter presenter) {
        return presenter.mServerSettings;
    }

    public static byte[] getFaceMap(LivenessPresenter presenter) {
        return presenter.faceMap;
    }

    /**
     * Post-increment returns the count before it was raised; AddPartSubscriber ignores this return
     * value.
     */
    public static int incrementZoomRetryCount(LivenessPresenter presenter) {
        return presenter.zoomRetryCount++;
    }

    public static int getMaxAttempts(LivenessPresenter presenter) {
        return presenter.maxAttempts;
    }
}
