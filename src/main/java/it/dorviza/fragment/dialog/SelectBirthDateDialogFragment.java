/*
 * Full-screen dialog with three wheel pickers for day, month and year, which keeps the chosen date
 * at least 14 years before today. The start date comes from the argument calendar, cloned and
 * moved back 14 years unless flagged as already set, or from today when none is given. Each
 * wheel's listener updates the selected fields and rebuilds the other lists through getDays and
 * getMonths, which also clamp the selection. On confirm, day, zero-based month and year go to the
 * listener, which is taken from newInstance or else from the host in onAttach.
 */
package it.dorviza.fragment.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import it.dorviza.R;
import it.dorviza.views.LoopView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Dialog for picking a birth date.
 * The host must implement {@link OnFragmentInteractionListener} unless a listener is passed in.
 */
public class SelectBirthDateDialogFragment extends AbstractFullscreenDialogFragment {


    private LoopView loopViewDay;
    private LoopView loopViewMonth, loopViewYear;


    /**
     * Month follows Calendar.MONTH (zero-based) once showDates runs; all three start values are
     * overwritten there.
     */
    private int selectedDay = 1, selectedMonth = 1, selectedYear = INIT_YEAR;

    /**
     * First entry of the year wheel; a year's wheel index is year minus 1930, so 1985 sits at
     * index 55.
     */
    private static final int INIT_YEAR = 1930;

    /**
     * The listener set by newInstance is kept only in this field, not in the arguments, so after
     * the system recreates the fragment it is null and onAttach falls back to the host.
     */
    private OnFragmentInteractionListener mListener;

    private GregorianCalendar calendar;
    private boolean isCalendarInit = false;


