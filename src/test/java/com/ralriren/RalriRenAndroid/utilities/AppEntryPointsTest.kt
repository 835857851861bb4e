package com.ralriren.RalriRenAndroid.utilities

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.ralriren.RalriRenAndroid.data.local.model.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppEntryPointsTest {

    @Test
    fun theChatLinkOpensTheLauncherScreen() {
        val context = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ralriren://chat")).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity returns the matching manifest entry, and targetActivity is filled in
        // only when that entry is an activity-alias, so this shows the link is caught by an alias
        // that points at the splash activity.
        val target = context.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals("com.ralriren.RalriRenAndroid.splash.SplashActivity", target.targetActivity)
    }

    @Test
    fun theFileProviderServesAMembersAvatar() {
        val context = RuntimeEnvironment.getApplication()
        // Member id "12345" maps to the path avatars/12345.jpg under the provider authority.
        val uri = User.getAvatarUri(context, "12345")
        assertEquals("content://com.ralriren.RalriRenAndroid.file.provider/avatars/12345.jpg", uri.toString())
    }
}
