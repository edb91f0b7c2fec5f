/*
 * Shows SMS counts per hour for a date range and SMS type the user picks, defaulting to today and
 * to received messages. Tapping either date field or its icon opens a date picker seeded from that
 * field's text, and the chosen day is written back as text. Those text views are the only place
 * the chosen dates are kept. The search button parses both fields, reads the type from the radio
 * group and, if the range is valid, asks a new StatsByHourController to load the stats. The result
 * comes back as an END_LOAD_STATS_HOUR message in updateWithData, which either fills the list or
 * shows the error text.
 */
package fr.raltador.smscounter.view.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fr.raltador.commons.logger.Logger;
import fr.raltador.commons.mvc.utils.DialogInvoker;
import fr.raltador.commons.utils.DateUtils;
import fr.raltador.smscounter.R;
import fr.raltador.smscounter.constants.Constants;
import fr.raltador.smscounter.constants.messages.MessagesViewConstants;
import fr.raltador.smscounter.controllers.StatsByHourController;
import fr.raltador.smscounter.controllers.vbean.HourSearchParametersVBean;
import fr.raltador.smscounter.model.beans.HourBean;
import fr.raltador.smscounter.view.adapters.SmsByHourAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class StatsByHourActivity extends SmsCounterAbstractActivity {

    private static final String PUB_ID = "ca-app-pub-0000000000000000/0000000000";

    private SmsByHourAdapter adapter;
    private RecyclerView recyclerView;
    private TextView errorView;
    private TextView startDateText;
    private TextView endDateText;
    /**
     * Assigned only when a search passes the date check; the permission callback calls it.
     */
    private StatsByHourController controller;

    @Override
    protected int getIdMenuItemSelected() {
        return R.id.navigation_entry_hour;
    }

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
        addViewToContent(R.layout.activity_sms_by_hour);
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
        // Starts empty; rows come only from a search result.
        adapter = new SmsByHourAdapter();

        recyclerView = (RecyclerView) findViewById(R.id.sms_hour_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        errorView = (TextView) findViewById(R.id.sms_hour_error_textview);
        startDateText = (TextView) findViewById(R.id.sms_hour_start_date_textview);
        endDateText = (TextView) findViewById(R.id.sms_hour_end_date_textview);

        View startDateCal = findViewById(R.id.sms_hour_start_date_imageview);
        View endDateCal = findViewById(R.id.sms_hour_end_date_imageview);

        View.OnClickListener clickListenerStart = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSelectionDateProcess(true);
            }
        };

        View.OnClickListener clickListenerEnd = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSelectionDateProcess(false);
            }
        };

        // The text and the icon of a field share one listener, so tapping either opens the same
        // picker for that field.
        startDateCal.setOnClickListener(clickListenerStart);
        startDateText.setOnClickListener(clickListenerStart);
        endDateCal.setOnClickListener(clickListenerEnd);
        endDateText.setOnClickListener(clickListenerEnd);

        Button searchButton = (Button) findViewById(R.id.sms_hour_search_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClickSearchButton();
            }
        });

        // The date fields must hold text before any picker or search runs, since both parse that
        // text.
        initDefaultSearchParams();
    }

    /**
     * Handle the search process when user clicked on button "Search".
     */
    private void handleClickSearchButton() {

        String startDateString = startDateText.getText().toString();
        String endDateString = endDateText.getText().toString();

        // Both ends are cut to midnight, so the comparison below ignores the time of day.
        Date startDate = DateUtils.getDateAtMidnight(parseDate(startDateString, Constants.DATE_FORMAT));
        Date endDate = DateUtils.getDateAtMidnight(parseDate(endDateString, Constants.DATE_FORMAT));

        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.sms_hour_search_radiogroup);

        HourSearchParametersVBean.EnumSMSType smsType;
        // Any checked id other than received or sent, including none checked, gives BOTH.
        if (radioGroup.getCheckedRadioButtonId() == R.id.sms_hour_sms_received_radiobutton) {
            smsType = HourSearchParametersVBean.EnumSMSType.SMS_RECEIVED;
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.sms_hour_sms_sent_radiobutton) {
            smsType = HourSearchParametersVBean.EnumSMSType.SMS_SENT;
        } else {
            smsType = HourSearchParametersVBean.EnumSMSType.BOTH;
        }

        // Equal dates pass, so a one-day range such as the default today-to-today is searched;
        // only a start later than the end shows the warning.
        if (startDate.after(endDate)) {
            DialogInvoker.invokeWarningDialog(this, getString(R.string.sms_error_date_string), null);
        } else {
            // A new controller for each accepted search; it replaces the one kept from any earlier
            // search.
            controller = new StatsByHourController(this);
            controller.loadStatsWithParams(new HourSearchParametersVBean(startDate, endDate, smsType));
        }
    }

    private void doSelectionDateProcess(final boolean indicStartDate) {

        String dateAsString;
        if (indicStartDate) {
            TextView startDate = (TextView) findViewById(R.id.sms_hour_start_date_textview);
            dateAsString = startDate.getText().toString();
        } else {
            TextView endDate = (TextView) findViewById(R.id.sms_hour_end_date_textview);
            dateAsString = endDate.getText().toString();
        }

        // The picker starts from the date the field shows; parseDate returns null when the text
        // does not match DATE_FORMAT.
        Date dateAsDate = parseDate(dateAsString, Constants.DATE_FORMAT);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateAsDate);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, as DatePickerDialog also expects, so the value is passed
        // through unchanged.
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                // Only the date fields are set; the time of day left by getInstance is dropped
                // later, when the search cuts the parsed date to midnight. For example, picking
                // the 5th of March gives monthOfYear 2, which Calendar.set reads as March.
                cal.set(year, monthOfYear, dayOfMonth);

                String dateSelectedAsString = DateUtils.formatDate(cal.getTime(), Constants.DATE_FORMAT);

                if (indicStartDate) {
                    TextView startDate = (TextView) findViewById(R.id.sms_hour_start_date_textview);
                    startDate.setText(dateSelectedAsString);
                } else {
                    TextView endDate = (TextView) findViewById(R.id.sms_hour_end_date_textview);
                    endDate.setText(dateSelectedAsString);
                }
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    private Date parseDate(final String date, final String pattern) {

        // A new formatter on each call, using the default locale.
        DateFormat format = new SimpleDateFormat(pattern);
        Date parsed = null;
        try {
            parsed = format.parse(date);
        } catch (ParseException e) {
            // A parse failure is only logged; the caller gets null.
            Logger.getLogger().logError(e.getMessage(), e);
        }

        return parsed;
    }

    @Override
    protected void onActivityStarted() {
        // Unlike the by-date screen, nothing is loaded on start; data comes only from a search.
        super.onActivityStarted();
    }

    /**
     * Init default search params (start date = today, end date = today, sms type = received)
     */
    private void initDefaultSearchParams() {
        // Init start date
        Date dateNow = new Date();

        TextView startDateTextview = (TextView) findViewById(R.id.sms_hour_start_date_textview);
        startDateTextview.setText(DateUtils.formatDate(dateNow, Constants.DATE_FORMAT));

        // Init end date
        TextView endDateTextView = (TextView) findViewById(R.id.sms_hour_end_date_textview);
        endDateTextView.setText(DateUtils.formatDate(dateNow, Constants.DATE_FORMAT));

        // Init search radio group
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.sms_hour_search_radiogroup);
        radioGroup.check(R.id.sms_hour_sms_received_radiobutton);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the controller that holds the search parameters.
        controller.handleRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean updateWithData(Map<String, Object> data) {
        // The base class sees the message first; only an unhandled message is checked for an
        // hourly result.
        boolean res = super.updateWithData(data);

        if (!res) {
            if (data.containsKey(MessagesViewConstants.END_LOAD_STATS_HOUR)) {
                // The message value is cast without a type check to a list of HourBean.
                processMessageEndLoadStatsHour((List<HourBean>) data.get(MessagesViewConstants.END_LOAD_STATS_HOUR));
            }
        }

        return false;
    }

    private void processMessageEndLoadStatsHour(final List<HourBean> hourBeanList) {
        // An empty result hides the list and shows the error text; rows from an earlier search
        // stay in the adapter but are not visible.
        if (hourBeanList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            // Any result with rows swaps back from the error text to the list.
            recyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);

            // The adapter gets the whole new result and is redrawn in full.
            adapter.setList(hourBeanList);
            adapter.notifyDataSetChanged();
        }
    }
}
