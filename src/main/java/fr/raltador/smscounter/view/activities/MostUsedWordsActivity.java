/*
 * Lists the words the controller returns for one date passed in the launching intent. The static
 * starter puts the date string under ARG_DATE, and initActivity reads it back. It then adds the
 * layout, writes the date into the header, sets up an empty adapter, asks the controller to load
 * the words, and attaches a banner ad. The result comes back through updateWithData, which shows
 * either the word list or the no-data view. The toolbar shows a back arrow and there is no drawer
 * menu.
 */
package fr.raltador.smscounter.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fr.raltador.smscounter.R;
import fr.raltador.smscounter.constants.messages.MessagesViewConstants;
import fr.raltador.smscounter.controllers.MostUsedWordsController;
import fr.raltador.smscounter.model.beans.WordBean;
import fr.raltador.smscounter.view.adapters.MostUsedWordsAdapter;

import java.util.List;
import java.util.Map;

public class MostUsedWordsActivity extends SmsCounterAbstractActivity {

    private static final String PUB_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Extra key shared by startMostUsedWordsActivity and initActivity, so the date written by one
     * is the date read by the other.
     */
    private static String ARG_DATE = "ARG_DATE";

    private MostUsedWordsAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Kept as a field so that later permission results go to the same controller that started the
     * load.
     */
    private MostUsedWordsController controller;

    public static void startMostUsedWordsActivity(Activity activity, String dateString) {
        Intent intent = new Intent(activity, MostUsedWordsActivity.class);
        intent.putExtra(ARG_DATE, dateString);
        activity.startActivity(intent);
    }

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
        // Returning false makes the base onActivityStarted skip the drawer listener and item
        // checking for this screen.
        return false;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        addViewToContent(R.layout.activity_most_words_used);

        String dateAsString = getIntent().getExtras().getString(ARG_DATE);

        buildActivity(dateAsString);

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

    private void buildActivity(String dateAsString) {
        setActivityWithBackMode();

        initHeaderWithDate(dateAsString);
        // The adapter must exist before the load starts, because displayMostUsedWords only fills
        // the list when adapter is not null.
        initRecyclerView();

        controller = new MostUsedWordsController(this);
        controller.loadMostUsedWords(dateAsString);
    }

    private void initRecyclerView() {
        adapter = new MostUsedWordsAdapter();

        recyclerView = (RecyclerView) findViewById(R.id.most_used_word_recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(adapter);
    }

    private void initHeaderWithDate(String date) {
        TextView dateHeader = (TextView) findViewById(R.id.most_used_word_date);
        dateHeader.setText(date);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Uses the controller created in buildActivity, which runs from initActivity, so it is set
        // before the controller's load is requested.
        controller.handleRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean updateWithData(Map<String, Object> dataMap) {
        // The base class handles the map first. The two word keys are checked only when it did
        // not, the words key before the no-data key, and true is returned only when one of them
        // was handled.
        boolean res = super.updateWithData(dataMap);

        if (!res) {
            if (dataMap.containsKey(MessagesViewConstants.END_LOAD_MOST_USED_WORDS)) {
                // The value under this key is cast without a check, so it has to be a list of
                // WordBean.
                List<WordBean> beanList = (List<WordBean>) dataMap.get(MessagesViewConstants.END_LOAD_MOST_USED_WORDS);

                displayMostUsedWords(beanList);
                return true;
            } else if (dataMap.containsKey(MessagesViewConstants.END_LOAD_MOST_USED_WORDS_NO_DATA)) {
                displayNoDataView();
                return true;
            }
        }

        return false;
    }

    /**
     * Shows the no-data view and hides the data view, so only one of the two is ever visible.
     */
    private void displayNoDataView() {
        findViewById(R.id.most_used_words_no_data_view).setVisibility(View.VISIBLE);
        findViewById(R.id.most_used_words_data_view).setVisibility(View.GONE);
    }

    private void displayMostUsedWords(List<WordBean> beanList) {
        findViewById(R.id.most_used_words_no_data_view).setVisibility(View.GONE);
        findViewById(R.id.most_used_words_data_view).setVisibility(View.VISIBLE);

        if (adapter != null) {
            adapter.setList(beanList);
            adapter.notifyDataSetChanged();
        }
    }
}