    /**
     * isCalendarInit is not stored, so getBoolean yields false and onCreate moves the date back 14
     * years.
     */
    public static SelectBirthDateDialogFragment newInstance(GregorianCalendar calendar) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("calendar", calendar);
        SelectBirthDateDialogFragment fragment = new SelectBirthDateDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * isInit true means the calendar already holds the date to show, so no shift is applied.
     */
    public static SelectBirthDateDialogFragment newInstance(GregorianCalendar calendar, OnFragmentInteractionListener listener, boolean isInit) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("calendar", calendar);
        bundle.putBoolean("isCalendarInit", isInit);
        SelectBirthDateDialogFragment fragment = new SelectBirthDateDialogFragment();
        fragment.mListener = listener;
        fragment.setArguments(bundle);
        return fragment;
    }

    public SelectBirthDateDialogFragment() {
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_select_birtdate_cstr, container, false);
        showDates(view);

        view.findViewById(R.id.conferma_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The month passed on is zero-based, as kept in selectedMonth.
                mListener.onFragmentInteraction(selectedDay, selectedMonth, selectedYear);
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (getArguments() != null) {
            GregorianCalendar argCalendar = (GregorianCalendar) getArguments().getSerializable("calendar");
            // Cloning keeps the 14-year shift below off the caller's calendar object.
            calendar = argCalendar != null ? (GregorianCalendar) argCalendar.clone() : null;
            isCalendarInit = getArguments().getBoolean("isCalendarInit");

            if (!isCalendarInit) {
                // Initialize at least 14 year difference
                calendar.add(Calendar.YEAR, -14);
            }
        }
        // Fields are set before super.onCreate so they are ready when the view is built.
        super.onCreate(savedInstanceState);
    }


    private void showDates(View view) {

        // Without an argument calendar the wheels start at today, with no 14-year shift.
        if (calendar == null) {
            calendar = new GregorianCalendar();
            calendar.setTime(new Date());
        }

        // MONTH is zero-based and matches the month wheel index directly, while DATE is one-based,
        // hence the minus one for the day wheel.
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedDay = calendar.get(Calendar.DATE);

        //init DAY
        loopViewDay = (LoopView) view.findViewById(R.id.loop_view_day);
        loopViewDay.setTypeface(Typeface.SANS_SERIF);
        loopViewDay.setInitPosition(selectedDay - 1);
        loopViewDay.setCanLoop(false);
        loopViewDay.setLoopListener(new LoopView.LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                // item is position in days, so whe need increase day by one,
                // to give user the selected number (2,3,4,..)
                selectedDay = item + 1;
                // The month list is rebuilt because its first branch in getMonths depends on the
                // selected day.
                loopViewMonth.setDataList(getMonths());
                Log.d("data selez ", selectedDay + "  " + selectedMonth + "  " + selectedYear);
            }
        });
        loopViewDay.setTextSize(18);
        loopViewDay.setDataList(getDays());


        //init MONTH
        loopViewMonth = (LoopView) view.findViewById(R.id.loop_view_month);
        loopViewMonth.setTypeface(Typeface.SANS_SERIF);
        loopViewMonth.setInitPosition(selectedMonth);
        loopViewMonth.setCanLoop(false);
        loopViewMonth.setLoopListener(new LoopView.LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                selectedMonth = item;
                // Days come first, since a new month can change the month length and getDays
                // clamps selectedDay before months are listed.
                loopViewDay.setDataList(getDays());
                loopViewMonth.setDataList(getMonths());
                Log.d("data selez ", selectedDay + "  " + selectedMonth + "  " + selectedYear);
            }
        });
        loopViewMonth.setTextSize(16);
        loopViewMonth.setDataList(getMonths());


        //init YEAR
        loopViewYear = (LoopView) view.findViewById(R.id.loop_view_year);
        loopViewYear.setTypeface(Typeface.SANS_SERIF);
        loopViewYear.setInitPosition(selectedYear - INIT_YEAR);
        loopViewYear.setCanLoop(false);
        loopViewYear.setLoopListener(new LoopView.LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                // The wheel index maps back to a year, e.g. index 55 gives 1985; getDays runs
                // before getMonths because it can rewrite selectedMonth and selectedDay.
                selectedYear = item + INIT_YEAR;
                loopViewDay.setDataList(getDays());
                loopViewMonth.setDataList(getMonths());
                Log.d("data selez ", selectedDay + "  " + selectedMonth + "  " + selectedYear);
            }
        });
        loopViewYear.setTextSize(18);
        loopViewYear.setDataList(getYears());
    }


    public ArrayList<String> getList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            list.add("DAY TEST:" + i);
        }
        return list;
    }

    /**
     * Lists 1 to the last valid day of the selected month, leap years included through
     * getActualMaximum (February gives 29 in 2000 and 28 in 1900), trimmed so the date is not
     * later than today minus 14 years; it also corrects the selected fields.
     */
    public ArrayList<String> getDays() {
        // initilize a calendar that has the correct year and the correct month
        Calendar calc = new GregorianCalendar(selectedYear, selectedMonth, 1);

        // it has automatically handled the leap years as well
        int maxDayOfMonth = calc.getActualMaximum(Calendar.DAY_OF_MONTH);

        GregorianCalendar calendarNow = new GregorianCalendar();
        calendarNow.setTime(new Date());

        // A difference of exactly 14 marks the boundary year, where month and day are limited by
        // today's.
        int yearCurrentCaclulatedDate = calendarNow.get(Calendar.YEAR) - calc.get(Calendar.YEAR);

        // if year difference is exactly 14
        // check if the current month is equal to selected month
        if (yearCurrentCaclulatedDate == 14 && (calendarNow.get(Calendar.MONTH) == calc.get(Calendar.MONTH))) {
            // use current date
            maxDayOfMonth = calendarNow.get(Calendar.DAY_OF_MONTH);
            // Months are equal here, so selectedMonth keeps its value; only a day past today's is
            // pulled back to today's.
            if (selectedDay > calendarNow.get(Calendar.DAY_OF_MONTH)) {
                selectedDay = calendarNow.get(Calendar.DAY_OF_MONTH);
                selectedMonth = calendarNow.get(Calendar.MONTH);
            }
        } else if ((yearCurrentCaclulatedDate == 14 && (calendarNow.get(Calendar.MONTH) < calc.get(Calendar.MONTH))) ||
                (yearCurrentCaclulatedDate == 14 && (calendarNow.get(Calendar.MONTH) < calc.get(Calendar.MONTH)) && selectedDay > calendarNow.get(Calendar.DAY_OF_MONTH))) {
            // In the boundary year with a month after the current one, month and day snap to
            // today's: selected month 7 with current month 3 becomes month 3 and today's day.
            maxDayOfMonth = calendarNow.get(Calendar.DAY_OF_MONTH);
            selectedMonth = calendarNow.get(Calendar.MONTH);
            selectedDay = calendarNow.get(Calendar.DAY_OF_MONTH);
        }
        // General clamp, e.g. day 31 after switching to a 30-day month becomes 30.
        if (selectedDay > maxDayOfMonth) {
            selectedDay = maxDayOfMonth;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= maxDayOfMonth; i++) {
            list.add(String.valueOf(i));
        }


        return list;
    }

    /**
     * Names come from the default locale, lowercased, with index i - 1 because MONTH is
     * zero-based; in the boundary year the list stops at the current month, e.g. current month
     * index 4 gives five names, otherwise all 12.
     */
    public ArrayList<String> getMonths() {
        ArrayList<String> list = new ArrayList<>();
        GregorianCalendar calendarNow = new GregorianCalendar();
        calendarNow.setTime(new Date());

        int yearCurrentCaclulatedDate = calendarNow.get(Calendar.YEAR) - this.selectedYear;
        // When the selection equals today's month and day in the boundary year, selectedMonth
        // equals the current month, so this lists the same months as the next branch.
        if (yearCurrentCaclulatedDate == 14 && (calendarNow.get(Calendar.MONTH) == this.selectedMonth && calendarNow.get(Calendar.DATE) == this.selectedDay)) {
            for (int i = 1; i <= selectedMonth + 1; i++) {
                list.add(new DateFormatSymbols().getMonths()[i - 1].toLowerCase());
            }
        } else if (yearCurrentCaclulatedDate == 14) {
            for (int i = 1; i <= calendarNow.get(Calendar.MONTH) + 1; i++) {
                list.add(new DateFormatSymbols().getMonths()[i - 1].toLowerCase());
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                list.add(new DateFormatSymbols().getMonths()[i - 1].toLowerCase());
            }
        }

        return list;
    }

    /**
     * Runs from 1930 to the current year minus 14 inclusive; with current year N that is N - 1943
     * entries.
     */
    public ArrayList<String> getYears() {
        GregorianCalendar calculatedDate = new GregorianCalendar();
        calculatedDate.add(Calendar.YEAR, -14);

        ArrayList<String> list = new ArrayList<>();
        int initYear = INIT_YEAR;
        for (int i = 1; i <= (calculatedDate.get(Calendar.YEAR) - INIT_YEAR + 1); i++) {
            list.add(String.valueOf(initYear));
            initYear++;
        }
        return list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener from newInstance takes precedence; otherwise the host must implement the
        // interface or attach fails with a RuntimeException.
        if (mListener == null) {
            if (context instanceof OnFragmentInteractionListener) {
                mListener = (OnFragmentInteractionListener) context;
            } else {
                throw new RuntimeException(context.toString()
                        + " must implement OnFragmentInteractionListener");
            }
        }

    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the host saved its state, at the
     * risk of it not coming back on restore; an IllegalStateException is only printed, so the
     * dialog then just does not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Day is one-based, month zero-based (January is 0) and year is the full year.
         */
        void onFragmentInteraction(int day, int month, int year);
    }


}
