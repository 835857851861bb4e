// Stand-in for dagger-android-support's HasSupportFragmentInjector, which the served version
// (2.48) no longer has: the app's screens still declare it. Fragments are injected through the
// application's HasAndroidInjector.
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}
