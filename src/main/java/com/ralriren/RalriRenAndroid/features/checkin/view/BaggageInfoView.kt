/*
 * Shows one traveler's check-in baggage summary: counts and fees for checked bags and assistive
 * devices, plus an expandable breakdown of per-bag fees. setContainer is the entry point. It
 * passes the recorded baggage details to showBaggageDetails, sets the name and fees text, then
 * passes the purchasable options to showBaggageCosts. That order matters because showBaggageCosts
 * reads checkedBagCount, which showBaggageDetails stores, and because both steps write the same
 * count, cost and label views, so the cost step's values win wherever it finds a matching entry.
 * The expanded state lives in the arrow's rotation, and the row flags set by the cost step decide
 * which breakdown rows toggleDetails reveals.
 */
package com.ralriren.RalriRenAndroid.features.checkin.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import common.app.core.checkin.bags.model.CheckInBagsTravelerContainer
import common.app.core.BaggageInfoViewBinding

import com.appdynamics.eumagent.runtime.c_2
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.BaggageCosts
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.BaggageDetails
import com.ralriren.RalriRenAndroid.utilities.Currency
import com.ralriren.RalriRenAndroid.utilities.FeeFormatter

class BaggageInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this LinearLayout,
     * so the binding's views are this view's content.
     */
    private val binding: BaggageInfoViewBinding = BaggageInfoViewBinding.inflate(LayoutInflater.from(context), this, true)

    // bag quantities
    private var checkedBagCount: Int = 0
    /**
     * checkedBagCount comes from the REGULAR entry's current value in showBaggageDetails, and both
     * showBaggageCosts and toggleDetails read it; mobilityDeviceCount is only stored.
     */
    private var mobilityDeviceCount: Int = 0

    /**
     * These flags gate the three breakdown rows in toggleDetails; only showBaggageCosts sets them,
     * and within this class it only ever sets them to true.
     */
    private var showRowOne: Boolean = false
    private var showRowTwo: Boolean = false
    private var showRowThree: Boolean = false

    /**
     * The zero counts and zero fees use the same fallback currency that setContainer uses, so the
     * view reads sensibly before any data arrives.
     */
    init {
        setOrientation(VERTICAL)
        val currency = Currency.fromCode(null)
        binding.checkedBagCost.setText(FeeFormatter.format(currency, 0.0))
        binding.checkedBagCount.text = "0"
        binding.checkedBagLabel.setText(R.string.checked_bags_other)
        binding.assistiveDeviceCost.setText(FeeFormatter.format(currency, 0.0))
        binding.assistiveDeviceCount.text = "0"
        binding.assistiveDeviceLabel.setText(R.string.assistive_devices_other)
        binding.passengerName.setTypeface(Typeface.DEFAULT_BOLD)
    }

    /**
     * A rotation of 0 means collapsed; the first tap rotates the arrow and reveals only the
     * flagged rows, and the next tap hides all eight breakdown views whatever the flags are.
     */
    private fun toggleDetails() {
        val binding = this.binding // local cache
        if (binding.detailsArrow.rotation == 0f) {
            // flip drawable
            binding.detailsArrow.rotation = 180f
            if (showRowOne) {
                binding.firstBagLabel.visibility = View.VISIBLE
                binding.firstBagCost.visibility = View.VISIBLE
            }
            if (showRowTwo) {
                binding.secondBagLabel.visibility = View.VISIBLE
                binding.secondBagCost.visibility = View.VISIBLE
            }
            if (showRowThree) {
                binding.excessBagLabel.visibility = View.VISIBLE
                binding.excessBagCost.visibility = View.VISIBLE
            }
            // The already-checked row depends on the recorded bag count rather than on a row flag.
            if (checkedBagCount > 0) {
                binding.alreadyCheckedLabel.visibility = View.VISIBLE
                binding.alreadyCheckedCost.visibility = View.VISIBLE
            }
        } else {
            // reset drawable
            binding.detailsArrow.rotation = 0f

            // hide all views
            binding.firstBagLabel.visibility = View.GONE
            binding.firstBagCost.visibility = View.GONE
            binding.secondBagLabel.visibility = View.GONE
            binding.secondBagCost.visibility = View.GONE
            binding.excessBagLabel.visibility = View.GONE
            binding.excessBagCost.visibility = View.GONE
            binding.alreadyCheckedLabel.visibility = View.GONE
            binding.alreadyCheckedCost.visibility = View.GONE
        }
    }

    /**
     * Handles only REGULAR and MOBILITY_DEVICE entries and skips other types; if two entries share
     * a type, the later one overwrites the views.
     */
    private fun showBaggageDetails(baggageDetailsList: List<BaggageDetails>, currency: Currency) {
        for (baggageDetails in baggageDetailsList) {
            if (BaggageDetails.Type.REGULAR.toString() == baggageDetails.type) {
                checkedBagCount = baggageDetails.current
                binding.alreadyCheckedLabel.text = resources.getString(R.string.bags_already_checked, "%s".format(checkedBagCount))
                binding.alreadyCheckedCost.text = FeeFormatter.format(currency, 0.0)
                binding.checkedBagCost.text = FeeFormatter.format(currency, 0.0)
                // Exactly 1 gives the singular label. Zero or a negative value falls to the else
                // branch, which shows "0", the plural label and a hidden arrow, since there is
                // nothing to expand.
                if (baggageDetails.current > 0) {
                    binding.checkedBagCount.text = "%s".format(baggageDetails.current)
                    if (baggageDetails.current == 1) {
                        binding.checkedBagLabel.setText(R.string.checked_bags_one)
                    } else {
                        binding.checkedBagLabel.setText(R.string.checked_bags_other)
                    }
                    binding.detailsArrow.visibility = View.VISIBLE
                } else {
                    binding.checkedBagCount.text = "0"
                    binding.checkedBagLabel.setText(R.string.checked_bags_other)
                    binding.detailsArrow.visibility = View.GONE
                }
            } else if (BaggageDetails.Type.MOBILITY_DEVICE.toString() == baggageDetails.type) {
                mobilityDeviceCount = baggageDetails.current
                binding.assistiveDeviceCost.text = FeeFormatter.format(currency, 0.0)
                if (baggageDetails.current > 0) {
                    binding.assistiveDeviceCount.text = "%s".format(baggageDetails.current)
                    if (baggageDetails.current == 1) {
                        binding.assistiveDeviceLabel.setText(R.string.assistive_devices_one)
                    } else {
                        binding.assistiveDeviceLabel.setText(R.string.assistive_devices_other)
                    }
                } else {
                    binding.assistiveDeviceCount.text = "0"
                    binding.assistiveDeviceLabel.setText(R.string.assistive_devices_other)
                }
            }
        }

        // The arrow's visibility decides whether detailsToggle is passed to c_2.w with a lambda
        // that calls onToggleClick or with null.
        if (binding.detailsArrow.visibility == View.VISIBLE) {
            c_2.w(binding.detailsToggle) { v -> onToggleClick(v) }
        } else {
            c_2.w(binding.detailsToggle, null)
        }
    }

    /**
     * Runs after showBaggageDetails and overwrites its count, label and cost views for each type
     * that has a matching cost entry.
     */
    private fun showBaggageCosts(baggageDetailsList: List<BaggageDetails>, currency: Currency) {
        // sift through all baggageDetails entries to find all baggageCosts
        for (baggageDetails in baggageDetailsList) {
            val baggageCosts = baggageDetails.baggageCosts
            if (baggageCosts == null || baggageCosts.isEmpty()) {
                // no costs: show a zero fee
                if (BaggageDetails.Type.REGULAR.toString() == baggageDetails.type) {
                    binding.checkedBagCost.text = FeeFormatter.format(currency, 0.0)
                } else if (BaggageDetails.Type.MOBILITY_DEVICE.toString() == baggageDetails.type) {
                    binding.assistiveDeviceCost.text = FeeFormatter.format(currency, 0.0)
                }
                continue
            }
            // decide which fee rows can be shown
            val baggageCostsSize = baggageDetails.baggageCosts?.size ?: 0
            // Example: with checkedBagCount 1 and three cost entries, row one stays hidden, and
            // rows two and three become available, because the first bag is already checked.
            if (checkedBagCount == 0 && baggageCostsSize > 0) {
                showRowOne = true
            }
            if (checkedBagCount <= 1 && baggageCostsSize > 1) {
                showRowTwo = true
            }
            if (checkedBagCount <= 2 && baggageCostsSize > 2) {
                showRowThree = true
            }
            // Example: REGULAR entries with quantities 1 to 4 put quantities 1 and 2 in their own
            // rows, and give excessCount 2 and an excessTotal equal to the deltaCost of quantities
            // 3 and 4 added together.
            var excessCount = 0
            var excessTotal = 0.0
            var checkedBagCost: BaggageCosts? = null
            if (baggageDetails.baggageCosts != null) {
                for (baggageCosts in baggageDetails.baggageCosts!!) {
                    // grab each cost for bag 1 & 2
                    if (BaggageDetails.Type.REGULAR.toString() == baggageDetails.type && baggageCosts.quantity == 1) {
                        binding.firstBagCost.text = FeeFormatter.format(currency, baggageCosts.deltaCost)
                    }

                    if (BaggageDetails.Type.REGULAR.toString() == baggageDetails.type && baggageCosts.quantity == 2) {
                        binding.secondBagCost.text = FeeFormatter.format(currency, baggageCosts.deltaCost)
                    }

                    // accumulate all excessive bag fees (for 3 and over)
                    if (BaggageDetails.Type.REGULAR.toString() == baggageDetails.type && baggageCosts.quantity > 2) {
                        excessCount += 1
                        excessTotal += baggageCosts.deltaCost
                    }

                    // keep the cost entry whose quantity matches the number of cost entries
                    if (baggageCosts.quantity == baggageCostsSize) {
                        checkedBagCost = baggageCosts
                    }
                }
            }

            // display the excessive bag fees
            if (excessCount > 0 && excessTotal > 0) {
                binding.excessBagLabel.text = resources.getString(R.string.excessive_bags, "%s".format(excessCount))
                binding.excessBagCost.text = FeeFormatter.format(currency, excessTotal)
            }

            // When no entry's quantity equals the number of entries, for example quantities 1, 2
            // and 4, the totals from showBaggageDetails stay in place.
            if (checkedBagCost == null) {
                continue
            }

            // display the total bag & fee
            if (BaggageDetails.Type.REGULAR.toString() == baggageDetails.type) {
                // The count shows the number of cost entries, not the recorded current value, and
                // the cost shows that matching entry's costWithTaxes.
                binding.checkedBagCost.text = FeeFormatter.format(currency, checkedBagCost.costWithTaxes)
                binding.checkedBagCount.text = "%s".format(baggageCostsSize)
                if (baggageCostsSize > 0) {
                    if (baggageCostsSize == 1) {
                        binding.checkedBagLabel.setText(R.string.checked_bags_one)
                    } else {
                        binding.checkedBagLabel.setText(R.string.checked_bags_other)
                    }
                    binding.detailsArrow.visibility = View.VISIBLE
                } else {
                    binding.checkedBagLabel.setText(R.string.checked_bags_other)
                    binding.detailsArrow.visibility = View.GONE
                }
            } else if (BaggageDetails.Type.MOBILITY_DEVICE.toString() == baggageDetails.type) {
                binding.assistiveDeviceCost.text = FeeFormatter.format(currency, checkedBagCost.costWithTaxes)
                binding.assistiveDeviceCount.text = "%s".format(baggageCostsSize)
                // Only exactly one entry gets the singular label; zero or several get the plural.
                if (baggageCostsSize == 0 || baggageCostsSize > 1) {
                    binding.assistiveDeviceLabel.setText(R.string.assistive_devices_other)
                } else {
                    binding.assistiveDeviceLabel.setText(R.string.assistive_devices_one)
                }
            }
        }

        // Rebinds detailsToggle from the arrow's final visibility; onToggleCostsClick and
        // onToggleClick both just call toggleDetails.
        if (binding.detailsArrow.visibility == View.VISIBLE) {
            c_2.w(binding.detailsToggle) { v -> onToggleCostsClick(v) }
        } else {
            c_2.w(binding.detailsToggle, null)
        }
    }

    private fun onToggleCostsClick(v: View) {
        toggleDetails()
    }

    /**
     * Fills the whole view from the container; calling it again rewrites the views but leaves any
     * row flags that were already set.
     */
    fun setContainer(checkInBagsTravelerContainer: CheckInBagsTravelerContainer) {
        val passengerResponse = checkInBagsTravelerContainer.passengerResponse()
        val baggageDetailsList = passengerResponse?.baggageDetails
        val currencyOptional = checkInBagsTravelerContainer.currency()
        // With no currency in the container, the same fallback as in init is used.
        val currency = currencyOptional ?: Currency.fromCode(null)

        // show existing baggage details
        if (baggageDetailsList != null) {
            showBaggageDetails(baggageDetailsList, currency)
        }

        // show passenger name
        setName("${passengerResponse?.firstName.orEmpty()} ${passengerResponse?.lastName.orEmpty()}")

        // show baggage fees text
        val feesText = checkInBagsTravelerContainer.bagsInfoText()
        binding.feesText.text = feesText

        // show purchasable bag costs
        val baggageCosts = checkInBagsTravelerContainer.passengerBaggages()
        val baggageDetailsCostList = baggageCosts?.baggageDetails
        // Without purchasable baggage details, the recorded values from showBaggageDetails stay
        // shown and no row flags are set.
        if (baggageDetailsCostList != null) {
            showBaggageCosts(baggageDetailsCostList, currency)
        }
    }

    private fun onToggleClick(v: View) {
        toggleDetails()
    }

    /**
     * Public so the name can also be set on its own; init has already made the name bold.
     */
    fun setName(name: String) {
        binding.passengerName.text = name
    }
}
