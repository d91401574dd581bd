/*
 * Shows three wheels for picking a year, month and day, with years from 1930 through the current
 * year and a day count that follows the chosen month. Construction records today's date, builds
 * the year labels, finds the wheels in the shared wheel layout, registers this view as their
 * change listener, fills the year and month wheels, and finally moves each wheel to today. Wheel
 * labels carry a suffix (年, 月, 日), and the selected* fields hold either such labels or plain
 * numbers; onChanged strips the suffixes before passing plain numbers to the registered listener.
 */
package com.galvivo.views.widgets.wheel.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ddantxjia.android.R;
import com.galvivo.views.widgets.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import wheel.OnWheelChangedListener;

import adapter.ArrayWheelAdapter;
import adapter.ListWheelAdapter;

public class LayoutTimePicker extends FrameLayout implements OnWheelChangedListener {
    private View rootView;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    /**
     * Labels such as "1930年", produced by fillYears.
     */
    protected List<String> years = new ArrayList<String>();
    protected String[] months = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
    /**
     * Rebuilt by updateDays whenever the year or month changes; null until the first updateDays
     * call.
     */
    protected List<String> days;

    String selectedYear;
    String selectedMonth;
    String selectedDay;

    /**
     * Today's date as plain numbers without suffix, e.g. "3" for March; setDefaultDate appends the
     * suffix to find the matching rows.
     */
    String initYear;
    String initMonth;
    String initDay;

    private OnTimePickedListener listener;

    public LayoutTimePicker(Context context) {
        super(context);
        initView();
    }

    /**
     * Falls back to the last day when the wheel's index is past the end of the current list, e.g.
     * row 30 (the 31st) after switching to a 30-day month, so the 30th is chosen.
     */
    private void updateSelectedDay() {
        try {
            int dCurrent = dayWheel.getCurrentItem();
            selectedDay = days.get(dCurrent);
        } catch (Exception e) {
            dayWheel.setCurrentItem(days.size() - 1);
            selectedDay = days.get(days.size() - 1);
        }
    }

    private void updateDays(int year, int month) {
        days = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, 1);
        // With lenient fields, day -1 counts back from the first of the month after the chosen
        // one, since month is 1-based while Calendar.MONTH is 0-based: month 3 sets April, and
        // April -1 becomes March 30, giving maxDays 30.
        calendar.set(Calendar.DATE, -1);
        int maxDays = calendar.get(Calendar.DATE);
        // Adding one restores the month length: 30 + 1 gives 31 rows for March, and for February
        // 2024 the date lands on Feb 28, so 29 rows; month 12 rolls into January of the next year
        // and still gives 31.
        for (int i = 1; i <= maxDays + 1; i++) {
            days.add(i + "日");
        }
        dayWheel.setViewAdapter(new ListWheelAdapter<String>(getContext(), days));
        updateSelectedDay();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_wheel_picker, this);
        Calendar calendar = Calendar.getInstance();
        initYear = "" + calendar.get(Calendar.YEAR);
        selectedYear = initYear;
        initMonth = "" + (calendar.get(Calendar.MONTH) + 1);
        selectedMonth = initMonth;
        initDay = "" + calendar.get(Calendar.DAY_OF_MONTH);
        selectedDay = initDay;
        // Years run from 1930 through the current year inclusive and must exist before
        // setVisibleItems fills the year wheel.
        fillYears(1930, Integer.parseInt(initYear));
        findViews();
        addListeners();
        setVisibleItems();
        // Runs last because it searches days, which exists only after setVisibleItems has called
        // updateDays.
        setDefaultDate();
    }

    private void setDefaultDate() {

        int yearIndex = 0;
        int monthIndex = 0;
        int dayIndex = 0;

        // Each loop keeps the last matching index and leaves 0 when nothing matches, e.g. a day
        // missing from the current list.
        for (int i = 0; i < years.size(); i++) {
            if (years.get(i).equals(initYear + "年")) {
                yearIndex = i;
                System.out.println("yy  " + i);
            }
        }

        for (int i = 0; i < months.length; i++) {
            if (months[i].equals(initMonth + "月")) {
                monthIndex = i;
                System.out.println("mm  " + i);
            }
        }

        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(initDay + "日")) {
                dayIndex = i;
                System.out.println("dd  " + i);
            }
        }

        yearWheel.setCurrentItem(yearIndex);
        monthWheel.setCurrentItem(monthIndex);
        dayWheel.setCurrentItem(dayIndex);

    }

    private void setVisibleItems() {
        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);
        // Years first: populateYears rebuilds days only when a month is already known, and
        // populateMonths then rebuilds days for the month under its wheel.
        populateYears();
        populateMonths();
    }

    private void fillYears(int minYear, int maxYear) {
        for (int i = minYear; i <= maxYear; i++) {
            years.add(i + "年");
        }
    }

    private void addListeners() {
        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
        dayWheel.addChangingListener(this);
    }

    private void findViews() {
        // 初始化时间控件
        yearWheel = rootView.findViewById(R.id.wheel_first);
        monthWheel = rootView.findViewById(R.id.wheel_second);
        dayWheel = rootView.findViewById(R.id.wheel_third);

        yearWheel.setCyclic(false);
        monthWheel.setCyclic(false);
        dayWheel.setCyclic(false);
    }

    private void populateMonths() {
        monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), months));
        try {
            int mCurrent = monthWheel.getCurrentItem();
            selectedMonth = months[mCurrent];
            // Strips the suffix from both values; selectedYear may be a label or the plain number
            // set in initView, and replace handles both.
            updateDays(Integer.parseInt(selectedYear.replace("年", "")), Integer.parseInt(selectedMonth.replace("月", "")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateYears() {
        yearWheel.setViewAdapter(new ListWheelAdapter<String>(getContext(), years));
        try {
            int yCurrent = yearWheel.getCurrentItem();
            selectedYear = years.get(yCurrent);
            if (selectedMonth != null)
                updateDays(Integer.parseInt(selectedYear.replace("年", "")), Integer.parseInt(selectedMonth.replace("月", "")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A year or month change rebuilds the day list, and updateSelectedDay inside it clamps the
        // day to the new length before the listener is called.
        if (wheel == yearWheel) {
            populateYears();
        } else if (wheel == monthWheel) {
            populateMonths();
        } else if (wheel == dayWheel) {
            updateSelectedDay();
        }
        if (listener != null)
            listener.onTimePicked(selectedYear.replace("年", ""), selectedMonth.replace("月", ""), selectedDay.replace("日", ""));
    }

    /**
     * Replaces any previous listener; null stops callbacks because onChanged checks for it.
     */
    public void setmOnTimePickerListener(OnTimePickedListener listener) {
        this.listener = listener;
    }

    public interface OnTimePickedListener {
        void onTimePicked(String year, String month, String day);
    }


    public LayoutTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LayoutTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
