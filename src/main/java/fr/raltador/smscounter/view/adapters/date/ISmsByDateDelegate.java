/*
 * Receives SmsByDateAdapter clicks: the see-more button, and a day row's words link with its
 * title.
 */
package fr.raltador.smscounter.view.adapters.date;

public interface ISmsByDateDelegate {

    void onclickStatsWidgetSeeMoreButton();

    void onClickMostUsedWordsLink(String date);
}
