/*
 * Runs the in-app purchase screen, which offers premium subscriptions and point packages. A tab
 * pair swaps between two rows of selectable cards, and each card click records an index in
 * selectedProduct. The continue button reads that index to start a purchase through the billing
 * connector under the matching SKU. When the billing library reports an acknowledged purchase, the
 * SKU decides whether the account gets premium days or points. Point grants are written to
 * Firebase and announced by push. A shared-preferences observer briefly shows the point change in
 * the navbar before restoring the total.
 */
package com.torrarix.witze.app.Minor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.R;
import com.google.firebase.database.ServerValue;

import games.moisoni.google_iab.BillingConnector;
import games.moisoni.google_iab.BillingEventListener;
import games.moisoni.google_iab.models.BillingResponse;
import games.moisoni.google_iab.models.PurchaseInfo;
import games.moisoni.google_iab.models.SkuInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InAppPurchasesActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Large header image, swapped between the premium and points icons when the user changes tab.
     */
    private ImageView iap_display_iv;
    ImageView back_bttn;

    /**
     * Created on the thread that builds the activity, which is the main thread, so posted
     * runnables may touch views directly.
     */
    private final Handler handler = new Handler();

    ConstraintLayout navbar, one_week_cl, four_weeks_cl, six_months_cl, one_year_cl, small_points_cl, extra_large_points_cl, large_points_cl, medium_points_cl;
    ImageView one_week_iv, four_weeks_iv, six_months_iv, one_year_iv, extra_large_points_iv, large_points_iv, medium_points_iv, small_points_iv;
    TextView title_tv, points_tv, iap_header_tv, iap_subheader_tv;

    /**
     * Stays null when no user is signed in, because loadIAPs only builds it for a non-zero
     * cur_user.
     */
    BillingConnector connector;

    Button iap_show_points_bttn, iap_show_premium_bttn, iap_continue_bttn;
    /**
     * Indices 0 to 3 are the premium cards (one week, four weeks, six months, one year) and 4 to 7
     * are the point cards (small to extra large); the continue handler switches on this value.
     */
    Integer selectedProduct = 0;
    /**
     * Display price of the last purchase started here, later passed to setupPremiumAccount and put
     * into the points push; it stays empty if no purchase was started from this instance.
     */
    String price = "";
    HorizontalScrollView iap_premium_scroll_view, iap_points_scroll_view;
    /**
     * 0 means the premium tab is shown and 1 means the points tab; the tab handlers use it to
     * ignore a tap on the tab already open.
     */
    Integer selectedIndex = 0;
    /**
     * Id of the signed-in user read from preferences; 0 is treated as no account and blocks
     * billing setup.
     */
    Integer cur_user;

    //------------------------------------------------------------------------------------------------------------------------

    private ImageView selectedImageView;



    /**
     * Highlights one card and records its image view as the current selection, which
     * resetUnselectedStates then uses to skip that card. It must run before the resets in a click
     * handler, otherwise the old selection would still match and the new card's reset would be
     * skipped.
     */
    private void setSelected(ConstraintLayout constraintLayout, ImageView imageView, final int drawable) {
        final int PRIMARY_COLOR = getResources().getColor(R.color.app_main_color);

        selectedImageView = imageView;
        constraintLayout.setBackgroundColor(PRIMARY_COLOR);
        selectedImageView.setImageResource(drawable);
    }

    /**
     * Greys out a card and sets its icon unless it is the card setSelected marked last. Callers
     * pass every other card in the same row, so exactly one card per row stays highlighted.
     */
    private void resetUnselectedStates(ConstraintLayout constraintLayout, ImageView imageView, final int drawable) {
        if (selectedImageView != imageView) {
            constraintLayout.setBackgroundColor(getResources().getColor(R.color.light_gray)); // Setzen Sie die Standardfarbe für nicht ausgewählte ImageViews
            imageView.setImageResource(drawable);
        }
    }


    //------------------------------------------------------------------------------------------------------------------------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inapppurchases);

        // The listener is registered on the same "userDefaults" file that APIS.USER_DEFAULTS is
        // read from here, so writes to "poi" reach onSharedPreferenceChanged.
        SharedPreferences preferences = this.getSharedPreferences("userDefaults", Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);

        //---------------------------------
        // IAP

        small_points_cl = findViewById(R.id.small_points_cl);
        medium_points_cl = findViewById(R.id.medium_points_cl);
        large_points_cl = findViewById(R.id.large_points_cl);
        extra_large_points_cl = findViewById(R.id.extra_large_points_cl);

        small_points_iv = findViewById(R.id.small_points_iv);
        medium_points_iv = findViewById(R.id.medium_points_iv);
        large_points_iv = findViewById(R.id.large_points_iv);
        extra_large_points_iv = findViewById(R.id.extra_large_points_iv);

        one_week_cl = findViewById(R.id.one_week_cl);
        four_weeks_cl = findViewById(R.id.four_weeks_cl);
        six_months_cl = findViewById(R.id.six_months_cl);
        one_year_cl = findViewById(R.id.one_year_cl);

        one_week_iv = findViewById(R.id.one_week_iv);
        four_weeks_iv = findViewById(R.id.four_weeks_iv);
        six_months_iv = findViewById(R.id.six_months_iv);
        one_year_iv = findViewById(R.id.one_year_iv);

        // Matches the defaults selectedProduct = 0 and selectedIndex = 0, so the premium tab opens
        // with the one-week card chosen.
        setSelected(one_week_cl, one_week_iv, R.drawable.selected_icon);

        iap_premium_scroll_view = findViewById(R.id.iap_premium_scroll_view);
        iap_points_scroll_view = findViewById(R.id.iap_points_scroll_view);

        iap_show_points_bttn = findViewById(R.id.iap_show_points_bttn);
        iap_show_premium_bttn = findViewById(R.id.iap_show_premium_bttn);

        iap_subheader_tv = findViewById(R.id.iap_subheader_tv);

        iap_header_tv = findViewById(R.id.iap_header_tv);
        iap_header_tv.setText(R.string.iap_header_premium);
        iap_subheader_tv.setText(R.string.iap_subheader_premium);

        navbar = findViewById(R.id.navbar_iap);
        title_tv = navbar.findViewById(R.id.navbar_standard_title_tv);
        points_tv = navbar.findViewById(R.id.navbar_right_tv);
        title_tv.setText(R.string.premium);

        back_bttn = findViewById(R.id.navbar_standard_back_bttn);
        back_bttn.setOnClickListener(v -> finish());

        // Shows the stored point total at once; onSharedPreferenceChanged later replaces it
        // briefly with a delta.
        Integer userpoints = APIS.USER_DEFAULTS.getInt("poi", this);
        points_tv.setText(APIS.EXT.cleanNumberCount(userpoints));

        iap_display_iv = findViewById(R.id.iap_display_iv);
        iap_continue_bttn = findViewById(R.id.iap_continue_bttn);

        // Must be read before loadIAPs, which branches on it.
        cur_user = APIS.USER_DEFAULTS.getInt("currentUser", this);

        loadIAPs();

        // Listeners are attached here and again once products are fetched; setOnClickListener
        // replaces the earlier listener, so the second call does not stack handlers.
        setOnClick();


    }

    /**
     * Wires every card, both tab buttons and the continue button. Each card handler highlights
     * itself, resets the three siblings in its row and stores its index in selectedProduct.
     */
    public void setOnClick() {

        one_week_cl.setOnClickListener(v -> {
            setSelected(one_week_cl, one_week_iv, R.drawable.selected_icon);
            resetUnselectedStates(four_weeks_cl, four_weeks_iv, R.drawable.unselected_icon);
            resetUnselectedStates(six_months_cl, six_months_iv, R.drawable.unselected_icon);
            resetUnselectedStates(one_year_cl, one_year_iv, R.drawable.unselected_icon);
            selectedProduct = 0;
        });
        four_weeks_cl.setOnClickListener(v -> {
            setSelected(four_weeks_cl, four_weeks_iv, R.drawable.selected_icon);
            resetUnselectedStates(one_week_cl, one_week_iv, R.drawable.unselected_icon);
            resetUnselectedStates(six_months_cl, six_months_iv, R.drawable.unselected_icon);
            resetUnselectedStates(one_year_cl, one_year_iv, R.drawable.unselected_icon);
            selectedProduct = 1;
        });
        six_months_cl.setOnClickListener(v -> {
            setSelected(six_months_cl, six_months_iv, R.drawable.selected_icon);
            resetUnselectedStates(one_week_cl, one_week_iv, R.drawable.unselected_icon);
            resetUnselectedStates(four_weeks_cl, four_weeks_iv, R.drawable.unselected_icon);
            resetUnselectedStates(one_year_cl, one_year_iv, R.drawable.unselected_icon);
            selectedProduct = 2;
        });
        one_year_cl.setOnClickListener(v -> {
            setSelected(one_year_cl, one_year_iv, R.drawable.selected_icon);
            resetUnselectedStates(one_week_cl, one_week_iv, R.drawable.unselected_icon);
            resetUnselectedStates(six_months_cl, six_months_iv, R.drawable.unselected_icon);
            resetUnselectedStates(four_weeks_cl, four_weeks_iv, R.drawable.unselected_icon);
            selectedProduct = 3;
        });
        small_points_cl.setOnClickListener(v -> {
            setSelected(small_points_cl, small_points_iv, R.drawable.selected_icon);
            resetUnselectedStates(medium_points_cl, medium_points_iv, R.drawable.unselected_icon);
            resetUnselectedStates(large_points_cl, large_points_iv, R.drawable.unselected_icon);
            resetUnselectedStates(extra_large_points_cl, extra_large_points_iv, R.drawable.unselected_icon);
            selectedProduct = 4;
        });
        medium_points_cl.setOnClickListener(v -> {
            setSelected(medium_points_cl, medium_points_iv, R.drawable.selected_icon);
            resetUnselectedStates(small_points_cl, small_points_iv, R.drawable.unselected_icon);
            resetUnselectedStates(large_points_cl, large_points_iv, R.drawable.unselected_icon);
            resetUnselectedStates(extra_large_points_cl, extra_large_points_iv, R.drawable.unselected_icon);
            selectedProduct = 5;
        });
        large_points_cl.setOnClickListener(v -> {
            setSelected(large_points_cl, large_points_iv, R.drawable.selected_icon);
            resetUnselectedStates(small_points_cl, small_points_iv, R.drawable.unselected_icon);
            resetUnselectedStates(medium_points_cl, medium_points_iv, R.drawable.unselected_icon);
            resetUnselectedStates(extra_large_points_cl, extra_large_points_iv, R.drawable.unselected_icon);
            selectedProduct = 6;
        });
        extra_large_points_cl.setOnClickListener(v -> {
            setSelected(extra_large_points_cl, extra_large_points_iv, R.drawable.selected_icon);
            resetUnselectedStates(small_points_cl, small_points_iv, R.drawable.unselected_icon);
            resetUnselectedStates(medium_points_cl, medium_points_iv, R.drawable.unselected_icon);
            resetUnselectedStates(large_points_cl, large_points_iv, R.drawable.unselected_icon);
            selectedProduct = 7;
        });




        // Switches to the points tab: points image, highlighted points button, points row visible,
        // and the small package preselected with index 4, so the selection never points into the
        // hidden row.
        iap_show_points_bttn.setOnClickListener(v -> {
            // A repeat tap on the open tab returns here, so the user's chosen card is not reset to
            // the first one.
            if (selectedIndex == 1) return;

            selectedIndex = 1;
            iap_display_iv.setImageResource(R.drawable.points_icon);
            iap_show_points_bttn.setBackgroundResource(R.drawable.roundedbutton_app_color);
            iap_show_premium_bttn.setBackgroundResource(0);
            iap_points_scroll_view.setVisibility(View.VISIBLE);
            iap_premium_scroll_view.setVisibility(View.INVISIBLE);
            iap_header_tv.setText(R.string.iap_header_points);
            iap_subheader_tv.setText(R.string.iap_subheader_points);

            setSelected(small_points_cl, small_points_iv, R.drawable.selected_icon);
            resetUnselectedStates(medium_points_cl, medium_points_iv, R.drawable.unselected_icon);
            resetUnselectedStates(large_points_cl, large_points_iv, R.drawable.unselected_icon);
            resetUnselectedStates(extra_large_points_cl, extra_large_points_iv, R.drawable.unselected_icon);
            selectedProduct = 4;
        });

        // Mirror of the points tab handler. It restores the premium image, texts and row, and
        // preselects the one-week card with index 0.
        iap_show_premium_bttn.setOnClickListener(v -> {
            if (selectedIndex == 0) return;

            selectedIndex = 0;

            iap_display_iv.setImageResource(R.drawable.premium_icon);
            iap_show_premium_bttn.setBackgroundResource(R.drawable.roundedbutton_app_color);
            iap_show_points_bttn.setBackgroundResource(0);
            iap_premium_scroll_view.setVisibility(View.VISIBLE);
            iap_points_scroll_view.setVisibility(View.INVISIBLE);
            iap_header_tv.setText(R.string.iap_header_premium);
            iap_subheader_tv.setText(R.string.iap_subheader_premium);

            setSelected(one_week_cl, one_week_iv, R.drawable.selected_icon);
            resetUnselectedStates(four_weeks_cl, four_weeks_iv, R.drawable.unselected_icon);
            resetUnselectedStates(six_months_cl, six_months_iv, R.drawable.unselected_icon);
            resetUnselectedStates(one_year_cl, one_year_iv, R.drawable.unselected_icon);
            selectedProduct = 0;



        });


        // ------------------------------------------------------------------------------------------------------

        iap_continue_bttn.setOnClickListener(v -> {




            // While this check holds, a click only shows the unavailability toast and pushes a
            // notice tagged with the user's name, then returns before any purchase begins.
            if(selectedProduct > -1) {
                Toast.makeText(this, "Temporär nicht verfügbar", Toast.LENGTH_LONG).show();
                APIS.PUSHS.sendPushToUser(this,"Premium temporär nicht verfügbar", APIS.USER_DEFAULTS.getString("nm", this), "2" );
                return;
            }


            // Premium flag read from preferences. The cases below only use it to show a hint toast
            // before continuing with the purchase.
            Boolean isPremium = APIS.USER_DEFAULTS.getBool("prm", this);

            // Maps the selected card to a store SKU. Each started case first pushes a notice, then
            // records the display price and calls connector.purchase with an ID that must match
            // one registered in loadIAPs.
            switch(selectedProduct) {
                case 0:

                    if(isPremium) {
                        Toast.makeText(this, "Du bist bereits Premium-User", Toast.LENGTH_SHORT).show();
                    }

                    APIS.PUSHS.sendPushToUser(this,"1 Woche Premium", APIS.USER_DEFAULTS.getString("nm", this), "2" );
                    // Stored in the field because the grant runs later in onPurchaseAcknowledged,
                    // which has no other access to the price.
                    price = "2.39€";
                    connector.purchase(this, "premium_1_weeks");
                    break;
                case 1:

                    if(isPremium) {
                        Toast.makeText(this, "Du bist bereits Premium-User", Toast.LENGTH_SHORT).show();
                    }

                    APIS.PUSHS.sendPushToUser(this,"4 Wochen Premium", APIS.USER_DEFAULTS.getString("nm", this), "2" );
                    price = "5.99€";
                    connector.purchase(this, "premium_4_weeks");
                    break;
                case 2:


                    Log.d("yyyy", "onClick: " );

                    break;
                case 3:
                    if(isPremium) {
                        Toast.makeText(this, "Du bist bereits Premium-User", Toast.LENGTH_SHORT).show();
                    }
                    APIS.PUSHS.sendPushToUser(this,"1 Jahr Premium", APIS.USER_DEFAULTS.getString("nm", this), "2" );
                    price = "59.99€";
                    connector.purchase(this, "premium_1_year");

                    break;
                case 4:

                    APIS.PUSHS.sendPushToUser(this,"1.000 Points initiated", APIS.USER_DEFAULTS.getString("nm", this), "2" );
                    price = "0.99€";
                    connector.purchase(this, "1000");

                    break;
                case 5:
                    APIS.PUSHS.sendPushToUser(this,"5000 Points initiated", APIS.USER_DEFAULTS.getString("nm", this), "2" );
                    price = "2.99€";
                    connector.purchase(this, "5000");


                    break;
                case 6:
                    APIS.PUSHS.sendPushToUser(this,"10.000 Points initiated", APIS.USER_DEFAULTS.getString("nm", this), "2" );
                    price = "5.49€";
                    connector.purchase(this, "10000");
                    break;
                case 7:

                    Log.d("yyyy", "onClick: 1" );
                    break;
            }
        });


    }

    /**
     * Builds the two SKU lists: subscriptions for premium and consumables for points. Billing is
     * only set up when a user is signed in; with cur_user 0 an error dialog is shown and connector
     * stays null.
     */
    private void loadIAPs() {


        List<String> iapPremium = new ArrayList<>();

        iapPremium.add("premium_1_weeks");
        iapPremium.add("premium_4_weeks");
        iapPremium.add("premium_1_year");

        List<String> iapPoints = new ArrayList<>();
        iapPoints.add("1000");
        iapPoints.add("5000");
        iapPoints.add("10000");

        if (cur_user == 0) {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getResources().getString(R.string.iap_need_acc))
                    .show();
        } else {

            setupInAppPurchases(iapPoints, iapPremium);

        }
    }

    /**
     * Creates and connects the billing connector and registers the callbacks that grant what was
     * bought. Point SKUs are registered as consumables, so autoConsume lets them be bought again,
     * while premium SKUs are subscriptions. autoAcknowledge lets the library acknowledge purchases
     * itself, which triggers onPurchaseAcknowledged below.
     */
    private void setupInAppPurchases(List<String> iapPoints, List<String> iapPremium) {
        connector = new BillingConnector(this, APIS.STRINGS.iapKey)
                .setConsumableIds(iapPoints)
                .setSubscriptionIds(iapPremium)
                .autoAcknowledge()
                .autoConsume()
                .enableLogging()
                .connect();

        connector.setBillingEventListener(new BillingEventListener() {
            @Override
            public void onProductsFetched(@NonNull List<SkuInfo> productDetails) {
                // Re-attaches the click listeners once the store has returned product details.
                setOnClick();
            }

            @Override
            public void onPurchasedProductsFetched(@NonNull List<PurchaseInfo> purchases) {
            }

            @Override
            public void onProductsPurchased(@NonNull List<PurchaseInfo> purchases) {
            }

            // The grant happens on acknowledgement rather than on purchase. Premium SKUs map to
            // days (7, 30, 365), and each point SKU maps to the point count passed to
            // addPointsToUser; for example "5000" credits 15000. An unknown SKU falls through and
            // grants nothing.
            @Override
            public void onPurchaseAcknowledged(@NonNull PurchaseInfo purchase) {
                String id = purchase.getSku();

                switch (id) {
                    case "premium_1_weeks":
                        setupPremiumAccount(7);
                        break;
                    case "premium_4_weeks":
                        setupPremiumAccount(30);
                        break;
                    case "premium_1_year":
                        setupPremiumAccount(365);
                        break;
                    case "1000":
                        addPointsToUser(10000);
                        break;
                    case "5000":
                        addPointsToUser(15000);
                        break;
                    case "10000":
                        addPointsToUser(30000);
                        break;
                }

            }

            @Override
            public void onPurchaseConsumed(@NonNull PurchaseInfo purchase) {
            }

            @Override
            public void onBillingError(@NonNull BillingConnector billingConnector, @NonNull BillingResponse response) {
                // Billing callbacks may arrive off the main thread, so the dialog is built and
                // shown on the UI thread.
                runOnUiThread(() -> {
                    SweetAlertDialog sd = new SweetAlertDialog(InAppPurchasesActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(InAppPurchasesActivity.this.getString(R.string.err_something_went_wrong));
                    // Showing a dialog after the activity's window is gone throws
                    // BadTokenException; it is caught so a late error callback cannot crash the
                    // app.
                    try {
                        sd.show();
                    } catch (WindowManager.BadTokenException e) {
                        // NOT A PROBLEM TO HANDLE YET
                    }
                });
            }
        });
    }

    /**
     * Forwards the day count together with the price captured when the purchase began; the final
     * false is passed through unchanged.
     */
    private void setupPremiumAccount(Integer me) {
        APIS.EXT_USER.setupPremiumAccount(me, this, price, false);
    }

    /**
     * Credits points and records the purchase in several places: shared state for the navbar
     * animation, the user's stored total, a time-keyed Firebase log, a per-user counter, a push to
     * the main account and a toast.
     */
    private void addPointsToUser(Integer points) {

        // Set before the total is updated, because onSharedPreferenceChanged reads pointsUpdate
        // when "poi" changes; setting it afterwards could show the previous delta.
        APIS.STRINGS.pointsPrefix = true;
        APIS.STRINGS.pointsUpdate = points;

        APIS.STATISTIK.updatePointsCurrentUser(this, points);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR); // Aktuelles Jahr im vierstelligen Format
        int month = calendar.get(Calendar.MONTH) + 1; // Aktueller Monat (Januar = 0, deshalb wird 1 hinzugefügt)
        int day = calendar.get(Calendar.DAY_OF_MONTH); // Aktueller Tag

        int hour = calendar.get(Calendar.HOUR_OF_DAY); // Aktuelle Stunde im 24-Stunden-Format
        int minute = calendar.get(Calendar.MINUTE); // Aktuelle Minute

        // Formatierte Minute und Stunde zu einem String
        String minuteHourString = String.format("%02d:%02d", hour, minute);


        // Payload of the log entry: amount, user name and user id.
        Map<String, Object> iapUpdate = new HashMap<>();
        iapUpdate.put("points", points);
        iapUpdate.put("name", APIS.USER_DEFAULTS.getString("nm", this));
        iapUpdate.put("uid", cur_user);

        // The key path is ANDROID/Punkte/year/month/day/"HH:mm". The month is 1-based and unpadded
        // while the time is zero-padded, so for example 9:05 on the third day of the fourth month
        // is written under 4/3/"09:05".
        APIS.REFERENCES.refsIap.child("ANDROID")
                .child("Punkte")
                .child(Integer.toString(year))
                .child(Integer.toString(month))
                .child(Integer.toString(day))
                .child(minuteHourString).setValue(iapUpdate);

        // Counts purchases per user and amount under ANDROID/User/<uid>/Punkte/<points>.
        // ServerValue.increment(1) adds on the server, so concurrent writes are not lost and a
        // missing node starts from 0.
        APIS.REFERENCES.refsIap.child("ANDROID")
                .child("User")
                .child(cur_user.toString())
                .child("Punkte")
                .child(points.toString())
                .setValue(ServerValue.increment(1));

        // The title combines the purchase text with the user's name, and the body combines points,
        // the bought-points text and the stored price. It is addressed to the id in
        // APIS.STRINGS.MainAccount.
        APIS.PUSHS.sendPushToUser(
                this,
                getString(R.string.purchase_done) + APIS.USER_DEFAULTS.getString("nm", this) + "💸💸",
                points + getString(R.string.bought_points) + price,
                APIS.STRINGS.MainAccount.toString()
        );


        // Acknowledgement callbacks can arrive after the screen has closed, so the toast is posted
        // to the UI thread and skipped once the activity is finishing or destroyed.
        runOnUiThread(() -> {
            if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(this, points + getResources().getString(R.string.points_received), Toast.LENGTH_LONG).show();
            }
        });

    }

    //------------------------------------------------ OBSERVER

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // A null key is possible when preferences are cleared. Late notifications after the screen
        // closes are ignored so views are not touched.
        if (key == null || isDestroyed() || isFinishing()) {
            return;
        }

        if (key.equals("poi")) {

            // Captured now, so the delayed restore below shows the total as it was at this change.
            Integer userPoints = APIS.USER_DEFAULTS.getInt("poi", this);
            // Delta left by addPointsToUser or other code in the shared strings holder. A null or
            // zero value means no delta is known, and the navbar is left unchanged.
            Integer newVal = APIS.STRINGS.pointsUpdate;

            if (newVal == null || newVal == 0) return;

            // Positive deltas get an explicit plus sign, for example 15000 shows as "  +15000".
            // Negative ones already carry their minus, for example "  -50".
            if (newVal > 0) {
                points_tv.setText(MessageFormat.format("  +{0}", newVal));
            } else {
                points_tv.setText(MessageFormat.format("  {0}", newVal));
            }

            // After two seconds the navbar goes back to the formatted total. Each change posts its
            // own restore, and none are cancelled, so the last one posted wins.
            handler.postDelayed(() -> points_tv.setText(APIS.EXT.cleanNumberCount(userPoints)), 2000);
        }
    }
}
