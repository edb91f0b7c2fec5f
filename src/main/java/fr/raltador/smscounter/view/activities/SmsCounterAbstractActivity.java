/*
 * Shared base for the app's screens. It supplies the drawer layout, the application controller,
 * banner ad loading, back navigation and drawer menu handling. When a subclass reports
 * isMenuVisible, onActivityStarted sets the drawer listener and checks the entry given by
 * getIdMenuItemSelected. A tap on any other drawer entry closes the drawer and hands navigation to
 * the controller for date, contact or hour statistics. Both up and back finish the current
 * activity.
 */
package fr.raltador.smscounter.view.activities;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fr.raltador.commons.mvc.controller.application.AbstractApplicationController;
import fr.raltador.commons.mvc.view.AbstractActivity;
import fr.raltador.smscounter.R;
import fr.raltador.smscounter.controllers.AnalyticsController;
import fr.raltador.smscounter.controllers.ApplicationController;
import fr.raltador.smscounter.controllers.StatsByContactController;
import fr.raltador.smscounter.controllers.StatsByDateController;
import fr.raltador.smscounter.controllers.StatsByHourController;

/**
 * Abstract class to factroize GUI stuffs (for instance single menu).
 *
 */
public abstract class SmsCounterAbstractActivity extends AbstractActivity {

    @Override
    protected int getLayoutResourceForMenu() {
        return R.layout.drawer_navigation_view;
    }

    /**
     * Build the request of adds.
     *
     * @param mAdView AdView.
     */
    protected void buildAdsRequest(AdView mAdView) {
        // The request lists several test devices, which get test ads instead of live ones. It is
        // loaded into the view passed in, and the caller is the one that adds that view to its
        // layout.
        AdRequest adRequest = new AdRequest
                .Builder()
                .addTestDevice("7C445037B3CDAF931BEE1060C0267F9B") // H8
                .addTestDevice("BB1862E444BB4125920F2E5C756377BA") // Samsung XCover
                .addTestDevice("46EB5A39B2E27FEC0D188C92F26089D3") // S4
                .build();

        mAdView.loadAd(adRequest);
    }

    /**
     * Return id of menu item selected.
     *
     * @return Id or 0.
     */
    protected abstract int getIdMenuItemSelected();

    @Override
    protected void onActivityStarted() {
        super.onActivityStarted();

        if (isMenuVisible()) {
            configureMenu();

            // Runs after the listener is set. An id of 0, as ErrorActivity and
            // MostUsedWordsActivity return, leaves every entry unchecked.
            doSelectMenuItem();
        }
    }

    private void configureMenu() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        return handleClickMenu(menuItem);
                    }
                }
        );
    }

    private void doSelectMenuItem() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        int idItemSelected = getIdMenuItemSelected();
        if (idItemSelected != 0) {
            navigationView.setCheckedItem(idItemSelected);
        }
    }

    @Override
    protected AbstractApplicationController getApplicationController() {
        // Each call builds a new ApplicationController bound to this activity.
        return new ApplicationController(this);
    }

    private boolean handleClickMenu(final MenuItem item) {
        boolean processed = false;

        // Tapping the entry of the current screen returns false without closing the drawer or
        // starting anything.
        boolean onClickInvalid = (item.getItemId() == getIdMenuItemSelected());
        if (!onClickInvalid) {

            // Close drawer
            getNavigationDrawer().closeDrawers();

            StatsByDateController dateController;
            StatsByContactController contactController;
            StatsByHourController hourController;
            // Each of the three known entries builds its controller with this activity and asks it
            // to navigate. Any other id leaves processed false.
            switch (item.getItemId()) {
                case R.id.navigation_entry_date:
                    dateController = new StatsByDateController(this);
                    dateController.goStatsByDate();
                    processed = true;
                    break;
                case R.id.navigation_entry_contact:
                    contactController = new StatsByContactController(this);
                    contactController.goStatsByContact();
                    processed = true;
                    break;
                case R.id.navigation_entry_hour:
                    hourController = new StatsByHourController(this);
                    hourController.goStatsByHour();
                    processed = true;
                    break;
                default:
                    break;
            }
        }

        return processed;
    }

    /**
     * Navigate to the most used words activity.
     * @param dateSelected Date Selected.
     */
    protected void navigateToMostUsedWordsAcitvity(String dateSelected) {
        // The analytics event is logged before the new screen is started.
        AnalyticsController controller = new AnalyticsController(this);
        controller.logEventShowMostUsedWords();

        MostUsedWordsActivity.startMostUsedWordsActivity(this, dateSelected);
    }

    /**
     * Set activity with button "Back" on toolbar (backward navigation mode).
     */
    public void setActivityWithBackMode() {
        // Shows the up arrow in the toolbar; its taps arrive in onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so both paths end in finish and return to the activity
        // beneath in the back stack.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly instead of super, so back handling in the parent classes does not
        // run.
        this.finish();
    }
}
