/*
 * Shows one of several insurance help screens, chosen by the "WhatLayout" extra, and turns taps
 * into dialling, SMS, e-mail, an in-app call or chat, or a contact form posted to a SOAP web
 * service. onCreate picks the content view. setUpLayoutForChosenOption then sets texts, visibility
 * and the shared contact fields, and only after that does addButtonListeners wire buttons that
 * read those fields at tap time. The contact-centre form posts on a worker thread and reports back
 * through the handler. Every exit goes through callParentPage, which opens the screen named by the
 * "CallParentActivity" extra and finishes this one.
 */
package generali.osiguranje.serviceforclients;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.MainMenu;
import generali.osiguranje.srbija.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HealthCare extends AppCompatActivity
{

    /**
     * Application context kept for toasts and the package manager. Dialogs are built with
     * HealthCare.this instead, because an AlertDialog needs an activity window to attach to.
     */
    Context context;
    private static final String TAG = "HealthCare";

    /**
     * Texts and targets for the SMS, call and e-mail buttons. Only setUpLayoutForChosenOption
     * assigns them, per layout, and the listeners read them when tapped, not when wired. A case
     * that does not set one leaves it null; email alone starts as an empty string.
     */
    String smsText;
    String smsNumber;
    String phoneText;
    String phoneNumber;
    String emailText;

    /**
     * Optional section tables whose visibility the layout cases toggle. tableOptions is hidden by
     * the V2 layouts. The other three switch between the read-more block, the plain list and the
     * list with a call button per service.
     */
    TableLayout tableReadMore;
    TableLayout tableList;
    TableLayout tableListWithCall;
    TableLayout tableOptions;

    /**
     * Four buttons that open openPopUp with the numbers 1 to 4. They are looked up and wired only
     * for layouts outside the six chat names, because only the plain content view is expected to
     * hold them.
     */
    Button btn1;
    Button btn2;
    Button btn3;
    Button btn4;

    TextView tvTitle;
    TextView tvPrviSavet;
    TextView tvPripremiteLicnePodatke;
    TextView tvStandardnaKomunikacija;
    TextView tvStandardnaKomunikacijaOpis;
    TextView tvSMS;
    TextView tvEmail;
    TextView tvCall;
    TextView tvAlgotechChat;
    TextView tvNapomena;
    /**
     * Looked up in setUpLayoutForChosenOption for every layout before the switch. Both content
     * views must therefore contain these ids, since the cases call methods on them without null
     * checks.
     */
    ImageButton btnSMS;
    ImageButton btnCall;
    ImageButton btnEmail;
    /**
     * These two exist only in activity_damage_report_with_chat. onCreate assigns them only for the
     * six chat layouts, so on every other path they stay null and must not be touched.
     */
    ImageButton btnAlgotechCall;
    ImageButton btnAlgotechChat;
    Button btnRead;

    /**
     * Eight call buttons of the special-services list. Each one runs openSpecialServicesCall, so
     * all of them dial the same phoneNumber that the current layout case set.
     */
    ImageButton btnCallPozoriste;
    ImageButton btnCallPrevoz;
    ImageButton btnCallSmestaj;
    ImageButton btnCallRestoran;
    ImageButton btnCallRentACar;
    ImageButton btnCallIzlet;
    ImageButton btnCallCiscenje;
    ImageButton btnCallDostava;

    /**
     * Helper instance used in onCreate for the password string. The worker thread creates its own
     * instance for the version conversion.
     */
    MutualMethods mutualMethods = new MutualMethods();

    /**
     * Recipient address for the path that hands a message to an e-mail app. It stays empty until a
     * layout case sets it, and the home-assistance cases never do.
     */
    String email = "";

    String userSIMPhoneNumber = "";
    /**
     * Caller's number in international form. Both forms and chooseOnWhatNumberToCall write it, and
     * because it is a field, a submission that does not rewrite it sends whatever an earlier one
     * left, or an empty string on first use.
     */
    String onWhatNumberToCall = "";

    /*-----Layout koji se prikazuje, prosledjen iz stranice sa koje je pozvan-----*/
    String WhatLayout = "";
    /**
     * Name of the screen to return to, taken from the "CallParentActivity" extra. callParentPage
     * compares it with Dictionaries.MAIN_MENU and otherwise passes it on as the "WhatLayout" of
     * the expandable menu.
     */
    String parentActivity = "";
    String password="";
    String pass;

    /**
     * Becomes true when CALL_PHONE is found granted or is granted in the permission result, and
     * false when it is refused.
     */
    boolean requestCallOk = false;

    /**
     * Consent code sent with the SOAP request. The consent checkbox sets 1 when checked and 3 when
     * unchecked, and 3 is also the start value. Being a field, it keeps the last click's value if
     * the form is opened again on this screen.
     */
    int promo = 3;
    /**
     * Answer of the yes/no spinner sent with the SOAP request. "DA" sets 1 and "NE" sets 0, and
     * the start value is 1.
     */
    int generali_2 = 1;

    /**
     * Request code for the CALL_PHONE request. onRequestPermissionsResult matches it with a
     * literal case 1, so the two must change together.
     */
    static int REQUEST_CALL_PHONE = 1;


    /*-------------------Preuzecemo metodu za slanje emaila sa ws------------------------*/
    String methodName;
    /**
     * Worker-thread state for one SOAP call. methodName and soapAction are reset at the start of
     * each run, request holds the body being built, and the two dumps receive raw XML because the
     * transport's debug flag is on.
     */
    String soapAction;
    /**
     * Also the prefix of the SOAP action: namespace plus method name gives the action string sent
     * in the call.
     */
    String namespace = "http://tempuri.org/";
    SoapObject request;
    /**
     * Endpoint read from Dictionaries. Every request built in the worker thread is posted here.
     */
    String url = Dictionaries.SERVICE_URL_WEBSHOP;
    String requestDump;
    String responseDump;//za debugovanje vrednost dobijenu iz servisa


    /**
     * Result code the worker stores before posting it to the handler. errorMessage is filled only
     * on the -1 paths, and that is the only case whose dialog shows it.
     */
    int handlerError = -1;
    String errorMessage = "";
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * main thread and may show dialogs. sendEmailGeneraliCCViaService posts to it from its worker
     * thread. Codes -1, 1, 2 and 3 match the handlerError values set there; any other code shows
     * nothing, and so does a reply that comes after the user left the screen.
     */
    final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            switch (msg.what)
            {
                case -1:
                    openAlertDialog("Greška",errorMessage,"OK");
                    break;
                case 1:
                    openAlertDialog("Mejl je poslat", "Uspešno ste poslali mejl kontakt centru.","OK");
                    break;
                case 2:
                    openAlertDialog("Greška","Greška pri slanju mejla kontakt centru.","OK");
                    break;
                case 3:
                    openAlertDialog("Greška","Greška pri slanju mejla kontakt centru.","OK");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Action bar carrying the custom view. It is null when the theme provides none, and then the
     * custom back and account buttons are never set up.
     */
    ActionBar mActionBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept in a field because the listeners and the worker thread use it after onCreate has
        // returned.
        context = getApplicationContext();



        ///Setting Action Bar and configuring its layout.

        mActionBar = getSupportActionBar();

        // The home icon and title are turned off so the inflated custom layout is the only content
        // of the bar.
        if(mActionBar!=null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);

            // Inflated with no parent, so setCustomView decides how it is laid out. ivLogo,
            // btnBack and btnAccount must exist in this custom layout.
            View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_action_bar_layout,null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView ivLogo = (ImageView) mCustomView.findViewById(R.id.ivLogo);                 //Setting logo on Action Bar
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            ImageButton btnBack = (ImageButton) mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same exit path as the hardware back key, so the screen opened next
                    // depends on the "CallParentActivity" extra.
                    callParentPage();
                }
            });

            Button btnAccount = (Button) mCustomView.findViewById(R.id.btnAccount);                 //Setting Account on action bar
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the account screen on top without finishing this one, so going back
                    // from it returns here.
                    Intent intent = new Intent(HealthCare.this, Account.class);
                    startActivity(intent);
                }
            });

        }



        // Without extras the screen cannot work, because both the content view and every text
        // depend on the "WhatLayout" value.
        Intent receivedIntent = getIntent();
        if(receivedIntent.getExtras() != null)
        {

            WhatLayout = receivedIntent.getStringExtra("WhatLayout");
            parentActivity = receivedIntent.getStringExtra("CallParentActivity");

            // These six names get the layout with the in-app call and chat buttons.
            // addButtonListeners tests the same list, so a name added here must be added there
            // too.
            if(WhatLayout != null && WhatLayout.equals("LayoutWTDTravel") || WhatLayout.equals("LayoutWTDTravelV2") || WhatLayout.equals("LayoutWTDRA") || WhatLayout.equals("LayoutWTDRAV2") || WhatLayout.equals("LayoutWTDHomeAssistance") || WhatLayout.equals("LayoutWTDHomeAssistanceV2"))
            {

                setContentView(R.layout.activity_damage_report_with_chat);

                /*---Potrebno je setovati jos dve dugmice u slucaju kada se radi o ''ChatWithAlgotech'' funkcionalnosti----*/

                btnAlgotechCall = (ImageButton) findViewById(R.id.btnAlgotechCall);
                // Assigned before setUpLayoutForChosenOption runs, because the two home-assistance
                // cases hide the chat button and would otherwise call a method on null.
                btnAlgotechChat = (ImageButton) findViewById(R.id.btnAlgotechChat);

            }
            else
            {
                // Every other name, including one with no case in setUpLayoutForChosenOption, uses
                // the plain content view.
                setContentView(R.layout.activity_health_care);
            }

            // Must follow setContentView because it looks up views in the content just set. It
            // also fills the contact fields the listeners rely on.
            setUpLayoutForChosenOption(WhatLayout);
        }
        else
        {
            // Without extras the screen shows a toast and finishes. The return keeps onCreate from
            // reaching addButtonListeners, whose lookups would find no content view.
            Toast.makeText(HealthCare.this, "Došlo je do greške pri otvaranju stranice.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }


        // Password string fetched through MutualMethods and kept in pass.
        pass = mutualMethods.getPasswordForCalling();

        // Must come after setUpLayoutForChosenOption, because the listeners read the button fields
        // and the "WhatLayout" value set up before it.
        addButtonListeners();


    }







    /**
     * Looks up the shared views, then switches on the layout name to set the title, advice texts,
     * visibility and contact fields. A name with no case leaves the views as inflated and the
     * contact fields unset. Marked-up text goes through Html.fromHtml, using
     * FROM_HTML_MODE_COMPACT from API 24 and the one-argument form below it.
     */
    private void setUpLayoutForChosenOption(String currentLayout)
    {
        // The title view uses the tvTitleLoyalty id. Every id looked up here must exist in
        // whichever content view onCreate chose.
        tvTitle = (TextView) findViewById(R.id.tvTitleLoyalty);
        tvPrviSavet = (TextView) findViewById(R.id.tvPrviSavet);
        tvPripremiteLicnePodatke = (TextView) findViewById(R.id.tvPripremiteLicnePodatke);
        tvStandardnaKomunikacija = (TextView) findViewById(R.id.tvStandardnaKomunikacija);
        tvStandardnaKomunikacijaOpis = (TextView) findViewById(R.id.tvStandardnaKomunikacijaOpis);
        tvSMS = (TextView) findViewById(R.id.tvSMS);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvCall = (TextView) findViewById(R.id.tvCALL);

        tableReadMore = (TableLayout) findViewById(R.id.tableReadMore);
        tableList = (TableLayout) findViewById(R.id.tableList);
        tableListWithCall = (TableLayout) findViewById(R.id.tableListWithCall);
        tableOptions = (TableLayout) findViewById(R.id.tableOptions);

        btnSMS = (ImageButton) findViewById(R.id.btnSMS);
        btnCall = (ImageButton) findViewById(R.id.btnCall);
        btnEmail = (ImageButton) findViewById(R.id.btnEmail);

        btnRead = (Button) findViewById(R.id.btnRead);

        switch (currentLayout)
        {
            // Dial-only layout: the SMS and e-mail rows and the description are hidden, tableList
            // is shown, and the other two tables are hidden.
            case "LayoutDoctorOnThePhone":
            {
                tvTitle.setText("Vaš doktor na vezi");
                smsText = "";
                smsNumber = "";
                phoneText = "Uspostavlja se veza sa vašim lekarom.";
                phoneNumber = "tel:+381110000002";
                emailText = "";
                email = "";

                // Same text in both branches; only the parsing mode differs by API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPrviSavet.setText(Html.fromHtml("Kada je zdravlje u pitanju, bitno je pravovremeno reagovati. Ukoliko vam je potrebna medicinska konsultacija , na raspolaganju imate uslugu Vaš lekar na vezi.", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPrviSavet.setText(Html.fromHtml("Kada je zdravlje u pitanju, bitno je pravovremeno reagovati. Ukoliko vam je potrebna medicinska konsultacija , na raspolaganju imate uslugu Vaš lekar na vezi."));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Sve eventualne troškove medicinskih usluga snosi ugovarač/osiguranik osiguranja.<br>Dodatna usluga <b>Lekar na vezi</b> obezbeđena je 24 sata dnevno tokom trajanja osiguranja.<br><br>Pod uslugom Vaš lekar na vezi podrazumeva se konsultacija sa lekarom koji pruža sledeće savete:", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Sve eventualne troškove medicinskih usluga snosi ugovarač/osiguranik osiguranja.<br>Dodatna usluga <b>Lekar na vezi</b> obezbeđena je 24 sata dnevno tokom trajanja osiguranja.<br><br>Pod uslugom Vaš lekar na vezi podrazumeva se konsultacija sa lekarom koji pruža sledeće savete:"));

                tvStandardnaKomunikacijaOpis.setVisibility(View.GONE);
                tvCall.setText("Pozovi lekara");
                tvSMS.setVisibility(View.GONE);
                btnSMS.setVisibility(View.GONE);
                tvEmail.setVisibility(View.GONE);
                btnEmail.setVisibility(View.GONE);
                // Only tableList stays visible among the three optional tables, so btnRead is
                // hidden here even though its listener is still wired.
                tableReadMore.setVisibility(View.GONE);
                tableList.setVisibility(View.VISIBLE);
                tableListWithCall.setVisibility(View.GONE);

            }break;

            // Dial-only again. Here the read-more table is shown instead, so btnRead opens the
            // replacement-driver text built in addButtonListeners.
            case "LayoutDriver":
            {
                tvTitle.setText("Zamenski vozač");
                smsText = "";
                smsNumber = "";
                phoneText = "Uspostavlja se veza sa zamenskim vozačem.";
                phoneNumber = "tel:+381110000001";
                emailText = "";
                email = "";

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPrviSavet.setText(Html.fromHtml("U nekim situacijama sigurnije je prepustiti upravljanje vozilom nekom drugom. Kada osetite da ne možete da vozite, na raspolaganju vam je usluga Zamenski vozač.", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPrviSavet.setText(Html.fromHtml("U nekim situacijama sigurnije je prepustiti upravljanje vozilom nekom drugom. Kada osetite da ne možete da vozite, na raspolaganju vam je usluga Zamenski vozač."));


                // The preparation text is hidden in this case, so only the first advice and the
                // call row remain above the read-more table.
                tvPripremiteLicnePodatke.setVisibility(View.GONE);
                tvStandardnaKomunikacijaOpis.setVisibility(View.GONE);
                tvCall.setText("Pozovi zamenskog vozača");
                tvSMS.setVisibility(View.GONE);
                btnSMS.setVisibility(View.GONE);
                tvEmail.setVisibility(View.GONE);
                btnEmail.setVisibility(View.GONE);
                tableReadMore.setVisibility(View.VISIBLE);
                tableList.setVisibility(View.GONE);
                tableListWithCall.setVisibility(View.GONE);

            }break;

            // The main call button and its label are hidden. Calls go through the eight
            // per-service buttons in tableListWithCall, each asking for confirmation in
            // openSpecialServicesCall before dialling phoneNumber.
            case "LayoutSpecialServices":
            {
                tvTitle.setText("Posebne servisne usluge");
                smsText = "";
                smsNumber = "";
                phoneText = "Pozovite i saznajte.";
                phoneNumber = "tel:+381110000001";
                emailText = "";
                email = "";

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPrviSavet.setText(Html.fromHtml("Ukoliko želite da odete na koncert, u pozorište ili restoran ili da proverite raspoloživost smeštaja u hotelu, na raspolaganju su vam Posebne servisne usluge.<br>Troškove posebnih servisnih usluga snosi ugovarač/osiguranik.", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPrviSavet.setText(Html.fromHtml("Ukoliko želite da odete na koncert, u pozorište ili restoran ili da proverite raspoloživost smeštaja u hotelu, na raspolaganju su vam Posebne servisne usluge.<br>Troškove posebnih servisnih usluga snosi ugovarač/osiguranik."));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Posebne servisne usluge pružaju se u Republici Srbiji u gradovima u kojima inače postoje, 24 časa dnevno tokom trajanja osiguranja.<br><br>Pod “Posebnim servisnim uslugama“ podrazumeva se realizacija dole navedenih usluga:", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Posebne servisne usluge pružaju se u Republici Srbiji u gradovima u kojima inače postoje, 24 časa dnevno tokom trajanja osiguranja.<br><br>Pod “Posebnim servisnim uslugama“ podrazumeva se realizacija dole navedenih usluga:"));

                tvStandardnaKomunikacijaOpis.setVisibility(View.GONE);
                btnCall.setVisibility(View.GONE);
                tvCall.setVisibility(View.GONE);
                tvSMS.setVisibility(View.GONE);
                btnSMS.setVisibility(View.GONE);
                tvEmail.setVisibility(View.GONE);
                btnEmail.setVisibility(View.GONE);
                tableReadMore.setVisibility(View.GONE);
                tableList.setVisibility(View.GONE);
                tableListWithCall.setVisibility(View.VISIBLE);

            }break;

            // First chat layout. All three classic channels stay visible, so SMS, call and e-mail
            // each use the values set here, and the e-mail button opens the short form that hands
            // the message to an e-mail app.
            case "LayoutWTDTravel":
            {
                tvTitle.setText("Putno osiguranje");
                // This text becomes the first paragraph of the SMS confirmation dialog, and
                // smsNumber becomes the recipient.
                smsText = "Šalje se poruka operateru Europ Assistance-a sa tekstom „Hitno me pozovite“.";
                smsNumber = "+381640000005";
                phoneText = "Uspostavlja se veza sa Europ Assistance Kontakt centrom.";
                phoneNumber = "tel:+381110000003";
                emailText = "Šalje se automatski mail operateru Europ Assistance-a sa tekstom „Hitno me pozovite“.";
                email = "operations@helpdesk.example";

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvStandardnaKomunikacijaOpis.setText(Html.fromHtml("• <b>SMS</b> Šalje se poruka operateru Europ Assistance-a sa tekstom „Hitno me pozovite“<br>• <b>POZIV</b> Uspostavlja se veza sa Europ Assistance Kontakt centrom<br>• <b>E-MAIL</b> Šalje se automatski mejl operateru Europ Assistance-u sa tekstom „Hitno me pozovite“", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvStandardnaKomunikacijaOpis.setText(Html.fromHtml("• <b>SMS</b> Šalje se poruka operateru Europ Assistance-a sa tekstom „Hitno me pozovite“<br>• <b>POZIV</b> Uspostavlja se veza sa Europ Assistance Kontakt centrom<br>• <b>E-MAIL</b> Šalje se automatski mejl operateru Europ Assistance-u sa tekstom „Hitno me pozovite“"));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Za kontakt sa operaterom pripremite lične podatke i broj potvrde o osiguranju.", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Za kontakt sa operaterom pripremite lične podatke i broj potvrde o osiguranju."));

            } break;

            // The V2 cases set no contact fields. They hide the classic communication texts and
            // tableOptions, so only the title and preparation text are filled here.
            case "LayoutWTDTravelV2":
            {
                tvTitle.setText("Putno osiguranje");

                tvStandardnaKomunikacija.setVisibility(View.GONE);
                tvStandardnaKomunikacijaOpis.setVisibility(View.GONE);

                tableOptions.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Za kontakt sa operaterom pripremite lične podatke i broj potvrde o osiguranju.", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Za kontakt sa operaterom pripremite lične podatke i broj potvrde o osiguranju."));

            }break;

            // Same channels and targets as the travel case, with a different title and first
            // advice that mentions the free call and chat.
            case "LayoutWTDRA":
            {
                tvTitle.setText("Šta da radite ukoliko zbog kvara ili nezgoda vaše vozilo ne može da se kreće?");
                smsText = "Šalje se poruka operateru Europ Assistance-a sa tekstom „Hitno me pozovite“.";
                smsNumber = "+381640000005";
                phoneText = "Uspostavlja se veza sa Europ Assistance Kontakt centrom.";
                phoneNumber = "tel:+381110000003";
                emailText = "Šalje se automatski mail operateru Europ Assistance-a sa tekstom „Hitno me pozovite“.";
                email = "operations@helpdesk.example";

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPrviSavet.setText(Html.fromHtml("Pozovite asistentsku kompaniju <b>Europ Assistance</b> + 381 11 000 00 08 i dobićete adekvatnu pomoć u najkraćem mogućem roku. Dežurni centar Europ Assistance dostupan je 24/7.<br><br>Putem ove aplikacije na raspolaganju su vam i besplatan poziv i chat.", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPrviSavet.setText(Html.fromHtml("Pozovite asistentsku kompaniju <b>Europ Assistance</b> + 381 11 000 00 08 i dobićete adekvatnu pomoć u najkraćem mogućem roku. Dežurni centar Europ Assistance dostupan je 24/7.<br><br>Putem ove aplikacije na raspolaganju su vam i besplatan poziv i chat."));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvStandardnaKomunikacijaOpis.setText(Html.fromHtml("• <b>SMS</b> Šalje se poruka operateru Europ Assistance-a sa tekstom „Hitno me pozovite“<br>• <b>POZIV</b> Uspostavlja se veza sa Europ Assistance Kontakt centrom<br>• <b>E-MAIL</b> Šalje se automatski mejl operateru Europ Assistance-u sa tekstom „Hitno me pozovite“", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvStandardnaKomunikacijaOpis.setText(Html.fromHtml("• <b>SMS</b> Šalje se poruka operateru Europ Assistance-a sa tekstom „Hitno me pozovite“<br>• <b>POZIV</b> Uspostavlja se veza sa Europ Assistance Kontakt centrom<br>• <b>E-MAIL</b> Šalje se automatski mejl operateru Europ Assistance-u sa tekstom „Hitno me pozovite“"));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Za kontakt sa operaterom pripremite lične podatke i broj potvrde o osiguranju.", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Za kontakt sa operaterom pripremite lične podatke i broj potvrde o osiguranju."));


            }break;

            // Like the travel V2 case, but with the first advice text set. The contact fields stay
            // unset.
            case "LayoutWTDRAV2":
            {
                tvTitle.setText("Šta da radite ukoliko zbog kvara ili nezgoda vaše vozilo ne može da se kreće?");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPrviSavet.setText(Html.fromHtml("Pozovite asistentsku kompaniju <b>Europ Assistance</b> + 381 11 000 00 08 i dobićete adekvatnu pomoć u najkraćem mogućem roku. Dežurni centar Europ Assistance dostupan je 24/7.<br><br>Putem ove aplikacije na raspolaganju su vam i besplatan poziv i chat.", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPrviSavet.setText(Html.fromHtml("Pozovite asistentsku kompaniju <b>Europ Assistance</b> + 381 11 000 00 08 i dobićete adekvatnu pomoć u najkraćem mogućem roku. Dežurni centar Europ Assistance dostupan je 24/7.<br><br>Putem ove aplikacije na raspolaganju su vam i besplatan poziv i chat."));

                tvStandardnaKomunikacija.setVisibility(View.GONE);
                tvStandardnaKomunikacijaOpis.setVisibility(View.GONE);

                tableOptions.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Za kontakt sa operaterom pripremite lične podatke i broj potvrde o osiguranju.", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Za kontakt sa operaterom pripremite lične podatke i broj potvrde o osiguranju."));

            }break;

            // No e-mail channel here: emailText and email are left unset, and the e-mail button
            // and label are hidden, as are the chat button and its label. SMS, call and the in-app
            // call remain.
            case "LayoutWTDHomeAssistance":
            {
                tvTitle.setText("Šta da radite kada vam je potrebna hitna intervencija majstora u kući ili stanu?");
                smsText = "Šalje se poruka operateru Europ Assistance-a sa tekstom „Hitno me pozovite“.";
                smsNumber = "+381640000005";
                phoneText = "Uspostavlja se veza sa Europ Assistance Kontakt centrom.";
                phoneNumber = "tel:+381110000004";

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPrviSavet.setText(Html.fromHtml("Pozovite asistentsku kompaniju Europ Assistance + 381 11 000 00 04 i dobićete odgovarajuću pomoć u najkraćem mogućem roku. Dežurni centar Europ Assistance dostupan je 24/7.<br><br>Asistentsku kompaniju možete besplatno pozvati putem ove aplikacije", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPrviSavet.setText(Html.fromHtml("Pozovite asistentsku kompaniju Europ Assistance + 381 11 000 00 04 i dobićete odgovarajuću pomoć u najkraćem mogućem roku. Dežurni centar Europ Assistance dostupan je 24/7.<br><br>Asistentsku kompaniju možete besplatno pozvati putem ove aplikacije"));

                // Replaces the heading so it lists only SMS and phone, matching the hidden e-mail
                // controls.
                tvStandardnaKomunikacija.setText(" Na raspolaganju imate i standardne vidove komunikacije: SMS poruke i telefon.");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvStandardnaKomunikacijaOpis.setText(Html.fromHtml("• <b>SMS</b> Šalje se poruka operateru Europ Assistance-a sa tekstom „Hitno me pozovite“<br>• <b>POZIV</b> Uspostavlja se veza sa Europ Assistance Kontakt centrom<br>", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvStandardnaKomunikacijaOpis.setText(Html.fromHtml("• <b>SMS</b> Šalje se poruka operateru Europ Assistance-a sa tekstom „Hitno me pozovite“<br>• <b>POZIV</b> Uspostavlja se veza sa Europ Assistance Kontakt centrom<br>"));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Za kontakt sa operaterom pripremite lične podatke i broj potvrde o osiguranju.", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Za kontakt sa operaterom pripremite lične podatke i broj potvrde o osiguranju."));

                btnEmail.setVisibility(View.GONE);
                tvEmail.setVisibility(View.GONE);

                // This case is in onCreate's chat list, so the chat button is already assigned.
                // The label is looked up here because the shared lookups at the top do not include
                // it.
                btnAlgotechChat.setVisibility(View.GONE);
                tvAlgotechChat = (TextView) findViewById(R.id.tvChatAlgotech);
                tvAlgotechChat.setVisibility(View.GONE);

                tvNapomena = (TextView) findViewById(R.id.tvNapomena);
                // This note is set only in the two home-assistance cases.
                tvNapomena.setText("Napomena: Za besplatno korišćenje ove opcije morate biti povezani na WiFi mrežu.");

            } break;

            // Hides the same e-mail and chat controls as the first home-assistance case, plus the
            // classic communication texts and tableOptions. No contact field is set.
            case "LayoutWTDHomeAssistanceV2":
            {
                tvTitle.setText("Šta da radite kada vam je potrebna hitna intervencija majstora u kući ili stanu?");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPrviSavet.setText(Html.fromHtml("Pozovite asistentsku kompaniju Europ Assistance + 381 11 000 00 08 i dobićete odgovarajuću pomoć u najkraćem mogućem roku. Dežurni centar Europ Assistance dostupan je 24/7.<br><br>Asistentsku kompaniju možete besplatno pozvati putem ove aplikacije", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPrviSavet.setText(Html.fromHtml("Pozovite asistentsku kompaniju Europ Assistance + 381 11 000 00 08 i dobićete odgovarajuću pomoć u najkraćem mogućem roku. Dežurni centar Europ Assistance dostupan je 24/7.<br><br>Asistentsku kompaniju možete besplatno pozvati putem ove aplikacije"));

                tvStandardnaKomunikacija.setVisibility(View.GONE);
                tvStandardnaKomunikacijaOpis.setVisibility(View.GONE);

                tableOptions.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Za kontakt sa operaterom pripremite lične podatke i broj potvrde o osiguranju.", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Za kontakt sa operaterom pripremite lične podatke i broj potvrde o osiguranju."));

                btnEmail.setVisibility(View.GONE);
                tvEmail.setVisibility(View.GONE);

                btnAlgotechChat.setVisibility(View.GONE);
                tvAlgotechChat = (TextView) findViewById(R.id.tvChatAlgotech);
                tvAlgotechChat.setVisibility(View.GONE);

                tvNapomena = (TextView) findViewById(R.id.tvNapomena);
                tvNapomena.setText("Napomena: Za besplatno korišćenje ove opcije morate biti povezani na WiFi mrežu.");

            }break;

            // Health layout on the plain content view with all three channels. Its e-mail button
            // takes the short form path, since only the call-centre name gets the long form.
            case "LayoutWTDDzo":
            {
                tvTitle.setText("Dobrovoljno zdravstveno osiguranje");
                smsText = "Šalje se poruka operateru Medic Call Centra sa tekstom „Hitno me pozovite“.";
                smsNumber = "+381640000006";
                phoneText = "Uspostavlja se veza sa Medic Call Centrom.";
                phoneNumber = "tel:+381110000007";
                emailText = "Šalje se automatski mail operateru Medic Call Centra sa tekstom „Hitno me pozovite“.";
                email = "health@insurer.example";


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPrviSavet.setText(Html.fromHtml("Prvi savet i upućivanje na lekara dobićete uspostavljanjem kontakta sa <font color='#97271c'><b>24h dežurnim Medic Call Centrom</b></font> na sledeći način:", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPrviSavet.setText(Html.fromHtml("Prvi savet i upućivanje na lekara dobićete uspostavljanjem kontakta sa <font color='#97271c'><b>24h dežurnim Medic Call Centrom</b></font> na sledeći način:"));


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvStandardnaKomunikacijaOpis.setText(Html.fromHtml("• <b>SMS</b> Šalje se poruka operateru  Medic Call Centra sa tekstom „Hitno me pozovite“<br>• <b>POZIV</b> Uspostavlja se veza sa Medic Call Centrom<br>• <b>E-MAIL</b> Šalje se automatski mejl operateru  Medic Call Centra sa tekstom „Hitno me pozovite“", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvStandardnaKomunikacijaOpis.setText(Html.fromHtml("• <b>SMS</b> Šalje se poruka operateru  Medic Call Centra sa tekstom „Hitno me pozovite“<br>• <b>POZIV</b> Uspostavlja se veza sa Medic Call Centrom<br>• <b>E-MAIL</b> Šalje se automatski mejl operateru  Medic Call Centra sa tekstom „Hitno me pozovite“"));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Za kontakt sa operaterom pripremite lične podatke i broj potvrde o osiguranju.", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPripremiteLicnePodatke.setText(Html.fromHtml("Za kontakt sa operaterom pripremite lične podatke i broj potvrde o osiguranju."));


                // All three optional tables are hidden, leaving only the advice text and the
                // channel buttons.
                tableReadMore.setVisibility(View.GONE);
                tableList.setVisibility(View.GONE);
                tableListWithCall.setVisibility(View.GONE);

            } break;

            // Call-centre layout. SMS is hidden, and here the e-mail button opens the long form
            // that posts to the web service instead of an e-mail app.
            case "LayoutCallCenter":
            {
                tvTitle.setText("Kontakt centar");
                smsText = "";
                smsNumber = "";
                phoneText = "Uspostavlja se veza sa Kontakt centrom Generali Osiguranja Srbija a.d.o. Uspostavlja se veza sa Kontakt centrom Generali Osiguranje Srbija a.d.o. Za efikasniju komunikaciju, pripremite lične podatke.";
                phoneNumber = "tel: 0800 000 000";
                emailText = "Šalje se komentar, sugestija ili pitanje Generali Osiguranju Srbija a.d.o.";
                email = "kontakt@insurer.example";



                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvPrviSavet.setText(Html.fromHtml("Sa Kontakt centrom Generali Osiguranja Srbija možete komunicirati na sledeći način:", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvPrviSavet.setText(Html.fromHtml("Sa Kontakt centrom Generali Osiguranja Srbija možete komunicirati na sledeći način:"));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvStandardnaKomunikacijaOpis.setText(Html.fromHtml("• <b>POZIV</b> Uspostavlja se veza sa Kontakt centrom Generali Osiguranje Srbija a.d.o. Za efikasniju komunikaciju, pripremite lične podatke.<br>• <b>E-MAIL</b> Šalje se komentar, sugestija ili pitanje Generali Osiguranju Srbija a.d.o.<br><br>", Html.FROM_HTML_MODE_COMPACT));
                else
                    tvStandardnaKomunikacijaOpis.setText(Html.fromHtml("• <b>POZIV</b> Uspostavlja se veza sa Kontakt centrom Generali Osiguranje Srbija a.d.o. Za efikasniju komunikaciju, pripremite lične podatke.<br>• <b>E-MAIL</b> Šalje se komentar, sugestija ili pitanje Generali Osiguranju Srbija a.d.o.<br><br>"));

                // The preparation text is hidden because the call description already asks the
                // user to have personal data ready.
                tvPripremiteLicnePodatke.setVisibility(View.GONE);
                tvSMS.setVisibility(View.GONE);
                btnSMS.setVisibility(View.GONE);

                tableReadMore.setVisibility(View.GONE);
                tableList.setVisibility(View.GONE);
                tableListWithCall.setVisibility(View.GONE);

            }break;

        }

    }


    /**
     * Wires click handlers after the layout is set. SMS, call and e-mail are wired for every
     * layout. The same six chat names tested in onCreate then choose between the in-app call and
     * chat pair and the read-more, advice and special-services buttons, which only the plain
     * layout holds.
     */
    private void addButtonListeners()
    {
        btnSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap builds a fresh confirmation dialog whose first paragraph is smsText,
                // followed by a note about SMS pricing.
                AlertDialog.Builder builder=new AlertDialog.Builder(HealthCare.this);
                builder.setTitle("SLANJE SMS-a");
                String poruka=smsText;
                poruka+="\n"+"\n";
                builder.setMessage(poruka+ "Cena SMS-a obračunava se prema važećem cenovniku operatera.\n\nDa li ste sigurni da želite da pošaljete poruku?");



                // Back or an outside tap dismisses it without sending, the same as pressing "NE".
                builder.setCancelable(true);

                builder.setNegativeButton(
                        "NE",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                builder.setPositiveButton(
                        "DA",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The body is a fixed string. smsNumber from the current layout is
                                // the recipient, and sendSms only opens an SMS app with both
                                // filled in.
                                sendSms(smsNumber,"Hitno me pozovite.");

                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();

            }
        });



        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same confirmation pattern as SMS. The message starts with phoneText, and "DA"
                // opens the dialler with phoneNumber. No CALL_PHONE permission is needed because
                // ACTION_DIAL only fills in the dialler.
                AlertDialog.Builder builder=new AlertDialog.Builder(HealthCare.this);
                builder.setTitle("KONTAKT CENTAR");
                String poruka=phoneText;
                poruka+="\n";
                builder.setMessage(poruka+ "Ovaj poziv je besplatan.\nDa li ste sigurni da želite da pozovete kontakt centar?");



                builder.setCancelable(true);
                builder.setNegativeButton(
                        "NE",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                builder.setPositiveButton(
                        "DA",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                openAlertDialogForCalling();

                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();


            }
        });


        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The target depends on the layout name. Only "LayoutCallCenter" gets the long
                // form with a SOAP request; every other layout gets the short form that hands a
                // prefilled e-mail to an e-mail app.
                switch (WhatLayout)
                {
                    case "LayoutCallCenter":
                    {
                        openFormAndSendEmailToCallCenter();

                    }break;

                    default:
                    {
                        openFormAndSendEmailToOther();

                    }

                }

            }
        });


        // Must list the same names as onCreate, because the chat button fields are non-null only
        // for those layouts and the plain-layout buttons exist only outside them.
        if((WhatLayout.equals("LayoutWTDTravel") || WhatLayout.equals("LayoutWTDTravelV2") || WhatLayout.equals("LayoutWTDRA") || WhatLayout.equals("LayoutWTDRAV2") || WhatLayout.equals("LayoutWTDHomeAssistance") || WhatLayout.equals("LayoutWTDHomeAssistanceV2")))
        {
            btnAlgotechCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The in-app call needs API 21 or higher and a connected network. Otherwise a
                    // toast says which check failed, and the screen stays.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if(isNetworkAvailable(getApplicationContext())){
                            Intent algotechCallAndChat = new Intent(HealthCare.this, OpenFrame.class);
                            // "1" asks OpenFrame for a call and "2" (below) for chat.
                            // WhatLayout and CallParentActivity are passed on so that screen can
                            // return to this one with the same parent. finish removes this screen
                            // from the stack.
                            algotechCallAndChat.putExtra("WhatToDo", "1");
                            algotechCallAndChat.putExtra("WhatLayout", WhatLayout);
                            algotechCallAndChat.putExtra("CallParentActivity", parentActivity);
                            startActivity(algotechCallAndChat);
                            finish();
                        }else {
                            Toast.makeText(context, "Poštovani, morate biti konektovani na internet da bi koristili ovaj servis.", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(context, "Poštovani, Vaš telefon ne podržava poziv kroz ovaj servis.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Same checks as the call button. Only the "WhatToDo" value differs, so the opened
            // screen can start chat instead of a call.
            btnAlgotechChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if(isNetworkAvailable(getApplicationContext())){
                            Intent algotechCallAndChat = new Intent(HealthCare.this, OpenFrame.class);
                            algotechCallAndChat.putExtra("WhatToDo", "2");
                            algotechCallAndChat.putExtra("WhatLayout", WhatLayout);
                            algotechCallAndChat.putExtra("CallParentActivity", parentActivity);
                            startActivity(algotechCallAndChat);
                            finish();
                        }
                        else {
                            Toast.makeText(context, "Poštovani morate biti konektovani na internet da bi koristili ovaj servis.", Toast.LENGTH_LONG).show();
                        }

                    }
                    else {
                        Toast.makeText(context, "Poštovani, Vaš telefon ne podržava chat kroz ovaj servis.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        else
        {
            // These buttons are looked up here rather than in setUpLayoutForChosenOption because
            // only the plain content view holds them.
            btnRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog text is chosen at tap time from WhatLayout. A layout with no case
                    // below leaves the message empty and sets no icon.
                    AlertDialog.Builder builder=new AlertDialog.Builder(HealthCare.this); builder.setTitle("Šta je obuhvaćeno ovom uslugom?");String stringMessage = "";
                    switch (WhatLayout)
                    {
                        case "LayoutDriver":
                        {
                            builder.setIcon(R.drawable.driver);
                            stringMessage = "U slučajevima kada ugovarač/osiguranik nije sposoban da upravlja svojim vozilom, na raspolaganju ima uslugu zamenskog vozača. Troškove usluga zamenskog vozača snosi ugovarač/osiguranik.<br>Usluge zamenskog vozača pružaju se u Republici Srbiji u gradovima gde ove usluge inače postoje i obezbeđene su 24 časa dnevno tokom trajanja osiguranja.";

                        }break;

                        case "LayoutDoctorOnThePhone":
                        {
                            builder.setIcon(R.drawable.ambulance);
                            stringMessage = "Pod uslugom Vaš lekar na vezi podrazumeva se konsultacija sa lekarom, koji pruža sledeće savete:<br>" +
                                    "1)&emsp;<b>Trijaža</b> - Na osnovu informacija koje dobije od klijenta, lekar procenjuje stepen hitnosti zdravstvenog stanja korisnika. Korisniku se pruža informacija o najbližoj odgovarajućoj zdravstvenoj ustanovi i daju informacije za pružanje prve pomoći. Ako situacija nije hitna, lekar može dati savet i preporuku za preglede koje bi korisnik trebalo da obavi.<br>"+
                                    "2)&emsp;<b>Opšti lekarski savet</b> - Klijent dobija od lekara informacije i savete koji se mogu dati bez neposrednog kontakta.<br>" +
                                    "3)&emsp;<b>Lekarski saveti vezani za lekove</b> - Pružanje adekvatne informacije o lekovima, neželjenim efektima, kontraindikacijama i sl. za lekove koje je propisao ordinirajući lekar.<br>" +
                                    "4)&emsp;<b>Lekarski saveti pre putovanja</b> - Pružanje saveta pre putovanja o načinu postupanja u određenim situacijama na izabranoj destinaciji. Ova usluga obuhvata i pravo klijenta na informacije o neophodnim vakcinacijama, opštim zdravstvenim rizicima prilikom putovanja na izabranu destinaciju.<br>"+
                                    "5)&emsp;<b>Tumačenje laboratorijskih analiza</b>.<br><br>" +
                                    "Sve eventualne troškove medicinskih usluga snosi ugovarač osiguranja.<br><br>" +
                                    "Dodatna usluga" +
                                    "Lekar na vezi obezbeđena je <b>24 časa dnevno</b> tokom trajanja osiguranja.";

                        }break;

                        case "LayoutSpecialServices":
                        {
                            // Numbered list joined with <br> tags. The icon is set after the
                            // message, which does not matter because the builder applies both at
                            // create time.
                            stringMessage = "Pod “Posebnim servisnim uslugama” podrazumeva se realizacije dole navedenih usluga:<br>" +
                                    "1) Provera cena, raspoloživosti i rezervacija karata za koncerte, pozorišta, bioskope, sportske događaje i slične javne manifestacije koje se održavaju javno i za koje je potrebna kupovina karata.<br>" +
                                    "2) Provera cene, raspoloživosti, rezervacija i organizacija prevoza ( autobus,mini bus,voz,avion,…).<br>" +
                                    "3) Provera cene, raspoloživosti, rezervacija motela, hostela, hotela.<br>" +
                                    "4) Provera raspoloživosti irezervacija restorana.<br>" +
                                    "5) Provera cene, raspoloživosti, rezervacija rent a car usluga.<br>" +
                                    "6) Organzacija i zakazivanje izleta i razgledanje gradova.<br>" +
                                    "7) Organzacija i zakazivanje čišćenja i pranja (kuća i stanova, veša, i slično).<br>" +
                                    "8) Organzacija i dostave hrane i pića.<br><br>" +
                                    "Troškove posebnih servisnih usluga snosi ugovarač/osiguranik.<br><br>" +
                                    "Posebne servisne usluge pružaju se u Republici Srbiji u gradovima gde ove usluge inače postoje i obezbeđene su 24 časa dnevno tokom trajanja osiguranja.";

                            builder.setIcon(R.drawable.special_services);
                        }break;

                    }
                    // The one-argument fromHtml is used here on every API level, so the <b>, <br>
                    // and &emsp; markup in the messages is rendered.
                    builder.setMessage(Html.fromHtml(stringMessage));
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

            btn1 = (Button) findViewById(R.id.btn1);
            btn2 = (Button) findViewById(R.id.btn2);
            btn3 = (Button) findViewById(R.id.btn3);
            btn4 = (Button) findViewById(R.id.btn4);

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number passed selects one of the four advice texts in openPopUp.
                    openPopUp(1);
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPopUp(2);
                }
            });
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPopUp(3);
                }
            });
            btn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPopUp(4);
                }
            });

            // All eight handlers below do the same thing, so every service row dials the one
            // phoneNumber of the current layout.
            btnCallPozoriste = (ImageButton) findViewById(R.id.btnCallPozoriste);
            btnCallPrevoz = (ImageButton) findViewById(R.id.btnCallPrevoz);
            btnCallSmestaj = (ImageButton) findViewById(R.id.btnCallSmestaj);
            btnCallRestoran = (ImageButton) findViewById(R.id.btnCallRestoran);
            btnCallRentACar = (ImageButton) findViewById(R.id.btnCallRentACar);
            btnCallIzlet = (ImageButton) findViewById(R.id.btnCallIzlet);
            btnCallCiscenje = (ImageButton) findViewById(R.id.btnCallCiscenje);
            btnCallDostava = (ImageButton) findViewById(R.id.btnCallDostava);

            btnCallPozoriste.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openSpecialServicesCall();

                }

            });

            btnCallPrevoz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openSpecialServicesCall();


                }

            });

            btnCallSmestaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    openSpecialServicesCall();
                }

            });

            btnCallRestoran.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openSpecialServicesCall();


                }

            });

            btnCallRentACar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openSpecialServicesCall();


                }

            });

            btnCallIzlet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openSpecialServicesCall();

                }

            });

            btnCallCiscenje.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openSpecialServicesCall();


                }

            });

            btnCallDostava.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openSpecialServicesCall();

                }

            });

        }

    }



    /**
     * Returns true when the connectivity service reports any network as CONNECTED.
     * getAllNetworkInfo is scanned first, and a connected entry of any type sets the first flag.
     * Only if none is found is the WiMAX entry checked. For example, a phone on mobile data alone
     * returns true from the loop. An exception is printed and the method returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        boolean haveConnectedWiMAX = false;
        try
        {
            ConnectivityManager connectvityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectvityManager != null)
            {
                NetworkInfo[] info = connectvityManager.getAllNetworkInfo();
                if (info != null)
                    for (int i = 0; i < info.length; i++)
                        if (info[i].getState() == NetworkInfo.State.CONNECTED)
                            haveConnectedWifi = true;
            }
            if (!haveConnectedWifi) {
                NetworkInfo networkInfo = connectvityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
                if (networkInfo != null && networkInfo.isConnected())
                    haveConnectedWiMAX = true;
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return (haveConnectedWifi || haveConnectedMobile || haveConnectedWiMAX);

    }

    /**
     * Checks CALL_PHONE. If it is granted, the method marks requestCallOk and dials at once. If
     * the system says a rationale should be shown, a dialog explains and its button makes the
     * request; otherwise the request is made directly. The answer arrives in
     * onRequestPermissionsResult with REQUEST_CALL_PHONE.
     */
    private void checkCallPhonePermission() {
        if(ContextCompat.checkSelfPermission(HealthCare.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            if(ActivityCompat.shouldShowRequestPermissionRationale(HealthCare.this, Manifest.permission.CALL_PHONE))
            {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(HealthCare.this);
                builder.setCancelable(true);
                builder.setTitle("Dozvole za aplikaciju Generali Osiguranje Srbija");
                builder.setMessage("Potrebno je dozvoliti poziv kroz aplikaciju Generali Osiguranje Srbija.");
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ActivityCompat.requestPermissions(HealthCare.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                    }
                });
                // The dialog is cancelable, so dismissing it without the button drops the request
                // without asking the system.
                builder.create().show();
            }
            else
            {
                ActivityCompat.requestPermissions(HealthCare.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
            }
        }
        else
        {
            requestCallOk = true;
            openAlertDialogForCalling();
        }
    }

    /**
     * Handles only request code 1. A grant dials through openAlertDialogForCalling, while a
     * refusal or an empty result shows a toast and clears requestCallOk.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    requestCallOk = true;
                    openAlertDialogForCalling();


                } else {

                    Toast.makeText(context, "Morate odobriti dozvole za poziv kako biste pozvali Kontakt centar kroz aplikaciju.", Toast.LENGTH_LONG).show();
                    requestCallOk = false;
                }
                return;
            }

        }
    }

    /**
     * Opens the dialler with phoneNumber, a "tel:" URI from the current layout, already filled in.
     * The user still presses call, and this path needs no permission.
     */
    private void openAlertDialogForCalling()
    {
        Intent intent=new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(phoneNumber));
        startActivity(intent);



    }



    /**
     * Shows one of four advice texts with the same icon. A number outside 1 to 4 leaves the title
     * and message empty but still shows the dialog.
     */
    private void openPopUp(int whichButton) {
        String naslov = "";
        String poruka = "";
        switch (whichButton) {

            case 1: {
                naslov = "Trijaža";
                poruka = "Na osnovu informacija koje dobije od klijenta, lekar procenjuje stepen hitnosti zdravstvenog stanja korisnika. Korisniku se pruža informacija o najbližoj odgovarajućoj zdravstvenoj ustanovi i daju informacije za pružanje prve pomoći. Ako situacija nije hitna, lekar može dati savet i preporuku za preglede koje bi korisnik trebalo da obavi.";
            }
            break;

            case 2: {
                naslov = "Opšti lekarski savet";
                poruka = "Klijent dobija od lekara informacije i savete koji se mogu dati bez neposrednog kontakta.";
            }
            break;

            case 3: {
                naslov = "Lekarski saveti vezani za lekove";
                poruka = "Pružanje adekvatne informacije o lekovima, neželjenim efektima, kontraindikacijama i sl. za lekove koje je propisao ordinirajući lekar.";
            }
            break;

            case 4: {
                naslov = "Lekarski saveti pre putovanja";
                poruka = "Pružanje saveta pre putovanja o načinu postupanja u određenim situacijama na izabranoj destinaciji. Ova usluga obuhvata i pravo klijenta na informacije o neophodnim vakcinacijama, opštim zdravstvenim rizicima prilikom putovanja na izabranu destinaciju.";
            }
            break;

        }

        // The message goes through the one-argument Html.fromHtml; these four texts contain no
        // markup, so it only converts them to spanned text.
        AlertDialog.Builder builder = new AlertDialog.Builder(HealthCare.this);
        builder.setTitle(naslov);
        builder.setIcon(R.drawable.ambulance);
        builder.setMessage(Html.fromHtml(poruka));
        builder.setCancelable(true);

        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Confirmation before dialling for the special-services buttons. phoneText is cleared first,
     * so the message opens with a blank line. Because the field is shared, later reads of
     * phoneText also see the empty value. "DA" dials phoneNumber as set by the layout case.
     */
    private void openSpecialServicesCall() {
        phoneText = "";
        AlertDialog.Builder builder=new AlertDialog.Builder(HealthCare.this);
        builder.setTitle("KONTAKT CENTAR EUROP ASSISTANCE");
        String poruka=phoneText;
        poruka+="\n";
        builder.setMessage(poruka+ "Ovaj poziv je besplatan.\nDa li ste sigurni da želite da pozovete kontakt centar?");
        builder.setCancelable(true);
        builder.setNegativeButton(
                "NE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.setPositiveButton(
                "DA",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        openAlertDialogForCalling();

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Builds the call-centre contact form from a custom layout and shows it as a dialog.
     * Validation runs in the form's own OK button, not a builder button, so the dialog stays open
     * on an error. It closes only after the background request has been started.
     */
    private void openFormAndSendEmailToCallCenter()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HealthCare.this);
        LayoutInflater inflater = getLayoutInflater();
        int dialogLayout = R.layout.alert_dialog_call_center_email_form_new;
        View dialogView = inflater.inflate(dialogLayout, null);
        dialogBuilder.setView(dialogView);

        // Created before the listeners so they can close it through this final reference.
        final AlertDialog alert = dialogBuilder.create();

        final EditText etName = (EditText) dialogView.findViewById(R.id.etFirstName);
        final EditText etLastName = (EditText) dialogView.findViewById(R.id.etLastName);
        final EditText etEmail = (EditText) dialogView.findViewById(R.id.etEmail);
        final EditText etPhoneNo = (EditText) dialogView.findViewById(R.id.etPhoneNo);
        final EditText etDescription = (EditText) dialogView.findViewById(R.id.etDescription);
        final EditText etMesto = (EditText) dialogView.findViewById(R.id.etMesto);
        final EditText etPostNum = (EditText) dialogView.findViewById(R.id.etPostNumber);
        final TextView tvPolitika = (TextView) dialogView.findViewById(R.id.tvPolitikaPrivatnostiSag);
        final CheckBox cbSaglasan = (CheckBox) dialogView.findViewById(R.id.cbSaglasan);

        final Spinner spinnerEnterAnswer= (Spinner) dialogView.findViewById(R.id.spinnerEnterAnswer);

        // Yes/no entries come from R.array.yes_no. Entry 0 is selected at start, and the spinner
        // listener maps the chosen text to the answer field.
        ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.yes_no, R.layout.spinner_item);

        spinnerEnterAnswer.setAdapter(dataAdapter);
        spinnerEnterAnswer.setSelection(0);

        tvPolitika.setText(Html.fromHtml("Više o načinu na koji upravljamo vašim podacima možete pročitati u našoj <a href=\"https://www.insurer.example/privacy.html\">Politici privatnosti</a>"));
        // Makes the link inside the privacy text clickable.
        tvPolitika.setMovementMethod(LinkMovementMethod.getInstance());

        // Da li je korisnik ranije koristio usluge osiguranja
        spinnerEnterAnswer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Only "DA" and "NE" change the value. Any other entry text keeps the previous
                // value, which starts at 1.
                final String selected = parent.getItemAtPosition(position).toString();

                switch(selected){
                    case "DA":
                        generali_2 = 1;
                        break;
                    case "NE":
                        generali_2 = 0;
                        break;
                }


            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shows a Done key on the keyboard for the description field.
        etDescription.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // This is a click listener, so only user taps change promo. The checkbox's starting state
        // is never read, and promo keeps its field value until the first tap.
        cbSaglasan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                boolean checked=((CheckBox)view).isChecked();
                if(checked==true)
                {
                    promo=1;
                }
                else
                {
                    promo=3;
                }
            }
        });



        // Also opens the privacy page with ACTION_VIEW when the text view itself is tapped.
        tvPolitika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentPolitika  = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.insurer.example/privacy.html"));
                startActivity(intentPolitika);
            }
        });


        final Button btnOK = (Button) dialogView.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Checks run in this order: first name, last name and e-mail are required. Then
                // come the single-address check, the platform e-mail pattern,
                // MutualMethods.isEmailValid and the required description. Phone, town and postal
                // code are optional. Each failure shows a toast and keeps the form open.
                String strName = etName.getText().toString();
                String strLastName = etLastName.getText().toString();
                String strEmail = etEmail.getText().toString();
                String strPhoneNo = etPhoneNo.getText().toString();

                String strDescription = etDescription.getText().toString();
                String mesto = etMesto.getText().toString();
                String postnum= etPostNum.getText().toString();


                if(strName.isEmpty() || strName.equals(""))
                {

                    Toast.makeText(getApplicationContext(), "Ime je obavezno polje.", Toast.LENGTH_LONG).show();

                }
                else if(strLastName.isEmpty() || strLastName.equals(""))
                {

                    Toast.makeText(getApplicationContext(), "Prezime je obavezno polje.", Toast.LENGTH_LONG).show();

                }
                else if(strEmail.isEmpty() || strEmail.equals(""))
                {

                    Toast.makeText(getApplicationContext(), "E-mail adresa je obavezno polje.", Toast.LENGTH_LONG).show();

                }
                else
                {
                    // A true result rejects the entry with the one-address message before any
                    // pattern check runs.
                    boolean doubleVerbatim = MutualMethods.doubleVerbatimInEmail(strEmail);

                    if(doubleVerbatim == true){
                        Toast.makeText(getApplicationContext(), "Moguće je uneti samo jednu e-mail adresu istovremeno.", Toast.LENGTH_LONG).show();
                    }else {
                        // Two checks must both pass: the platform pattern first, then
                        // MutualMethods.isEmailValid, and either failing shows the same toast.
                        boolean checkEmail = Patterns.EMAIL_ADDRESS.matcher(strEmail).matches();
                        if(checkEmail == false)
                        {
                            Toast.makeText(getApplicationContext(), "Unesite ispravan e-mail.", Toast.LENGTH_LONG).show();

                        }
                        else
                        {
                            boolean checkEmailV2 = MutualMethods.isEmailValid(strEmail);

                            if(checkEmailV2 == false)
                            {
                                Toast.makeText(getApplicationContext(), "Unesite ispravan e-mail.", Toast.LENGTH_LONG).show();

                            }
                            else {
                                if (strDescription.isEmpty() || strDescription.equals(""))
                                {

                                    Toast.makeText(getApplicationContext(), "Opis je obavezno polje.", Toast.LENGTH_LONG).show();
                                } else {

                                    // The postal code is optional, but a non-empty one must have
                                    // at least 5 characters: "1100" is refused and "11000" passes.
                                    // Length is the only check made here.
                                    if (!postnum.equals("")) {
                                        if (postnum.length() < 5) {


                                            Toast.makeText(getApplicationContext(), "Poštanski broj ne može imati manje od 5 cifara.", Toast.LENGTH_LONG).show();

                                        }else {

                                            // Only a selected entry whose text is empty blocks
                                            // sending.
                                            if (spinnerEnterAnswer.getSelectedItem().toString().equals("")) {
                                                Toast.makeText(getApplicationContext(), "Polje \"Da li ste do sada koristili usluge Generali Osiguranja?\" je obavezno.", Toast.LENGTH_LONG).show();
                                            } else {

                                                // A number starting with 0 and 9 or 10 characters
                                                // long loses the 0 and gains "+381", so "0641234567"
                                                // becomes "+381641234567". Any other input is not
                                                // sent as typed; the field keeps its prior value.
                                                if (strPhoneNo.startsWith("0") == true && (strPhoneNo.length() == 9 || strPhoneNo.length() == 10)) {
                                                    onWhatNumberToCall = "+381" + strPhoneNo.substring(1);
                                                }
                                                // Starts the background request and closes the form
                                                // at once. The outcome arrives later as a dialog
                                                // from the handler.
                                                sendEmailGeneraliCCViaService(strName, strLastName, strEmail, onWhatNumberToCall,
                                                        strDescription, mesto,postnum,generali_2,promo);

                                                alert.cancel();
                                            }


                                        }
                                    }else {

                                        // Same path as above for an empty postal code, which is
                                        // sent as an empty string.
                                        if (spinnerEnterAnswer.getSelectedItem().toString().equals("")) {
                                            Toast.makeText(getApplicationContext(), "Polje \"Da li ste do sada koristili usluge Generali Osiguranja?\" je obavezno.", Toast.LENGTH_LONG).show();
                                        } else {

                                            if (strPhoneNo.startsWith("0") == true && (strPhoneNo.length() == 9 || strPhoneNo.length() == 10)) {
                                                onWhatNumberToCall = "+381" + strPhoneNo.substring(1);
                                            }
                                            sendEmailGeneraliCCViaService(strName, strLastName, strEmail, onWhatNumberToCall,
                                                    strDescription, mesto,postnum,generali_2,promo);

                                            alert.cancel();
                                        }

                                    }


                                }
                            }
                        }
                    }

                }

            }
        });

        // Resize mode lets the keyboard shrink the dialog instead of covering the lower fields and
        // buttons.
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Button btnQuit = (Button) dialogView.findViewById(R.id.btnQuit);
        btnQuit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Closes the form without sending. Entered text is lost because each tap on the
                // e-mail button inflates a new form.
                alert.cancel();
            }
        });

        dialogBuilder.setCancelable(true);

        alert.show();
    }

    /**
     * Shows a non-cancelable dialog with one button, so the user must press it to close. Every
     * result the handler shows goes through here.
     */
    private void openAlertDialog(String title, String bodyText,String buttonText)
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(HealthCare.this);
        builder.setTitle(title);
        builder.setMessage(bodyText);
        builder.setCancelable(false);
        builder.setPositiveButton(
                buttonText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Posts the contact form to the SOAP method on a new thread, because network calls must not
     * run on the main thread, and reports back through the handler. The reply's first property is
     * read for a "ret-code=" value and mapped to a handler code. No reply, or any exception, gives
     * -1 with the generic error text.
     */
    private void sendEmailGeneraliCCViaService(final String strName, final String strLastName, final String strEmail, final String onWhatNumberToCall, final String strDescription, final String mesto, final String postnum, final int usedGeneraliServices, final int promo)
    {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                methodName = "SendGeneraliCallCenterMail";
                soapAction = namespace + methodName;
                try
                {
                    // ksoap2 sends each property as a child element under the given name, in the
                    // order added.
                    request = new SoapObject(namespace, methodName);

                    request.addProperty("A_Ime",strName);
                    request.addProperty("A_Prezime",strLastName);
                    request.addProperty("A_Email",strEmail);
                    request.addProperty("A_Telefon",onWhatNumberToCall);
                    request.addProperty("A_Opis",strDescription);

                    request.addProperty("A_Mesto",mesto);
                    request.addProperty("A_PostanskiBroj",postnum);
                    request.addProperty("A_Generali",usedGeneraliServices);
                    request.addProperty("A_Promo",promo);

                    // versionValue keeps its preset string if the package lookup or the
                    // MutualMethods conversion throws. That failure is only logged and does not
                    // stop the request.
                    String versionName;
                    String versionValue = "80110";
                    try
                    {
                        PackageManager manager = context.getPackageManager();
                        PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                        versionName = info.versionName;

                        MutualMethods mutualMethods = new MutualMethods();
                        versionValue = "" + mutualMethods.valueForAppVersion(versionName);

                    }catch(Exception e)
                    {
                        Log.d("Greska","Verzija");
                    }
                    request.addProperty("A_SifraVerzije",versionValue);
                    request.addProperty("A_SourceApp","androidGOS");
                    request.addProperty("A_SifraServisa","227285");

                    // SOAP 1.1 envelope. The dotNet flag switches ksoap2 to the encoding that .NET
                    // services expect.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    // The second argument is the timeout in milliseconds, so the call waits up to
                    // 60 seconds before throwing into the catch below.
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(url,60000);

                    // Debug mode makes the transport keep the raw request and response XML, which
                    // are copied into the dump fields below.
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call(soapAction, envelope);

                    requestDump = androidHttpTransport.requestDump;
                    responseDump = androidHttpTransport.responseDump;

                    // A null body takes the else branch and gets the generic error.
                    SoapObject soapResults = (SoapObject) envelope.bodyIn;
                    int errorCodeNum = 0;

                    if(soapResults != null)
                    {
                        String result = soapResults.getProperty(0).toString();
                        Log.i("Result", result);


                        // Mapping has two steps. ret-code "1" gives 0 and then handler code 1
                        // (sent); "2" gives 1 and then 2; "3" gives 2 and then 3; anything else
                        // gives -1. For a result holding "ret-code=2;", the text between the
                        // markers is "2", so the handler shows the send-error dialog.
                        switch (MutualMethods.substringBetween(result,"ret-code=",";"))
                        {
                            case "1":
                                errorCodeNum = 0;
                                break;
                            case "2":
                                errorCodeNum = 1;
                                break;
                            case "3":
                                errorCodeNum = 2;
                                break;
                            default:
                                errorCodeNum = -1;//bilo kakva greska
                        }

                        switch (errorCodeNum)
                        {
                            case 0:
                                handlerError = 1;// dobro napisan mail
                                break;
                            case 1:
                                handlerError = 2;//greska pri slanju mejla
                                break;
                            case 2:
                                handlerError = 3;//greska 3 na mejl
                                break;
                            default:
                                handlerError = -1;//opsta greska(u suprotnom)
                                errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                                break;
                        }



                    }
                    else
                    {
                        // No usable reply is reported the same way as a mapping failure.
                        Log.e(TAG,"No response from services.");

                        handlerError = -1;
                        errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                    }
                }
                catch (Exception exception)
                {
                    // Any exception, including a timeout or a failed cast, falls here. It is
                    // logged and reported with the same generic message.
                    Log.e(TAG,"Error " + exception.getMessage());

                    handlerError = -1;
                    errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                }
                // Runs on every path, success or failure, so the user always gets a dialog unless
                // the screen is finishing.
                handler.sendEmptyMessage(handlerError);//javljamo glavnoj niti da je teskta obradjen i da treba da otvori odgovarajuci popu

            }
        });
        // The thread is not kept or joined. It ends after posting, and the handler alone carries
        // the result.
        thread.start();

    }

    /**
     * Short form for every layout other than the call centre. Name, e-mail and a phone number are
     * required, and on success a prefilled message goes to an e-mail app addressed to the layout's
     * email field, with no web-service call.
     */
    private void openFormAndSendEmailToOther()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HealthCare.this);
        LayoutInflater inflater = getLayoutInflater();
        int dialogLayout = R.layout.alert_dialog_call_center_email_form;
        View dialogView = inflater.inflate(dialogLayout, null);
        dialogBuilder.setView(dialogView);

        // Created first so the OK and quit buttons can close it through this reference.
        final AlertDialog alert = dialogBuilder.create();

        final TextView tvDescription = (TextView) dialogView.findViewById(R.id.tvDescription);

        // The layout's emailText leads the description, followed by a note about required fields.
        String description = emailText;
        description = description + " Polja označena sa * su obavezna.";
        tvDescription.setText(description);

        final EditText etFirstLastName = (EditText) dialogView.findViewById(R.id.etFirstLastName);
        final EditText etEmail = (EditText) dialogView.findViewById(R.id.etEmail);
        final EditText etPhoneNo = (EditText) dialogView.findViewById(R.id.etPhoneNo);

        final Button btnOK = (Button) dialogView.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                String strFirstLastName = etFirstLastName.getText().toString();
                String strEmail = etEmail.getText().toString();
                String strPhoneNo = etPhoneNo.getText().toString();

                // The name is a single field here, unlike the separate first and last name of the
                // call-centre form.
                if(strFirstLastName.isEmpty() || strFirstLastName.equals(""))
                {

                    Toast.makeText(getApplicationContext(), "Niste uneli ime i prezime.", Toast.LENGTH_LONG).show();

                }
                else if(strEmail.isEmpty() || strEmail.equals(""))
                {

                    Toast.makeText(getApplicationContext(), "E-mail adresa je obavezno polje.", Toast.LENGTH_LONG).show();

                }
                else
                {
                    // Runs the same e-mail checks as the call-centre form, in the same order.
                    boolean doubleVerbatim = MutualMethods.doubleVerbatimInEmail(strEmail);

                    if(doubleVerbatim == true){
                        Toast.makeText(getApplicationContext(), "Moguće je uneti samo jednu e-mail adresu istovremeno.", Toast.LENGTH_LONG).show();
                    }else {
                        boolean checkEmail = Patterns.EMAIL_ADDRESS.matcher(strEmail).matches();
                        if(checkEmail == false)
                        {
                            Toast.makeText(getApplicationContext(), "Unesite ispravan e-mail.", Toast.LENGTH_LONG).show();

                        }
                        else
                        {
                            boolean checkEmailV2 = MutualMethods.isEmailValid(strEmail);

                            if(checkEmailV2 == false)
                            {
                                Toast.makeText(getApplicationContext(), "Unesite ispravan e-mail.", Toast.LENGTH_LONG).show();

                            }
                            else {
                                if (strEmail.isEmpty() || strEmail.equals(""))
                                {

                                    Toast.makeText(getApplicationContext(), "E-mail adresa je obavezno polje.", Toast.LENGTH_LONG).show();

                                }
                                else
                                {
                                    // Unlike the call-centre form, the phone is required here and
                                    // must normalise. It has to start with 0 and be 9 or 10
                                    // characters long, otherwise a toast asks again and the form
                                    // stays open.
                                    if (strPhoneNo.isEmpty() || strPhoneNo.equals(""))
                                    {

                                        Toast.makeText(getApplicationContext(), "Niste uneli broj telefona na koji da vas pozove kontakt centar", Toast.LENGTH_LONG).show();

                                    } else {

                                        if (strPhoneNo.startsWith("0") == true && (strPhoneNo.length() == 9 || strPhoneNo.length() == 10)) {
                                            onWhatNumberToCall = "+381" + strPhoneNo.substring(1);// proverava da li je prvi broj 0 i zatim da se skrati +381

                                            // The body has the form "Hitno me pozovite na broj
                                            // telefona +381641234567. Moj e-mail je <entered
                                            // address>. <entered name>", built here for the input
                                            // "0641234567".
                                            sendEmail(email, "Pomoć", "Hitno me pozovite na broj telefona " + onWhatNumberToCall + ". Moj e-mail je " + strEmail + ". " + strFirstLastName);
                                            // Closes the form as soon as the e-mail app has been
                                            // asked for, whether or not the user later sends the
                                            // message.
                                            alert.cancel();
                                        } else
                                            Toast.makeText(getApplicationContext(), "Broj telefona koji ste uneli nije u dobrom formatu. Molimo vas, unesite broj telefona ponovo.", Toast.LENGTH_LONG).show();


                                    }
                                }
                            }
                        }
                    }

                }

            }
        });

        Button btnQuit = (Button) dialogView.findViewById(R.id.btnQuit);
        btnQuit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                alert.cancel();
            }
        });

        dialogBuilder.setCancelable(true);

        alert.show();
    }

    /**
     * Builds an ACTION_SEND intent carrying the address array, subject and body. If nothing
     * resolves, or only the platform fallback resolves, a toast says no e-mail app was found;
     * otherwise a chooser opens. Any other exception shows a generic retry toast.
     */
    private void sendEmail(String destEmails, String subject, String messageBody)
    {
        try {

            Intent intent = new Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_EMAIL, new String[]{destEmails})
                    .putExtra(Intent.EXTRA_SUBJECT, subject)
                    .putExtra(Intent.EXTRA_TEXT, messageBody);

            // The message/rfc822 type narrows the match to apps that handle e-mail.
            intent.setType("message/rfc822");

            // resolveActivity can return the platform's fallback activity when no real app handles
            // the intent, so that result is treated the same as null.
            final ComponentName componentName = intent.resolveActivity(getPackageManager());
            final ComponentName unresolvedComponentName = ComponentName.unflattenFromString("com.android.fallback/.Fallback");


            if ((componentName == null) || componentName.equals(unresolvedComponentName)) {

                Toast.makeText(HealthCare.this, "Nije moguće pronaći e-mail aplikaciju i nalog.", Toast.LENGTH_LONG).show();

            }

            else {
                try {
                    // The chooser lets the user pick an app even when several match, and its
                    // launch failure is caught separately.
                    startActivity(Intent.createChooser(intent, "Pošalji e-mail sa:"));

                } catch (ActivityNotFoundException ex) {

                    Toast.makeText(HealthCare.this, "Nije moguće pronaći e-mail aplikaciju i nalog.", Toast.LENGTH_LONG).show();

                }
            }
        } catch (Exception e) {

            Toast.makeText(HealthCare.this, "Došlo je do greške u slanju e-maila. Molimo vas pokušajte ponovo.", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Opens an SMS app with the recipient and body filled in; nothing is sent without the user. If
     * no app resolves, the method returns without any message.
     */
    private void sendSms(String number, String text)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("smsto:" + number));  // This ensures only SMS apps respond

        intent.putExtra("sms_body", text);

        // Checked first so that startActivity is not called for an intent that no app can handle.
        if(intent.resolveActivity(getPackageManager()) != null)
        {
            startActivity(intent);
        }



    }

    /**
     * Asks for a callback number in a dialog, normalises it as the forms do, and sends it to the
     * layout's email address through sendEmail. Builder buttons close the dialog after the click,
     * so a bad entry shows a toast and the user has to open the dialog again.
     */
    private void chooseOnWhatNumberToCall()
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(HealthCare.this);
        builder.setTitle("BROJ TELEFONA");

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            builder.setMessage(Html.fromHtml("Ukucajte broj telefona na koji želite da Vas kontakt centar pozove (u formatu 0XX XXXX XXX, npr. 064 1234 567). ", Html.FROM_HTML_MODE_COMPACT));
        }else {
            builder.setMessage(Html.fromHtml("Ukucajte broj telefona na koji želite da Vas kontakt centar pozove (u formatu 0XX XXXX XXX, npr. 064 1234 567). "));
        }

        builder.setCancelable(true);

        final EditText input = new EditText(HealthCare.this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, // width
                LinearLayout.LayoutParams.WRAP_CONTENT); // height
        input.setLayoutParams(lp);
        builder.setView(input);
        input.setGravity(Gravity.CENTER);
        // The limit of 10 matches the longest accepted number. The number input type brings up the
        // digit keyboard.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        input.setHint("0XX XXX XX XX");
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String prepisanTekst = input.getText().toString();

                        if(prepisanTekst.isEmpty() == false && !prepisanTekst.equals(""))
                        {
                            // Same rule as the forms: "0641234567" passes and becomes
                            // "+381641234567", while "641234567" is refused because it does not
                            // start with 0.
                            if(prepisanTekst.startsWith("0") == true && (prepisanTekst.length() == 9 || prepisanTekst.length() == 10))
                            {
                                onWhatNumberToCall = "+381" + prepisanTekst.substring(1);// proverava da li je prvi broj 0 i zatim da se skrati +381
                                sendEmail(email, "Pomoć", "Hitno me pozovite na broj telefona " + onWhatNumberToCall + ".");
                                dialog.cancel();

                            }
                            else Toast.makeText(getApplicationContext(), "Broj telefona koji ste uneli nije u dobrom formatu. Molimo vas, unesite broj telefona ponovo.", Toast.LENGTH_LONG).show();

                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), "Niste uneli broj telefona na koji da vas pozove kontakt centar", Toast.LENGTH_LONG).show();

                        }

                    }

                });

        builder.setNegativeButton("Odustani", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~BACK TO MAIN MENU ON BACK BUTTON IN TOOBAR~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without inflating any items, so the options menu has no entries.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // android.R.id.home also leaves through callParentPage. miProfile opens Account and then
        // still falls through to the superclass.
        int id = item.getItemId();
        if(id == android.R.id.home)
        {
            callParentPage();
            return true;
        }if(id == R.id.miProfile){
            Intent i = new Intent(HealthCare.this, Account.class);
            startActivity(i);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back goes through callParentPage, which finishes the screen, and the key event is still
        // passed on to the superclass afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Opens the main menu when parentActivity equals Dictionaries.MAIN_MENU. Otherwise it opens
     * the expandable menu with parentActivity as its "WhatLayout".
     */
    private void callParentPage()
    {
        if(parentActivity.equals(Dictionaries.MAIN_MENU))
        {
            Intent mainMenuIntent = new Intent(HealthCare.this, MainMenu.class);
            startActivity(mainMenuIntent);
        }
        else
        {
            Intent callPopUpMenu = new Intent(HealthCare.this, ExpandableMenuItem.class);
            callPopUpMenu.putExtra("WhatLayout",parentActivity);
            startActivity(callPopUpMenu);
        }
        // The parent screen is started first, then this one finishes so it does not stay on the
        // back stack.
        finish();
    }
}
