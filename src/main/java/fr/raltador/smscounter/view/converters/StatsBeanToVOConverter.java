/*
 * Turns SMS statistics beans into view objects for display. The month and day entry points both
 * build their object through getStatsWidgetVO, then set the closed flag and stat type, so those
 * two fields always come from the caller. The shared builder copies the counts, formats the length
 * totals and averages as grouped whole numbers, and shows each most-popular correspondent by
 * contact name, or by phone number when there is no name. convertStatsContact maps each contact
 * bean field by field.
 */
package fr.raltador.smscounter.view.converters;

import fr.raltador.smscounter.model.beans.SmsStatsContactBean;
import fr.raltador.smscounter.model.beans.SmsStatsDateBean;
import fr.raltador.smscounter.view.adapters.contact.SmsByContactVO;
import fr.raltador.smscounter.view.adapters.date.EnumStats;
import fr.raltador.smscounter.view.adapters.date.SmsByDateVO;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Convert the java bean into their corresponding VO
 */
public class StatsBeanToVOConverter {

  /**
   * Only static methods are offered, so instances are blocked.
   */
  private StatsBeanToVOConverter() {
    // Nothing
  }

  /**
   * The month view gets indicClosed false and the day view true; everything else comes from the
   * same shared builder.
   */
  public static SmsByDateVO getStatsWidgetVOForMonth(SmsStatsDateBean smsStatsBean, String monthName) {
    SmsByDateVO smsByDateVO = getStatsWidgetVO(smsStatsBean, monthName);
    smsByDateVO.setIndicClosed(false);
    smsByDateVO.setStatType(EnumStats.STATS_BY_MONTH);

    return smsByDateVO;
  }

  public static SmsByDateVO getStatsWidgetVOForDay(SmsStatsDateBean smsStatsBean, String dayName) {
    SmsByDateVO smsByDateVO = getStatsWidgetVO(smsStatsBean, dayName);
    smsByDateVO.setIndicClosed(true);
    smsByDateVO.setStatType(EnumStats.STATS_BY_DAYS);

    return smsByDateVO;
  }

  private static SmsByDateVO getStatsWidgetVO(SmsStatsDateBean smsStatsDateBean, String day) {
    // The pattern has no fraction digits, so every value prints as a whole number with the default
    // locale's grouping separator, e.g. 1234567 becomes 1,234,567 in an English locale.
    NumberFormat formatter = new DecimalFormat("#,###,###");
    SmsByDateVO smsByDateVO = new SmsByDateVO();
    smsByDateVO.setCountReceived(smsStatsDateBean.getNbSmsReceived());
    smsByDateVO.setCountSend(smsStatsDateBean.getNbSmsSent());
    smsByDateVO.setNumberContactSend(smsStatsDateBean.getNumberContactSend());
    smsByDateVO.setNumberContactReceived(smsStatsDateBean.getNumberContactReceived());
    smsByDateVO.setLengthMessageReceived(formatter.format(smsStatsDateBean.getLengthReceived()));
    smsByDateVO.setLengthMessageSend(formatter.format(smsStatsDateBean.getLengthSend()));

    // Guards against division by zero. With 12345 characters over 10 messages the average shows as
    // 1,234; with no messages it is the literal "0".
    if (smsStatsDateBean.getNbSmsReceived() != 0) {
      smsByDateVO.setAverageLengthMessageReceived(
          formatter.format(smsStatsDateBean.getLengthReceived() / smsStatsDateBean.getNbSmsReceived()));
    } else {
      smsByDateVO.setAverageLengthMessageReceived("0");
    }

    if (smsStatsDateBean.getNbSmsSent() != 0) {
      smsByDateVO.setAverageLengthMessageSend(
          formatter.format(smsStatsDateBean.getLengthSend() / smsStatsDateBean.getNbSmsSent()));
    } else {
      smsByDateVO.setAverageLengthMessageSend("0");
    }

    // Set the title
    smsByDateVO.setTitle(day);

    // Set the popular contact, or its number when the contact is unknown
    if (smsStatsDateBean.getContactPopularReceived() != null) {
      // A known contact name takes precedence over the raw number.
      smsByDateVO.setPhonePopularReceived(smsStatsDateBean.getContactPopularReceived());
    } else {
      smsByDateVO.setPhonePopularReceived(smsStatsDateBean.getPhonePopularReceived());
    }

    if (smsStatsDateBean.getContactPopularSend() != null) {
      smsByDateVO.setPhonePopularSend(smsStatsDateBean.getContactPopularSend());
    } else {
      smsByDateVO.setPhonePopularSend(smsStatsDateBean.getPhonePopularSend());
    }

    return smsByDateVO;
  }

  /**
   * A null list yields an empty list rather than null, and the input order is kept.
   */
  public static List<SmsByContactVO> convertStatsContact(List<SmsStatsContactBean> beanList) {
    List<SmsByContactVO> smsByContactVOList = new ArrayList<>();

    if (beanList != null) {
      for (SmsStatsContactBean smsStatsContactBean : beanList) {
        SmsByContactVO smsByContactVO = new SmsByContactVO();
        smsByContactVO.setContactName(smsStatsContactBean.getContact());
        smsByContactVO.setNbSms(smsStatsContactBean.getNbSms());
        smsByContactVO.setPercent(smsStatsContactBean.getPercentOfTotal());
        smsByContactVOList.add(smsByContactVO);
      }
    }
    return smsByContactVOList;
  }
}
