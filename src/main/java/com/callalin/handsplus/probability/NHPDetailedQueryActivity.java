/*
 * Shows a screen where the user picks a query period, a cube filter and a grade, and hands those
 * choices back to the screen that opened it. A period is either a preset (one week, one month or
 * three months ending today) or a custom range chosen with date pickers. Every path that changes
 * the period writes the shared fields `mPeriodType`, `selectedStartDate` and `selectedEndDate`.
 * List dialogs set `selectedCube` and `selectedGrade`. When the user confirms, `sendSelectPeriod`
 * checks the range and either shows a toast and keeps the screen open, or puts every choice into a
 * result `Intent` and finishes.
 */
package com.callalin.handsplus.probability;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.callalin.handsplus.NHPActivity;
import com.callalin.handsplus.R;
import com.callalin.handsplus.a2s.HandsLog;
import com.callalin.handsplus.custom.NHPPeriodListAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Activity whose output is the result `Intent` built in `sendSelectPeriod`. Closing through the
 * header finishes without a result.
 */
public class NHPDetailedQueryActivity extends NHPActivity {
    private TextView aWeekAgo;                              //일주일전 텍스트
    private TextView aMonthAgo;                             //한달전 텍스트
    private TextView threeMonthsAgo;                        //세달전 텍스트
    private View periodSetting;                             //기간설정 전체영역
    private TextView periodSettingTitle;                    //기간설정 타이틀 텍스트
    private ImageView periodSettingArrow;                   //기간설정 화살표
    private TextView startDate;                             //시작날짜
    private TextView endDate;                               //끝날짜
    private TextView selectCube;                            //큐브클릭 텍스트
    private TextView selectGrade;                           //등급클릭 텍스트
    private Button btnConfirm;                              //기간설정 완료버튼

    /**
     * Holds the `filterId` of the chosen `ProbabilityFilter`. It stays 0 until an item is picked
     * in the cube dialog, even though `initData` already shows the first item's name.
     */
    private int selectedCube = 0;                           //선택한 큐브 고유값
    /**
     * Index into `R.array.grade_array`, taken straight from the dialog's click position.
     */
    private int selectedGrade = 0;                          //선택한 등급 고유값

    /**
     * The four period codes are sent back as the "periodType" extra. `getStartDate` treats any
     * code other than `A_WEEK_AGO` or `A_MONTH_AGO` as three months.
     */
    private final int A_WEEK_AGO = 0;                       //일주일 기간 고유값
    private final int A_MONTH_AGO = 1;                      //한달 기간 고유값
    private final int THREE_MONTHS_AGO = 2;                 //세달 기간 고유값
    private final int PERIOD_SETTING = 3;                   //기간설정

    private int mPeriodType = A_WEEK_AGO;                   //선택한 기간 타입 고유값
    private List selectCubeList;                            //큐브 선택 리스트
    private List selectGradeList;                           //등급 선택 리스트

