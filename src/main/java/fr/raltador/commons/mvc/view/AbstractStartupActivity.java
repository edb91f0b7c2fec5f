/*
 * Startup screen base that shows neither toolbar nor drawer menu and, on its first start, asks the
 * application controller to begin the flow via goStart.
 */
package fr.raltador.commons.mvc.view;

import fr.raltador.commons.mvc.controller.application.AbstractApplicationController;

public abstract class AbstractStartupActivity extends AbstractActivity {

    @Override
    protected void onActivityStarted() {
        super.onActivityStarted();

        AbstractApplicationController ctrl = getApplicationController();
        ctrl.goStart();
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected boolean isMenuVisible() {
        return false;
    }
}
