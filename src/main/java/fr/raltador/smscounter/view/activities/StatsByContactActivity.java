/*
 * Lets the user pick a start date, an end date and received or sent messages, then shows message
 * counts per contact for that range, highest count first. buildActivity wires the list, the two
 * date fields, their date pickers and the search button. It then sets both dates to today and
 * checks Received. The search button parses the two text fields back into dates and, if the range
 * is in order, hands them to StatsByContactController. The result arrives through updateWithData,
 * which reads the stats from AppModelAccessor rather than from the map. The date text views are
 * the only place the chosen dates are kept, so they are always written and parsed with
 * Constants.DATE_FORMAT.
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
import fr.raltador.smscounter.controllers.StatsByContactController;
import fr.raltador.smscounter.controllers.vbean.ContactSearchParametersVBean;
import fr.raltador.smscounter.model.AppModelAccessor;
import fr.raltador.smscounter.model.beans.SmsStatsContactBean;
import fr.raltador.smscounter.view.adapters.contact.SmsByContactAdapter;
import fr.raltador.smscounter.view.converters.StatsBeanToVOConverter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Activity to display statistics by contact.
 *
 */
public class StatsByContactActivity extends SmsCounterAbstractActivity {

    private static final String PUB_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Shown in place of the list when the loaded stats map is empty.
     */
    private TextView errorView;
    private RecyclerView recyclerView;
    private SmsByContactAdapter adapter;
    /**
     * These two text views hold the dates as text in Constants.DATE_FORMAT. The search button and
     * the date pickers both read them back.
     */
    private TextView startDateText;
    private TextView endDateText;

    @Override
    protected int getIdMenuItemSelected() {
        return R.id.navigation_entry_contact;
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
        addViewToContent(R.layout.activity_sms_by_contact);

        buildActivity();

        // The banner goes into the pub_container of the content layout, which addViewToContent has
        // added just before.
        doAddAds();
    }

    private void doAddAds() {
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(PUB_ID);
        mAdView.setAdSize(AdSize.BANNER);

        buildAdsRequest(mAdView);

        LinearLayout layoutPub = (LinearLayout) findViewById(R.id.pub_container);
        layoutPub.addView(mAdView);
    }

    private void buildActivity() {
        // RecyclerView
        adapter = new SmsByContactAdapter(new ArrayList<>(), this);

        recyclerView = (RecyclerView) findViewById(R.id.sms_contact_recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(adapter);

        // Error view
        errorView = (TextView) findViewById(R.id.sms_contact_error_textview);

        // Dates
        startDateText = (TextView) findViewById(R.id.sms_contact_start_date_textview);
        endDateText = (TextView) findViewById(R.id.sms_contact_end_date_textview);
        View startDateCal = findViewById(R.id.sms_contact_start_date_imageview);
        View endDateCal = findViewById(R.id.sms_contact_end_date_imageview);

        // Each date's icon and text share one listener, so tapping either one opens the same
        // picker.
        View.OnClickListener clickListenerStart = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSelectionDateProcess(true /* Start */);
            }
        };

