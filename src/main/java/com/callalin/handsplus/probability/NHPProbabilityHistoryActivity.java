/*
 * Shows server-fetched probability item records for a date range, starting with the last seven
 * days up to today. onCreate sets up the views and listeners. It then loads the default range, or,
 * after a day/night recreation, replays the detailed query saved in the Bundle. A detailed query
 * returns from NHPDetailedQueryActivity through onActivityResult. getProbabilityList sends API
 * request 24, and its callback takes the result list from the NHPUserLocal singleton. The
 * m-prefixed query fields and mIsChangeUiMode carry a pending query across recreate().
 */
package com.callalin.handsplus.probability;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.handsplus.NHPActivity;
import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.a2s.HandsLog;
import com.callalin.handsplus.custom.NHPLoadingDialog;
import com.callalin.handsplus.network.NHPAPI;
import com.callalin.handsplus.struct.ProbabilityItemInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NHPProbabilityHistoryActivity extends NHPActivity {
    private RecyclerView probabilityListView;
    private TextView queryPeriod, detailQuery, recentSort, oldSort, totalCount;
    private View emptyLayout;
    private ImageView upBtn;
    private NHPLoadingDialog mProgressDialog;

    /**
     * Request code that links the detailed-query launch in setupListener to the check in
     * onActivityResult.
     */
    private final int REQUEST_PERIOD_SETTING = 100;

    /**
     * Passed to setSortType, which treats any value other than RECENT_SORT as the oldest-first
     * highlight.
     */
    private final int RECENT_SORT = 0;
    private final int OLD_SORT = 1;

    /**
     * Sent as apiparam_query_type; DETAIL_QUERY also makes a successful response send the
     * "Confirm" click log.
     */
    private final int BASIC_QUERY = 0;
    private final int DETAIL_QUERY = 1;

    //UI변경용 데이터 임시 저장
    private boolean mIsChangeUiMode = false;
    /**
     * Filled by onActivityResult only while mIsChangeUiMode is true, so onSaveInstanceState can
     * write the query out before the activity is recreated.
     */
    private String mQueryStartDate = null;
    private String mQueryEndDate = null;
    private int mQuerySelectedCube = 0;
    private int mQuerySelectedGrade = 0;
    private int mQueryPeriodType = 0;

    /**
     * Raw list that stays null until the first successful response, then refers to the list object
     * held by NHPUserLocal.
     */
    private List probabilityItemInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_probability_history_layout);
        initViews();
        setupListener();
        // The flag is written only by onSaveInstanceState during a mode change, so a first launch
        // or any other restore loads the default range.
        if (savedInstanceState == null
                || !savedInstanceState.getBoolean("isChangeUiMode", false)) {
            initData();
        }else{
            //화면 변경 전에 백업 했던 UI데이터 먼저 복원
            mIsChangeUiMode = false;
            String queryStartDate = savedInstanceState.getString("queryStartDate", null);
            String queryEndDate = savedInstanceState.getString("queryEndDate", null);
            // A detailed query is replayed only when both dates were stashed; a mode change with
            // no pending query falls back to the default seven-day range.
            if(queryStartDate != null && queryEndDate != null){
                int querySelectedCube = savedInstanceState.getInt("querySelectedCube", 0);
                int querySelectedGrade = savedInstanceState.getInt("querySelectedGrade", 0);
                int queryPeriodType = savedInstanceState.getInt("queryPeriodType", 0);
                setSortType(RECENT_SORT);
                setPeriodDate(queryStartDate, queryEndDate);
                getProbabilityList(queryStartDate, queryEndDate, DETAIL_QUERY, querySelectedCube, querySelectedGrade, queryPeriodType);
            }else{
                initData();
            }
        }
        // Runs on every creation, including each recreation after a mode change.
        HandsLog handslog = new HandsLog(this);
        handslog.SendA2SViewLog(NHPProbabilityHistoryActivity.class.getSimpleName(), null);
    }


    private void initViews() {
        mProgressDialog = new NHPLoadingDialog(this);
        totalCount = findViewById(R.id.totalCount);
        queryPeriod = findViewById(R.id.queryPeriod);
        detailQuery = findViewById(R.id.detailQuery);
        recentSort = findViewById(R.id.recentSort);
        oldSort = findViewById(R.id.oldSort);
        probabilityListView = findViewById(R.id.probabilityListView);
        emptyLayout = findViewById(R.id.emptyLayout);
        upBtn = findViewById(R.id.upBtn);
    }

    private void initData() {
        // Shows the dotted form, while the request takes the compact yyyyMMdd form of the same two
        // days.
        queryPeriod.setText(String.format("%s ~ %s", getStartDate("yyyy.MM.dd"), getEndDate("yyyy.MM.dd")));
        getProbabilityList(getStartDate("yyyyMMdd"), getEndDate("yyyyMMdd"), BASIC_QUERY, 0, 0, 0);
    }

    private void setupListener() {
        detailQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(NHPProbabilityHistoryActivity.this, NHPDetailedQueryActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of the
                // target in the task before it is brought forward.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(in, REQUEST_PERIOD_SETTING);

                HashMap<String, String> dParamData = new HashMap<String, String>();
                dParamData.put("Name", "Setting");
                HandsLog handslog = new HandsLog(NHPProbabilityHistoryActivity.this);
                handslog.SendA2SClickLog(NHPProbabilityHistoryActivity.class.getSimpleName(), "AMH_PROBABILITY_LIST", dParamData);
            }
        });

        recentSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSortType(RECENT_SORT);
                // Sorts the shared list in place and attaches a new adapter, so rows are rebuilt
                // from the reordered list.
                Collections.sort(probabilityItemInfoList, recentComparator);
                probabilityListView.setAdapter(new NHPProbabilityAdapter(NHPProbabilityHistoryActivity.this, probabilityItemInfoList));

                HashMap<String, String> dParamData = new HashMap<String, String>();
                dParamData.put("Name", "Order_Latest");
                HandsLog handslog = new HandsLog(NHPProbabilityHistoryActivity.this);
                handslog.SendA2SClickLog(NHPProbabilityHistoryActivity.class.getSimpleName(), "AMH_PROBABILITY_LIST", dParamData);
            }
        });

        oldSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSortType(OLD_SORT);
                Collections.sort(probabilityItemInfoList, oldComparator);
                probabilityListView.setAdapter(new NHPProbabilityAdapter(NHPProbabilityHistoryActivity.this, probabilityItemInfoList));

                HashMap<String, String> dParamData = new HashMap<String, String>();
                dParamData.put("Name", "Order_Old");
                HandsLog handslog = new HandsLog(NHPProbabilityHistoryActivity.this);
                handslog.SendA2SClickLog(NHPProbabilityHistoryActivity.class.getSimpleName(), "AMH_PROBABILITY_LIST", dParamData);
            }
        });

        upBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the button at once, because the scroll listener only reacts to scroll
                // state changes.
                probabilityListView.scrollToPosition(0);
                upBtn.setVisibility(View.GONE);
            }
        });

        probabilityListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Hidden only when the list is at the top and can still scroll down; a list too
                // short to scroll fails the second check, so the button is shown.
                if (!probabilityListView.canScrollVertically(-1) && probabilityListView.canScrollVertically(1)) {
                    upBtn.setVisibility(View.GONE);
                } else {
                    upBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Highlights the chosen sort label with a fixed color and greys the other one.
     */
    private void setSortType(int type) {
        if (type == RECENT_SORT) {
            recentSort.setTextColor(Color.parseColor("#FF8E42"));
            oldSort.setTextColor(ContextCompat.getColor(NHPProbabilityHistoryActivity.this, R.color.textColor_747A86));
        } else {
            recentSort.setTextColor(ContextCompat.getColor(NHPProbabilityHistoryActivity.this, R.color.textColor_747A86));
            oldSort.setTextColor(Color.parseColor("#FF8E42"));
        }
    }

    /**
     * Shows the loader, empties the current rows, then sends the request; periodType is not sent
     * and is used only in the confirm log.
     */
    private void getProbabilityList(String startDate, String endDate, int queryType, int selectedCube, int selectedGrade, int periodType) {
        try {
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing here empties the object shared with NHPUserLocal, and the notify makes the old
        // rows disappear while the request runs.
        if (probabilityItemInfoList != null && probabilityItemInfoList.size() > 0) {
            probabilityItemInfoList.clear();
            if (probabilityListView.getAdapter() != null) {
                probabilityListView.getAdapter().notifyDataSetChanged();
            }
        }
        // Dates are expected in yyyyMMdd form; cube and grade are passed as given, with 0 from the
        // default path.
        HashMap<String, Object> validParam = new HashMap<String, Object>();
        validParam.put("apiparam_start_date", startDate);
        validParam.put("apiparam_end_date", endDate);
        validParam.put("apiparam_query_type", queryType);
        validParam.put("apiparam_cube_filter", selectedCube);
        validParam.put("apiparam_grade_filter", selectedGrade);
        NHPAPI api = new NHPAPI(NHPProbabilityHistoryActivity.this);
        api.request(24, validParam, new NHPAPI.NHPAPIListener() {
            @Override
            public void onComplete() {
                try {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The result is read from the singleton, not from the callback, and is shown in
                // the order it arrives there.
                probabilityItemInfoList = NHPUserLocal.getInstance().lProbabilityItemInfoList;
                totalCount.setText(String.format(getString(R.string.total_item_count), probabilityItemInfoList.size()));
                if (probabilityItemInfoList != null && probabilityItemInfoList.size() > 0) {
                    probabilityListView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    // A new layout manager and adapter are attached on every successful response.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(NHPProbabilityHistoryActivity.this);
                    probabilityListView.setLayoutManager(layoutManager);
                    probabilityListView.setAdapter(new NHPProbabilityAdapter(NHPProbabilityHistoryActivity.this, probabilityItemInfoList));
                    // The toast appears only when the count is exactly 1000, not for any other
                    // size.
                    if(probabilityItemInfoList.size() == 1000){
                        Toast.makeText(NHPProbabilityHistoryActivity.this, getString(R.string.toast_many_probability_count), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    probabilityListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // queryType and periodType come from the enclosing call, so each response logs the
                // parameters of its own request.
                if(queryType == DETAIL_QUERY){
                    HashMap<String, String> dParamData = new HashMap<String, String>();
                    dParamData.put("Name", "Confirm");
                    dParamData.put("Value", periodType+"");
                    HandsLog handslog = new HandsLog(NHPProbabilityHistoryActivity.this);
                    handslog.SendA2SClickLog(NHPDetailedQueryActivity.class.getSimpleName(), "AMH_PROBABILITY_SETTING", dParamData);
                }
            }

            @Override
            public void onError(int code, String message) {
                //API호출 실패시 totalCount값은 0으로 보여줌
                try {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On failure the count shows 0, and the list stays as it was cleared before the
                // request.
                totalCount.setText(String.format(getString(R.string.total_item_count), 0));
                upBtn.setVisibility(View.GONE);
                showErrorAlertMessage(code, message, true);
            }
        });
    }

    /**
     * Uses the default time zone; going back six days means the range, with today included, covers
     * seven calendar dates.
     */
    private String getStartDate(String format) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -6);
        Date startDate = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(startDate);
    }

    /**
     * Today in the default time zone, formatted with the given pattern.
     */
    private String getEndDate(String format) {
        Calendar cal = Calendar.getInstance();
        Date endDate = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(endDate);
    }

    public void OnCommonHeaderClosePressed(View view) {
        finish();
    }

    /**
     * Rewrites yyyyMMdd dates as yyyy.MM.dd. If the start date fails to parse, both stay empty and
     * the label reads " ~ ". If only the end fails, the label keeps the start date and an empty
     * end.
     */
    private void setPeriodDate(String startDate, String endDate) {
        String formatStartDate = "";
        String formatEndDate = "";
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat originFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat changeFormat = new SimpleDateFormat("yyyy.MM.dd");
        try {
            cal.setTime(originFormat.parse(startDate));
            formatStartDate = changeFormat.format(cal.getTime());
            cal.setTime(originFormat.parse(endDate));
            formatEndDate = changeFormat.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        queryPeriod.setText(String.format("%s ~ %s", formatStartDate, formatEndDate));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Missing int extras default to 0, the same values the default query sends.
        if (requestCode == REQUEST_PERIOD_SETTING && resultCode == RESULT_OK) {
            if (data != null) {
                String startDate = data.getStringExtra("startDate");
                String endDate = data.getStringExtra("endDate");
                int selectedCube = data.getIntExtra("selectedCube", 0);
                int selectedGrade = data.getIntExtra("selectedGrade", 0);
                int periodType = data.getIntExtra("periodType", 0);
                // The result arrives before the pending recreation, so the query is stashed and
                // the new instance runs it from onCreate.
                if (mIsChangeUiMode) {
                    //화면모드 변경이 일어나기 전이므로 변경되기 전에 먼저 데이터를 임시 저장
                    mQueryStartDate = startDate;
                    mQueryEndDate = endDate;
                    mQuerySelectedCube = selectedCube;
                    mQuerySelectedGrade = selectedGrade;
                    mQueryPeriodType = periodType;
                } else {
                    // Runs immediately when no mode change is pending: resets the sort highlight,
                    // shows the new range and requests the list.
                    setSortType(RECENT_SORT);
                    setPeriodDate(startDate, endDate);
                    getProbabilityList(startDate, endDate, DETAIL_QUERY, selectedCube, selectedGrade, periodType);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing is saved outside a mode change, so an ordinary restore goes back to the default
        // range.
        if (mIsChangeUiMode) {
            //화면모드가 변경되는 경우에만 백업
            outState.putBoolean("isChangeUiMode", mIsChangeUiMode);
            outState.putString("queryStartDate", mQueryStartDate);
            outState.putString("queryEndDate", mQueryEndDate);
            outState.putInt("querySelectedCube", mQuerySelectedCube);
            outState.putInt("querySelectedGrade", mQuerySelectedGrade);
            outState.putInt("queryPeriodType", mQueryPeriodType);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The masked value is tested against both YES and NO. Any configuration delivered here
        // with either night setting therefore triggers recreation, even if the night mode itself
        // did not change.
        if ((newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                || (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
            //화면 모드가 바뀌면 명시적으로 변경모드를 true로 바꿔준다.
            //그리고 화면을 따로 재생성한다.
            mIsChangeUiMode = true;
            recreate();
        }
    }

    /**
     * Orders newest first. Stripping '-', ':' and spaces turns a "yyyy-MM-dd HH:mm:ss" style value
     * into a 14-digit number whose order matches time order. If the left value fails to parse,
     * both stay 0 and the pair compares equal; if only the right fails, it counts as 0.
     */
    private final Comparator recentComparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            // Raw Comparator entry point that casts and hands off to the typed overload below.
            return compare((ProbabilityItemInfo) lhs, (ProbabilityItemInfo) rhs);
        }

        public int compare(ProbabilityItemInfo lhs, ProbabilityItemInfo rhs) {
            long leftLong = 0;
            long rightLong = 0;
            try{
                leftLong = Long.parseLong(lhs.logDate.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", ""));
                rightLong = Long.parseLong(rhs.logDate.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", ""));
            }catch (Exception e){
                e.printStackTrace();
            }

            if (leftLong < rightLong) {
                return 1;
            } else if (leftLong > rightLong) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Same numeric conversion as recentComparator, with the comparison reversed so the oldest
     * records come first.
     */
    private final Comparator oldComparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compare((ProbabilityItemInfo) lhs, (ProbabilityItemInfo) rhs);
        }

        public int compare(ProbabilityItemInfo lhs, ProbabilityItemInfo rhs) {
            long leftLong = 0;
            long rightLong = 0;
            try{
                leftLong = Long.parseLong(lhs.logDate.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", ""));
                rightLong = Long.parseLong(rhs.logDate.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", ""));
            }catch (Exception e){
                e.printStackTrace();
            }

            if (leftLong > rightLong) {
                return 1;
            } else if (leftLong < rightLong) {
                return -1;
            } else {
                return 0;
            }
        }
    };
}
