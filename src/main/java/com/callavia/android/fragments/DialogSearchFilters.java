/*
 * Bottom sheet for editing search filters: query text, sort field, sort order and an optional
 * from/to date range. show copies the caller's current values into fields of a new instance, and
 * onCreateView fills the views from them. Every tap updates those same fields: setSortBy and
 * setOrder each store the value and restyle their option rows so that the bold accent-colored row
 * marks the choice. Dates are held as MM/dd/yyyy strings and edited through DatePickerDialog.
 * Pressing search hands the edited query and the current field values to the listener and
 * dismisses the sheet.
 */
package com.callavia.android.fragments;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.callavia.android.R;
import com.callavia.android.databinding.DialogSearchFiltersBinding;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import java.util.Calendar;
import java.util.Locale;

public class DialogSearchFilters extends BottomSheetDialogFragment
{
    /**
     * Working copies of the filters; they start as the values passed to show and are read back
     * when search is pressed.
     */
    private String query;
    private SearchFragment.SortBy sortBy;
    private SearchFragment.Order order;
    private String dateFrom;
    private String dateTo;

    private DialogSearchFiltersBinding binding;
    private SearchFilterListener listener;

    public static void show(FragmentManager manager,
                            String query,
                            SearchFragment.SortBy sortBy,
                            SearchFragment.Order order,
                            String dateFrom,
                            String dateTo,
                            SearchFilterListener listener)
    {
        DialogSearchFilters dialog = new DialogSearchFilters();
        // The style has to be set before the dialog is created, so it is applied here ahead of
        // show.
        dialog.setStyle(STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);

        dialog.query = query;
        dialog.sortBy = sortBy;
        dialog.order = order;
        dialog.dateFrom = dateFrom;
        dialog.dateTo = dateTo;

        dialog.listener = listener;

        dialog.show(manager, "dialog");
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = DialogSearchFiltersBinding.inflate(inflater, container, false);
        binding.etQuery.setText(query);
        binding.tvFrom.setText(dateFrom);
        binding.tvTo.setText(dateTo);

        // These run only after binding is assigned, because both methods restyle views through it.
        setSortBy(sortBy);
        setOrder(order);

        binding.tvRelevance.setOnClickListener(view -> setSortBy(SearchFragment.SortBy.RELEVANCE));
        binding.tvTitle.setOnClickListener(view -> setSortBy(SearchFragment.SortBy.TITLE));
        binding.tvStartTime.setOnClickListener(view -> setSortBy(SearchFragment.SortBy.START_TIME));
        binding.tvAscending.setOnClickListener(view -> setOrder(SearchFragment.Order.ASC));
        binding.tvDescending.setOnClickListener(view -> setOrder(SearchFragment.Order.DESC));

        // Opens a date picker preset to the stored from-date, or to today when none is stored.
        binding.tvFrom.setOnClickListener(view ->
        {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Kept 1-based like the parsed MM/dd/yyyy value
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // An empty string means no date was chosen, so today's date stays as the preset.
            if (!dateFrom.isEmpty())
            {
                try
                {
                    // Expects month/day/year: "03/07/2024" gives month 3, day 7, year 2024. If
                    // parsing throws, the exception is logged, fields parsed before the failure
                    // keep their new values and the rest stay at today's.
                    String[] data = dateFrom.split("/");
                    month = Integer.parseInt(data[0]);
                    day = Integer.parseInt(data[1]);
                    year = Integer.parseInt(data[2]);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }


            // DatePickerDialog uses a 0-based month, hence month - 1 going in and month1 + 1
            // coming out: picking March 7, 2024 yields month1 2 and the string "03/07/2024", with
            // month and day zero-padded to two digits.
            DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view1, year1, month1, dayOfMonth) ->
            {
                dateFrom = String.format(Locale.getDefault(), "%02d/%02d/%d", (month1 + 1), dayOfMonth, year1);
                binding.tvFrom.setText(dateFrom);
            }, year, month - 1, day);

            dialog.show();
        });

