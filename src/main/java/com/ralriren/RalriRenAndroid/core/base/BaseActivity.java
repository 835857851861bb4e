package com.ralriren.RalriRenAndroid.core.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.ralriren.RalriRenAndroid.JBAppViewModel;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.remote.usecase.oauth.UpdateAzureOAuthTokenUseCase;
import com.ralriren.RalriRenAndroid.features.base.view.LoadingView;
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * Base class of the app's screens: injects the activity, gives it a coroutine scope tied to its
 * life, sets the toolbar title it names and shows the loading overlay.
 */
public abstract class BaseActivity extends AppCompatActivity implements CoroutineScope {

    @Inject
    public AnalyticsManager analyticsManager;

    /** The app's start-up sync; set for the screens that follow it. */
    @Inject
    public JBAppViewModel appViewModel;

    @Inject
    public UpdateAzureOAuthTokenUseCase updateAzureOAuthTokenUseCase;

    /** Cancelled in onDestroy, so coroutines launched by the screen end with it. */
    private final Job job = SupervisorKt.SupervisorJob(null);

    private LoadingView loadingView;

    @NonNull
    @Override
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getMain().plus(job);
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    public JBAppViewModel getAppViewModel() {
        return appViewModel;
    }

    public UpdateAzureOAuthTokenUseCase getUpdateAzureOAuthTokenUseCase() {
        return updateAzureOAuthTokenUseCase;
    }

    /**
     * The start-up work that waits for the first screen: the signed-in member's profile is
     * refreshed (nothing happens for a guest).
     */
    public void continueStartup() {
        appViewModel.updateProfile();
    }

    /** The name the screen is logged under. */
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    /** The title the toolbar shows, or 0 to keep the activity's label. */
    public int getToolbarTitle() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        if (getToolbarTitle() != 0) {
            setTitle(getToolbarTitle());
        }
    }

    public void setToolbarTitle(@StringRes int title) {
        setTitle(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Shows the loading overlay over the whole window with the given text; maskType is one of
     * LoadingView's mask types.
     */
    public void showProgress(@StringRes int textRes, int maskType) {
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            ((ViewGroup) getWindow().getDecorView()).addView(loadingView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        loadingView.setText(textRes);
        loadingView.setMaskType(maskType);
        loadingView.show();
    }

    public void showProgress(int maskType) {
        showProgress(R.string.loading, maskType);
    }

    public void showLoading(int maskType) {
        showProgress(R.string.loading, maskType);
    }

    public void showLoading() {
        showLoading(0);
    }

    public void hideProgress() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    public void hideLoading() {
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        job.cancel((java.util.concurrent.CancellationException) null);
    }
}
