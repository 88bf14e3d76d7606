/*
 * Shows a fixed screen of German texts about a weekly giveaway, split into seven sections, each
 * with a header view and a subtext view. onCreate sets the navbar title and back button, looks up
 * all fourteen text views, and then hands off to setupTexts, which fills the sections one at a
 * time. Every text is written directly in the setup methods rather than read from string
 * resources, so changing the wording means editing this class.
 */
package com.torrarix.witze.app.Minor;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrarix.witze.app.R;

public class PricesActivity extends AppCompatActivity {

    /**
     * The fields come in header and subtext pairs, one pair per section, and each is assigned in
     * onCreate before any setup method reads it.
     */
    TextView prices_introduction_header,
    prices_introduction_subtext,
    prices_join_header,
    prices_join_subtext,
    prices_raise_chances_header,
    prices_raise_chances_subtext,
    prices_how_to_win_header,
    prices_how_to_win_subtext,
    prices_announcement_header,
    prices_announcement_subtext,
    prices_prices_header,
    prices_prices_subtext,
    prices_faq_header,
    prices_faq_subtext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prices);
        // Looking up the back button and title inside the navbar container scopes those ids to
        // that part of the layout.
        ConstraintLayout layout = findViewById(R.id.navbar_prices);
        ImageView back_bttn = layout.findViewById(R.id.navbar_standard_back_bttn);
        TextView lic_navbar_title = layout.findViewById(R.id.navbar_standard_title_tv);
        back_bttn.setOnClickListener(v -> PricesActivity.this.finish());
        lic_navbar_title.setText(R.string.prices);

        // Every view must be bound here before setupTexts runs, or the setText calls there would
        // hit a null reference.
        prices_faq_header = findViewById(R.id.prices_faq_header);
        prices_faq_subtext = findViewById(R.id.prices_faq_subtext);
        prices_prices_header = findViewById(R.id.prices_prices_header);
        prices_prices_subtext = findViewById(R.id.prices_prices_subtext);
        prices_announcement_header = findViewById(R.id.prices_announcement_header);
        prices_announcement_subtext = findViewById(R.id.prices_announcement_subtext);
        prices_how_to_win_header = findViewById(R.id.prices_how_to_win_header);
        prices_how_to_win_subtext = findViewById(R.id.prices_how_to_win_subtext);
        prices_raise_chances_header = findViewById(R.id.prices_raise_chances_header);
        prices_raise_chances_subtext = findViewById(R.id.prices_raise_chances_subtext);
        prices_join_header = findViewById(R.id.prices_join_header);
        prices_join_subtext = findViewById(R.id.prices_join_subtext);
        prices_introduction_header = findViewById(R.id.prices_introduction_header);
        prices_introduction_subtext = findViewById(R.id.prices_introduction_subtext);

        setupTexts();
    }

    /**
     * The call order only sets the order of the setText calls; where each section appears on
     * screen comes from the layout.
     */
    private void setupTexts(){
        setupIntroduction();
        setupHowToJoin();
        setupRaiseChances();
        setupHowToWin();
        setupAnnouncement();
        setupPrices();
        setupFAQ();
    }

    /**
     * Intro section naming the weekly prize amount and inviting the reader to read on.
     */
    private void setupIntroduction(){
        prices_introduction_header.setText("Willkommen zum Flax Gewinnspiel! \uD83C\uDF89");
        prices_introduction_subtext.setText("Gewinne jede Woche 25€!\n" +
                "Im Flax-Gewinnspiel kannst du für deine lustigen Beiträge belohnt werden. Steigere deine Gewinnchancen, indem du in der Community aktiv bist und Freunde einlädst.\n"+
        "Lies weiter für mehr Infos!");
    }

    /**
     * Explains taking part: posting a contribution and collecting smiles for it.
     */
    private void setupHowToJoin(){
        prices_join_header.setText("Wie Du Mitmachst \uD83C\uDF1F");
        prices_join_subtext.setText("Beitrag posten: Teile deinen lustigsten, interessantesten oder einfach nur genialen Beitrag mit der Flax-Community.\n"+
        "Sammle Smiles: Je mehr Smiles dein Beitrag erhält, desto besser stehen deine Chancen, den 'Beitrag des Tages' zu gewinnen!");
    }

    /**
     * Three tips for better chances, one per line: inviting friends, sharing elsewhere and posting
     * often.
     */
    private void setupRaiseChances(){
        prices_raise_chances_header.setText("Wie Du Deine Gewinnchancen Erhöhst \uD83D\uDE80");
        prices_raise_chances_subtext.setText("Freunde einladen: Lade so viele Freunde und Bekannte wie möglich ein, die Flax-App herunterzuladen und für deinen Beitrag zu voten.\n"+
        "Reichweite nutzen: Teile deine Beiträge auf anderen sozialen Medien, um mehr Aufmerksamkeit zu generieren.\n"+
        "Aktiv sein: Je mehr qualitativ hochwertige Beiträge du postest, desto mehr Smiles und somit Chancen auf den Gewinn kannst du sammeln.");
    }

    /**
     * Describes the daily top post and the weekly draw among that week's daily winners, Monday
     * through Sunday.
     */
    private void setupHowToWin(){
        prices_how_to_win_header.setText("Wie Du Gewinnst \uD83C\uDFC6");
        prices_how_to_win_subtext.setText("Täglicher Top-Beitrag: Jeden Tag wählen wir den Beitrag des Tages aus. Dein Beitrag könnte der nächste sein! \n"+
        "Wochen-Champion: Alle Gewinner des 'Beitrags des Tages' von Montag bis Sonntag kommen automatisch in den Topf für den Wochen-Gewinn von 25€!");
    }

    /**
     * States that the winner is announced on Tuesdays and told by push notification, with 24 hours
     * to reply in the app.
     */
    private void setupAnnouncement(){
        prices_announcement_header.setText("Wann und Wie Du Erfährst, Dass Du Gewonnen Hast \uD83D\uDCE3");
        prices_announcement_subtext.setText("Gewinnerbekanntgabe: Der wöchentliche Gewinner wird jeden Dienstag bekanntgegeben. So haben auch spätere Beiträge eine faire Chance.\n"+
        "Benachrichtigung: Wenn du der Glückliche bist, erhältst du eine Push-Benachrichtigung. Du hast dann 24 Stunden Zeit, dich bei 'Pixo' in der App zu melden.");
    }

    /**
     * A single paragraph listing the voucher and credit options a winner can pick.
     */
    private void setupPrices(){
        prices_prices_header.setText("Dein Gewinn \uD83C\uDF81");
        prices_prices_subtext.setText("Preisoptionen: Als Gewinner kannst du dich für einen 25€ Gutschein von Amazon, Apple, Google PlayStore oder eine 25€ Gutschrift via PayPal entscheiden.");
    }

    /**
     * The FAQ lines alternate question and answer; the triple line break sets off the closing
     * notice about how the giveaway is funded and that it has no link to the store.
     */
    private void setupFAQ(){
        prices_faq_header.setText("Häufige Fragen (FAQs) \uD83E\uDD14");
        prices_faq_subtext.setText("Muss ich Push-Benachrichtigungen aktivieren?\n" +
                "Ja, unbedingt. Nur so erfährst du sofort, wenn du gewonnen hast.\n"+
        "Kann ich mehrmals gewinnen?\n"+
        "Ja, ein Sieg in der vergangenen Woche schließt einen Sieg in der kommenden Woche nicht aus.\n"+
        "Bleib aktiv und du hast jede Woche eine neue Chance!\n\n\n" +
                "WICHTIG: Dieses Gewinnspiel ist aus den Gewinnen der App finanziert. Google hat nichts mit diesem Gewinnspiel zu tun. Das Gewinnspiel steht in keiner Verbindung zu Google oder dem Play Store.");
    }

}
