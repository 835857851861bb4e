/*
 * Shows one traveler's checked-bag and assistive-device counts and costs, with an expandable list
 * of per-bag prices. setContainer is the entry point. It first runs showBaggageDetails on the
 * passenger response, which records regularBagCount and sets counts, labels and the arrow. It then
 * sets the name and traveler details, and finally runs showBaggageCosts on the passenger's baggage
 * list, which reads regularBagCount to decide which per-bag rows apply. The row flags and counts
 * are fields shared by these methods and by toggleDetails, which reads them on every flip, so
 * showBaggageCosts has to run after showBaggageDetails.
 */
package com.ralriren.android.features.checkin.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import bags.CheckInBagsTravelerContainer
import com.appdynamics.eumagent.runtime.c_2
import com.ralriren.android.data.remote.model.checkin.response.BaggageCosts
import com.ralriren.android.data.remote.model.checkin.response.BaggageDetails
import com.ralriren.android.utilities.Currency
import databinding.BaggageInfoBinding
import extensions.formatName
import formatting.CurrencyFormatter
import res.StringResources

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * from code or inflated from XML.
 */
class BaggageInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with this view as parent and attached at once, so the layout's children become
     * children of this LinearLayout.
     */
    private val binding = BaggageInfoBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Already-checked regular bag count from the last showBaggageDetails call; showBaggageCosts
     * compares it with each row position, and toggleDetails uses it for the already-checked row.
     */
    private var regularBagCount: Int = 0
    private var mobilityDeviceCount: Int = 0
    /**
     * Each flag marks a per-bag row whose price appears on expand; showBaggageCosts only ever sets
     * them to true.
     */
    private var firstBagRowVisible: Boolean = false
    private var secondBagRowVisible: Boolean = false
    private var thirdBagRowVisible: Boolean = false
    private var fourthBagRowVisible: Boolean = false

    init {
        orientation = VERTICAL
        // Before any data arrives, both totals show zero in the currency that Currency.from(null)
        // returns, and both labels use the plural form.
        val currency = Currency.from(null)
        binding.checkedBagsCost.text = CurrencyFormatter.format(currency, 0.0)
        binding.checkedBagsCount.text = "0"
        binding.checkedBagsLabel.setText(StringResources.checked_bags)
        binding.assistiveDevicesCost.text = CurrencyFormatter.format(currency, 0.0)
        binding.assistiveDevicesCount.text = "0"
        binding.assistiveDevicesLabel.setText(StringResources.assistive_devices)
        binding.travelerName.typeface = Typeface.DEFAULT_BOLD
    }

    // Rotates the arrow and shows or hides the per-bag rows that apply.
    private fun toggleDetails() {
        // Rotation 0 means collapsed. Expanding turns the arrow to 180 and reveals only the
        // flagged rows, while collapsing hides every row regardless of the flags.
        if (binding.expandArrow.rotation == 0F) {
            binding.expandArrow.rotation = 180F
            if (firstBagRowVisible) {
                binding.firstBagLabel.visibility = View.VISIBLE
                binding.firstBagCost.visibility = View.VISIBLE
            }
            if (secondBagRowVisible) {
                binding.secondBagLabel.visibility = View.VISIBLE
                binding.secondBagCost.visibility = View.VISIBLE
            }
            if (thirdBagRowVisible) {
                binding.thirdBagLabel.visibility = View.VISIBLE
                binding.thirdBagCost.visibility = View.VISIBLE
            }
            // The fourth flag drives the excessive-bags row, which sums every bag beyond the
            // third.
            if (fourthBagRowVisible) {
                binding.excessiveBagsLabel.visibility = View.VISIBLE
                binding.excessiveBagsCost.visibility = View.VISIBLE
            }
            // The already-checked row appears only when the traveler already has at least one
            // regular bag checked.
            if (regularBagCount > 0) {
                binding.bagsAlreadyCheckedLabel.visibility = View.VISIBLE
                binding.bagsAlreadyCheckedCost.visibility = View.VISIBLE
            }
        } else {
            binding.expandArrow.rotation = 0F
            binding.firstBagLabel.visibility = View.GONE
            binding.firstBagCost.visibility = View.GONE
            binding.secondBagLabel.visibility = View.GONE
            binding.secondBagCost.visibility = View.GONE
            binding.thirdBagLabel.visibility = View.GONE
            binding.thirdBagCost.visibility = View.GONE
            binding.excessiveBagsLabel.visibility = View.GONE
            binding.excessiveBagsCost.visibility = View.GONE
            binding.bagsAlreadyCheckedLabel.visibility = View.GONE
            binding.bagsAlreadyCheckedCost.visibility = View.GONE
        }

    }

    /**
     * Sets counts and labels from each entry's current value, matching the type by comparing the
     * enum name with the string in details.type; entries of any other type are ignored. Both
     * totals are reset to zero here and filled in later by showBaggageCosts.
     */
    private fun showBaggageDetails(baggageDetailsList: List<BaggageDetails>, currency: Currency) {
        for (details in baggageDetailsList) {
            if (BaggageDetails.Type.REGULAR.toString() == details.type) {
                regularBagCount = details.current
                binding.bagsAlreadyCheckedLabel.text = resources.getString(
                        StringResources.bags_already_checked,
                        String.format("%s", regularBagCount)
                )
                binding.bagsAlreadyCheckedCost.text = CurrencyFormatter.format(currency, 0.0)

                //Defaulting cost values to zero
                binding.checkedBagsCost.text = CurrencyFormatter.format(currency, 0.0)

                // Uses the singular label only for exactly one bag, and shows the arrow only when
                // some bag is checked. For example, current 3 gives "3", checked_bags and a
                // visible arrow, while 0 gives "0" and hides the arrow.
                if (details.current > 0) {
                    binding.checkedBagsCount.text = String.format("%s", details.current)
                    if (details.current == 1) {
                        binding.checkedBagsLabel.setText(StringResources.checked_bag)
                    } else {
                        binding.checkedBagsLabel.setText(StringResources.checked_bags)
                    }
                    binding.expandArrow.visibility = View.VISIBLE
                } else {
                    binding.checkedBagsCount.text = "0"
                    binding.checkedBagsLabel.setText(StringResources.checked_bags)
                    binding.expandArrow.visibility = View.GONE
                }
            } else if (BaggageDetails.Type.MOBILITY_DEVICE.toString() == details.type) {
                mobilityDeviceCount = details.current

                //Defaulting cost values to zero
                binding.assistiveDevicesCost.text = CurrencyFormatter.format(currency, 0.0)

                if (details.current > 0) {
                    binding.assistiveDevicesCount.text = String.format("%s", details.current)
                    if (details.current == 1) {
                        binding.assistiveDevicesLabel.setText(StringResources.assistive_device)
                    } else {
                        binding.assistiveDevicesLabel.setText(StringResources.assistive_devices)
                    }
                } else {
                    binding.assistiveDevicesCount.text = "0"
                    binding.assistiveDevicesLabel.setText(StringResources.assistive_devices)
                }
            }
        }

        // The toggle is wired to toggleDetails only while the arrow is visible; otherwise null is
        // passed to c_2.C for it.
        if (binding.expandArrow.visibility == View.VISIBLE) {
            c_2.C(binding.expandToggle) {
                toggleDetails()
            }
        } else {
            c_2.C(binding.expandToggle, null)
        }
    }

    /**
     * Fills in the per-bag and total prices. The size of an entry's baggageCosts is taken as its
     * bag count, and the cost entry whose quantity equals that count supplies the total with
     * taxes.
     */
    private fun showBaggageCosts(baggageDetailsList: List<BaggageDetails>, currency: Currency) {
        var excessiveBagCost: Double
        var excessiveBagCount: Int

        for (details in baggageDetailsList) {
            var baggageCosts: BaggageCosts? = null
            // With a null or empty cost list, the matching total is set back to zero and the rest
            // of the work for this entry is skipped.
            if (details.baggageCosts.isNullOrEmpty()) {
                if (BaggageDetails.Type.REGULAR.toString() == details.type) {
                    binding.checkedBagsCost.text = CurrencyFormatter.format(currency, 0.0)
                } else if (BaggageDetails.Type.MOBILITY_DEVICE.toString() == details.type) {
                    binding.assistiveDevicesCost.text = CurrencyFormatter.format(currency, 0.0)
                }
                continue
            }
            val baggageDetailCount = details.baggageCosts?.size ?: 0
            // A row is flagged when the traveler has not already checked that many bags and the
            // cost list reaches that position. For example, regularBagCount 1 with 3 cost entries
            // flags rows two and three but neither one nor four.
            if (BaggageDetails.Type.REGULAR.toString() == details.type && regularBagCount == 0 && baggageDetailCount > 0) {
                firstBagRowVisible = true
            }
            if (BaggageDetails.Type.REGULAR.toString() == details.type && regularBagCount <= 1 && baggageDetailCount > 1) {
                secondBagRowVisible = true
            }
            if (BaggageDetails.Type.REGULAR.toString() == details.type && regularBagCount <= 2 && baggageDetailCount > 2) {
                thirdBagRowVisible = true
            }
            if (BaggageDetails.Type.REGULAR.toString() == details.type && regularBagCount <= 3 && baggageDetailCount > 3) {
                fourthBagRowVisible = true
            }

            // Reset for each entry, so the excessive total covers only this entry's costs.
            excessiveBagCount = 0
            excessiveBagCost = 0.0
            for (costDetails in details.baggageCosts ?: emptyList()) {
                // Quantities 1 to 3 fill the fixed rows with their deltaCost; any quantity above 3
                // is added to the excessive count and total instead.
                if (BaggageDetails.Type.REGULAR.toString() == details.type && costDetails.quantity == 1) {
                    binding.firstBagCost.text = CurrencyFormatter.format(currency, costDetails.deltaCost)
                }
                if (BaggageDetails.Type.REGULAR.toString() == details.type && costDetails.quantity == 2) {
                    binding.secondBagCost.text = CurrencyFormatter.format(currency, costDetails.deltaCost)
                }
                if (BaggageDetails.Type.REGULAR.toString() == details.type && costDetails.quantity == 3) {
                    binding.thirdBagCost.text = CurrencyFormatter.format(currency, costDetails.deltaCost)
                }
                if (BaggageDetails.Type.REGULAR.toString() == details.type && costDetails.quantity > 3) {
                    excessiveBagCount++
                    excessiveBagCost += costDetails.deltaCost
                }
                // This check applies to any type; if several entries share the quantity, the last
                // one wins.
                if (costDetails.quantity == baggageDetailCount) {
                    baggageCosts = costDetails
                }
            }

            // For example, quantities 4 and 5 with deltaCost 30.0 each give a count of 2 and a
            // cost of 60.0. A zero total leaves the excessive row's text unchanged.
            if (excessiveBagCount > 0 && excessiveBagCost > 0.0) {
                binding.excessiveBagsLabel.text =
                        resources.getString(
                                StringResources.excessive_bags,
                                String.format("%s", excessiveBagCount)
                        )
                binding.excessiveBagsCost.text = CurrencyFormatter.format(currency, excessiveBagCost)
            }

            // When no entry matches the bag count, the totals and counts written by
            // showBaggageDetails stay as they are.
            if (baggageCosts == null) {
                continue
            }

            if (BaggageDetails.Type.REGULAR.toString() == details.type) {
                binding.checkedBagsCost.text = CurrencyFormatter.format(currency, baggageCosts.costWithTaxes)

                // The count shown here is the number of cost entries, which replaces the current
                // count written by showBaggageDetails.
                binding.checkedBagsCount.text = String.format("%s", baggageDetailCount)
                if (baggageDetailCount > 0) {
                    if (baggageDetailCount == 1) {
                        binding.checkedBagsLabel.setText(StringResources.checked_bag)
                    } else {
                        binding.checkedBagsLabel.setText(StringResources.checked_bags)
                    }
                    binding.expandArrow.visibility = View.VISIBLE
                } else {
                    binding.checkedBagsLabel.setText(StringResources.checked_bags)
                    binding.expandArrow.visibility = View.GONE
                }
            } else if (BaggageDetails.Type.MOBILITY_DEVICE.toString() == details.type) {
                binding.assistiveDevicesCost.text = CurrencyFormatter.format(currency, baggageCosts.costWithTaxes)

                binding.assistiveDevicesCount.text = String.format("%s", baggageDetailCount)
                // Uses the plural label for zero or more than one device and the singular label
                // for exactly one.
                if (baggageDetailCount == 0 || baggageDetailCount > 1) {
                    binding.assistiveDevicesLabel.setText(StringResources.assistive_devices)
                } else {
                    binding.assistiveDevicesLabel.setText(StringResources.assistive_device)
                }
            }
        }

        // Wired again because this method may have shown the arrow after showBaggageDetails hid
        // it.
        if (binding.expandArrow.visibility == View.VISIBLE) {
            c_2.C(binding.expandToggle) {
                toggleDetails()
            }
        } else {
            c_2.C(binding.expandToggle, null)
        }
    }

    /**
     * A missing passenger response or baggage list skips the matching step, and a null currency
     * falls back to Currency.from(null).
     */
    fun setContainer(checkInBagsTravelerContainer: CheckInBagsTravelerContainer) {
        val response = checkInBagsTravelerContainer.passengerResponse
        val baggageDetails = response?.baggageDetails
        val currency = checkInBagsTravelerContainer.currency ?: Currency.from(null)
        baggageDetails?.let {
            showBaggageDetails(it, currency)
        }
        // A missing first or last name becomes an empty string before formatName is applied.
        setName("${response?.firstName.orEmpty().formatName()} ${response?.lastName.orEmpty().formatName()}")
        binding.travelerDetails.text = checkInBagsTravelerContainer.travelerDetails

        val travelerBaggageDetails = checkInBagsTravelerContainer.passengerBaggages
        travelerBaggageDetails?.baggageDetails?.let {
            showBaggageCosts(it, currency)
        }
    }

    fun setName(name: String?) {
        binding.travelerName.text = name
    }
}
