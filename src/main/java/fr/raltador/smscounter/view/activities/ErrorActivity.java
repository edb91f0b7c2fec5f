/*
 * Shows one error message passed in the launching intent, under a toolbar and the drawer menu,
 * with no drawer entry checked.
 */
package fr.raltador.smscounter.view.activities;

import android.os.Bundle;
import android.widget.TextView;

import fr.raltador.smscounter.R;
import fr.raltador.smscounter.constants.Constants;

/**
 * Activity to display an error message.
 *
 */
public class ErrorActivity extends SmsCounterAbstractActivity {
    @Override
    protected int getIdMenuItemSelected() {
        return 0;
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
        addViewToContent(R.layout.activity_error);

        buildActivity();
    }

    private void buildActivity() {
        TextView errorTextView = (TextView) findViewById(R.id.error_textview);

        // Needs an extras bundle on the launching intent that holds the message under
        // Constants.KEY_ERROR_MESSAGE.
        String msgError = getIntent().getExtras().getString(Constants.KEY_ERROR_MESSAGE);

        errorTextView.setText(msgError);
    }
}
