/*
 * Renders the More menu as a Compose list and links it to the activity-wide navigation model. The
 * fragment's own MoreViewModel supplies menu items as LiveData turned into a flow. Taps go to that
 * model's navigate, which depends on onViewCreated having attached the activity's
 * MoreActivityViewModel first. Chat events trigger menu reloads, and a pending navigated flag is
 * cleared each time the view is created.
 */
package com.ralriren.android.features.more

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.ViewModelStoreOwner
import com.ralriren.android.features.base.BaseComposeFragment
import com.ralriren.RalriRenAndroid.features.more.MoreActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.chat.ChatClient

@AndroidEntryPoint
class MoreFragment : BaseComposeFragment<MoreViewModel>() {

    companion object

    private val titleRes: Int = R.string.more
    private val moreFragmentTag: String = "more_fragment"
    private val moreViewModelClass: Class<*> = MoreViewModel::class.java
    private val screenName = "More"

    @Inject
    lateinit var chatClient: ChatClient

    private lateinit var activityViewModel: MoreActivityViewModel

    /**
     * Returns the fixed screen name, while titleResId points at the string resource for the
     * visible title.
     */
    override val title: String?
        get() = screenName

    override val titleResId: Int
        get() = titleRes

    override val fragmentTag: String
        get() = moreFragmentTag

    override val viewModelClass: Class<*>?
        get() = moreViewModelClass

    @Composable
    override fun ConstraintLayoutScope.CreateMainContent() {
        // remember keeps a single flow across recompositions; until the LiveData emits, the list
        // is empty and no rows are drawn.
        val moreMenuItems by remember { viewModel.moreItems.asFlow() }.collectAsState(emptyList())

        LazyColumn(modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()) {
            items(count = moreMenuItems.size) { index ->
                val item = moreMenuItems[index]
                MenuItemRow(
                        menuLabelResId = 0,
                        menuLabel = item.displayText,
                        menuIconResId = item.icon,
                        onItemTap = {
                            viewModel.navigate(item.menuItemType)
                        },
                        count = item.count
                )
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With the activity as owner, this returns the same instance the activity and its other
        // fragments get, not one scoped to this fragment.
        activityViewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(MoreActivityViewModel::class.java)
        // Handed over before observing chat events so the menu's taps can reach the activity
        // model.
        viewModel.attachActivityModel(activityViewModel)

        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // not doubled when it is recreated; the event value itself is ignored.
        chatClient.chatEvents.observe(viewLifecycleOwner) { chatEventType -> viewModel.reloadMenu() }

        // After a navigation, clear the flag and return to the default navigation event
        if (activityViewModel.isNavigated) {
            activityViewModel.resetNavigated()
            // With the current default, this republishes FLIGHT_TRACKER.
            activityViewModel.navigateTo(MoreActivityViewModel.DEFAULT_NAVIGATION_EVENT)
        }
    }
}
