/*
 * Robolectric tests for InAppPurchasesActivity, for the premium expiry check done while
 * APIS.USERS.getCurrentUser runs, and for the contest and daily-pick messages stored on a user.
 * PointsFixtures creates the user record and reads values back. BillingClient.setPurchases decides
 * which subscription billing reports, and tearDown empties it after each test. The tests check
 * that purchases grant nothing while billing answers unpaid, that premium ends or renews according
 * to the owned purchase, and that only the prize choice writes to refsIap.
 */
package com.torrarix.witze.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Minor.InAppPurchasesActivity;
import java.util.Calendar;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Premium and points purchases (billing answers unpaid), premium expiry, the contest prize. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    @Before
    public void setUp() throws Exception {
        // Every test starts from a reset app and fresh ad state before it creates its own user.
        TestApp.reset();
        PointsFixtures.freshAds();
    }

    @After
    public void tearDown() {
        // expiredPremium installs an owned subscription. Clearing SUBS after each test keeps that
        // purchase out of the next test.
        BillingClient.setPurchases(BillingClient.ProductType.SUBS);
    }

    @Test
    public void buyingGivesNoPremiumOrPointsWhileUnpaid() {
        // Without an account, the shop opens a dialog asking for one. It is dismissed before a
        // user is created.
        Robolectric.buildActivity(InAppPurchasesActivity.class).setup();
        TestApp.dialogWith("Für Käufe brauchst du einen Account.").dismiss();

        // Ida, id 5, starts with 200 points, which must be unchanged at the end.
        PointsFixtures.user(5, "Ida", 200, true, null);
        InAppPurchasesActivity shop = Robolectric.buildActivity(InAppPurchasesActivity.class).setup().get();
        TestApp.idle(0);
        assertNull(TestApp.dialogWith("Für Käufe brauchst du einen Account."));
        // Choosing four weeks of premium and continuing only shows the "temporarily unavailable"
        // toast.
        shop.findViewById(R.id.four_weeks_cl).performClick();
        shop.findViewById(R.id.iap_continue_bttn).performClick();
        assertEquals("Temporär nicht verfügbar", ShadowToast.getTextOfLatestToast());
        shop.findViewById(R.id.iap_show_points_bttn).performClick();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.iap_points_scroll_view).getVisibility());
        // Continuing with the large points package sends a push to topic "2" that names Ida.
        shop.findViewById(R.id.large_points_cl).performClick();
        shop.findViewById(R.id.iap_continue_bttn).performClick();
        TestApp.idle(1);
        TestApp.await(() -> PointsFixtures.pushed("2", "Premium temporär nicht verfügbar", "Ida"));

        // Neither purchase changed anything: no premium flag, no ads time, 200 points locally and
        // stored, and no refsIap record.
        assertFalse(TestApp.prefs().getBoolean("prm", false));
        assertNull(PointsFixtures.stored(5, "ads"));
        assertEquals(200, PointsFixtures.points());
        assertEquals(200L, PointsFixtures.stored(5, "poi"));
        assertNull(TestApp.value(APIS.REFERENCES.refsIap));
    }

    /** Mia's premium ran out an hour ago; the app asks billing for a running subscription at the next user update. */
    private static Activity expiredPremium(Purchase owned) {
        // ads is a time in seconds. Now/1000 minus 3600 sets the premium end one hour in the past.
        PointsFixtures.user(5, "Mia", 0, true, Map.of("ads", System.currentTimeMillis() / 1000 - 3600, "ttl", "Premium"));
        // Local prefs still claim premium, so the check has a running premium to end.
        TestApp.prefs().edit().putBoolean("prm", true).putString("ttl", "Premium").commit();
        BillingClient.setPurchases(BillingClient.ProductType.SUBS, owned);
        Activity host = TestApp.host();
        // Fetching the current user runs the expiry check, which consults billing. idle(3) lets
        // its callbacks finish.
        APIS.USERS.getCurrentUser(host);
        TestApp.idle(3);
        return host;
    }

    @Test
    public void premiumEndsWithoutARenewedSubscription() throws Exception {
        // A purchase with autoRenewing false does not extend premium.
        expiredPremium(new Purchase("{\"productId\":\"premium_4_weeks\",\"autoRenewing\":false}", ""));
        // Premium is cleared everywhere: the prefs flag, the local ads value of 0, savedUser.prem,
        // and the stored ads and ttl fields.
        assertFalse(TestApp.prefs().getBoolean("prm", true));
        assertEquals(0, TestApp.prefs().getInt("ads", -1));
        assertFalse(APIS.STRINGS.savedUser.prem);
        assertNull(PointsFixtures.stored(5, "ads"));
        assertNull(PointsFixtures.stored(5, "ttl"));
        assertNotNull(TestApp.dialogWith("Dein Premium ist abgelaufen."));
        // The raw purchase JSON is kept under refsIap/Auto Renewing/<user id>/Purchase <product
        // id>.
        assertEquals("{\"productId\":\"premium_4_weeks\",\"autoRenewing\":false}", TestApp.value(
                APIS.REFERENCES.refsIap.child("Auto Renewing").child("5").child("Purchase premium_4_weeks")));
        TestApp.await(() -> PointsFixtures.pushed("2", "Premium abgelaufen", "Mia hat kein Premium mehr"));
    }

    @Test
    public void renewedSubscriptionExtendsPremium() throws Exception {
        // The app reads the renewal time after "expires=" and one more character of the purchase record.
        long renewed = System.currentTimeMillis() - 60000;
        // The renewal a minute ago must push the premium end to about now plus 30 days in seconds
        // (30 × 86400 = 2,592,000). The assertion allows 5 seconds of slack.
        expiredPremium(new Purchase("{\"productIds\":[\"premium_4_weeks\"],\"autoRenewing\":true} expires=:" + renewed, ""));
        long in30Days = System.currentTimeMillis() / 1000 + 30 * 86400;
        assertTrue(TestApp.prefs().getBoolean("prm", false));
        assertTrue(APIS.STRINGS.savedUser.prem);
        assertEquals(in30Days, ((Number) PointsFixtures.stored(5, "ads")).longValue(), 5);
        assertEquals("Premium", PointsFixtures.stored(5, "ttl"));
        assertNull(TestApp.dialogWith("Dein Premium ist abgelaufen."));
    }

    @Test
    public void contestWinnerChoosesThePrize() {
        // msg 2 on the user shows the "you won" banner with a prize button when the app launches.
        PointsFixtures.user(5, "Mia", 0, true, Map.of("msg", 2));
        BottomBarActivity app = StartFixtures.launch(3);
        View root = app.findViewById(android.R.id.content);
        assertNotNull(TestApp.find(root, "Du hast gewonnen", false));
        View button = TestApp.find(root, "Gewinn aussuchen", true);

        // The message is cleared on the first click, before any prize is chosen.
        button.performClick();
        assertNull(PointsFixtures.stored(5, "msg"));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 4 records nothing and leaves the prize button in place, so the winner can choose
        // again.
        Shadows.shadowOf(choice).clickOnItem(4);
        TestApp.idle(0);
        assertNull(TestApp.value(APIS.REFERENCES.refsIap));
        assertNotNull(TestApp.find(root, "Gewinn aussuchen", true));

        button.performClick();
        // Item 3 stores the name and "PayPal" under refsIap/Prices/<current week of the year>,
        // confirms with a toast, removes the button and sends a push.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        TestApp.idle(0);
        String week = String.valueOf(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
        assertEquals(Map.of("nm", "Mia", "Choice", "PayPal"), TestApp.value(APIS.REFERENCES.refsIap.child("Prices").child(week)));
        assertEquals("Ein Admin wird sich in Kürze bei dir melden!", ShadowToast.getTextOfLatestToast());
        assertNull(TestApp.find(root, "Gewinn aussuchen", true));
        TestApp.await(() -> PointsFixtures.pushed("2", "Beitrag der Woche: PayPal", "Mia"));
    }

    @Test
    public void dailyPickIsOnlyShown() {
        // msg 1 is the daily pick. It is only displayed: "Weiter" clears the message and writes
        // nothing to refsIap.
        PointsFixtures.user(6, "Lars", 0, true, Map.of("msg", 1));
        Activity host = TestApp.host();
        APIS.USERS.getCurrentUser(host);
        TestApp.idle(0);
        View root = host.findViewById(android.R.id.content);
        assertNotNull(TestApp.find(root, "Beitrag des Tages", true));
        TestApp.find(root, "Weiter", true).performClick();
        TestApp.idle(0);
        assertNull(PointsFixtures.stored(6, "msg"));
        assertNull(TestApp.find(root, "Beitrag des Tages", true));
        assertNull(TestApp.value(APIS.REFERENCES.refsIap));
    }
}
