/*
 * Shows one of several fixed insurance help pages (what to do after a loss and which documents to
 * send) and offers dial buttons for the contact centre, the police and the fire department. The
 * caller picks the page with the "WhatLayout" extra. setUpLayout maps that key to a title, an HTML
 * body, a contact-centre number and a set of visible buttons, then wires the dial buttons. An
 * office address read from shared preferences in onCreate is spliced into several bodies, so it
 * must be loaded before setUpLayout runs. Every way back (the action-bar button, the home item and
 * the hardware back key) goes through callParentPage, which reopens the menu screen with the key
 * the caller supplied in "CallParentActivity".
 */
package generali.osiguranje.serviceforclients;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.R;

/**
 * Single activity whose whole screen is built in onCreate. The page content and the dial targets
 * depend only on the launching intent's extras, and no state is saved across recreation.
 */
public class DocumentationList extends AppCompatActivity {
    /**
     * View references bound by initializeVariables. They must be bound before setUpLayout, which
     * sets their text and visibility.
     */
    TextView tvTitle, tvText, tvPolice, tvFireDepartment, tvContactCenter;
    ImageButton btnCall, btnPolice, btnFireDepartment;
    Context context;
    ActionBar mActionBar;
    /**
     * Helper instance used only to fetch the confirmation code that gates the police and fire dial
     * buttons.
     */
    MutualMethods mutualMethods = new MutualMethods();
    /**
     * password holds the text the user last typed into a confirmation dialog. pass holds the
     * expected code, loaded once in initializeVariables and also shown inside that dialog.
     */
    String password = "", pass;

    /**
     * WhatLayout selects the page, parentActivity is sent back when leaving, and adresa is the
     * preference-stored address inserted into several page texts.
     */
    String WhatLayout = "", parentActivity = "", adresa = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated here, before initializeVariables looks up views by id, or
        // every findViewById would return null.
        setContentView(R.layout.activity_documentation_list);

        //preuzmi adresu iz preference-a
        adresa = getString("adresa", "");

        // The application context is kept in a field, but dialogs in this class are built on the
        // activity itself, since a dialog needs an activity window.
        context = getApplicationContext();
        mActionBar = getSupportActionBar();

