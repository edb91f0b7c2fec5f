/*
 * Lists SMS stats per day, newest first, with a header row for each month, and adds an older batch
 * of days each time the user asks for more. Starting the activity asks StatsByDateController to
 * load data. When the END_LOAD_STATS_DATE message comes back through updateWithData,
 * displayNextStats reads the shared stats map, walks backward from lastDate and appends rows to
 * the adapter. lastDate and currentMonth carry over between batches, so each batch starts where
 * the last one stopped and a month header is not repeated. Two menu filters hide or show month
 * rows and day rows, both for rows already listed and for rows loaded later.
 */
package fr.raltador.smscounter.view.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fr.raltador.commons.utils.DateUtils;
import fr.raltador.smscounter.R;
import fr.raltador.smscounter.constants.Constants;
import fr.raltador.smscounter.constants.messages.MessagesViewConstants;
import fr.raltador.smscounter.controllers.AnalyticsController;
import fr.raltador.smscounter.controllers.StatsByDateController;
import fr.raltador.smscounter.model.AppModelAccessor;
import fr.raltador.smscounter.model.beans.SmsStatsDateBean;
import fr.raltador.smscounter.model.services.SmsDateStatsWrapperService;
import fr.raltador.smscounter.view.adapters.date.EnumStats;
import fr.raltador.smscounter.view.adapters.date.ISmsByDateDelegate;
import fr.raltador.smscounter.view.adapters.date.SmsByDateAdapter;
import fr.raltador.smscounter.view.adapters.date.SmsByDateVO;
import fr.raltador.smscounter.view.converters.StatsBeanToVOConverter;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Shows stats by day and by month, loaded 31 days at a time.
 */
public class StatsByDateActivity extends SmsCounterAbstractActivity implements ISmsByDateDelegate {

    private static final String PUB_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Holds every row loaded so far; in this class rows are only appended to it, one batch per
     * load.
     */
    private SmsByDateAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Month number of the last header added, as text from 1 to 12. It is null until the first
     * batch, so the first day shown always gets a header.
     */
    private String currentMonth;
    /**
     * Next day to show, at midnight. Each batch starts here and walks backward, then leaves this
     * on the day before the oldest day it read.
     */
    private Date lastDate;
    // Both filters start shown, as the menu's items do, so rows loaded before the menu is built
    // are shown too.
    private boolean isDaysChecked = true;
    private boolean isMonthsChecked = true;

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected boolean isMenuVisible() {
        return true;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        addViewToContent(R.layout.activity_sms_by_date);
        buildActivity();
        doAddAds();
    }

    private void doAddAds() {
        AdView adView = new AdView(this);
        adView.setAdUnitId(PUB_ID);
        adView.setAdSize(AdSize.BANNER);
        buildAdsRequest(adView);

        LinearLayout layoutPub = (LinearLayout) findViewById(R.id.pub_container);
        layoutPub.addView(adView);
    }

    private void buildActivity() {
        lastDate = DateUtils.getDateAtMidnight(new Date());
        adapter = new SmsByDateAdapter(new ArrayList<SmsByDateVO>(), this);

        adapter.setDelegate(this);
        recyclerView = (RecyclerView) findViewById(R.id.sms_date_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_screen, menu);
        // Rebuilding the menu sets both flags back to shown. This affects only rows added later,
        // not the hidden state of rows already listed.
        isDaysChecked = true;
        isMonthsChecked = true;
        return true;
    }

    @Override
    public boolean updateWithData(Map<String, Object> data) {
        // The base class sees the message first; only when it did not handle the message is the
        // end of a date load turned into new rows.
        boolean res = super.updateWithData(data);

        if (!res) {

            if (data.containsKey(MessagesViewConstants.END_LOAD_STATS_DATE)) {
                displayNextStats();
            }
        }

        return false;
    }

    @Override
    protected void onActivityStarted() {
        super.onActivityStarted();
        // Asks for a batch each time the activity starts; the rows are added later, when the
        // load-end message arrives in updateWithData.
        doLoadNextData();
    }

    @Override
    protected int getIdMenuItemSelected() {
        return R.id.navigation_entry_date;
    }

    private void doLoadNextData() {
        // A new controller is made for each request; its result comes back as a message to
        // updateWithData.
        StatsByDateController ctrl = new StatsByDateController(this);
        ctrl.loadNextData();
    }