        // Same flow as the from-date picker, reading and writing dateTo and tvTo.
        binding.tvTo.setOnClickListener(view ->
        {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Kept 1-based like the parsed MM/dd/yyyy value
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            if (!dateTo.isEmpty())
            {
                try
                {
                    String[] data = dateTo.split("/");
                    month = Integer.parseInt(data[0]);
                    day = Integer.parseInt(data[1]);
                    year = Integer.parseInt(data[2]);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view1, year1, month1, dayOfMonth) ->
            {
                dateTo = String.format(Locale.getDefault(), "%02d/%02d/%d", (month1 + 1), dayOfMonth, year1);
                binding.tvTo.setText(dateTo);
            }, year, month - 1, day);

            dialog.show();
        });

        Utility.setSelectedButtonColors(binding.bSearch);
        binding.bSearch.setOnClickListener(view ->
        {
            // The query is read from the text field at press time, while sort, order and dates
            // come from the fields that the taps above kept current.
            listener.onFiltersSelected(binding.etQuery.getText().toString(), sortBy, order, dateFrom, dateTo);
            dismiss();
        });

        return binding.getRoot();
    }

    /**
     * Stores the sort field and shows its row in the accent color and bold. Each case sets the
     * other two rows back to black and normal weight, so exactly one row stands out.
     */
    private void setSortBy(SearchFragment.SortBy sortBy)
    {
        this.sortBy = sortBy;

        switch (sortBy)
        {
            case RELEVANCE:
                binding.tvRelevance.setTextColor(Configuration.getDefaultAccentTextColor());
                binding.tvRelevance.setTypeface(null, Typeface.BOLD);
                binding.tvTitle.setTextColor(Color.BLACK);
                binding.tvTitle.setTypeface(null, Typeface.NORMAL);
                binding.tvStartTime.setTextColor(Color.BLACK);
                binding.tvStartTime.setTypeface(null, Typeface.NORMAL);
                break;
            case TITLE:
                binding.tvTitle.setTextColor(Configuration.getDefaultAccentTextColor());
                binding.tvTitle.setTypeface(null, Typeface.BOLD);
                binding.tvRelevance.setTextColor(Color.BLACK);
                binding.tvRelevance.setTypeface(null, Typeface.NORMAL);
                binding.tvStartTime.setTextColor(Color.BLACK);
                binding.tvStartTime.setTypeface(null, Typeface.NORMAL);
                break;
            case START_TIME:
                binding.tvStartTime.setTextColor(Configuration.getDefaultAccentTextColor());
                binding.tvStartTime.setTypeface(null, Typeface.BOLD);
                binding.tvTitle.setTextColor(Color.BLACK);
                binding.tvTitle.setTypeface(null, Typeface.NORMAL);
                binding.tvRelevance.setTextColor(Color.BLACK);
                binding.tvRelevance.setTypeface(null, Typeface.NORMAL);
                break;
        }
    }

    /**
     * Same pattern as setSortBy, applied to the ascending and descending rows.
     */
    private void setOrder(SearchFragment.Order order)
    {
        this.order = order;

        switch (order)
        {
            case ASC:
                binding.tvAscending.setTextColor(Configuration.getDefaultAccentTextColor());
                binding.tvAscending.setTypeface(null, Typeface.BOLD);
                binding.tvDescending.setTextColor(Color.BLACK);
                binding.tvDescending.setTypeface(null, Typeface.NORMAL);
                break;
            case DESC:
                binding.tvDescending.setTextColor(Configuration.getDefaultAccentTextColor());
                binding.tvDescending.setTypeface(null, Typeface.BOLD);
                binding.tvAscending.setTextColor(Color.BLACK);
                binding.tvAscending.setTypeface(null, Typeface.NORMAL);
                break;
        }
    }

    /**
     * Called once when search is pressed; dates that were never touched come back exactly as they
     * were passed to show.
     */
    public interface SearchFilterListener
    {
        void onFiltersSelected(String query,
                               SearchFragment.SortBy sortBy,
                               SearchFragment.Order order,
                               String dateFrom,
                               String dateTo);
    }
}
