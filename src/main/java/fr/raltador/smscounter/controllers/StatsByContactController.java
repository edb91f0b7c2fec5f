/*
 * Drives the statistics-by-contact screen. goStatsByContact logs the screen view and opens
 * StatsByContactActivity. loadStatsWithParams logs the search, stores its parameters in
 * AppModelAccessor and runs the permission check. When access is granted, a worker thread reads
 * the stored parameters back and has SmsContactStatsWrapperService load the messages for that
 * range. It then signals completion or error to the view and hides the loader.
 */
package fr.raltador.smscounter.controllers;

import android.app.Activity;

import fr.raltador.commons.logger.Logger;
import fr.raltador.commons.mvc.utils.DialogInvoker;
import fr.raltador.smscounter.constants.messages.MessagesViewConstants;
import fr.raltador.smscounter.controllers.vbean.ContactSearchParametersVBean;
import fr.raltador.smscounter.model.AppModelAccessor;
import fr.raltador.smscounter.model.services.SmsContactStatsWrapperService;
import fr.raltador.smscounter.view.activities.StatsByContactActivity;

public class StatsByContactController extends SmsCounterRuntimeController {


    public StatsByContactController(Activity origine) {
        super(origine);
    }

    @Override
    protected void doReadAccessGranted() {
        executeInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The parameters come from the shared model rather than from a field, so
                    // loadStatsWithParams must have stored them before this runs.
                    ContactSearchParametersVBean vBean = AppModelAccessor.getContactSearchParameters();

                    SmsContactStatsWrapperService sms = new SmsContactStatsWrapperService(origine);
                    sms.loadSmsByContactBetweenDate(vBean.getStartDate(), vBean.getEndDate(), vBean.isReceived());

                    // The message carries no data, unlike the hour and words controllers, which
                    // send their lists.
                    sendMessageToView(MessagesViewConstants.END_LOAD_STATS_CONTACT, MessagesViewConstants.END_LOAD_STATS_CONTACT);

                } catch (Exception exc) {
                    Logger.getLogger().logError(exc.getMessage(), exc);
                    DialogInvoker.invokeErrorDialog(origine, "Error occured !!", new Runnable() {
                        @Override
                        public void run() {
                            sendMessageToView(MessagesViewConstants.END_LOAD_STATS_CONTACT_ERROR, MessagesViewConstants.END_LOAD_STATS_CONTACT_ERROR);
                        }
                    });
                } finally {
                    // The loader is hidden after both success and failure.
                    sendMessageToView("LOADER", "HIDE_LOADER");
                }
            }
        });
    }

    public void goStatsByContact() {
        AnalyticsController analyticsController = new AnalyticsController(origine);
        analyticsController.logEventShowStaticsticsByContact();

        pushScreen(StatsByContactActivity.class);
    }

    public void loadStatsWithParams(ContactSearchParametersVBean vBean) {
        sendMessageToView("LOADER", "SHOW_LOADER");

        AnalyticsController analyticsController = new AnalyticsController(origine);
        // Analytics is logged before access is checked, so a search is counted even if permission
        // is then denied.
        analyticsController.logEventSearchByContact(vBean.getStartDate(), vBean.getEndDate(), vBean.isReceived());

        // The parameters must be stored before checkSMSReadPermission, which can call
        // doReadAccessGranted immediately.
        AppModelAccessor.setContactSearchParameters(vBean);
        checkSMSReadPermission();
    }
}