    private void displayNextStats() {
        // Day entries are looked up by keys in DATE_FORMAT and month entries by keys in
        // MONTH_FORMAT, as the two lookups below build them.
        Map<String, SmsStatsDateBean> map = AppModelAccessor.getMapStats();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastDate);

        List<SmsByDateVO> listVO = new ArrayList<>();

        for (int i = 0; i < SmsDateStatsWrapperService.STEP_LOAD; i++) {

            Date currentDate = calendar.getTime();
            String date = DateUtils.formatDate(currentDate, Constants.DATE_FORMAT);

            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);
            // Calendar months count from 0, so 1 is added; the value is only compared with
            // currentMonth.
            String month = String.valueOf(cal.get(Calendar.MONTH) + 1);

            // A header goes before the first day met of each new month while walking backward. For
            // example, stepping from the 1st of a month to the last day of the month before adds a
            // header for the earlier month.
            if (!month.equals(currentMonth)) {
                String monthString = DateUtils.formatDate(currentDate, Constants.MONTH_FORMAT);
                // The month entry is passed to the converter even when the map has none for that
                // key.
                SmsStatsDateBean bean = map.get(monthString);

                String labelMonth = DateFormatSymbols.getInstance().getMonths()[cal.get(Calendar.MONTH)];
                // Capitalises only the first letter of the locale's month name, e.g. "janvier"
                // becomes "Janvier".
                String labelMonthUpperCase = labelMonth.toUpperCase().substring(0, 1) + labelMonth.substring(1);

                String label = labelMonthUpperCase + " " + cal.get(Calendar.YEAR);
                SmsByDateVO vo = StatsBeanToVOConverter.getStatsWidgetVOForMonth(bean, label);
                // New rows follow the current filter, so a later batch matches what the menu
                // shows.
                vo.setIndicViewHidden(!isMonthsChecked);

                listVO.add(vo);

                currentMonth = month;
            }

            SmsStatsDateBean bean = map.get(date);

            // Days with no entry in the map get no row, so a batch can hold fewer day rows than
            // the days it walked.
            if (bean != null) {
                SmsByDateVO vo = StatsBeanToVOConverter.getStatsWidgetVOForDay(bean, date);
                vo.setIndicViewHidden(!isDaysChecked);

                listVO.add(vo);
            }

            // Steps one day back; Calendar handles crossing month and year ends.
            calendar.add(Calendar.DAY_OF_YEAR, -1);
        }

        // The next request then continues with the day before the oldest one just walked.
        lastDate = calendar.getTime();
        adapter.addVOList(listVO);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onclickStatsWidgetSeeMoreButton() {
        AnalyticsController controller = new AnalyticsController(this);
        controller.logEventClicOnNextButton();

        doLoadNextData();
    }

    @Override
    public void onClickMostUsedWordsLink(final String date) {
        navigateToMostUsedWordsAcitvity(date);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        switch (item.getItemId()) {
            case R.id.action_filter_months:
                // The check mark is flipped here by hand, then applied to rows already listed and
                // stored for rows loaded later.
                item.setChecked(!item.isChecked());
                showHideItemList(EnumStats.STATS_BY_MONTH, item.isChecked());
                isMonthsChecked = item.isChecked();
                AnalyticsController controller = new AnalyticsController(StatsByDateActivity.this);
                controller.logEventClicShowHideMonths(isMonthsChecked);
                break;
            case R.id.action_filter_days:
                item.setChecked(!item.isChecked());
                showHideItemList(EnumStats.STATS_BY_DAYS, item.isChecked());
                isDaysChecked = item.isChecked();
                AnalyticsController controller2 = new AnalyticsController(StatsByDateActivity.this);
                controller2.logEventClicShowHideDays(isDaysChecked);
                break;
            default:
                // Any other item goes to the base class, which decides the return value.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    private void showHideItemList(final EnumStats itemType, final boolean isVisible) {
        List<SmsByDateVO> list = adapter.getDataList();

        for (SmsByDateVO vo : list) {
            // Matching rows keep their place in the list; only their hidden flag changes, and the
            // whole list is redrawn.
            if (itemType.equals(vo.getStatType())) {
                vo.setIndicViewHidden(!isVisible);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result goes to a new controller, the same kind that loads the data.
        StatsByDateController statsByDateController = new StatsByDateController(this);
        statsByDateController.handleRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
