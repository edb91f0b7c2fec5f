/*
 * Base activity that builds a shared screen frame before a subclass fills it. onCreate either asks
 * the application controller to restart, when the model is invalid and this is not a startup
 * activity, or it sets orientation, picks the root layout, configures the toolbar and drawer menu,
 * then calls initActivity. The subclass's isMenuVisible answer drives layout choice, toolbar
 * toggle and menu inflation, so it must return the same value each time it is asked.
 * updateWithData shows or hides a single progress dialog held in loaderWidget, and onStart fires
 * onActivityStarted once per instance.
 */
package fr.raltador.commons.mvc.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.raltador.commonmvclib.R;
import fr.raltador.commons.logger.Logger;
import fr.raltador.commons.mvc.controller.application.AbstractApplicationController;
import fr.raltador.commons.mvc.model.ModelUtils;
import fr.raltador.commons.mvc.utils.DialogInvoker;
import fr.raltador.commons.mvc.view.itf.IUpdatableComponent;
import fr.raltador.commons.utils.ToastUtils;

import java.util.Map;

/**
 * Base for all activities
 */
public abstract class AbstractActivity extends AppCompatActivity implements IUpdatableComponent {

    /**
     * Set on the first onStart so onActivityStarted runs once per instance, and not again when the
     * activity is started anew after being stopped.
     */
    private boolean indicStarted;

    /**
     * False by default, in which case the back button asks for confirmation and then ends the
     * process; a subclass sets it true to get the platform's normal back behaviour.
     */
    protected boolean indicConfirmQuit;

    /**
     * The one loader dialog on screen, or null when none is shown.
     */
    private ProgressDialog loaderWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Logger.getLogger().logEnterMethod(getClass(), "onCreate");

        super.onCreate(savedInstanceState);