        View.OnClickListener clickListenerEnd = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSelectionDateProcess(false /* end */);
            }
        };

        startDateCal.setOnClickListener(clickListenerStart);
        startDateText.setOnClickListener(clickListenerStart);
        endDateCal.setOnClickListener(clickListenerEnd);
        endDateText.setOnClickListener(clickListenerEnd);

        // Search button
        Button searchButton = (Button) findViewById(R.id.sms_contact_search_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickSearchButton();
            }
        });

        // Runs after the views are found, and sets both dates to today so the first search covers
        // a single day.
        initDefaultSearchParams();
    }

    private void handleClickSearchButton() {
        // Get dates
        String textStartDate = startDateText.getText().toString();

        String textEndDate = endDateText.getText().toString();

        // Parse dates, set at midnight
        Date startDate = DateUtils.getDateAtMidnight(parseDate(textStartDate, Constants.DATE_FORMAT));
        Date endDate = DateUtils.getDateAtMidnight(parseDate(textEndDate, Constants.DATE_FORMAT));

        // Get received or sent
        boolean isReceived = true; // Received
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.sms_contact_search_radiogroup);
        // Any checked id other than the Received button counts as Sent, and that includes -1,
        // which RadioGroup returns when nothing is checked.
        if (radioGroup.getCheckedRadioButtonId() != R.id.sms_contact_sms_received_radiobutton) {
            isReceived = false; // Sent
        }

        // Only a start strictly later than the end is rejected with a warning dialog. Equal dates,
        // as set by default, make after return false, so a one-day range is searched.
        if (startDate.after(endDate)) {
            // Display error

            DialogInvoker.invokeWarningDialog(this, getString(R.string.sms_error_date_string), null);
        } else {
            // A new controller is built for each search. It gets both dates and the received flag
            // in one parameter bean.
            StatsByContactController contactController = new StatsByContactController(this);
            contactController.loadStatsWithParams(
                    new ContactSearchParametersVBean(
                            startDate,
                            endDate,
                            isReceived));
        }
    }

    /**
     * Opens a date picker set to the date shown in the chosen field. The flag is true for the
     * start field and false for the end field, and it picks the field both for reading and for
     * writing back.
     */
    private void doSelectionDateProcess(final boolean indicStartDate) {
        String dateAsString;
        if (indicStartDate) {
            TextView startDate = (TextView) findViewById(R.id.sms_contact_start_date_textview);
            dateAsString = startDate.getText().toString();
        } else {
            TextView endDate = (TextView) findViewById(R.id.sms_contact_end_date_textview);
            dateAsString = endDate.getText().toString();
        }

        Date dateAsDate = parseDate(dateAsString, Constants.DATE_FORMAT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateAsDate);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, the same base DatePickerDialog uses, so the month passes
        // through unchanged: a March date gives 2 in both.
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                StatsByContactActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int y, int m, int d) {

                        // cal.set replaces only the year, month and day, keeping the current time
                        // of day. The result is formatted into the field, where the search parses
                        // it again later.
                        Calendar cal = Calendar.getInstance();
                        cal.set(y, m, d);
                        String dateSelectedAsString = DateUtils.formatDate(cal.getTime(), Constants.DATE_FORMAT);
                        if (indicStartDate) {
                            TextView startDate = (TextView) findViewById(R.id.sms_contact_start_date_textview);
                            startDate.setText(dateSelectedAsString);
                        } else {
                            TextView endDate = (TextView) findViewById(R.id.sms_contact_end_date_textview);
                            endDate.setText(dateSelectedAsString);
                        }
                    }
                },
                year, month, day);

        datePickerDialog.show();
    }

    /**
     * Makes a new SimpleDateFormat with the default locale on each call. If parsing fails, the
     * error is logged and null is returned.
     */
    private Date parseDate(String date, String format) {

        DateFormat formatter = new SimpleDateFormat(format);
        Date parsed = null;

        try {
            parsed = formatter.parse(date);
        } catch (ParseException e) {
            Logger.getLogger().logError(e.getMessage(), e);
        }

        return parsed;
    }

    @Override
    protected void onActivityStarted() {
        // Only delegates to the base, which sets up the drawer and checks the contact entry
        // because isMenuVisible returns true.
        super.onActivityStarted();
    }

    private void initDefaultSearchParams() {
        // Put default dates to now
        Date dateNow = new Date();

        // Written with the same pattern that parseDate uses, so the search can read these values
        // back.
        TextView startDateTextview = (TextView) findViewById(R.id.sms_contact_start_date_textview);
        startDateTextview.setText(DateUtils.formatDate(dateNow, Constants.DATE_FORMAT));

        TextView endDateTextView = (TextView) findViewById(R.id.sms_contact_end_date_textview);
        endDateTextView.setText(DateUtils.formatDate(dateNow, Constants.DATE_FORMAT));


        // Set default radio button to "Received"
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.sms_contact_search_radiogroup);
        radioGroup.check(R.id.sms_contact_sms_received_radiobutton);

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The base handler runs first. A new controller, not the one used for the search, then
        // gets the permission result.
        StatsByContactController controller = new StatsByContactController(this);
        controller.handleRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean updateWithData(Map<String, Object> dataMap) {
        // Acts only on END_LOAD_STATS_CONTACT, and only when the base did not handle the map. The
        // value under that key is not read, and the method returns false in every case.
        boolean res = super.updateWithData(dataMap);

        if (!res) {
            if (dataMap.containsKey(MessagesViewConstants.END_LOAD_STATS_CONTACT)) {
                processMessageEndLoadStatsContact();
            }
        }

        return false;
    }

    private void processMessageEndLoadStatsContact() {
        // Reads the stats the load stored in the model. An empty map shows the error text;
        // otherwise the list is shown.
        final Map<String, SmsStatsContactBean> map = AppModelAccessor.getStatsContact();

        if (map.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);

            List<SmsStatsContactBean> beanList = new ArrayList<>(map.values());

            // Order by nb sms DESC
            Collections.sort(beanList, new Comparator<SmsStatsContactBean>() {
                @Override
                public int compare(SmsStatsContactBean b1, SmsStatsContactBean b2) {
                    // Subtracting counts sorts in descending order. For counts 3 and 7, comparing
                    // the 3-bean with the 7-bean gives 7 - 3 = 4, so the 7-bean comes first.
                    return b2.getNbSms() - b1.getNbSms();
                }
            });

            // The sorted beans are converted to view objects before reaching the adapter, and
            // notifyDataSetChanged redraws the whole list.
            adapter.setList(StatsBeanToVOConverter.convertStatsContact(beanList));
            adapter.notifyDataSetChanged();
        }
    }
}
