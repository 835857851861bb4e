package com.ralriren.RalriRenAndroid.core.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ralriren.RalriRenAndroid.JBAppViewModel;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.core.chat.ChatClient;
import com.ralriren.RalriRenAndroid.data.controllers.UserController;
import com.ralriren.RalriRenAndroid.data.remote.usecase.oauth.UpdateAzureOAuthTokenUseCase;
import com.ralriren.RalriRenAndroid.features.base.view.LoadingView;
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;
import com.ralriren.databinding.features.base.view.ProfileToolbar;

import java.util.Collections;
import java.util.Map;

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

    @Inject
    public ChatClient chatClient;

    /** The app's start-up sync; set for the screens that follow it. */
    @Inject
    public JBAppViewModel appViewModel;

    @Inject
    public UpdateAzureOAuthTokenUseCase updateAzureOAuthTokenUseCase;

    @Inject
    public UserController userController;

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

    public ChatClient getChatClient() {
        return chatClient;
    }

    /** The app's settings (chat allowed or not, and the others the backend and the user set). */
    public RalriRenConfig getSettingsManager() {
        return new RalriRenConfig(this);
    }

    /** The screen's main content view; null when the screen names none. */
    public View getContentView() {
        return null;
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
        return getScreenTitleRes();
    }

    /** The screen's title, or 0 when it names none. */
    @StringRes
    public int getScreenTitleRes() {
        return 0;
    }

    /** The name the screen's analytics events are logged under. */
    public String getAnalyticsName() {
        return getScreenName();
    }

    /** The attributes sent with the screen's analytics events. */
    public Map<String, String> getTrackingParams() {
        return Collections.emptyMap();
    }

    public AnalyticsManager getAnalytics() {
        return analyticsManager;
    }

    public UserController getUserController() {
        return userController;
    }

    /** The screen's toolbar with the member's profile; null when the screen has none. */
    public ProfileToolbar getToolbar() {
        return null;
    }

    /** The action bar, the screen's toolbar once it is set as the action bar. */
    public ActionBar getToolbarActionBar() {
        if (getSupportActionBar() == null && getToolbar() != null) {
            setSupportActionBar(getToolbar());
        }
        return getSupportActionBar();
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