        // hazardous case, rebirth of application
        if (!(ModelUtils.isValidModel()) && !(this instanceof AbstractStartupActivity)) {
            // The startup activity is exempt from this check, so it is the one activity that still
            // builds its views with an invalid model.
            Logger.getLogger().logInfoMessage(getClass(), "need restart application");

            AbstractApplicationController ctrl = getApplicationController();
            ctrl.restartApplication();
        } else {


            // Order matters: the content view is set before the toolbar and drawer lookups because
            // both use findViewById on the chosen layout, and initActivity runs last so a subclass
            // sees the finished frame.
            setOrentiationActivity();

            setContentViewActivity();

            configureToolbar();

            configureLeftMenu();

            initActivity(savedInstanceState);
        }

    }

    /**
     * Hides the toolbar when the subclass wants none; otherwise installs it as the action bar,
     * applies an optional title and, with the menu on, links a drawer toggle to the toolbar
     * button.
     */
    private void configureToolbar() {

        Toolbar toolbar = getToolbar();

        if (!isToolbarVisible()) {
            toolbar.setVisibility(View.GONE);
        } else {

            setSupportActionBar(toolbar);

            String title = getTitleToolbar();
            // A null title, the default from getTitleToolbar, keeps whatever title the action bar
            // already shows.
            if (title != null) {
                getSupportActionBar().setTitle(title);
            }


            // menu button
            if (isMenuVisible()) {

                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                        this, getNavigationDrawer(), toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                getNavigationDrawer().setDrawerListener(toggle);
                // syncState aligns the toggle icon with the drawer's current open or closed state.
                toggle.syncState();

            }
        }

    }

    /**
     * Title for toolbar
     */
    protected String getTitleToolbar() {
        return null;
    }

    protected Toolbar getToolbar() {

        return (Toolbar) findViewById(R.id.toolbar);
    }

    /**
     * Inflate left menu content container
     * Only if function isMenuVisible
     */
    private void configureLeftMenu() {
        if (!isMenuVisible()) {
            return;
        }

        final LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.navigation_drawer);

        // A resource ID of 0, the default from getLayoutResourceForMenu, means no menu content, so
        // nothing is inflated.
        int resID = getLayoutResourceForMenu();
        if (resID != 0) {
            // Inflated with the drawer as parent only to get fitting layout params, then attached
            // separately by addView.
            View view = li.inflate(resID, drawer, false);
            drawer.addView(view);
        }
    }

    private void setContentViewActivity() {

        // getNavigationDrawer and configureLeftMenu look up views in whichever layout is set here.
        if (isMenuVisible()) {
            setContentView(R.layout.activity_abstract_root_with_menu);
        } else {
            setContentView(R.layout.activity_abstract_root);
        }
    }

    protected void addViewToContent(View view) {
        getContentViewActivity().addView(view);
    }

    /**
     * Inflates the layout straight into the content container; the attach flag true makes inflate
     * add it.
     */
    protected void addViewToContent(int layoutId) {

        final LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(layoutId, getContentViewActivity(), true);
    }

    protected DrawerLayout getNavigationDrawer() {

        return (DrawerLayout) findViewById(R.id.navigation_drawer);
    }

    protected FrameLayout getRootViewActivity() {

        return (FrameLayout) findViewById(R.id.root_view);
    }

    protected ViewGroup getContentViewActivity() {

        return (ViewGroup) findViewById(R.id.root_container);
    }

    /**
     * Empty hook, called before the content view is set.
     */
    protected void setOrentiationActivity() {
        // used for change orientation
    }

    /**
     * Subclasses return the layout to put in the drawer; 0 leaves it empty.
     */
    protected int getLayoutResourceForMenu() {
        return 0;
    }

    @Override
    protected void onStart() {
        super.onStart();

        Logger.getLogger().logInfoMessage(getClass(), "onStart");
        // notify only the first start of this activity
        if (!indicStarted) {
            indicStarted = true;

            onActivityStarted();

        }
    }

    @Override
    public boolean updateWithData(Map<String, Object> dataNewValue) {

        // Returns false only for a map without a LOADER key; otherwise true. For example,
        // {LOADER=SHOW_LOADER} shows the dialog, while {LOADER=HIDE} or a null LOADER value hides
        // it.
        boolean indicProcessed = true;
        Logger.getLogger().logInfoMessage(getClass(), "updateWithData: " + dataNewValue);

        // While finishing, the data is ignored but still reported as processed, so no dialog opens
        // on a closing activity.
        if (!isFinishing()) {

            if (dataNewValue.containsKey("LOADER")) {
                final String typeLoader = (String) dataNewValue.get("LOADER");
                if ("SHOW_LOADER".equals(typeLoader)) {

                    showLoader();
                } else {
                    hideLoader();
                }

            } else {
                indicProcessed = false;
            }
        }
        return indicProcessed;
    }

    /**
     * Called once per instance from onStart; the default only logs.
     */
    protected void onActivityStarted() {
        Logger.getLogger().logInfoMessage(getClass(), "onActivityStarted");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 32-bit window format
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    protected void onDestroy() {

        Logger.getLogger().logInfoMessage(getClass(), "onDestroy");
        // Dismisses any loader before the activity goes away so the dialog does not outlive its
        // window.
        hideLoader();
        super.onDestroy();
    }

    /**
     * Used for child
     */
    protected abstract void initActivity(Bundle savedInstanceState);

    private void showLoader() {

        // A loader already showing is dismissed first, so that it isn't left on screen.
        hideLoader();
        // Not cancelable by back key or outside touch, so only a later hide message, another show,
        // or onDestroy removes it.
        loaderWidget = new ProgressDialog(this);
        loaderWidget.setMessage(getString(R.string.loading));
        loaderWidget.setCancelable(false);
        loaderWidget.setCanceledOnTouchOutside(false);
        loaderWidget.show();
    }

    private void hideLoader() {

        // Does nothing when no loader is shown, so callers may call it at any time.
        if (loaderWidget != null) {
            loaderWidget.dismiss();
            loaderWidget = null;
        }
    }

    /**
     * Function used for overriding back button
     */
    @Override
    public void onBackPressed() {

        // With the flag false, a yes/no dialog with the quit text appears; yes ends the whole
        // process through System.exit(0) rather than finishing this activity.
        if (!indicConfirmQuit) {

            DialogInvoker.invokeConfirmationYesNo(this, getString(R.string.quit), new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, null, null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Display toast
     */
    protected void showToast(String msg) {

        ToastUtils.showToastMessage(this, msg);
    }

    /**
     * Controller for this activity
     */
    protected abstract AbstractApplicationController getApplicationController();

    /**
     * If true then add toolbar
     */
    protected abstract boolean isToolbarVisible();

    /**
     * If true then show left menu
     */
    protected abstract boolean isMenuVisible();

}
