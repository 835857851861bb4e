/*
 * Runs seven preload use cases as concurrent coroutines and reports whether all of them succeeded.
 * preload() starts each step with async and passes each step's Boolean through
 * increaseCompletedControllers, which bumps a shared atomic counter and logs when the value is
 * true. awaitAll then combines the results. The counter lasts as long as the instance, and log
 * lines go to the "Room write" Timber tag at the start, on each success and at the end.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import android.content.Context
import com.ralriren.RalriRenAndroid.data.local.usecase.route.PreloadRoutesUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.scheduleextension.PreloadScheduleExtUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.origindestination.PreloadCountriesUseCase
import com.ralriren.RalriRenAndroid.data.usecase.airport.PreloadAirportUseCase
import com.ralriren.RalriRenAndroid.data.usecase.hero.PreloadHeroesUseCase
import com.ralriren.RalriRenAndroid.data.usecase.phone.PreloadPhoneNumbersUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.PreloadStaticStringsUseCase
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

class PreloadControllerImpl (
    val context: Context,
    val preloadStaticStrings: PreloadStaticStringsUseCase,
    val preloadHeroesUseCase: PreloadHeroesUseCase,
    val preloadPhoneNumbersUseCase: PreloadPhoneNumbersUseCase,
    val preloadScheduleExtUseCase: PreloadScheduleExtUseCase,
    val preloadRoutesUseCase: PreloadRoutesUseCase,
    val preloadAirportUseCase: PreloadAirportUseCase,
    val preloadCountriesUseCase: PreloadCountriesUseCase
) : PreloadController {

    /**
     * Atomic because all concurrently running steps share it. It is never reset, so a second
     * preload() call on the same instance keeps counting from the previous total.
     */
    private var controllersCompleted: AtomicInteger = AtomicInteger()

    // Counts and logs a successful preload step; the result is passed through unchanged.
    private fun Boolean.increaseCompletedControllers(order: Int): Boolean {

        if (this) {
            // Completion order drives this count, not the order argument: if step 3 finishes
            // second, the log shows [2|3].
            controllersCompleted.incrementAndGet()
            "Startup: preload() - Increment [${controllersCompleted.get()}|$order]".run {
                "${PreloadControllerImpl::class.java.simpleName} : ${Thread.currentThread()}${if (!this.isBlank()) " : $this" else ""}".run {
                    Timber.tag("Room write").d(this)
                }
            }
        }
        // Returned unchanged so that the async block's value, and therefore awaitAll's result, is
        // the step's own outcome.
        return this
    }

    override suspend fun preload(): Boolean {

        // coroutineScope makes preload() suspend until every child async has finished, and ties
        // the children's cancellation to this call.
        return coroutineScope {
            "Startup: preload() - Start".run {
                "${this@coroutineScope.javaClass.simpleName} : ${Thread.currentThread()}${if (!this.isBlank()) " : $this" else ""}".run {
                    Timber.tag("Room write").d(this)
                }
            }
            // Holds each step's Deferred in launch order; awaitAll returns the results in this
            // same order whatever order the steps finish in.
            val list = mutableListOf<Deferred<Boolean>>()
            // Each async starts at once with the default start mode, so all seven steps are under
            // way before awaitAll is reached.
            list.add(
                async {
                    // The number passed to increaseCompletedControllers only labels the log line;
                    // it changes neither the ordering nor the result.
                    preloadRoutesUseCase.invoke()
                        .increaseCompletedControllers(1)
                }
            )
            list.add(
                async {
                    // This is the only step that receives the context held by the controller.
                    preloadCountriesUseCase.invoke(context)
                        .increaseCompletedControllers(2)
                }
            )
            list.add(
                async {
                    preloadAirportUseCase.invoke()
                        .increaseCompletedControllers(3)
                }
            )
            list.add(
                async {
                    preloadStaticStrings.invoke()
                        .increaseCompletedControllers(4)
                }
            )
            list.add(
                async {
                    preloadPhoneNumbersUseCase.invoke()
                        .increaseCompletedControllers(5)
                }
            )
            list.add(
                async {
                    preloadHeroesUseCase.invoke()
                        .increaseCompletedControllers(6)
                }
            )
            list.add(
                async {
                    preloadScheduleExtUseCase.invoke()
                        .increaseCompletedControllers(7)
                }
            )
            // awaitAll rethrows the first failure from any step and cancels the rest, so preload()
            // either throws or returns true only when every step returned true; a step returning
            // false skips its count and makes the result false.
            val result = list.awaitAll().all { it }
            "Startup: preload() - End - $result".run {
                "${this@coroutineScope.javaClass.simpleName} : ${Thread.currentThread()}${if (!this.isBlank()) " : $this" else ""}".run {
                    Timber.tag("Room write").d(this)
                }
            }
            // Reached only when no step threw; true only if every step returned true.
            result
        }
    }
}
