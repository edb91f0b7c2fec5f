/*
 * Runs the shared library pieces inside the Robolectric app: version lookup, toasts from the
 * application and from a screen, the widget's two view loaders, and SMSDataRetreiver reading a
 * date range from the host's SMS store, with bodies only from the WithMessage variants.
 */
package fr.raltador.commons.mvc.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

import fr.raltador.commons.sms.SMSDataRetreiver;
import fr.raltador.commons.sms.SMSMessage;
import fr.raltador.commons.utils.ToastUtils;
import fr.raltador.commons.utils.VersionUtils;
import fr.raltador.commons.widget.AbstractLinearWidget;
import fr.raltador.smscounter.AppTestBase;
import fr.raltador.smscounter.R;
import fr.raltador.smscounter.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class BaseLibraryTest extends AppTestBase {

    @Test
    public void versionToastsAndWidgetLoaders() throws Exception {
        final Context app = AppHost.getApplication();
        assertEquals("1.0", VersionUtils.getVersionName(app));
        assertEquals(1, VersionUtils.getVersionCode(app));

        ToastUtils.showToastMessage(app, "from the application");
        // ShadowToast records the text of the last toast, so the check needs no visible window.
        assertEquals("from the application", ShadowToast.getTextOfLatestToast());
        AbstractActivity screen = startApp();
        screen.showToast("from a screen");
        assertEquals("from a screen", ShadowToast.getTextOfLatestToast());

        // An anonymous subclass with an instance initialiser lets the test call the widget's
        // protected loaders on the widget itself.
        new AbstractLinearWidget(app) {
            {
                View alone = loadView(R.layout.activity_error);
                // loadView inflates without attaching: the view has no parent and the widget still
                // has no children.
                assertNull(alone.getParent());
                assertEquals(0, getChildCount());
                // Without a container, the view is added to the widget and the widget is returned;
                // with one, it goes into that container, which is returned.
                assertSame(this, loadViewWithAddView(R.layout.activity_error));
                assertEquals(1, getChildCount());
                FrameLayout container = new FrameLayout(app);
                assertSame(container, loadViewWithAddView(R.layout.activity_error, container));
                assertEquals(1, container.getChildCount());
            }
        };
    }

    @Test
    public void smsOfARangeStartIncludedEndExcludedWithTheBodyOnlyWhenAsked() {
        Context app = AppHost.getApplication();
        // The range runs from yesterday's midnight to today's midnight.
        Date start = daysAgo(1, 0);
        Date end = daysAgo(0, 0);
        // Alice's message sits exactly on the start and must be kept; Bob's sits exactly on the
        // end and must be dropped.
        AppHost.addSms("inbox", start, ALICE, "at start");
        AppHost.addSms("inbox", end, BOB, "at end");
        // Yesterday noon is inside the range, but this one is sent, so it shows only in the sent
        // lists.
        AppHost.addSms("sent", daysAgo(1, 12), BOB, "sent");

        List<SMSMessage> received = SMSDataRetreiver.getReceivedSMSByDate(app, start, end);
        assertEquals(1, received.size());
        assertEquals(ALICE, received.get(0).getPhoneNumber());
        assertEquals(start, received.get(0).getDate());
        // 8 is the length of "at start", known even though the plain variant leaves the body null.
        assertEquals(8, received.get(0).getMessageLength());
        assertNull(received.get(0).getMessage());
        assertEquals("at start", SMSDataRetreiver.getReceivedSMSByDateWithMessage(app, start, end).get(0).getMessage());

        List<SMSMessage> sent = SMSDataRetreiver.getSentSMSByDate(app, start, end);
        assertEquals(1, sent.size());
        assertNull(sent.get(0).getMessage());
        assertEquals("sent", SMSDataRetreiver.getSentSMSByDateWithMessage(app, start, end).get(0).getMessage());
    }
}
