package com.ralriren.RalriRenAndroid.features.signin.moveandscale

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.RalriRenAndroid.databinding.ActivityEmptyFragmentContainerBinding
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

/**
 * A screen for moving and scaling an image.
 */
class MoveAndScaleActivity : BaseActivity(), HasSupportFragmentInjector {

    @Suppress("SpellCheckingInspection")
    companion object {
        private const val KEY_WIDTH = "crop_width"
        private const val KEY_HEIGHT = "crop_height"
        private const val KEY_OUTPUT = "output"
    }

    lateinit var moveAndScaleFragment: MoveAndScaleFragment
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>
    private lateinit var inputUri: Uri
    private var outputUri: Uri? = null
    private var cropWidth = 0
    private var cropHeight = 0
    private var resolver: ContentResolver? = null

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    /**
     * Prefixes the optional "breadcrumb" extra; with no extra the name is just "move_and_scale".
     */
    override fun getScreenName(): String = intent.getStringExtra("breadcrumb")
        .orEmpty()
        .run {
            String.format("%smove_and_scale", this)
        }

    /**
     * First part of the lifecycle. We get and process the [Intent] passed to the [MoveAndScaleActivity].
     *
     * @param savedInstanceState The saved instance state.
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.move_and_scale)
        setToolbarTitle(R.string.move_and_scale)
        // This second setContentView replaces the move_and_scale layout set above, so only the
        // fragment container layout is shown.
        val emptyBinding: ActivityEmptyFragmentContainerBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_empty_fragment_container
        )

        val extras = intent.extras
        // With no extras at all the screen closes at once and nothing below runs.
        extras?.let {
            // If extras exist but the intent has no data, inputUri stays uninitialized and reading
            // it below throws.
            intent.data?.let { data ->
                inputUri = data
            }

            // The width and height read here are kept in fields, but the fragment receives values
            // read again from extras below.
            if (it.containsKey(KEY_WIDTH)) {
                cropWidth = it.getInt(KEY_WIDTH)
            }
            if (it.containsKey(KEY_HEIGHT)) {
                cropHeight = it.getInt(KEY_HEIGHT)
            }
        } ?: run {
            finish()
            return
        }

        outputUri = extras?.getParcelable(KEY_OUTPUT)
        // Argument order is height before width. A missing output extra becomes the string "null",
        // not an empty value.
        moveAndScaleFragment = MoveAndScaleFragment.newInstance(
            inputUri.toString(),
            extras?.getParcelable<Uri>(KEY_OUTPUT).toString(),
            extras?.getInt("crop_height") ?: 0,
            extras?.getInt("crop_width") ?: 0
        )

        // The fragment fills the container view of the layout that is now on screen.
        supportFragmentManager
            .beginTransaction()
            .replace(emptyBinding.container.id, moveAndScaleFragment)
            .commit()
        resolver = contentResolver
    }

    /**
     * Part two of the lifecycle, we simply instantiate the menu we use to navigate.
     *
     * @param menu The menu we pass with our actions.
     *
     * @return a flag specifying whether we created a valid menu.
     */
    @SuppressLint("AlwaysShowAction")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Save uses Menu.NONE as its item id, so onOptionsItemSelected matches it by that value.
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Save")
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Cancel uses id 1; it must stay distinct from Menu.NONE and android.R.id.home.
        menu.add(Menu.NONE, 1, Menu.NONE, "Cancel")
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    /**
     * Part the third, we define what we do when we click either the Save or the Cancel button
     *
     * @param item The [MenuItem] selected by the user.
     *
     * @return a flag specifying that the action was handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Saving runs synchronously in the fragment before the result is set and the screen
            // finishes.
            Menu.NONE -> {
                moveAndScaleFragment.saveImage()
                // The result intent's action is the output uri given; the bundle is empty.
                setResult(Activity.RESULT_OK, Intent(outputUri.toString()).apply { putExtras(Bundle()) })
                finish()
                true
            }
            1 -> {
                cancelAndFinish()
                true
            }
            // The toolbar up arrow is treated as a cancel.
            android.R.id.home -> {
                cancelAndFinish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * In the case of the user canceling we set the result to [Activity.RESULT_CANCELED] and close the view
     */
    private fun cancelAndFinish() {
        // Callers get RESULT_CANCELED with no data for both Cancel and up navigation.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
