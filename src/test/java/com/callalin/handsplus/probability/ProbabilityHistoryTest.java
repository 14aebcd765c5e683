/*
 * Exercises the probability history screen, which @Before opens from the main menu of a logged-in
 * app. The cube log list is read back by forcing the RecyclerView to lay out its rows. The
 * detailed query screen is driven through its buttons, filter dialogs and date pickers, and its
 * result is then handed back to the history screen by hand. The assertions cover the default
 * one-week period, sorting, filtering by cube and grade, date handling in a zone west of UTC, and
 * refusal of a start date after the end date.
 */
package com.callalin.handsplus.probability;

import static com.callalin.handsplus.UserActions.openMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.handsplus.AppDriver;
import com.callalin.handsplus.AppDriverTest;
import com.callalin.handsplus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** Probability history (chp 24) from the main menu, with the detailed query's dates and filters. */
@RunWith(RobolectricTestRunner.class)
public class ProbabilityHistoryTest extends AppDriverTest {

    /**
     * Cube names exactly as the list rows display them; the assertions compare whole lists of them
     * in order.
     */
    private static final String RED_CUBE = "레드 큐브";
    private static final String ADDITIONAL_CUBE = "에디셔널 큐브";

    private AppDriver app;
    /**
     * Opened anew before every test, so each test starts from the default period.
     */
    private NHPProbabilityHistoryActivity history;

    @Before
    public void start() throws Exception {
        app = AppDriver.start();
        openMenu(app.logIn(), "HandsProbability");
        history = app.next();
    }

    @After
    public void stop() throws Exception {
        app.close();
    }

    /** The cubes of the listed logs, in the list's order. */
    private List<String> cubes() {
        RecyclerView list = history.findViewById(R.id.probabilityListView);
        // A RecyclerView has no child rows until it is measured and laid out. This fixed 1080x1920
        // pass binds the rows, and only rows that fit on that screen are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> cubes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cubes.add(((TextView) list.getChildAt(i).findViewById(R.id.probabilityItemName)).getText().toString());
        }
        return cubes;
    }

    /**
     * Current text of a TextView on the history screen, by id.
     */
    private String text(int id) {
        return ((TextView) history.findViewById(id)).getText().toString();
    }

    private NHPDetailedQueryActivity detailedQuery() {
        // The detailed query button starts a new activity, which app.next() returns.
        history.findViewById(R.id.detailQuery).performClick();
        return app.next();
    }

    private void search(NHPDetailedQueryActivity query) {
        query.findViewById(R.id.btnConfirm).performClick();
        // Robolectric does not route a finished activity's result back by itself. This hands the
        // query's result code and intent to the history screen, as the system would after it
        // finishes.
        shadowOf(history).receiveResult(query.getIntent(), shadowOf(query).getResultCode(), shadowOf(query).getResultIntent());
        AppDriver.settle();
    }

    /** Picks a row of the list dialog that a filter opens. */
    private static void pick(NHPDetailedQueryActivity query, int filter, int row) {
        query.findViewById(filter).performClick();
        // The filter's choices appear in a dialog whose ListView has no rows until measured.
        // AT_MOST on the height lets it size to its content.
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.item_listview);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        // Clicking the row view at that position runs the same listener a tap would.
        rows.performItemClick(rows.getChildAt(row), row, row);
    }

    /**
     * Opens the field's date picker, sets the date and confirms it, so the screen gets the date
     * through its own callback.
     */
    private static void pickDate(NHPDetailedQueryActivity query, int field, LocalDate date) {
        query.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0 while LocalDate months start at 1, hence the - 1: March is
        // 3 in LocalDate and 2 here.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    @Test
    public void theHistoryShowsTheLastWeeksCubeLogs() {
        DateTimeFormatter dotted = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        // The default period covers 7 days including today, from today minus 6 to today, written
        // with dots and joined by " ~ ".
        assertEquals(LocalDate.now().minusDays(6).format(dotted) + " ~ " + LocalDate.now().format(dotted), text(R.id.queryPeriod));
        assertEquals("Total 1", text(R.id.totalCount));
        assertEquals(List.of(RED_CUBE), cubes());
    }

    @Test
    public void theDetailedQueryTakesAPeriodACubeAndAGradeAndTheListSorts() {
        NHPDetailedQueryActivity query = detailedQuery();
        // A one-month period also brings in the older log, so the total is 2, listed newest first
        // by default.
        query.findViewById(R.id.aMonthAgo).performClick();
        search(query);
        assertEquals("Total 2", text(R.id.totalCount));
        assertEquals(List.of(RED_CUBE, ADDITIONAL_CUBE), cubes());
        // The oldest-first sort reverses the same two entries without a new query.
        history.findViewById(R.id.oldSort).performClick();
        assertEquals(List.of(ADDITIONAL_CUBE, RED_CUBE), cubes());

        query = detailedQuery();
        query.findViewById(R.id.aMonthAgo).performClick();
        // Row 4, counting from 0, is the additional/white choice, which keeps only the additional
        // cube log.
        pick(query, R.id.selectCube, 4);   // all, meso, additional meso, red / black, additional / white
        search(query);
        assertEquals(List.of(ADDITIONAL_CUBE), cubes());

        query = detailedQuery();
        query.findViewById(R.id.aMonthAgo).performClick();
        // Row 4, counting from 0, is legendary; only the red cube log has that grade.
        pick(query, R.id.selectGrade, 4);  // all, rare, epic, unique, legendary
        search(query);
        assertEquals(List.of(RED_CUBE), cubes());
    }

    /**
     * In a zone west of UTC, converting a local midnight to UTC can fall on the previous day. The
     * test checks that the shown period is still the days that were picked.
     */
    @Test
    public void datesPickedWestOfUtcAreTheDaysPicked() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is process-wide, so it is saved first and restored in the finally block
        // even if an assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            NHPDetailedQueryActivity query = detailedQuery();
            LocalDate start = LocalDate.now().minusDays(3);
            LocalDate end = LocalDate.now().minusDays(1);
            pickDate(query, R.id.startDate, start);
            pickDate(query, R.id.endDate, end);
            search(query);
            DateTimeFormatter dotted = DateTimeFormatter.ofPattern("yyyy.MM.dd");
            assertEquals(start.format(dotted) + " ~ " + end.format(dotted), text(R.id.queryPeriod));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aStartAfterTheEndIsRefused() {
        NHPDetailedQueryActivity query = detailedQuery();
        pickDate(query, R.id.startDate, LocalDate.now());
        pickDate(query, R.id.endDate, LocalDate.now().minusDays(1));
        query.findViewById(R.id.btnConfirm).performClick();
        // The toast explains the rule, and the query screen stays open, so no search result
        // reaches the history screen.
        assertEquals("Choose dates up to today, the start before the end.", ShadowToast.getTextOfLatestToast());
        assertFalse(query.isFinishing());
    }
}
