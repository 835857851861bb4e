/*
 * Runs under FeaturesTestApp and gets HelpViewModel from the app component's view-model factory,
 * recording every command the model emits. It checks that the menu has its seven titles in order
 * and that each entry has an icon. It also checks that tapping an entry sends that entry's
 * command.
 */
package com.ralriren.RalriRenAndroid.features

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.ralriren.RalriRenAndroid.features.help.adapter.HelpMenuItem
import com.ralriren.RalriRenAndroid.features.help.command.HelpCommand
import com.ralriren.RalriRenAndroid.features.help.viewmodel.HelpViewModel
import com.ralriren.RalriRenAndroid.injection.AppComponentBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = FeaturesTestApp::class)
class HelpViewModelTest {

    @Test
    fun theHelpMenuListsItsEntriesAndATapSendsTheEntrysCommand() {
        // A new component is built here for the factory instead of reusing the one the application
        // holds.
        val component = AppComponentBuilder.builder().application(RuntimeEnvironment.getApplication()).build()
        val model = ViewModelProvider(ViewModelStore(), component.viewModelFactory)[HelpViewModel::class.java]
        val commands = mutableListOf<HelpCommand>()
        // observeForever records commands without a lifecycle owner.
        model.commands.observeForever { commands.add(it) }

        model.start()
        val items = model.items.value!!.map { it as HelpMenuItem }

        assertEquals(listOf("Contact Us", "Travel Questions", "Bag Policy", "Customer Bill of Rights", "Privacy Policy",
            "Terms and Conditions", "Contract of Carriage"), items.map { it.title })
        items.forEach { assertNotNull(it.icon) }
        // The third entry is Bag Policy, so BAGGAGE is the expected command.
        items[2].onClick()
        assertEquals(listOf(HelpCommand.BAGGAGE), commands)
    }
}
