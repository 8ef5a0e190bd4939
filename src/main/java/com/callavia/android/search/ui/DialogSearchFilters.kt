/*
 * Shows a bottom sheet where the user edits search filters: query text, a from/to date range, a
 * sort field and a sort order. All filter state lives in a SearchViewModel shared with the parent
 * fragment. Sort, order and dates are written to it as soon as they are picked. The query is
 * pushed only when the search button is tapped, and the sheet then closes. The companion show
 * method supplies the starting query before the sheet's view is built.
 */
package com.callavia.android.search.ui

import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.DialogSearchFiltersBinding
import com.callavia.android.search.viewmodel.SearchViewModel
import java.util.Calendar
import java.util.Locale

class DialogSearchFilters : BottomSheetDialogFragment(R.layout.dialog_search_filters) {

    /**
     * Assigned by show before the dialog is attached; as a lateinit property it must hold a value
     * before onViewCreated copies it into the text field.
     */
    private lateinit var query: String
    private lateinit var binding: DialogSearchFiltersBinding
    private lateinit var viewModel: SearchViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = DialogSearchFiltersBinding.bind(view)
        // Scoping the ViewModel to the parent fragment gives this sheet the same SearchViewModel
        // instance as the fragment that owns it, so filter edits land there directly;
        // requireParentFragment throws if the sheet was not added through a child fragment
        // manager.
        viewModel = ViewModelProvider(requireParentFragment()).get(SearchViewModel::class.java)
        binding.etQuery.setText(query)
        binding.tvFrom.text = viewModel.dateFrom
        binding.tvTo.text = viewModel.dateTo
        // Calling the setters with the stored values styles the labels to match the current
        // filters; they also write the same values back, which leaves the state unchanged.
        setSortBy(viewModel.sortBy)
        setOrder(viewModel.order)
        binding.tvRelevance.setOnClickListener { setSortBy(SearchViewModel.SortBy.RELEVANCE) }
        binding.tvTitle.setOnClickListener { setSortBy(SearchViewModel.SortBy.TITLE) }
        binding.tvStartTime.setOnClickListener { setSortBy(SearchViewModel.SortBy.START_TIME) }
        binding.tvAscending.setOnClickListener { setOrder(SearchViewModel.Order.ASC) }
        binding.tvDescending.setOnClickListener { setOrder(SearchViewModel.Order.DESC) }
        binding.tvFrom.setOnClickListener {
            val calendar = Calendar.getInstance()
            // Months are kept 1-based here, matching the stored MM/dd/yyyy dates
            var month: Int = calendar.get(Calendar.MONTH) + 1
            var date: Int = calendar.get(Calendar.DATE)
            var year: Int = calendar.get(Calendar.YEAR)
            // An empty dateFrom means no date has been chosen yet, so the picker opens on today.
            if (viewModel.dateFrom.isNotEmpty()) {
                try {
                    // For example, "03/15/2024" splits into 03, 15 and 2024, giving month 3, date
                    // 15 and year 2024; trailing empty pieces are dropped, so a trailing slash
                    // still yields three parts.
                    val parts = viewModel.dateFrom.split(Regex("/")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    month = parts[0].toInt()
                    date = parts[1].toInt()
                    year = parts[2].toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            DatePickerDialog(
                requireContext()
            , { view1: DatePicker?, newyear: Int, newmonth: Int, newdate: Int ->
                viewModel.dateFrom = String.format(Locale.getDefault(), "%02d/%02d/%d", newmonth + 1, newdate, newyear)
                binding.tvFrom.text = viewModel.dateFrom
            }, year, month - 1, date).show()
        }
        // Follows the same parse, pick and format steps as the start date, but reads and writes
        // dateTo.
        binding.tvTo.setOnClickListener {
            val calendar = Calendar.getInstance()
            // Months are kept 1-based here, matching the stored MM/dd/yyyy dates
            var month: Int = calendar.get(Calendar.MONTH) + 1
            var date: Int = calendar.get(Calendar.DATE)
            var year: Int = calendar.get(Calendar.YEAR)
            if (viewModel.dateTo.isNotEmpty()) {
                try {
                    val parts = viewModel.dateTo.split(Regex("/")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    month = parts[0].toInt()
                    date = parts[1].toInt()
                    year = parts[2].toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            DatePickerDialog(
                requireContext()
            , { view1: DatePicker?, newyear: Int, newmonth: Int, newdate: Int ->
                viewModel.dateTo = String.format(Locale.getDefault(), "%02d/%02d/%d", newmonth + 1, newdate, newyear)
                binding.tvTo.text = viewModel.dateTo
            }, year, month - 1, date).show()
        }
        CustomizationConfig.setSelectedColors(binding.bSearch)
        binding.bSearch.setOnClickListener {
            // Sort, order and dates were already stored as they were picked, so closing the sheet
            // another way keeps them but discards unsent query text; postValue hands the text to
            // LiveData for delivery on the main thread.
            viewModel.query.postValue(binding.etQuery.text.toString())
            dismiss()
        }
    }

    /**
     * Stores the choice and marks its label in the configured button colour and bold, resetting
     * the other two labels to black normal text; any value outside the three listed is stored
     * without restyling.
     */
    private fun setSortBy(sortBy: SearchViewModel.SortBy) {
        viewModel.sortBy = sortBy
        when (sortBy) {
            SearchViewModel.SortBy.RELEVANCE -> {
                binding.tvRelevance.setTextColor(CustomizationConfig.buttonColor)
                binding.tvRelevance.setTypeface(null, Typeface.BOLD)
                binding.tvTitle.setTextColor(Color.BLACK)
                binding.tvTitle.setTypeface(null, Typeface.NORMAL)
                binding.tvStartTime.setTextColor(Color.BLACK)
                binding.tvStartTime.setTypeface(null, Typeface.NORMAL)
            }
            SearchViewModel.SortBy.TITLE -> {
                binding.tvTitle.setTextColor(CustomizationConfig.buttonColor)
                binding.tvTitle.setTypeface(null, Typeface.BOLD)
                binding.tvRelevance.setTextColor(Color.BLACK)
                binding.tvRelevance.setTypeface(null, Typeface.NORMAL)
                binding.tvStartTime.setTextColor(Color.BLACK)
                binding.tvStartTime.setTypeface(null, Typeface.NORMAL)
            }
            SearchViewModel.SortBy.START_TIME -> {
                binding.tvStartTime.setTextColor(CustomizationConfig.buttonColor)
                binding.tvStartTime.setTypeface(null, Typeface.BOLD)
                binding.tvTitle.setTextColor(Color.BLACK)
                binding.tvTitle.setTypeface(null, Typeface.NORMAL)
                binding.tvRelevance.setTextColor(Color.BLACK)
                binding.tvRelevance.setTypeface(null, Typeface.NORMAL)
            }
            else -> {}
        }
    }

    /**
     * Uses the same pattern as setSortBy, but for the two order labels.
     */
    private fun setOrder(order: SearchViewModel.Order) {
        viewModel.order = order
        when (order) {
            SearchViewModel.Order.ASC -> {
                binding.tvAscending.setTextColor(CustomizationConfig.buttonColor)
                binding.tvAscending.setTypeface(null, Typeface.BOLD)
                binding.tvDescending.setTextColor(Color.BLACK)
                binding.tvDescending.setTypeface(null, Typeface.NORMAL)
            }
            SearchViewModel.Order.DESC -> {
                binding.tvDescending.setTextColor(CustomizationConfig.buttonColor)
                binding.tvDescending.setTypeface(null, Typeface.BOLD)
                binding.tvAscending.setTextColor(Color.BLACK)
                binding.tvAscending.setTypeface(null, Typeface.NORMAL)
            }
            else -> {}
        }
    }

    companion object {
        /**
         * This is the only place query is assigned; setStyle runs before show because a dialog
         * fragment applies its style when it creates the dialog.
         */
        fun show(manager: FragmentManager, query: String) {
            val dialog = DialogSearchFilters()
            dialog.query = query
            dialog.setStyle(STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme)
            dialog.show(manager, "dialog")
        }
    }
}