    /**
     * Both dates are kept as "yyyyMMdd" strings for the result extras, while the on-screen fields
     * show "yyyy.MM.dd".
     */
    private String selectedStartDate;                       //선택한 시작 날짜
    private String selectedEndDate;                         //선택한 끝 날짜

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be found before `initData` writes labels and before
        // `setupListener` attaches handlers and triggers the first selection.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_query_layout);
        initViews();
        initData();
        setupListener();
        HandsLog handsLog = new HandsLog(this);
        handsLog.SendA2SViewLog("NHPDetailedQueryActivity", null);
    }

    private void initViews() {
        aWeekAgo = findViewById(R.id.aWeekAgo);
        aMonthAgo = findViewById(R.id.aMonthAgo);
        threeMonthsAgo = findViewById(R.id.threeMonthsAgo);
        periodSetting = findViewById(R.id.periodSetting);
        periodSettingTitle = findViewById(R.id.periodSettingTitle);
        periodSettingArrow = findViewById(R.id.periodSettingArrow);
        startDate = findViewById(R.id.startDate);
        endDate = findViewById(R.id.endDate);
        selectCube = findViewById(R.id.selectCube);
        selectGrade = findViewById(R.id.selectGrade);
        btnConfirm = findViewById(R.id.btnConfirm);
    }

    private void initData() {
        // The cube choices follow the enum's declaration order. The grade choices come from a
        // string-array resource, so both lists are fixed once the screen opens.
        selectCubeList = Arrays.asList(ProbabilityFilter.values());
        selectGradeList = Arrays.asList(getResources().getStringArray(R.array.grade_array));

        // When a list is empty, the label keeps the text from the layout.
        if (selectCubeList != null && selectCubeList.size() > 0) {
            ProbabilityFilter firstItem = (ProbabilityFilter)selectCubeList.get(0);
            selectCube.setText(firstItem.nameResId);
        }

        if (selectGradeList != null && selectGradeList.size() > 0) {
            String firstItem = (String)selectGradeList.get(0);
            selectGrade.setText(firstItem);
        }
    }

    private void setupListener() {
        aWeekAgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPeriodType(A_WEEK_AGO);
            }
        });
        // Runs only after this view's listener is set, so the screen opens with the one-week
        // preset highlighted and both date fields filled. The later listeners aren't needed for
        // that, because `setPeriodType` works on the views directly.
        aWeekAgo.performClick();

        aMonthAgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPeriodType(A_MONTH_AGO);
            }
        });

        threeMonthsAgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPeriodType(THREE_MONTHS_AGO);
            }
        });

        periodSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to custom mode only restyles the period buttons. The dates from the
                // last preset stay in place, so a custom range starts from them.
                setPeriodType(PERIOD_SETTING);
            }
        });

        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping either date enters custom mode first, so the highlight matches the
                // picker being shown.
                setPeriodType(PERIOD_SETTING);
                showDatePicker(startDate);
            }
        });

        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeriodType(PERIOD_SETTING);
                showDatePicker(endDate);
            }
        });

        selectCube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NHPPeriodListAlertDialog nhpPeriodListAlertDialog = new NHPPeriodListAlertDialog(NHPDetailedQueryActivity.this, selectCubeList);
                nhpPeriodListAlertDialog.setListener(new NHPPeriodListAlertDialog.NHPOnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                        // Each dialog row carries its `ProbabilityFilter` under the
                        // `R.id.item_data` tag. Its `nameResId` is passed to `setText` as a string
                        // resource.
                        ProbabilityFilter probabilityFilter = (ProbabilityFilter)view.getTag(R.id.item_data);
                        selectedCube = probabilityFilter.filterId;
                        selectCube.setText(probabilityFilter.nameResId);
                    }
                });
                nhpPeriodListAlertDialog.show();
            }
        });

        selectGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NHPPeriodListAlertDialog nhpPeriodListAlertDialog = new NHPPeriodListAlertDialog(NHPDetailedQueryActivity.this, selectGradeList);
                nhpPeriodListAlertDialog.setListener(new NHPPeriodListAlertDialog.NHPOnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                        // The click position is stored as the grade and also used to read the
                        // label back from the same list that fed the dialog.
                        selectedGrade = position;
                        selectGrade.setText((String)selectGradeList.get(position));
                    }
                });
                nhpPeriodListAlertDialog.show();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSelectPeriod();
            }
        });
    }

    /**
     * Parses `strDate` with the given pattern in the default time zone and returns it moved
     * forward by the zone's whole-hour offset. If parsing fails, `date` stays null, `setTime`
     * throws, and that exception is caught. The calendar then still holds the current time, so the
     * result is now plus the offset.
     */
    public Date dateStringToDateFormat(String strDate, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Integer division keeps whole hours only. A +9:00 or -9:00 zone adds 9 hours to the parsed
        // local midnight, and the date stays the same day. The fraction of a half-hour offset is
        // dropped.
        cal.add(Calendar.HOUR, Math.abs(cal.get(Calendar.ZONE_OFFSET) / 3600000));
        date = cal.getTime();
        return date;
    }

    /**
     * The checks run in this order: missing dates, a date after now, start after end, and start
     * before a fixed earliest date. The first check that fails shows a toast and returns, so
     * nothing is sent back. A future date and a reversed range share the same message.
     */
    private void sendSelectPeriod() {

        if (selectedStartDate == null || selectedEndDate == null || selectedStartDate.equals("") || selectedEndDate.equals("")) {
            Toast.makeText(NHPDetailedQueryActivity.this, getResources().getString(R.string.toast_period_error1), Toast.LENGTH_SHORT).show();
            return;
        }

        // Both stored strings are read back as local midnight. A parse failure returns silently
        // without a toast.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date startSelectedDate = null;
        Date endSelectedDate = null;
        Date minDate = null;
        try {
            startSelectedDate = format.parse(selectedStartDate);
            endSelectedDate = format.parse(selectedEndDate);
            minDate = format.parse("20220401");
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        // Today's start parses to midnight, which is never after the current moment, so a range
        // ending today passes the future check.
        long today = Calendar.getInstance().getTimeInMillis();

        if (startSelectedDate.getTime() > today || endSelectedDate.getTime() > today) {
            Toast.makeText(NHPDetailedQueryActivity.this, getResources().getString(R.string.toast_period_error2), Toast.LENGTH_SHORT).show();
            return;
        }

        if (startSelectedDate.getTime() > endSelectedDate.getTime()) {
            Toast.makeText(NHPDetailedQueryActivity.this, getResources().getString(R.string.toast_period_error2), Toast.LENGTH_SHORT).show();
            return;
        }

        // This floor is fixed and separate from the picker's rolling three-month minimum. Stored
        // preset dates can still fall below it.
        if (startSelectedDate.getTime() < minDate.getTime()) {
            Toast.makeText(NHPDetailedQueryActivity.this, getResources().getString(R.string.toast_period_error4), Toast.LENGTH_SHORT).show();
            return;
        }

        // The caller reads these five extras. Dates travel as "yyyyMMdd" strings, and the cube,
        // grade and period type as ints.
        Intent intent = new Intent();
        intent.putExtra("startDate", selectedStartDate);
        intent.putExtra("endDate", selectedEndDate);
        intent.putExtra("selectedCube", selectedCube);
        intent.putExtra("selectedGrade", selectedGrade);
        intent.putExtra("periodType", mPeriodType);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Opens a date dialog for `targetView`. The chosen day is written both to the view, as
     * "yyyy.MM.dd", and to the matching stored field, as "yyyyMMdd".
     */
    private void showDatePicker(final TextView targetView) {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // `DatePicker` months start at 0, so month index 0 becomes "01". Zero-padding
                // gives a fixed 10-character string, which the `length() > 9` check below relies
                // on.
                String selectedDate = String.format("%04d.%02d.%02d", year, month + 1, dayOfMonth);
                targetView.setText(selectedDate);

                // The displayed string is parsed again and reformatted. The hour shift from
                // `dateStringToDateFormat` moves local midnight to the offset hour on the same
                // day, so "yyyyMMdd" still names the picked day.
                Date tempDate = dateStringToDateFormat(selectedDate, "yyyy.MM.dd");
                Calendar tempCal = Calendar.getInstance();
                tempCal.setTime(tempDate);
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

                // The view id decides which field is updated. Any view other than `startDate`
                // writes the end date.
                if (targetView.getId() == R.id.startDate) {
                    selectedStartDate = format.format(tempCal.getTime());
                } else {
                    selectedEndDate = format.format(tempCal.getTime());
                }

            }
        };

        Calendar calendar = Calendar.getInstance();
        String curDate = targetView.getText().toString();

        DatePickerDialog dialog;

        // A 10-character field means a full "yyyy.MM.dd" string. Slices 0–4, 5–7 and 8–10 give
        // year, month and day, and the month is lowered by one for the picker. A shorter text
        // opens the picker on today.
        if (curDate.length() > 9) {
            dialog = new DatePickerDialog(this, listener, Integer.parseInt(curDate.substring(0, 4)), Integer.parseInt(curDate.substring(5, 7)) - 1, Integer.parseInt(curDate.substring(8, 10)));
        } else {
            dialog = new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        //시작날짜는 세달 전부터 가능
        String fixStartDate = getStartDate(THREE_MONTHS_AGO, "yyyyMMdd");
        // Only year, month and day are reset, so the minimum keeps the current time of day. Both
        // pickers share this three-months-back limit.
        calendar.set(Integer.parseInt(fixStartDate.substring(0, 4)), Integer.parseInt(fixStartDate.substring(4, 6)) - 1, Integer.parseInt(fixStartDate.substring(6, 8)));
        dialog.getDatePicker().setMinDate(calendar.getTime().getTime());

        //끝나는날짜는 오늘까지 가능
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Finishing without `setResult` gives the caller `RESULT_CANCELED`, with no extras.
     */
    public void OnCommonHeaderClosePressed(View v) {
        finish();
    }

    /**
     * Highlights the chosen period and greys the other three. The three presets also rewrite both
     * date fields and both stored strings from today. `PERIOD_SETTING` changes only styling and
     * leaves the dates as they were.
     */
    private void setPeriodType(int type) {
        mPeriodType = type;
        if (type  == A_WEEK_AGO) {
            aWeekAgo.setTextColor(Color.parseColor("#FFFFFF"));
            aWeekAgo.setBackgroundResource(R.drawable.aweek_ago_selected);

            aMonthAgo.setTextColor(ContextCompat.getColor(this, R.color.textColor_747A86));
            aMonthAgo.setBackgroundColor(0);

            threeMonthsAgo.setTextColor(ContextCompat.getColor(this, R.color.textColor_747A86));
            threeMonthsAgo.setBackgroundColor(0);

            periodSettingTitle.setTextColor(ContextCompat.getColor(this, R.color.textColor_747A86));
            periodSettingArrow.setBackgroundResource(R.drawable.icon_solid_12_arrow_down_v_1);
            periodSetting.setBackgroundColor(0);

            startDate.setText(getStartDate(type, "yyyy.MM.dd"));
            endDate.setText(getEndDate("yyyy.MM.dd"));

            selectedStartDate = getStartDate(type, "yyyyMMdd");
            selectedEndDate = getEndDate("yyyyMMdd");
        } else if (type == A_MONTH_AGO) {
            aWeekAgo.setTextColor(ContextCompat.getColor(this, R.color.textColor_747A86));
            aWeekAgo.setBackgroundColor(0);

            aMonthAgo.setTextColor(Color.parseColor("#FFFFFF"));
            aMonthAgo.setBackgroundColor(Color.parseColor("#fa8532"));

            threeMonthsAgo.setTextColor(ContextCompat.getColor(this, R.color.textColor_747A86));
            threeMonthsAgo.setBackgroundColor(0);

            periodSettingTitle.setTextColor(ContextCompat.getColor(this, R.color.textColor_747A86));
            periodSettingArrow.setBackgroundResource(R.drawable.icon_solid_12_arrow_down_v_1);
            periodSetting.setBackgroundColor(0);

            startDate.setText(getStartDate(type, "yyyy.MM.dd"));
            endDate.setText(getEndDate("yyyy.MM.dd"));

            selectedStartDate = getStartDate(type, "yyyyMMdd");
            selectedEndDate = getEndDate("yyyyMMdd");
        } else if (type == THREE_MONTHS_AGO) {
            aWeekAgo.setTextColor(ContextCompat.getColor(this, R.color.textColor_747A86));
            aWeekAgo.setBackgroundColor(0);

            aMonthAgo.setTextColor(ContextCompat.getColor(this, R.color.textColor_747A86));
            aMonthAgo.setBackgroundColor(0);

            threeMonthsAgo.setTextColor(Color.parseColor("#FFFFFF"));
            threeMonthsAgo.setBackgroundColor(Color.parseColor("#fa8532"));

            periodSettingTitle.setTextColor(ContextCompat.getColor(this, R.color.textColor_747A86));
            periodSettingArrow.setBackgroundResource(R.drawable.icon_solid_12_arrow_down_v_1);
            periodSetting.setBackgroundColor(0);

            startDate.setText(getStartDate(type, "yyyy.MM.dd"));
            endDate.setText(getEndDate("yyyy.MM.dd"));

            selectedStartDate = getStartDate(type, "yyyyMMdd");
            selectedEndDate = getEndDate("yyyyMMdd");
        } else {
            aWeekAgo.setTextColor(ContextCompat.getColor(this, R.color.textColor_747A86));
            aWeekAgo.setBackgroundColor(0);

            aMonthAgo.setTextColor(ContextCompat.getColor(this, R.color.textColor_747A86));
            aMonthAgo.setBackgroundColor(0);

            threeMonthsAgo.setTextColor(ContextCompat.getColor(this, R.color.textColor_747A86));
            threeMonthsAgo.setBackgroundColor(0);

            periodSettingTitle.setTextColor(Color.parseColor("#FFFFFF"));
            periodSettingArrow.setBackgroundResource(R.drawable.ico_arrow_period_press);
            periodSetting.setBackgroundResource(R.drawable.period_setting_selected);
        }
    }

    /**
     * Counts back from the current moment. A week goes back 6 days so that, counting today, the
     * range spans 7 days. Any code other than week or month goes back three months. `Calendar.add`
     * on `MONTH` clamps the day, so one month back from the 31st lands on the 30th of a 30-day
     * month.
     */
    private String getStartDate(int type, String format) {
        Calendar calendar = Calendar.getInstance();
        if (type == A_WEEK_AGO) {
            calendar.add(Calendar.DAY_OF_MONTH, -6);
        } else if (type == A_MONTH_AGO) {
            calendar.add(Calendar.MONTH, -1);
        } else {
            calendar.add(Calendar.MONTH, -3);
        }

        Date date = calendar.getTime();
        SimpleDateFormat format1 = new SimpleDateFormat(format);
        String formatted = format1.format(date);
        return formatted;
    }


    /**
     * The end of every preset is today, formatted with the requested pattern.
     */
    private String getEndDate(String format) {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat format1 = new SimpleDateFormat(format);
        String formatted = format1.format(date);
        return formatted;
    }
}
