package fr.raltador.smscounter.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import fr.raltador.smscounter.view.activities.StartupActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android device that runs the app, on Robolectric (the host). The run command
 * (README) calls main: it creates the application, registers the SMS and contacts stand-ins filled
 * from the data file (system property app.data), grants READ_SMS and READ_CONTACTS, starts
 * StartupActivity, follows each activity it starts as Android's activity manager would, lets the
 * loads finish, then prints the texts of the resulting screen and writes a PNG of it (system
 * property app.screen). The tests use the same steps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        installDevice(new File(System.getProperty("app.data")));
        grantPermissions();
        Activity screen = startApplication();

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : getTexts(screen.getWindow().getDecorView())) {
            System.out.println(text);
        }
        File png = new File(System.getProperty("app.screen"));
        saveScreenshot(screen, png);
        System.out.println("Screenshot: " + png);
    }

    public static Application getApplication() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Registers the SMS and contacts stand-ins, empty.
     */
    public static void installDevice() {
        Robolectric.setupContentProvider(SmsProvider.class, SmsProvider.AUTHORITY);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    /**
     * Registers the stand-ins and fills them from a data file whose lines are
     * "contact;number;display name" or "inbox|sent;days before today;HH:mm;number;body".
     */
    public static void installDevice(File data) throws IOException {
        installDevice();
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] fields = line.split(";", 5);
            if (line.startsWith("#") || fields.length < 3) {
                continue;
            }
            if ("contact".equals(fields[0])) {
                addContact(fields[1], fields[2]);
            } else {
                String[] time = fields[2].split(":");
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, -Integer.parseInt(fields[1]));
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
                addSms(fields[0], calendar.getTime(), fields[3], fields[4]);
            }
        }
    }

    public static void addSms(String box, Date date, String address, String body) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("date", date.getTime());
        values.put("body", body);
        getResolver().insert(Uri.parse("content://sms/" + box), values);
    }

    public static void addContact(String number, String displayName) {
        ContentValues values = new ContentValues();
        values.put(Phone.NUMBER, number);
        values.put(Phone.DISPLAY_NAME, displayName);
        getResolver().insert(Phone.CONTENT_URI, values);
    }

    private static ContentResolver getResolver() {
        return getApplication().getContentResolver();
    }

    public static void grantPermissions() {
        shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Launches the app from its launcher activity and returns the activity that ends on top.
     */
    public static Activity startApplication() {
        return startActivity(new Intent(getApplication(), StartupActivity.class));
    }

    /**
     * Starts the intent's activity as Android would, and then each activity started after it in
     * turn, letting every load finish. An activity that finishes in onCreate is destroyed without
     * being started. An intent for the system (the permission request) is left to the caller to
     * answer. Returns the last activity left running.
     */
    public static Activity startActivity(Intent intent) {
        Activity top = null;
        while (intent != null && intent.getComponent() != null) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(getActivityClass(intent), intent);
            controller.create();
            if (controller.get().isFinishing()) {
                controller.destroy();
            } else {
                controller.start().postCreate(null).resume().visible();
                top = controller.get();
            }
            awaitLoads();
            intent = shadowOf(getApplication()).getNextStartedActivity();
        }
        return top;
    }

    /**
     * Follows the activities started since the last call, as startActivity does.
     */
    public static Activity followStartedActivities() {
        return startActivity(shadowOf(getApplication()).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> getActivityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException exc) {
            throw new IllegalStateException(exc);
        }
    }

    /**
     * Runs the main looper until no loader dialog shows any more, so that the loads running off
     * it have sent all their messages, or until an activity is started (the permission request
     * among them); gives up after about 30 seconds. A permission request whose access is granted
     * has been answered: it is taken off the started activities.
     */
    public static void awaitLoads() {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(getApplication()).peekNextStartedActivity();
            if (next != null && next.getComponent() == null
                    && getApplication().checkSelfPermission(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                    && getApplication().checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                shadowOf(getApplication()).getNextStartedActivity();
                next = null;
            }
            if (!isLoaderShowing() || next != null) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException exc) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public static boolean isLoaderShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The texts of the shown text views of the view tree, in layout order.
     */
    public static List<String> getTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    public static void saveScreenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