        //kreiranje prilagodjenog action bar-a
        if(mActionBar != null){
            mActionBar.setDisplayShowHomeEnabled(false); //hide action bar icon
            mActionBar.setDisplayShowTitleEnabled(false); // hide title

            // Inflated with a null root because the action bar itself becomes the parent through
            // setCustomView.
            View view = LayoutInflater.from(this).inflate(R.layout.custom_action_bar_layout, null); //zvanje viewa xml fajla sa logom
            mActionBar.setCustomView(view); //prikazi view na action bar
            mActionBar.setDisplayShowCustomEnabled(true); //prikazi custom action bar

            ImageView ivLogo = view.findViewById(R.id.ivLogo);
            // The logo is set from code through ContextCompat, which resolves the drawable the
            // same way on older API levels.
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            ImageButton btnBack = view.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // The custom back arrow shares callParentPage with the home item and the
                  // hardware back key, so all three lead to the same parent screen.
                  callParentPage();
                }
            });
            Button btnProfile = view.findViewById(R.id.btnAccount);
            btnProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //start the profile activity
                    Intent intent = new Intent(DocumentationList.this, Account.class);
                    // Opens the account screen on top of this one, without finishing it, so
                    // returning from it lands back here.
                    startActivity(intent);
                }
            });
        }

        // Binds the views and loads the confirmation code. Both steps must happen before
        // setUpLayout uses them.
        initializeVariables();

        // A missing extras bundle is treated as a launch error: a toast is shown and the activity
        // closes. Every other path builds the page.
        Intent intent = getIntent();
        if(intent.getExtras() != null){
            //uzmi koji layout treba da se inflejtuje
            WhatLayout = intent.getStringExtra("WhatLayout");
            // If the caller omits "CallParentActivity", this is null, and callParentPage forwards
            // that null as the parent screen's "WhatLayout" extra.
            parentActivity = intent.getStringExtra("CallParentActivity"); //potrebno je da se zna koji layout treba otvoriti kada korisnik pritisne taster nazad
            setUpLayout();
        }else{
            // finish follows the toast so the user never sees an empty page when no page key was
            // supplied.
            Toast.makeText(DocumentationList.this, "Došlo je do greške pri otvaranju stranice.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Preference handle and editor are cached as fields by getString, which re-acquires both on
     * every call.
     */
    private SharedPreferences sharedPrefsGenerali;
    private SharedPreferences.Editor editor;
    /**
     * Name of the private shared-preferences file that holds app-wide values such as the address.
     */
    private static final String PREF_ADDRESS = "GENERALI_INSURANCE"; //name of the shared preferences file
    /**
     * Reads a string from the private preferences file and returns defValue when the key is
     * absent. It is public, and named after the SharedPreferences method it wraps.
     */
    public String getString(String key, String defValue){
        sharedPrefsGenerali = getSharedPreferences(PREF_ADDRESS, MODE_PRIVATE);
        editor = sharedPrefsGenerali.edit();
        return sharedPrefsGenerali.getString(key, defValue);
    }

    /**
     * Looks up the views that setUpLayout changes, then asks the helper for the code the police
     * and fire dialogs require.
     */
    private void initializeVariables(){
        tvTitle = findViewById(R.id.tvTitleLoyalty);
        tvText = findViewById(R.id.tvText);
        tvPolice = findViewById(R.id.tvPolice);
        tvFireDepartment = findViewById(R.id.tvFireDepartment);
        tvContactCenter = findViewById(R.id.tvContactCenter);
        btnCall = findViewById(R.id.btnCall);
        btnPolice = findViewById(R.id.btnPolice);
        btnFireDepartment = findViewById(R.id.btnFireDepartment);

        //preuzmi lozinku za pozivanje hitnih sluzbi
        pass = mutualMethods.getPasswordForCalling();
    }

    /**
     * Turns WhatLayout into page content. Each case sets the title, the HTML body, the
     * contact-centre dial URI and which button groups stay visible. Afterwards the body is
     * rendered once, and all three dial buttons get listeners whichever case ran.
     */
    private void setUpLayout(){
        // sbNumber starts with a fallback URI. Cases that never assign it (LayoutRDDzo and
        // LayoutRDIntesa) dial this value, and the rest overwrite it.
        String WosTitle = "", WosText = "", sbNumber = "tel:+381110000000";

        // String switch: keys are compared with equals, and an unmatched key falls to default.
        switch (WhatLayout) {
            // Car-accident guidance leaves the police, fire and contact buttons all visible, since
            // a roadside accident may need any of them.
            case "LayoutWTDCarAccident":
                sbNumber = "tel:+381800000000";

                mActionBar.setTitle("Saobraćajna nezgoda");
                WosTitle = "Kako postupiti u slučaju saobraćajne nezgode?";
                WosText = "-&emsp;<font color='#97271c'><b>Osigurajte mesto saobraćajne nezgode (sigurnosnim trouglom)</b></font> i ne zaboravite da <font color='#97271c'><b>obučete svetloodbojni prsluk</b></font>. Preduzmite i druge raspoložive mere kako biste blagovremeno upozorili ostale učesnike u saobraćaju." +
                        "<br><br>-&emsp;U slučaju da je nastala <font color='#97271c'><b>veća materijalna šteta ili ima povređenih lica</b></font> pozovite policiju i ostanite na mestu nezgode do dolaska policije i završetka uviđaja. Ako ima povređenih lica obavestite hitnu pomoć. Obezbedite tragove i ne pomerajte vozila i njihove delove do dolaska policije." +
                        "<br><br>-&emsp;U slučaju da je nastala <font color='#97271c'><b>samo manja materijalna šteta i učesnici su saglasni ko je odgovoran za njen nastanak</b></font>, detaljno popunite Evropski izveštaj o saobraćajnoj nezgodi prema uputstvu na poleđini. U polju ’’Vlastite napomene’’ izjasnite se o krivici, a isto tražite i od drugog učesnika. Čak i ako su drugi učesnici saobraćajne nezgode neprijatni, ne preuzimajte krivicu za saobraćajnu nezgodu ukoliko u to niste potpuno sigurni. U slučaju da se <font color='#97271c'><b>ne možete saglasiti o krivici</b></font> pozovite policiju i insistirajte na uviđaju. Ukoliko je popunjen Evropski izveštaj, prilikom procene štete treba dovesti oba vozila kako bi se uporedila oštećenja i uzele izjave od vozača." +
                        "<br><font color='#97271c'><b>Dodatne informacije</b></font> možete dobiti ako pozovete Kontakt centar(0800 000 000 svakog dana od 00 do 24h)." +
                        "<br><br>-&emsp;Uvek je korisno <font color='#97271c'><b>fotografisati lice mesta i vozila</b></font>. Napravite nekoliko fotografija iz veće daljine i različitih uglova kako bi se mogli utvrditi smerovi kretanja vozila, saobraćajni znaci i slično. Prethodno se uverite da je fotografisanje bezbedno za Vas i druge učesnike u saobraćaju.";
                break;
            // Vehicle claim page: only the contact-centre button remains, because both emergency
            // button pairs are set to GONE.
            case "LayoutRDCarAccident":
                sbNumber = "tel:+381800000000";

                mActionBar.setTitle("Prijava štete na vozilu");

                // GONE removes the label and the button from layout, so the remaining rows close
                // up instead of leaving blank space.
                tvFireDepartment.setVisibility(View.GONE);
                btnFireDepartment.setVisibility(View.GONE);
                tvPolice.setVisibility(View.GONE);
                btnPolice.setVisibility(View.GONE);
                WosTitle = "Kako prijaviti štetu na vozilu?";
                WosText = "Šteta se prijavljuje <font color='#97271c'><b>osiguravajućoj kući kod koje je polisom od autoodgovornosti osigurano vozilo čiji je vozač odovoran za saobraćajnu nezgodu</b></font>. Ukoliko je za štetu odgovoran vozač čije je vozilo osigurano kod Generali Osiguranja Srbija, šteta se može prijaviti besplatnim pozivom Kontakt centra na broj 0800 000 000 ili slanjem odštetnog zahteva imejlom na <a href=\"mailto:kontakt@insurer.example\">kontakt@insurer.example </a>.Podnošenje odštetnog zahteva za motorna vozila i zakazivanje procene štete obavlja se isključivo putem Kontakt centra.Dolazak u poslovnicu nije moguć bez zakazanog termina." +
                        "<br><br><br><font color='#97271c'><b>Za prijavu štete na motornom vozilu</b></font> potrebna je sledeća dokumentacija:"+
                        "<br><br>-&emsp;zapisnik Ministarstva unutrašnjih poslova sa mesta nesreće (pribavlja osiguranje službenim putem) sa skicom i izjavama učesnika nezgode," +
                        "<br>-&emsp;Evropski izveštaj o saobraćajnoj nezgodi u slučaju manje materijalne štete (prilikom procene potrebno je dovesti oba vozila kako bi se uporedila oštećenja i uzele izjave od vozača)," +
                        "<br>-&emsp;kopija lične karte vlasnika oštećenog vozila," +
                        "<br>-&emsp;kopija saobraćajne dozvole oštećenog vozila," +
                        "<br>-&emsp;kopija kartice tekućeg računa vlasnika oštećenog vozila," +
                        "<br>-&emsp;kopija vozačke dozvole vozača oštećenog vozila." +
                        "<br><br><font color='#97271c'><b>Za prijavu štete na licima</b></font> potrebna je sledeća dokumentacija:"+
                        "<br><br>-&emsp;zapisnik Ministarstva unutrašnjih poslova sa mesta nesreće (sa skicom i izjavama učesnika nezgode)," +
                        "<br>-&emsp;kompletna medicinska dokumentacija," +
                        "<br>-&emsp;kopija lične karte oštećenog lica," +
                        "<br>-&emsp;kopija kartice tekućeg računa oštećenog lica." +
                        "<br><br>U zavisnosti od vrste odštetnog zahteva, procena štete može se izvršiti:" +
                        "<br><br>1. \t<b>slanjem dokumentacije</b> – dovoljno je potrebnu dokumentaciju i fotografije vozila napravljene mobilnim telefonom poslati na <a href=\"mailto:kontakt@insurer.example\">kontakt@insurer.example </a> " +
                        "<br>2. \t<b>zakazivanjem termina i dolaskom u prostorije Generali Osiguranja Srbija</b> – zakazivanje se vrši pozivom Kontakt centra" +
                        "<br>3. \t<b>zakazivanjem termina za dolazak Generali procenitelja na adresu na kojoj se nalazi vozilo (ukoliko nije u voznom stanju)</b> – zakazivanje se vrši pozivom Kontakt centra, a procenitelj dolazi na datu adresu u zakazanom terminu." +
                        "<br><br><br>Prilikom podnošenja odštetnog zahteva dobićete detaljna uputstva za dalje postupanje.";
                break;
            // Utility-company household claim. The address from preferences is concatenated into
            // the body, so its value appears in the postal-address sentence.
            case "LayoutRDJkp":
                sbNumber = "tel:+381800000000";

                mActionBar.setTitle("Prijava štete - JKP");
                WosTitle = "Kako prijaviti štetu – osiguranje domaćinstva putem javnog ili komunalnog preduzeća?";
                WosText ="<font color='#97271c'><b>Osiguranik lično, ili druga osoba u ime osiguranika</b></font> (minimum dokumentacije je Račun za usluge javnog ili komunalnog preduzeća), prijavljuje štetu <font color='#97271c'><b>usmeno pozivom Kontakt centra</b></font> (0800 000 000 svakog dana od 00 do 24h), <font color='#97271c'><b> u najbližoj filijali Generali Osiguranja Srbija</b></font> ili <font color='#97271c'><b>pismeno</b></font> (na adresu "+adresa+", 11070 Beograd). Usmenu prijavu štete dužni ste da potvrdite pismeno u roku od 3 dana.<br><br>"+
                        "Ugovarač osiguranja je dužan da nezavisno od roka u kome je podneo prijavu štete, predstavniku Generali Osiguranja Srbija pruži sve podatke i druge potrebne dokaze za utvrđivanje uzroka, obima i visine štete.<br><br>"+
                        "<font color='#97271c'><b>Za prijavu štete</b></font> potrebno je:"+
                        "<br>1.&emsp;popunjena prijava štete"+
                        "<br>&emsp;•&emsp;Osiguranik je osoba čije ime piše na Računu javnog ili komunalnog preduzeća. Ukoliko je neka druga osoba vlasnik osiguranog domaćinstva na osnovu promene vlasništva, potrebno je da dostavi dokaz o promeni vlasništva (Rešenje o nasleđivanju, Kupoprodajni ugovor i sl.).<br>" +
                        "&emsp;•&emsp;Adresa osiguranika je adresa na kojoj osiguranik stanuje – adresa za prijem pošte.<br>" +
                        "&emsp;•&emsp;Mesto nastanka štete je adresa stana/kuće u kojem je nastala šteta.<br>" +
                        "&emsp;•&emsp;Uzrok štete – osiguranik svojim rečima opisuje na koji način je nastalo oštećenje u njegovom domaćinstvu.<br>" +
                        "&emsp;•&emsp;Datum štete – OBAVEZAN PODATAK.<br>" +
                        "&emsp;•&emsp;Oštećeni predmeti – osiguranik ukratko sažeto nabroji oštećenja (npr: zid i plafon u sobi; parket u hodniku; orman, sto i tepih u dečijoj sobi...).<br>" +
                        "&emsp;•&emsp;Približan iznos štete – upisuje osiguranik, ukoliko mu je poznato. Može da ostane prazno polje.<br>" +
                        "&emsp;•&emsp;Napomena – OBAVEZNO kontakt telefon osiguranika ili osobe koju će procenitelj da kontaktira radi zakazivanja termina uviđaja.<br>"+
                        "2.&emsp;Račun za usluge javnog ili komunalnog preduzeća (npr. račun za vodu, račun za grejanje i sl.). Ukoliko je moguće, potrebno je da se dostavi račun koji je plaćen u toku predhodnog meseca.<br>" +
                        "3.&emsp;Lična karta osiguranika (opciono pasoš).<br>" +
                        "4.&emsp;Kartica tekućeg računa osiguranika. Ukoliko osiguranik nema otvoren dinarski račun, potrebno je da popuni Instrukciju za plaćanje i priloži fotokopije lične karte i kartice tekućeg računa osobe koja je navedena na Instrukciji.<br>" +
                        "5.&emsp;Potvrdu MUP-a Republike Srbije u slučajevima požara, eksplozije i provalne krađe.<br>" +
                        "6.&emsp;Potvrdu Republičkog hidrometreološkog zavoda u slučaju oluje i grada ili prekomernog snega.<br>" +
                        "7.&emsp;Popis ukradenih ili oštećenih predmeta sa računima o nabavci ( ukoliko postoje).<br><br>"+
                        "Za ostalu potrebnu dokumentaciju, osiguranik će dobiti uputstva i instrukcije od ovlašćenog predstavnika Generali Osiguranja Srbija u zavisnosti od samog slučaja.";

                tvPolice.setVisibility(View.GONE);
                btnPolice.setVisibility(View.GONE);
                tvFireDepartment.setVisibility(View.GONE);
                btnFireDepartment.setVisibility(View.GONE);
                break;
            // Pet insurance is the only case that hides every dial button, including the contact
            // centre, so no dial listener below can fire on this page.
            case "LayoutRDPET":
                // An empty dial URI is safe here only because btnCall is hidden in this case.
                sbNumber = "";

                mActionBar.setTitle("Osiguranje kućnih ljubimaca");
                WosTitle = "Potrebna dokumentacija za prijavu štete – Osiguranje kućnih ljubimaca";

                tvFireDepartment.setVisibility(View.GONE);
                btnFireDepartment.setVisibility(View.GONE);
                tvPolice.setVisibility(View.GONE);
                btnPolice.setVisibility(View.GONE);
                tvContactCenter.setVisibility(View.GONE);
                btnCall.setVisibility(View.GONE);
                WosText = "<b>1. Osigurani slučaj: <font color='#97271c'>uginuće ili eutanazija</b></font><br><br>"+
                        "U slučaju uginuća kućnog ljubimca, Generali Osiguranju Srbija treba da dostavite potvrdu veterinarske službe o uginuću i odjavi kućnog ljubimca.<br><br>"+
                        "U slučaju eutanazije, Generali Osiguranju Srbija treba da dostavite potvrdu veterinarske službe o eutanaziji i odjavi kućnog ljubimca. Uz ovu potvrdu morate dostaviti i dokumentaciju o razlozima za eutanaziju.<br><br>"+
                        "Celokupnu dokumentaciju možete skenirati i dostaviti e-mailom na adresu <font color='#97271c'>stete.pet@insurer.example</font>" + "  ili poštom na adresu: <font color='#97271c'>Generali Osiguranje Srbija, Primerna ulica 1, Novi Sad.</font><br><br>"+
                        "<b>2. Osigurani slučaj: <font color='#97271c'>troškovi lečenja</b></font><br><br>"+
                        "Celokupnu dokumentaciju o lečenju kućnog ljubimca dostavlja veterinarska ustanova iz mreže ustanova koje sarađuju sa Generali Osiguranjem Srbija.<br><br>"+
                        "<b>3. Osigurani slučaj: <font color='#97271c'>osiguranje od odgovornosti</b></font><br><br>"+
                        "Nakon što prijavite osigurani slučaj, nadležne službe Generali Osiguranja Srbija će vas obavestiti o dokumentaciji koju treba dostaviti.<br>";
                break;
            // Smart package page: the contact button dials the assistance line written in its
            // text, not the shared contact-centre number.
            case "LayoutWTDSmart":
                mActionBar.setTitle("Smart paket");

                tvFireDepartment.setVisibility(View.GONE);
                btnFireDepartment.setVisibility(View.GONE);
                tvPolice.setVisibility(View.GONE);
                btnPolice.setVisibility(View.GONE);
                // The number is assigned after the visibility changes. Order does not matter,
                // because it is only read after the switch ends.
                sbNumber = "tel:+381114155909";
                WosTitle = "Šta kad se desi oštećenje ekrana na mobilnom telefonu?";
                WosText = "Ukoliko dođe do oštećenja ekrana mobilnog telefona, pozovite dežurni centar asistentske kompanije <font color='#97271c'><b>Europ Assistance: +381 11 41 55 909 (00-24h)</b></font>.  Operater će vas uputiti na najbliži servis i reći vam koju dokumentaciju treba da ponesete sa sobom.";
                break;
            case "LayoutRDHousehold":
                sbNumber = "tel:+381800000000";

                mActionBar.setTitle("Prijava štete - domaćinstvo");

                tvFireDepartment.setVisibility(View.GONE);
                btnFireDepartment.setVisibility(View.GONE);
                tvPolice.setVisibility(View.GONE);
                btnPolice.setVisibility(View.GONE);
                WosTitle = "Kako prijaviti štetu - domaćinstvo?";
                WosText = "Štetu možete prijaviti <font color='#97271c'><b>pozivom Kontakt centra ili u najbližoj filijali Generali Osiguranja Srbija</b></font>. Usmenu prijavu štete dužni ste da potvrdite pismeno u roku od 3 dana." +
                        "<br>Kontakt centar: 0800 000 000 svakog dana od 00 do 24h." +
                        "<br><br>Štetu možete <font color='#97271c'><b>prijaviti i pismeno</b></font>, na adresu: Generali Osiguranje Srbija, Sektor za procenu i likvidaciju imovinskih šteta,"+adresa+", 11070 Beograd." +
                        "<br><br>Ugovarač osiguranja je dužan da nezavisno od roka u kome je podneo prijavu štete, predstavniku Generali Osiguranja Srbija pruži sve podatke i druge potrebne dokaze potrebne za utvrđivanje uzroka, obima i visine štete." +
                        "<br><br><font color='#97271c'><b>Pored u celosti popunjenog formulara za prijavu štete</b></font>, koji zavisi od osiguranog slučaja, treba <font color='#97271c'><b>dostaviti i sledeću dokumentaciju</b></font>:" +
                        "<br>-&emsp;potvrdu MUP-a Republike Srbije u slučaju požara, eksplozije i provalne krađe," +
                        "<br>-&emsp;potvrdu Republičkog hidrometreološkog zavoda u slučaju oluje i grada ili prekomernog snega," +
                        "<br>-&emsp;popis ukradenih ili oštećenih predmeta sa računima o nabavci (ukoliko postoje)," +
                        "<br>-&emsp;karticu tekućeg računa osiguranika. Ukoliko osiguranik nema otvoren dinarski račun, treba da popuni Instrukciju za plaćanje i priloži fotokopije lične karte i kartice tekućeg računa lica koje je navedeno u Instrukciji." +
                        "<br><br>Za ostalu potrebnu dokumentaciju osiguranik će dobiti uputstva i formulare od ovlašćenog predstavnika Generali Osiguranja Srbija, u zavisnosti od slučaja." +
                        "<br><br>Zvanična prijava štete sa pratećom dokumentacijom može se <font color='#97271c'><b>predati ovlašćenom predstavniku Generali Osiguranja Srbija ili najbližoj filijali kompanije</b></font>.";
                break;
            // Health-insurance page sets no action-bar title and no dial number, so the contact
            // button uses the fallback URI from the start of this method.
            case "LayoutRDDzo":
                WosTitle = "Dobrovoljno zdravstveno osiguranje - naknada troškova u klinikama van Mreže";
                WosText = "Potrebna dokumentacija:" +
                        "<br>-&emsp;formular za prijavu slučaja (popunjen i potpisan od strane osiguranika)," +
                        "<br>-&emsp;medicinski izveštaj," +
                        "<br>-&emsp;original računi za usluge i lekove." +
                        "<br><br>Dokumentaciju možete dostaviti lično u prostorijama Generali OsiguranjaSrbija i putem pošte na adresu <font color='#97271c'><b>"+adresa+", 11070 Beograd</b></font>.<br><br>Za više informacija pozovite 24h dežuran kontakt centar na tel. +381 11 000 0 000.";
                // This plain-text assignment is overwritten once the switch ends, when every
                // case's body is rendered from HTML.
                tvText.setText(WosText);

                tvFireDepartment.setVisibility(View.GONE);
                btnFireDepartment.setVisibility(View.GONE);
                tvPolice.setVisibility(View.GONE);
                btnPolice.setVisibility(View.GONE);
                break;
            // Like LayoutRDDzo, this case sets no title or number, so the fallback URI is what the
            // contact button dials.
            case "LayoutRDIntesa":
                WosTitle = "Potrebna dokumentacija za prijavu slučaja - isplata novčane naknade";
                WosText = "<b><font color='#97271c'>Teža bolest:</font></b>" +
                        "<br>-&emsp;formular za prijavu slučaja (popunjen i potpisan od strane osiguranika)," +
                        "<br>-&emsp;zdravstvena dokumentacija sa dijagnozom bolesti utvrđenom od strane nadležnog lekara, zdravstvene ustanove." +
                        "<br><br><b><font color='#97271c'>Hiruška intervencija:</font></b>" +
                        "<br>-&emsp;formular za prijavu slučaja (popunjen i potpisan od strane osiguranika)," +
                        "<br>-&emsp;otpusna lista sa epikrizom i ostala zdravstvena dokumentacija." +
                        "<br><br><b><font color='#97271c'>Invaliditet:</font></b>" +
                        "<br>-&emsp;formular za prijavu slučaja (popunjen i potpisan od strane osiguranika)," +
                        "<br>-&emsp;dokaze o okolnostima nastanaka nesrećog slučaja," +
                        "<br>-&emsp;medicinska i ostala zdravstvena dokumentacija." +
                        "<br><br><b><font color='#97271c'>U slučaju smrti osiguranika usled nesrećnog slučaja:</font></b>" +
                        "<br>-&emsp;formular za prijavu slučaja (popunjen i potpisan od strane korisnika osiguranika)," +
                        "<br>-&emsp;izvod iz matične knjige umrlih," +
                        "<br>-&emsp;potvrda o smrti," +
                        "<br>-&emsp;dokaz o događaju (zvaničan izveštaj policije o događaju,)" +
                        "<br>-&emsp;dokaz o pravu na prijem osigurane sume (pravosnažno ostavinsko rešenje)," +
                        "<br>-&emsp;ostala dokumentacija neophodna za utvrđivanje osnova za isplatu naknade iz osiguranja." +
                        "<br><br>Dokumentaciju možete dostaviti lično u prostorijama Generali Osiguranja Srbija i putem pošte na adresu <font color='#97271c'><b>"+adresa+", 11070 Beograd</b></font>.<br><br>Za više informacija pozovite 24h dežuran kontakt centar na tel. +381 11 000 0 000.";

                tvFireDepartment.setVisibility(View.GONE);
                btnFireDepartment.setVisibility(View.GONE);
                tvPolice.setVisibility(View.GONE);
                btnPolice.setVisibility(View.GONE);
                break;
            // Accident-abroad guidance keeps all three dial buttons visible, like the domestic
            // accident page.
            case "LayoutWTDAccidentAbroad":
                sbNumber = "tel:+381800000000";

                mActionBar.setTitle("Saobraćajna nezgoda u inostranstvu");
                WosTitle = "Kako postupiti u slučaju saobraćajne nezgode u inostranstvu?";
                WosText = "-&emsp;<font color='#97271c'><b>Osigurajte mesto saobraćajne nezgode (sigurnosnim trouglom)</b></font> i ne zaboravite da <font color='#97271c'><b>obučete svetloodbojni prsluk</b></font>. Preduzmite i druge raspoložive mere kako bi blagovremeno upozorili ostale učesnike u saobraćaju, pozovite policiju i sačekajte uviđaj. Ako ima povređenih lica obavestite hitnu pomoć." +
                        "<br><br>-&emsp;Ukoliko vas policija uputi na popunjavanje Evropskog izveštaja, popunite ga sa drugim učesnikom prema uputstvu na poleđini. U polju ’’Vlastite napomene’’ izjasnite se o krivici i isto zatražite od drugog učesnika." +
                        "<br><br>-&emsp;Uvek je korisno <font color='#97271c'><b>fotografisati lice mesta i vozila</b></font>. Napravite nekoliko fotografija iz veće daljine i različitih uglova kako bi se mogli utvrditi smerovi kretanja vozila, saobraćajni znaci i slično. Prethodno se uverite da je fotografisanje bezbedno za Vas i druge učesnike u saobraćaju." +
                        "<br><br>Za više informacija pozovite Kontakt centar (0800 000 000 svakog dana od 00 do 24h).";
                break;
            // Household-loss guidance also keeps all buttons visible, since its steps mention
            // reporting to the authorities.
            case "LayoutWTDHousehold":
                sbNumber = "tel:+381800000000";

                mActionBar.setTitle("Šteta domaćinstvo");
                WosTitle = "Šta da radim kad se desi šteta - domaćinstvo?";
                WosText = "1.&emsp;Odmah <font color='#97271c'><b>preduzmite sve što je u Vašoj moći</b></font> <font color='#97271c'><b> da sprečite veću štetu.</b></font>" +
                        "<br><font color='#7f7f7f'>Npr. u slučaju pucanja cevi i izliva vode iz instalacije uzrok štete možete odmah ukloniti zamenom oštećenog dela vodovodne instalacije (obavezno sačuvajte oštećeni deo). Da bi se zapisnikom konstatovao uzrok i obim oštećenja, posledice štete od dejstva vode ne smeju se sanirati do dolaska predstavnika osiguravača.</font>" +
                        "<br><br>2.&emsp;<font color='#97271c'><b>Obavestite Generali Osiguranje Srbije o nastupanju osiguranog slučaja</b></font> odmah po saznanju, a najkasnije u roku od tri dana, preko Kontakt centra (0800 000 000 svakog dana od 00 do 24h ) ili najbliže filijale." +
                        "<br><br>3.&emsp;U svim slučajevima predviđenim propisima, a naročito kada je šteta uzrokovana požarom, eksplozijom, provalnom krađom ili razbojništvom, <font color='#97271c'><b>obavezno prijavite dogаđaj MUP-u</b></font> i navedite koje su stvari uništene ili oštećene." +
                        "<br><br>4.&emsp;Do dolaska predstavnika Generali Osiguranja Srbija <font color='#97271c'><b>ne menjajte stanje oštećenih, odnosno uništenih stvari</b></font>, osim ako je promenu naložio nadležni organ u javnom interesu." +
                        "<br><br>Termin uviđaja na licu mesta i dalji koraci dogovaraju se sa proceniteljem Generali Osiguranja Srbija." +
                        "<br><br>-&emsp;U slučaju požara, eksplozije, provalne krađe ili razbojništva uviđaj nije moguće izvršiti dok organi unutrašnjih poslova ne obave svoje zakonom predviđene radnje i postupke." +
                        "<br><br>-&emsp;U slučaju štete od izliva vode iz instalacije, poplave, bujice, visoke vode ili topljenja prekomernog snega, zbog odloženog dejstva vode, tj. štete koja se manifestuje u punom obimu tek nakon izvesnog vremena uviđaj se dogovara nakon nekoliko dana od otklanjanja uzroka štete." +
                        "<br><br>U zavisnosti od slučaja, od ovlašćenog predstavnika Generali Osiguranja Srbija  dobićete dodatna uputstva.";
                break;
            // Comprehensive-cover claim page: the same button layout as the vehicle claim page,
            // with different document lists.
            case "LayoutRDKasko":
                sbNumber = "tel:+381800000000";

                mActionBar.setTitle("Prijava štete po kasko polisi");

                tvFireDepartment.setVisibility(View.GONE);
                btnFireDepartment.setVisibility(View.GONE);
                tvPolice.setVisibility(View.GONE);
                btnPolice.setVisibility(View.GONE);
                WosTitle = "Kako prijaviti štetu po kasko polisi?";
                WosText = "Ukoliko <font color='#97271c'><b>imate kasko polisu Generali Osiguranja Srbija</b></font>, štetu na svom vozilu možete prijaviti besplatnim pozivom Kontakt centra na broj 0800 000 000 ili slanjem odštetnog zahteva imejlom na <a href=\"mailto:kontakt@insurer.example\">kontakt@insurer.example </a>.Podnošenje odštetnog zahteva za motorna vozila i zakazivanje procene štete obavlja se isključivo putem Kontakt centra. Dolazak u poslovnicu nije moguć bez zakazanog termina." +
                        "<br><br><font color='#97271c'><b>Za prijavu štete po kasko polisi</b></font> potrebna je sledeća dokumentacija:" +
                        "<br><br>-&emsp;zapisnik Ministarstva unutrašnjih poslova sa mesta nesreće (pribavlja osiguranje službenim putem) sa skicom i izjavama učesnika nezgode," +
                        "<br>-&emsp;kopija polise kasko osiguranja," +
                        "<br>-&emsp;kopija lične karte vlasnika oštećenog vozila," +
                        "<br>-&emsp;kopija saobraćajne dozvole," +
                        "<br>-&emsp;kopija kartice tekućeg računa," +
                        "<br>-&emsp;kopija vozačke dozvole vozača oštećenog vozila." +
                        "<br><br><font color='#97271c'><b>Za prijavu krađe vozila</b></font> takođe se moraju dostaviti:" +
                        "<br><br>-&emsp;svi ključevi vozila," +
                        "<br>-&emsp;polisa kasko osiguranja," +
                        "<br>-&emsp;saobraćajna dozvola," +
                        "<br>-&emsp;potvrda prijave krađe vozila policiji." +
                        "<br><br>U zavisnosti od vrste odštetnog zahteva, procena štete može se izvršiti:" +
                        "<br><br>1. \t<b>slanjem dokumentacije </b>– dovoljno je potrebnu dokumentaciju i fotografije vozila napravljene mobilnim telefonom poslati na <a href=\"mailto:kontakt@insurer.example\">kontakt@insurer.example </a>" +
                        "<br>2. \t<b>zakazivanjem termina i dolaskom u prostorije Generali Osiguranja Srbija</b> – zakazivanje se vrši pozivom Kontakt centra" +
                        "<br>3. \t<b>zakazivanjem termina za dolazak Generali procenitelja na adresu na kojoj se nalazi vozilo (ukoliko nije u voznom stanju) </b>– zakazivanje se vrši pozivom Kontakt centra, a procenitelj dolazi na datu adresu u zakazanom terminu." +
                        "<br><br><br>Prilikom podnošenja odštetnog zahteva dobićete detaljna uputstva za dalje postupanje.";
                break;
            // Travel health claim: it sets a dial number but no action-bar title, and keeps only
            // the contact button.
            case "LayoutRDTravel":
                sbNumber = "tel:+381800000000";

                WosTitle = "Putno zdravstveno osiguranje - naknada troškova nakon povratka u zemlju prebivališta";
                WosText = "Potrebna dokumentacija:" +
                        "<br>-&emsp;formular za prijavu slučaja (popunjen i potpisan od strane osiguranika)," +
                        "<br>-&emsp;original polise ili potvrde o osiguranju," +
                        "<br>-&emsp;medicinski izveštaj," +
                        "<br>-&emsp;original računi za usluge i lekove," +
                        "<br>-&emsp;kopija pasoša sa dokazom o početku boravka u inostranstvu." +
                            "<br><br>Dokumentaciju možete dostaviti lično u prostorijama Generali OsiguranjaSrbija i putem pošte na adresu <font color='#97271c'><b>"+adresa+", 11070 Beograd</b></font>.<br><br>Za više informacija pozovite Kontakt centar (0800 000 000 svakog dana od 00 do 24h) .";

                tvFireDepartment.setVisibility(View.GONE);
                btnFireDepartment.setVisibility(View.GONE);
                tvPolice.setVisibility(View.GONE);
                btnPolice.setVisibility(View.GONE);
                break;
            // An unknown key leaves the title and body empty and all buttons visible. The contact
            // button would then receive an empty dial URI.
            default:
                //nepoznat layout: bez teksta i bez broja kontakt centra
                sbNumber = "";
                break;
        }

        // Rendering happens once here for every case, so a case only needs to fill WosTitle and
        // WosText.
        tvTitle.setText(WosTitle);
        // FROM_HTML_MODE_COMPACT exists only from API 24. Older devices use the one-argument form,
        // which later API levels deprecate. Either way the bold and colour tags and the entities
        // in the body become styled text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //tekst koji treba da bude bold, treba staviti u tagove /b
            tvText.setText(Html.fromHtml(WosText, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvText.setText(Html.fromHtml(WosText));
        }

        // The anonymous listener below can only capture effectively final locals. sbNumber is
        // reassigned in the switch, so its final value is copied here.
        final String callCenterPhone = sbNumber;

        //poziv policije
        btnPolice.setOnClickListener(new View.OnClickListener() {
            // Police flow: a first dialog confirms intent and warns about call charges. Only "DA"
            // opens a second dialog that asks for the code before dialling.
            @Override
            public void onClick(View view) {
                // Built on the activity, not on the stored application context, because an
                // AlertDialog needs an activity window token.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DocumentationList.this);
                builder.setTitle("POLICIJA");
                builder.setIcon(R.drawable.police);
                builder.setMessage("Cena ovog poziva obračunava se prema važećem cenovniku operatera. Da li ste sigurni da želite da pozovete policiju?");
                // Cancelable lets back or an outside tap dismiss the dialog with no action, the
                // same as pressing "NE".
                builder.setCancelable(true);
                builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // cancel dismisses the dialog and fires any cancel listener. None is set,
                        // so the effect is just closing it.
                        dialogInterface.cancel();
                    }
                });

                // The positive button builds a fresh code dialog on each tap, so no typed text
                // survives between attempts.
                builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The code is printed in this dialog's message, so the user copies it into
                        // the field. A dial happens only when the typed text equals pass exactly.
                        android.app.AlertDialog.Builder passwordDialogBuilder = new android.app.AlertDialog.Builder(DocumentationList.this);
                        passwordDialogBuilder.setTitle("LOZINKA");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // The code is wrapped in bold and big tags so it stands out. The same
                            // API-level branch as the page body picks the fromHtml overload.
                            passwordDialogBuilder.setMessage(Html.fromHtml("Da biste pozvali policiju, morate uneti sledeću lozinku:<br><br><b><big>" + pass + "</big></b>", Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            passwordDialogBuilder.setMessage(Html.fromHtml("Da biste pozvali policiju, morate uneti sledeću lozinku:<br><br><b><big>" + pass + "</big></b>"));
                        }
                        passwordDialogBuilder.setCancelable(true);
                        // A new EditText per dialog becomes the dialog's whole custom view and is
                        // captured by the positive-button listener below.
                        final EditText input = new EditText(DocumentationList.this);
                        // LinearLayout params here only size the field. The dialog's own container
                        // decides its final placement.
                        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        passwordDialogBuilder.setView(input);
                        input.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                        // A number input type brings up a numeric keyboard, but it does not stop
                        // the equality check below from seeing other text.
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);

                        //ako zeli da unese lozinku, pozvati policiju
                        passwordDialogBuilder.setPositiveButton("Da", new DialogInterface.OnClickListener() {
                            // AlertDialog buttons dismiss the dialog after this handler runs, so
                            // an empty or wrong entry shows a toast and the user must start again
                            // from the police button.
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Stored in the password field, although it is only read inside
                                // this handler.
                                password = input.getText().toString();
                                // Empty input is caught first to give its own message. Without
                                // this it would fall through to "wrong code". For example, if pass
                                // were "4821", typing "4821" dials, "482" shows the wrong-code
                                // toast, and nothing typed shows the missing-input toast.
                                if (password.isEmpty()) {
                                    Toast.makeText(getApplicationContext(), "Niste uneli lozinku.", Toast.LENGTH_SHORT).show();
                                } else if (pass.equals(password)) {
                                    //ako dobro upise lozinku, pozvati policiju
                                    Intent policeDepartment = new Intent(Intent.ACTION_DIAL);
                                    // ACTION_DIAL opens the dialer with this number filled in and
                                    // leaves pressing call to the user, so no call permission is
                                    // needed.
                                    policeDepartment.setData(Uri.parse("tel:192"));
                                    // Started from the activity context, so no new-task flag is
                                    // required.
                                    startActivity(policeDepartment);
                                } else {
                                    Toast.makeText(getApplicationContext(), "Pogrešna lozinka.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        //odustali smo, nemoj unositi lozinku
                        passwordDialogBuilder.setNegativeButton("Ne", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Backing out of the code dialog only closes it. The first dialog
                                // is already gone, because its button dismissed it.
                                dialogInterface.cancel();
                            }
                        });
                        // show builds and displays in one step. The first dialog below uses create
                        // then show, which has the same effect.
                        passwordDialogBuilder.show();
                    }
                });

                // The confirmation dialog is created only when the police button is tapped, so
                // nothing is shown until the user asks.
                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show(); //prikazati dialog
            }
        });

        //poziv kontakt centra
        btnCall.setOnClickListener(new View.OnClickListener() {
            // The contact-centre flow has one confirmation and no code, and dials callCenterPhone,
            // the number the switch chose for this page.
            @Override
            public void onClick(View view) {
                // Built on the activity for the same window-token reason as the police dialog.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DocumentationList.this); //kreiranje dijaloga
                builder.setTitle("KONTAKT CENTAR");
                builder.setMessage("Ovaj poziv je besplatan.\nDa li ste sigurni da želite da pozovete kontakt centar?");
                builder.setCancelable(true);
                builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });

                // "DA" dials immediately, with no second step, unlike the emergency buttons.
                builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        //pozvati kontakt centar
                        Intent kontaktCentar = new Intent(Intent.ACTION_DIAL);
                        // callCenterPhone is already a full tel URI, so it is parsed as is. The
                        // value comes from the switch, or from the fallback for cases that set
                        // none.
                        kontaktCentar.setData(Uri.parse(callCenterPhone));
                        // Opens the dialer with the number filled in. The user still confirms the
                        // call there.
                        startActivity(kontaktCentar);
                    }
                });

                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show(); //prikazati dialog
            }
        });

        //poziv vatrogasne sluzbe
        btnFireDepartment.setOnClickListener(new View.OnClickListener() {
            // Fire flow mirrors the police flow step for step. Only the dialog texts, the icon and
            // the dialled number differ.
            @Override
            public void onClick(View view) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DocumentationList.this);
                builder.setTitle("VATROGASCI");
                // The icon sits beside the title and is the only visual difference from the
                // contact-centre dialog apart from its text.
                builder.setIcon(R.drawable.firedepartment);
                builder.setMessage("Cena ovog poziva obračunava se prema važećem cenovniku operatera.\nDa li ste sigurni da želite da pozovete vatrogasce?");
                builder.setCancelable(true);
                builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });

                builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //pitati za lozinku; ako je dobra, pozvati vatrogasce
                        android.app.AlertDialog.Builder passwordDialogBuilder = new android.app.AlertDialog.Builder(DocumentationList.this);
                        // Second dialog: shows the same pass code as the police flow and requires
                        // it to be typed back before dialling.
                        passwordDialogBuilder.setTitle("LOZINKA");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            passwordDialogBuilder.setMessage(Html.fromHtml("Da biste pozvali vatrogasce, morate uneti sledeću lozinku:<br><br><b><big>" + pass + "</big></b>", Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            passwordDialogBuilder.setMessage(Html.fromHtml("Da biste pozvali vatrogasce, morate uneti sledeću lozinku:<br><br><b><big>" + pass + "</big></b>"));
                        }
                        passwordDialogBuilder.setCancelable(true);
                        final EditText input = new EditText(DocumentationList.this);
                        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        passwordDialogBuilder.setView(input);
                        input.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);

                        //ako zeli da unese lozinku, pozvati vatrogasce
                        passwordDialogBuilder.setPositiveButton("Da", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The same empty-or-match check as the police flow. A mismatch
                                // gives a toast, and the dialog closes when the button handler
                                // returns.
                                password = input.getText().toString();
                                if (password.isEmpty()) {
                                    Toast.makeText(getApplicationContext(), "Niste uneli lozinku.", Toast.LENGTH_SHORT).show();
                                } else if (pass.equals(password)) {
                                    //ako dobro upise lozinku, pozvati vatrogasce
                                    Intent fireDepartment = new Intent(Intent.ACTION_DIAL);
                                    // The fixed number for the fire button, passed to the dialer
                                    // exactly as for the police button.
                                    fireDepartment.setData(Uri.parse("tel:193"));
                                    startActivity(fireDepartment);
                                } else {
                                    Toast.makeText(getApplicationContext(), "Pogrešna lozinka.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        //odustali smo, nemoj unositi lozinku
                        passwordDialogBuilder.setNegativeButton("Ne", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });
                        // Shown from inside the first dialog's button handler, after that dialog
                        // has been dismissed.
                        passwordDialogBuilder.show();
                    }
                });

                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show(); //prikazati dialog
            }
        });
    }

    /**
     * Returns true so the menu is displayed, but nothing is inflated into it here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With no items inflated, only items the system adds to the menu can reach
        // onOptionsItemSelected.
        return true;
    }

    /**
     * Handles action-bar item taps. The home id and the profile id are the only two checked.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//korisnik je kliknuo na ikonu sa strelicom
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // android.R.id.home is the system id for the up arrow, routed to the same parent screen as
        // the custom back button.
        if (id == android.R.id.home) {
            callParentPage();
            return true;
        }
        //Korisno za menijski opcije
        else if(id == R.id.miProfile){
            //start the account activity
            Intent intent = new Intent(DocumentationList.this, Account.class);
            // This branch does not return true, so after starting the account screen the call
            // still falls through to the superclass.
            startActivity(intent);
        }

        // Unhandled ids go to the default behaviour, which for AppCompatActivity returns false
        // when nothing consumes them.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Catches the hardware back key so it reopens the parent menu, like the on-screen back arrow.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //da osluskuje dal je stisnuta hardveska strelica nazad
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // callParentPage starts the parent screen and finishes this one before the default key
            // handling below runs.
            callParentPage();
        }
        // The event still reaches the superclass, so back-key tracking continues as the framework
        // expects.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rather than relying on the back stack, leaving always starts a new parent screen and then
     * finishes this one. Returning therefore depends only on parentActivity, not on how this
     * screen was opened.
     */
    private void callParentPage(){
        //start the parent page
        Intent intent = new Intent(DocumentationList.this, ExpandableMenuItem.class);
        // The parent key is sent under "WhatLayout" so the parent screen rebuilds the page this
        // one was opened from. Example: arriving with "CallParentActivity" set to a menu key sends
        // that same key back here.
        intent.putExtra("WhatLayout", parentActivity);
        startActivity(intent);
        // finish comes after startActivity so this page leaves the stack and back from the parent
        // does not return here.
        finish();
    }
}
