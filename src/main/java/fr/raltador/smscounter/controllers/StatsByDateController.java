/*
 * Drives the statistics-by-date screen, which ApplicationController opens at startup. loadNextData
 * shows the loader and runs the permission check. When access is granted, a worker thread asks
 * SmsDateStatsWrapperService to loadNextStats, then signals completion or error to the view and
 * hides the loader. goStatsByDate logs the screen view and opens StatsByDateActivity.
 */
package fr.raltador.smscounter.controllers;

import android.app.Activity;

import fr.raltador.commons.logger.Logger;
import fr.raltador.commons.mvc.utils.DialogInvoker;
import fr.raltador.smscounter.constants.messages.MessagesViewConstants;
import fr.raltador.smscounter.model.services.SmsDateStatsWrapperService;
import fr.raltador.smscounter.view.activities.StatsByDateActivity;

public class StatsByDateController extends SmsCounterRuntimeController {

    public StatsByDateController(Activity origine) {
        super(origine);
    }

    /**
     * Takes no parameters, and the controller keeps no position of its own between calls. Any
     * progress from one call to the next lives in the service.
     */
    public void loadNextData() {
        sendMessageToView("LOADER", "SHOW_LOADER");
        checkSMSReadPermission();
    }

    @Override
    protected void doReadAccessGranted() {
        executeInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SmsDateStatsWrapperService sms = new SmsDateStatsWrapperService(origine);
                    sms.loadNextStats();

                    // Only a completion signal is sent. The statistics themselves are not put in
                    // the message.
                    sendMessageToView(MessagesViewConstants.END_LOAD_STATS_DATE, MessagesViewConstants.END_LOAD_STATS_DATE);

                } catch (Exception exc) {
                    Logger.getLogger().logError(exc.getMessage(), exc);
                    DialogInvoker.invokeErrorDialog(origine, "Error occured !!", new Runnable() {
                        @Override
                        public void run() {
                            sendMessageToView(MessagesViewConstants.END_LOAD_STATS_DATE_ERROR, MessagesViewConstants.END_LOAD_STATS_DATE_ERROR);
                        }
                    });
                } finally {
                    // The loader is hidden after both success and failure.
                    sendMessageToView("LOADER", "HIDE_LOADER");
                }
            }
        });
    }

    public void goStatsByDate() {
        AnalyticsController analyticsController = new AnalyticsController(origine);
        analyticsController.logEventShowStatisticsByDate();

        pushScreen(StatsByDateActivity.class);
    }
}
