/*
 * Before each test, clears ModelUtils' model by reflection so the app starts as a fresh process
 * would, then installs the host device and adds two contacts. The helpers start the app with
 * access already granted, build dates relative to today's midnight, bind rows of a RecyclerView by
 * position, open screens from the drawer and follow the activities that get started.
 */
package fr.raltador.smscounter;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import fr.raltador.commons.mvc.model.ModelUtils;
import fr.raltador.commons.utils.DateUtils;
import fr.raltador.smscounter.constants.Constants;
import fr.raltador.smscounter.host.AppHost;

/**
 * Each test runs as a new process of the app on a phone whose SMS store and contacts start empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String ALICE = "+33611111111";
    protected static final String BOB = "+33622222222";
    /**
     * No contact is added for this number.
     */
    protected static final String UNKNOWN = "+33699999999";

    @Before
    public void startNewProcess() throws Exception {
        // The field is private with no setter, hence reflection; left set, a model from an earlier
        // test would make isValidModel true and hide the restart that a screen performs without a
        // model.
        Field model = ModelUtils.class.getDeclaredField("model");
        model.setAccessible(true);
        model.set(null, null);

        AppHost.installDevice();
        AppHost.addContact(ALICE, "Alice");
        AppHost.addContact(BOB, "Bob");
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startApp() {
        // Access is granted before starting, so the first screen loads without the request that
        // PermissionLoaderTest answers by hand.
        AppHost.grantPermissions();
        return (T) AppHost.startApplication();
    }

    protected static Date daysAgo(int days, int hour) {
        Calendar calendar = Calendar.getInstance();
        // Midnight comes first, then the day and hour shifts: daysAgo(1, 12) is yesterday at 12:00
        // and daysAgo(0, 0) is today at 00:00.
        calendar.setTime(DateUtils.getDateAtMidnight(new Date()));
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        calendar.add(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }

    protected static String day(int daysAgo) {
        // Gives the day as text in Constants.DATE_FORMAT, for comparison with what the screens
        // show.
        return DateUtils.formatDate(daysAgo(daysAgo, 0), Constants.DATE_FORMAT);
    }

    /**
     * The row that the list shows at this position, bound as the list binds it.
     */
    @SuppressWarnings("unchecked")
    protected static View row(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // createViewHolder then bindViewHolder builds the row apart from layout, so a position
        // works even when it is not on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static int count(Activity screen, int listId) {
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openFromDrawer(Activity screen, int entryId) {
        ((NavigationView) screen.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(entryId, 0);
        // Choosing the menu entry runs the drawer's item handler as a tap would, and the screen it
        // starts is then followed.
        return (T) AppHost.followStartedActivities();
    }

    protected static List<String> texts(View view) {
        return AppHost.getTexts(view);
    }
}
