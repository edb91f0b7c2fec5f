/*
 * Drives the statistics-by-hour screen. loadStatsWithParams logs the search, keeps the parameters
 * in a field and runs the permission check. When access is granted, a worker thread gets a count
 * per hour from SmsHourStatsService, fills in missing hours with zero, converts the map into
 * HourBean objects with each hour's share of the total, and sends that list to the view. Errors go
 * through a dialog whose callback sends the error signal, and the loader is hidden in every case.
 */
package fr.raltador.smscounter.controllers;

import android.app.Activity;

import fr.raltador.commons.logger.Logger;
import fr.raltador.commons.mvc.utils.DialogInvoker;
import fr.raltador.smscounter.constants.messages.MessagesViewConstants;
import fr.raltador.smscounter.controllers.vbean.HourSearchParametersVBean;
import fr.raltador.smscounter.model.beans.HourBean;
import fr.raltador.smscounter.model.services.SmsHourStatsService;
import fr.raltador.smscounter.view.activities.StatsByHourActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatsByHourController extends SmsCounterRuntimeController {

    /**
     * Kept on this instance, so doReadAccessGranted, including the call made from
     * handleRequestPermissionResult, must run on the same controller object that received
     * loadStatsWithParams.
     */
    private HourSearchParametersVBean parameters;

    public StatsByHourController(Activity origine) {
        super(origine);
    }

    @Override
    protected void doReadAccessGranted() {
        executeInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SmsHourStatsService sms = new SmsHourStatsService(origine);
                    Map<Integer, Integer> resultStat = sms.getSmsByHours(parameters);

                    // The service's map is changed in place, so it has to accept put.
                    appendEmptyHours(resultStat);

                    List<HourBean> hoursStats = getListByHour(resultStat);

                    sendMessageToView(MessagesViewConstants.END_LOAD_STATS_HOUR, hoursStats);
                } catch (Exception exc) {
                    Logger.getLogger().logError(exc.getMessage(), exc);
                    DialogInvoker.invokeErrorDialog(origine, "Error occured !!", new Runnable() {
                        @Override
                        public void run() {
                            sendMessageToView(MessagesViewConstants.END_LOAD_STATS_HOUR_ERROR, MessagesViewConstants.END_LOAD_STATS_HOUR_ERROR);
                        }
                    });
                } finally {
                    sendMessageToView("LOADER", "HIDE_LOADER");
                }
            }
        });
    }

    /**
     * Makes sure keys 0 to 23 exist. For example, {9=4, 21=1} gains 22 zero entries, so the view
     * gets all 24 hours whenever the service returns a map.
     */
    private void appendEmptyHours(Map<Integer, Integer> resultStat) {
        if (resultStat != null) {
            for (int i = 0; i < 24; i++) {
                if (resultStat.get(i) == null) {
                    resultStat.put(i, 0);
                }
            }
        }

    }

    /**
     * The output follows the map's iteration order, and this method does not sort it. Percent is
     * count / total * 100: with 4 messages at hour 9 and 1 at hour 21, hour 9 gets 80 and hour 21
     * gets 20.
     */
    private List<HourBean> getListByHour(Map<Integer, Integer> resultStat) {
        List<HourBean> result = new ArrayList<>();
        int totalCount = 0;
        // A null map gives an empty list, and the percent loop below then does nothing.
        if (resultStat != null) {
            for (Map.Entry<Integer, Integer> entry : resultStat.entrySet()) {
                HourBean bean = new HourBean();
                bean.setHour(entry.getKey());
                bean.setCount(entry.getValue());
                result.add(bean);

                totalCount += entry.getValue();
            }
        }

        for (HourBean hourBean : result) {
            hourBean.setPercent((hourBean.getCount() * 1.0 / totalCount) * 100);
        }

        return result;
    }

    public void goStatsByHour() {
        AnalyticsController analyticsController = new AnalyticsController(origine);
        analyticsController.logEventShowStaticsticsByHour();

        pushScreen(StatsByHourActivity.class);
    }

    public void loadStatsWithParams(HourSearchParametersVBean vBean) {

        sendMessageToView("LOADER", "SHOW_LOADER");

        AnalyticsController analyticsController = new AnalyticsController(origine);
        analyticsController.logEventSearchByHour(vBean);

        // Stored before checkSMSReadPermission, because the check may call doReadAccessGranted
        // immediately, and that method reads this field.
        parameters = vBean;
        checkSMSReadPermission();
    }
}
