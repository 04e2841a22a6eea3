/*
 * Shows one of several two-level expandable menus, chosen by the "WhatLayout" intent extra, and
 * turns a tap on a group or child into a jump to another screen. onCreate reads the extras and,
 * for each known key, builds the header and child data with prepareListData. It then binds an
 * ExpandableListAdapter with a matching icon array and installs that menu's listener set. In
 * several menus a group-click listener first stores an ID, a layout key and a target class in
 * shared fields; the group-expand listener that fires next packs them into an Intent for Loading
 * and finishes this activity. Entries that need the network call checkIfConnected and then read
 * the isConnected field it sets. Back navigation, from the custom action bar or the hardware key,
 * goes through callParentPage, which picks the previous screen from the same key.
 */
package generali.osiguranje.serviceforclients;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import generali.osiguranje.adapters.ExpandableListAdapter;
import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.InfoPopUp;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.database.WebshopMenu;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.MainMenu;
import generali.osiguranje.srbija.MapGeneraliActivityV2;
import generali.osiguranje.srbija.OpenPortal;
import generali.osiguranje.srbija.PETFirstPage;
import generali.osiguranje.srbija.R;
import generali.osiguranje.xmlparsing.XmlParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Keeps per-screen state in instance fields that the anonymous listeners read and write. A value
 * stored by one callback, such as insuranceID in a group-click handler, is what a later callback,
 * such as the group-expand handler, sends on. Each menu key gets its own listener set, installed
 * once in onCreate after its data and adapter are ready.
 */
public class ExpandableMenuItem extends AppCompatActivity {
    Context context;
    InfoPopUp infoPopUp;
    Dictionaries dictionaries;
    RegistrationUser user;
    DatabaseHandler myDb;
    private static final String TAG = "ExpandableMenuItem";
    MutualMethods mutualMethods = new MutualMethods();
    ActionBar mActionBar;
    /**
     * Menu key taken from the "WhatLayout" extra, such as "0", "5.1" or "10.2". It picks the
     * branch in onCreate and the target in callParentPage, and some listeners forward it as
     * "WhatLayout" or "CallParentActivity". It stays null when the intent carries no extras.
     */
    String whatListToShow;
    /**
     * Layout key chosen by a click listener and read later by the expand or child handler that
     * builds the outgoing Intent. It starts empty and is overwritten only by the branches that
     * assign it.
     */
    String whatLayoutToShow = "";
    /**
     * Optional action code forwarded as the "WhatToDo" extra. Only some branches assign it, so any
     * other branch sends its current value, which is null on a fresh screen.
     */
    String whatToDo;
    /**
     * Target screen forwarded to Loading as the "WhatActivity" extra, which works because Class is
     * Serializable. In the smart-health damage menu it is instead the class the Intent opens
     * directly. It starts null.
     */
    Class whatActivityToOpen = null;
    /**
     * Filled only in the location branches ("7.1" and "7.2"), from the "CallParentActivity" extra.
     */
    String parentActivity = "";
    /**
     * The XML payloads start empty, but onCreate overwrites each with getStringExtra. Any extra
     * the caller did not put in therefore becomes null, not an empty string.
     */
    String xmlMenu = "";
    String xmlLocations = "";
    String xmlVets = "";
    String xmlSHHospitals = "";
    /**
     * Pet type from the "PETType" extra, 0 when absent. The vet menu passes it on, and
     * callParentPage passes it back to PETFirstPage.
     */
    int petSelected = 0;

    /**
     * The adapter is rebuilt for each menu key from the two collections below and one icon array.
     */
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    /**
     * Group headers in display order. Every listener switch uses a group position as an index into
     * this order, so reordering the adds in prepareListData changes what each tap does.
     */
    List<String> listDataHeader;
    /**
     * Maps header text to its child rows, so two groups with identical text would share one entry.
     * Most menus map every header to the same empty list.
     */
    HashMap<String, List<String>> listDataChild;
    /**
     * Filled only for the product catalog. Index i holds the menu whose Item text is header i,
     * which lets the expand listener fetch the URL by group position.
     */
    List<WebshopMenu> listOfMenus;

    /**
     * ID sent as "WhatID" when no click listener has replaced it since the screen opened. For
     * example, expanding catalog group 5 or above keeps this value, or the last one a click
     * stored.
     */
    int insuranceID=9;

    /**
     * The title is set per menu key. The two helper texts stay hidden except in the health-network
     * menu ("10.1" and "10.2").
     */
    TextView tvTitle,tvFirst,tvSecond;

    //region "Images"
    Integer[] imageIdDamage = {
            R.drawable.question_large, R.drawable.help_large };
    /**
     * Each icon array here and in the region above is handed to the adapter with the headers of
     * the same menu key. Its length equals the number of headers prepareListData adds, for example
     * two for damage and two for additional benefits.
     */
    Integer[] imageIdAdditionalBenefits = {
            R.drawable.my_points, R.drawable.loyality };

    Integer[] imageIdSmartPackage = {
            R.drawable.ambulance_large, R.drawable.driver_large, R.drawable.special_services_large };

    Integer[] imageIDFreeChat = {
            R.drawable.travel_insurance_large, R.drawable.ra_insurance_large, R.drawable.home_assistance_large};

    /**
     * The catalog icons are fixed at five, while the catalog headers come from XML, so the header
     * count there depends on the feed rather than on this array.
     */
    Integer[] imageIDProductCatalog = {
            R.drawable.life, R.drawable.household, R.drawable.cars_and_travel, R.drawable.health_and_accident, R.drawable.agriculture};

    Integer[] imageIDMyPolicy = {
            R.drawable.my_policy_large, R.drawable.my_policy_large};

    Integer[] imageIDCallCenterAndLocation = {
            R.drawable.callcenter_large, R.drawable.location};

    Integer[] imageIDLocations = {
            R.drawable.location, R.drawable.closest_location};

    Integer[] imageIDVet = {
            R.drawable.location, R.drawable.closest_location};

    Integer[] imageIDSHLocations = {
            R.drawable.location, R.drawable.closest_location};

    /**
     * Five icons for the smart-health menu, in the order of its five headers, ending with the
     * damage-report entry.
     */
    Integer[] imageIDSmartHealth = {
            R.drawable.smart_health_id, R.drawable.call_large, R.drawable.loyality, R.drawable.my_policy_large,
            R.drawable.help_large};

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeFields, because findViewById only finds views in
        // the inflated content.
        setContentView(R.layout.activity_expandable_menu_item_v2);

        // The application context is used for Toasts and the network check. Dialogs are built with
        // the activity itself, because an AlertDialog needs an activity window.
        context = getApplicationContext();

        dictionaries = new Dictionaries();
        infoPopUp = new InfoPopUp();

        //region "Action bar manage"
        mActionBar = getSupportActionBar();
        // getSupportActionBar can return null, for example under a theme with no action bar. The
        // whole custom-bar setup, including the back and account buttons, is then skipped.
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            // Inflated with no parent, then installed as the custom view. The default home icon
            // and title are turned off above, so only this layout shows.
            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            //region "Configuring ActionBar components"
            ImageView ivLogo = (ImageView) mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.
                    getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            // The custom back button follows the same route as the hardware back key, so both land
            // on the screen callParentPage picks for the current key.
            ImageButton buttonBack = (ImageButton) mCustomView.findViewById(R.id.btnBack);
            buttonBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callParentPage();
                }
            });

            // Opens the account screen without finish(), so this menu stays on the back stack
            // under it.
            Button btnAccount = mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(ExpandableMenuItem.this, Account.class);
                    startActivity(i);
                }
            });
            //endregion
        }
        //endregion

        initializeFields();

        // Created after the views are bound. It is used only to load the registered user below.
        myDb = new DatabaseHandler(this);

        // user is loaded only when at least one registration user exists; otherwise it stays null.
        // The ID comes from the logged-in user record.
        if(myDb.countRegistrationUsers()>0)
        {
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
        }

        // Any exception while reading extras, parsing the catalog XML or building a menu lands in
        // the catch below. The catch shows a generic error toast and closes the screen.
        try
        {
            Intent mIntent = getIntent();
            // With no extras at all, no branch runs: the list stays empty and whatListToShow stays
            // null.
            if (mIntent.getExtras() != null)
            {
                whatListToShow = mIntent.getStringExtra("WhatLayout");
                xmlMenu = mIntent.getStringExtra("XmlMenu");
                xmlLocations = mIntent.getStringExtra("XmlLocations");
                xmlVets = mIntent.getStringExtra("XmlVets");
                xmlSHHospitals = mIntent.getStringExtra("XmlSHHospitals");
                petSelected = mIntent.getIntExtra("PETType", 0);

                // If extras exist but "WhatLayout" is missing, whatListToShow is null. A string
                // switch on null throws a NullPointerException, which the catch below turns into
                // the error toast and finish.
                switch (whatListToShow)
                {
                    // Every branch follows the same order: set the title, build data for the same
                    // key, create and set the adapter, then install listeners. The listeners index
                    // into listDataHeader, so the data has to exist before a tap can arrive.
                    case "0": //Prijava stete
                        //region "Damage"
                        tvTitle.setText("Prijava štete ");

                        prepareListData(whatListToShow);
                        // The damage menu is the only one that keeps the default group indicator,
                        // because its groups are the only ones with real child rows.
                        listAdapter = new ExpandableListAdapter(ExpandableMenuItem.this, listDataHeader, listDataChild, imageIdDamage, true);
                        expListView.setAdapter(listAdapter);
                        setListenersForDamage();
                        //endregion
                        break;
                    case "1": //Dodatne pogodnosti
                        //region "Additional benefits"
                        tvTitle.setText("Dodatne pogodnosti");

                        prepareListData(whatListToShow);
                        listAdapter = new ExpandableListAdapter(ExpandableMenuItem.this, listDataHeader, listDataChild, imageIdAdditionalBenefits, true);
                        expListView.setAdapter(listAdapter);
                        // Groups here have no children, so the expand arrow is hidden. Expanding a
                        // group still fires the expand listener, which is what triggers
                        // navigation.
                        expListView.setGroupIndicator(null);
                        setListenersForAdditionalBenefits();
                        //endregion
                        break;
                    case "2": //Smart servisi
                        //region "Smart services"
                        tvTitle.setText("Smart servisi");

                        prepareListData(whatListToShow);
                        listAdapter = new ExpandableListAdapter(ExpandableMenuItem.this, listDataHeader, listDataChild, imageIdSmartPackage, true);
                        expListView.setAdapter(listAdapter);
                        expListView.setGroupIndicator(null);
                        setListenersForSmartServices();
                        //endregion
                        break;
                    case "3": //Besplatan poziv i chat
                        //region "Free call and chat"
                        tvTitle.setText("Besplatan poziv i chat");

                        prepareListData(whatListToShow);
                        listAdapter = new ExpandableListAdapter(ExpandableMenuItem.this, listDataHeader, listDataChild, imageIDFreeChat, true);
                        expListView.setAdapter(listAdapter);
                        expListView.setGroupIndicator(null);
                        setListenersForFreeChat();
                        //endregion
                        break;
                    case "4": //Katalog proizvoda
                        //region "Product catalog"
                        tvTitle.setText("Katalog proizvoda");

                        prepareListData(whatListToShow);
                        listAdapter = new ExpandableListAdapter(ExpandableMenuItem.this, listDataHeader, listDataChild, imageIDProductCatalog, true);
                        expListView.setAdapter(listAdapter);
                        expListView.setGroupIndicator(null);
                        setListenersForProductCatalog();
                        //endregion
                        break;
                    // Both keys build the same menu. They differ only in callParentPage: "5.2"
                    // returns to menu "9", while "5.1" falls to the default and returns to
                    // MainMenu.
                    case "5.1": //Moj portal
                    case "5.2":
                        //region "Moj portal"
                        tvTitle.setText("Portal za klijente");

                        prepareListData(whatListToShow);
                        listAdapter = new ExpandableListAdapter(ExpandableMenuItem.this, listDataHeader, listDataChild, imageIDMyPolicy, true);
                        expListView.setAdapter(listAdapter);
                        expListView.setGroupIndicator(null);
                        setListenersMyPolicy();
                        //endregion
                        break;
                    case "6": //Call centar i lokacija
                        //region "Kontakt i lokacija"
                        tvTitle.setText("Kontakt i lokacija");

                        prepareListData(whatListToShow);
                        listAdapter = new ExpandableListAdapter(ExpandableMenuItem.this, listDataHeader, listDataChild, imageIDCallCenterAndLocation, true);
                        expListView.setAdapter(listAdapter);
                        expListView.setGroupIndicator(null);
                        setListenersContactCenterAndLocations();
                        //endregion
                        break;
                    // "7.1" and "7.2" share a menu and differ only on back, where "7.1" reopens
                    // menu "6" and "7.2" goes through Loading.
                    case "7.1": //Lokacija filijala
                    case "7.2": //Najbliza filijala
                        //region "Lokacije"
                        parentActivity = mIntent.getStringExtra("CallParentActivity");

                        tvTitle.setText("Lokacija");

                        prepareListData(whatListToShow);
                        listAdapter = new ExpandableListAdapter(ExpandableMenuItem.this, listDataHeader, listDataChild, imageIDLocations, true);
                        expListView.setAdapter(listAdapter);
                        expListView.setGroupIndicator(null);
                        setListenersLocations();
                        //endregion
                        break;
                    case "8.1": //Lista veterinarskih ustanova
                    case "8.2": //Najbliza veterinarska ustanova
                        //region "Veterinarske ustanove"
                        tvTitle.setText("Veterinarske ustanove");

                        prepareListData(whatListToShow);
                        listAdapter = new ExpandableListAdapter(ExpandableMenuItem.this, listDataHeader, listDataChild, imageIDVet, true);
                        expListView.setAdapter(listAdapter);
                        expListView.setGroupIndicator(null);
                        setListenersVets();
                        //endregion
                        break;
                    case "9": //Moje zdravlje
                        //region "Smart health"
                        tvTitle.setText("Moje zdr@vlje");

                        prepareListData(whatListToShow);
                        listAdapter = new ExpandableListAdapter(ExpandableMenuItem.this, listDataHeader, listDataChild, imageIDSmartHealth, true);
                        expListView.setAdapter(listAdapter);
                        expListView.setGroupIndicator(null);
                        setListenersSmartHealth();
                        //endregion
                        break;
                    // Only this branch fills and shows the two helper text views that
                    // initializeFields hid. The second one carries a phone number made tappable by
                    // the link settings below.
                    case "10.1": //Pregledi u SH mrezi
                    case "10.2": //ID kartica u SH
                        //region "Zakazivanje pregleda"
                        tvFirst.setText("Zakažite pregled brzo i lako. Pronađite željenu ustanovu u mreži zdravstvenih ustanova, " +
                                "pozovite je i zakažite pregled. Vaša najbliža ustanova je opcija koja vam pokazuje pet najbližih " +
                                "zdravstvenih ustanova.");
                        tvSecond.setText("Za zakazivanje zahtevnijih intervencija pozovite Medic Call Centar: 011/222 0575");
                        // Linkify.PHONE_NUMBERS with LinkMovementMethod makes recognised phone
                        // numbers in this text respond to taps.
                        tvSecond.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                        tvSecond.setLinksClickable(true);
                        tvSecond.setMovementMethod(LinkMovementMethod.getInstance());
                        tvFirst.setVisibility(View.VISIBLE);
                        tvSecond.setVisibility(View.VISIBLE);

                        tvTitle.setText("Mreža zdravstvenih ustanova");

                        prepareListData(whatListToShow);
                        listAdapter = new ExpandableListAdapter(ExpandableMenuItem.this, listDataHeader, listDataChild, imageIDSHLocations, true);
                        expListView.setAdapter(listAdapter);
                        expListView.setGroupIndicator(null);
                        setListenersSmartHealthLocations();
                        //endregion
                        break;
                    // Reuses the damage headers and icons, but prepareListData gives these groups
                    // no children. Navigation happens on expand instead of on a child tap.
                    case "11": //Prijava stete kod smart health id kartice
                        //region "Prijava stete smart health"
                        tvTitle.setText("Prijava štete");

                        prepareListData(whatListToShow);
                        listAdapter = new ExpandableListAdapter(ExpandableMenuItem.this, listDataHeader, listDataChild, imageIdDamage, true);
                        expListView.setAdapter(listAdapter);
                        expListView.setGroupIndicator(null);
                        setListenersSmartHealthDamage();
                        //endregion
                        break;
                    // Any key not listed above, for example "12", shows the error toast and closes
                    // the screen without building a list.
                    default:
                        Toast.makeText(context,"Došlo je do greške. Molimo Vas pokušajte ponovo.",Toast.LENGTH_LONG).show();

                        this.finish();
                        break;
                }
            }
        }
        catch (Exception ex)
        {
            Toast.makeText(context,"Došlo je do greške. Molimo Vas pokušajte ponovo.",Toast.LENGTH_LONG).show();

            this.finish();
        }
    }

    private void initializeFields()
    {
        // Binds the list and the three text views. Both helper texts start GONE, so they take no
        // space unless the health-network branch shows them.
        expListView = (ExpandableListView) findViewById(R.id.lvExp);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvFirst = (TextView) findViewById(R.id.tvFirst);
        tvSecond = (TextView) findViewById(R.id.tvSecond);

        tvFirst.setVisibility(View.GONE);
        tvSecond.setVisibility(View.GONE);
    }

    private void prepareListData(String what)
    {
        // New collections are made on every call, so the data from any earlier menu is dropped.
        // The one empty list created here is shared by every header that has no child rows.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        ArrayList<String> list = new ArrayList<String>();

        // A key with no case here leaves both collections empty. onCreate's switch only calls this
        // for keys listed below.
        switch (what)
        {
            // Two groups of nine children each. Child positions must stay in step with the inner
            // switches in setListenersForDamage. For example, child 5 of group 0, the pet entry,
            // maps to getDamageReportPet, and child 2 of group 1, the smart package entry, maps to
            // getDamageDocumentationSmart.
            case "0": //Prijava stete
                // Adding child data
                listDataHeader.add("Šta kad se desi šteta?");
                listDataHeader.add("Potrebna dokumentacija");

                //region "Adding data for what and list of items"
                List<String> top250 = new ArrayList<String>();
                top250.add("Putno osiguranje");
                top250.add("Pomoć na putu");
                top250.add("Osiguranje domaćinstva");
                top250.add("Hitne intervencije u dom\u0430ćinstvu");
                top250.add("Smart paket");
                top250.add("Osiguranje kućnih ljubimaca");
                top250.add("Saobraćajna nezgoda");
                top250.add("Saobraćajna nezgoda u inostranstvu");
                top250.add("Medicinska pomoć u Srbiji");

                List<String> nowPlaying = new ArrayList<String>();
                nowPlaying.add("Putno osiguranje");
                nowPlaying.add("Osiguranje domaćinstva");
                nowPlaying.add("Smart paket");
                nowPlaying.add("Osiguranje kućnih ljubimaca");
                nowPlaying.add("Osiguranje domaćinstva putem javnog/komunalnog preduzeća");
                nowPlaying.add("Šteta na vozilu po autoodgovornosti");
                nowPlaying.add("Šteta na vozilu po kasko polisi");
                nowPlaying.add("Medicinska pomoć u Srbiji");
                nowPlaying.add("HIT tekući račun");
                //endregion

                listDataChild.put(listDataHeader.get(0), top250);
                listDataChild.put(listDataHeader.get(1), nowPlaying);

                break;
            // This and the later fixed menus give every group the same empty list. Tapping a
            // header fires the expand listener and shows no rows.
            case "1": //Dodatne pogodnosti
                // Adding child data
                listDataHeader.add("Moji poeni - USKORO");
                listDataHeader.add("DOBIT program");

                listDataChild.put(listDataHeader.get(0), list);
                listDataChild.put(listDataHeader.get(1), list);

                break;
            case "2": //Smart servisi
                // Adding child data
                listDataHeader.add("Vaš lekar na vezi");
                listDataHeader.add("Zamenski vozač");
                listDataHeader.add("Posebne servisne usluge");

                listDataChild.put(listDataHeader.get(0), list);
                listDataChild.put(listDataHeader.get(1), list);
                listDataChild.put(listDataHeader.get(2), list);

                break;
            case "3": //Besplatan poziv i chat
                // Adding child data
                listDataHeader.add(getResources().getString(R.string.title_free_chat_dr_travel));
                listDataHeader.add("Pomoć na putu\nprijava štete");
                listDataHeader.add("Hitne intervencije u domaćinstvu\nprijava štete");

                listDataChild.put(listDataHeader.get(0), list);
                listDataChild.put(listDataHeader.get(1), list);
                listDataChild.put(listDataHeader.get(2), list);

                break;
            // Headers come from the XML feed in getListFromXML, which also fills listOfMenus in
            // the same order. The catalog therefore has as many groups as the feed has Menu
            // elements.
            case "4": //Katalog proizvoda
                //region "Adding data for what and list of items"
                getListFromXML();
                //endregion

            break;
            case "5.1": //Moj portal
            // Two groups: position 0 opens the app-created policies and position 1 the portal, as
            // handled in setListenersMyPolicy.
            case "5.2":
                //region "My portal"
                // Adding child data
                listDataHeader.add("Moje polise (ugovorene preko Generali aplikacije)");
                listDataHeader.add("Moje polise");

                listDataChild.put(listDataHeader.get(0), list);
                listDataChild.put(listDataHeader.get(1), list);
                //endregion
                break;
            case "6": //Call centar i lokacija
                //region "Call center and location"
                // Adding child data
                listDataHeader.add("Kontaktirajte nas");
                listDataHeader.add("Lokacija");

                listDataChild.put(listDataHeader.get(0), list);
                listDataChild.put(listDataHeader.get(1), list);
                //endregion
                break;
            // Both location keys use the same two headers. Position 0 is the full list and
            // position 1 is the nearest branch, matching setListenersLocations.
            case "7.1":
            case "7.2":
                //region "Lokacija"
                // Adding child data
                listDataHeader.add("Lista filijala");
                listDataHeader.add("Vaša najbliža filijala");

                listDataChild.put(listDataHeader.get(0), list);
                listDataChild.put(listDataHeader.get(1), list);
                //endregion
                break;
            case "8.1":
            case "8.2":
                //region "Veterinarske ustanove"
                // Adding child data
                listDataHeader.add("Lista veterinarskih ustanova");
                listDataHeader.add("Vaša najbliža veterinarska ustanova");

                listDataChild.put(listDataHeader.get(0), list);
                listDataChild.put(listDataHeader.get(1), list);
                //endregion
                break;
            case "9": //Moje zdravlje
                //region "Smart health"
                // Adding child data
                listDataHeader.add("Moja e-kartica");
                listDataHeader.add("Zakazivanje pregleda");
                listDataHeader.add("Moje pogodnosti");
                listDataHeader.add("Proveri stanje polise");
                listDataHeader.add("Prijava štete");

                listDataChild.put(listDataHeader.get(0), list);
                listDataChild.put(listDataHeader.get(1), list);
                listDataChild.put(listDataHeader.get(2), list);
                listDataChild.put(listDataHeader.get(3), list);
                listDataChild.put(listDataHeader.get(4), list);
                //endregion
                break;
            case "10.1":
            case "10.2":
                //region "Mreža zdravstvenih ustanova"
                // Adding child data
                listDataHeader.add("Lista zdravstvenih ustanova");
                listDataHeader.add("Vaša najbliža zdravstvena ustanova");

                listDataChild.put(listDataHeader.get(0), list);
                listDataChild.put(listDataHeader.get(1), list);
                //endregion
                break;
            case "11": //Prijava stete kod Smart health id kartice
                //region "Prijava stete smart health"
                listDataHeader.add("Šta kad se desi šteta?");
                listDataHeader.add("Potrebna dokumentacija");

                listDataChild.put(listDataHeader.get(0), list);
                listDataChild.put(listDataHeader.get(1), list);
//endregion
                break;
        }
    }

    private void getListFromXML()
    {
        // Builds listOfMenus and the catalog headers in one pass. It relies on prepareListData
        // having just created listDataHeader and listDataChild.
        listOfMenus = new ArrayList<WebshopMenu>();
        ArrayList<String> list = new ArrayList<String>();

        String xml = xmlMenu;
        XmlParser xmlParser = new XmlParser();

        // The document comes from the "XmlMenu" extra stored in onCreate.
        Document doc = xmlParser.getDomElement(xml); // getting DOM element

        // getElementsByTagName returns every Menu element in document order, nested ones included.
        // The loop index is therefore both the header position and the listOfMenus position.
        NodeList nl = doc.getElementsByTagName("Menu");
        // looping through all menu nodes
        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);

            // Id and Parametar are parsed with Integer.parseInt. A non-numeric value throws
            // NumberFormatException, which escapes to onCreate's catch and closes the screen.
            WebshopMenu wm = new WebshopMenu(Integer.parseInt(xmlParser.getValue(e, "Id")),
                    xmlParser.getValue(e, "URL"),xmlParser.getValue(e, "Item"),
                    Integer.parseInt(xmlParser.getValue(e, "Parametar")));
            listOfMenus.add(wm);
            // The header is read back from listOfMenus at the same index i. If two menus share an
            // Item text, they still get two headers but only one map key.
            listDataHeader.add(listOfMenus.get(i).getItem());
            // Every catalog header points to the same empty list created above, so no group has
            // child rows.
            listDataChild.put(listDataHeader.get(i), list);
        }
    }

    //region "MyPolicy Listeners"
    private void setListenersMyPolicy()
    {
//region "expListView.setOnChildClickListener"
        // Listview Group & Child - Click Listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() { //Kliknuo na item

            // Returns false without acting; the groups in this menu have no children.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                return false;
            }
        });
//endregion

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int i) {

                // Navigation happens on expand. The group opens visually, and on success the
                // activity finishes right after starting Loading.
                switch (i)
                {
                    case 0:
                        //Moje polise u aplikaciji
                        checkIfConnected();

                        if(isConnected)
                        {
                            // Goes through Loading with the access-check service, the app-policies
                            // ID from Dictionaries and WhatLayout "3".
                            Intent intent = new Intent(ExpandableMenuItem.this,Loading.class);
                            intent.putExtra("ServiceName","DigitalCheckFunctionalityAccess");
                            intent.putExtra("WhatID",new Dictionaries().getMojePoliseApp());
                            intent.putExtra("WhatLayout","3");
                            startActivity(intent);
                            finish();
                        }
                        else
                        {
                            Toast.makeText(context,"Morate da uključite internet da biste otvorili listu polisa" +
                                    " kreiranih preko mobilnog telefona.",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 1:
                        //Moje polise u e-portalu
                        checkIfConnected();

                        if(isConnected)
                        {
                            // Portal entry: the same service with the portal-policies ID,
                            // WhatLayout "5.1" and OpenPortal as the target screen.
                            Intent intent = new Intent(ExpandableMenuItem.this,Loading.class);
                            intent.putExtra("ServiceName","DigitalCheckFunctionalityAccess");
                            intent.putExtra("WhatID",new Dictionaries().getMojePolisePortal());
                            intent.putExtra("WhatLayout","5.1");
                            intent.putExtra("WhatActivity",OpenPortal.class);
                            startActivity(intent);
                            finish();

                            whatActivityToOpen = OpenPortal.class;
                        }
                        else
                        {
                            Toast.makeText(context,"Morate uključiti internet da biste pristupili portalu Generali Osiguranja.",Toast.LENGTH_LONG).show();
                        }
                        break;
                    // The menu has only two groups, so other positions do nothing.
                    default:
                        break;
                }

            }
        });
        
//region "Group listeners"
        // Listview Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        //endregion
    }
    //endregion

    //region "ProductCatalogListeners"
    private void setListenersForProductCatalog()
    {
//region "expListView.setOnChildClickListener"
        // Listview Group & Child - Click Listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() { //Kliknuo na item

            // ExpandableListView calls this click listener before it expands a group. Returning
            // false lets the expansion go ahead, and that fires the expand listener below with the
            // insuranceID stored here.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Positions 0 to 4 map to the five catalog categories in icon order. A larger
                // position, possible when the feed has more menus, leaves insuranceID unchanged.
                switch (groupPosition)
                {
                    case 0:
                        //Zivot
                        insuranceID = dictionaries.getKatalogProizvodaLife();

                        break;
                    case 1:
                        //Imovina
                        insuranceID = dictionaries.getKatalogProizvodaImovina();

                        break;
                    case 2:
                        //Automobili
                        insuranceID = dictionaries.getKatalogProizvodaAutomobiliPutovanja();

                        break;
                    case 3:
                        //Zdravlje i nezgode
                        insuranceID = dictionaries.getKatalogProizvodaZdravljeNezgode();

                        break;
                    case 4:
                        //Poljoprivreda
                        insuranceID = dictionaries.getKatalogProizvodaPoljoprivreda();

                        break;
                }

                
                // false lets the default expansion happen. Returning true here would stop the
                // expand listener from running and block navigation.
                return false;
            }
        });

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() { //Kliknuo na item

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                
                
                // Catalog groups have no children, so this handler never gets a row to act on.
                return false;
            }
        });
//endregion

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int i) {

//region "Open information about category and redirecting to the starting page"
                Intent intent = new Intent(ExpandableMenuItem.this,Loading.class);
                intent.putExtra("ServiceName","DigitalCheckFunctionalityAccess");
                intent.putExtra("WhatActivity",OpenFrame.class);
                intent.putExtra("WhatToDo","4");
                intent.putExtra("WhatLayout","4");
                intent.putExtra("WhatID", insuranceID);
                intent.putExtra("XmlMenu",xmlMenu);
                // The group position indexes listOfMenus directly, which relies on the header and
                // menu lists being built in the same order in getListFromXML.
                intent.putExtra("URL",listOfMenus.get(i).getUrl());
                intent.putExtra("CallParentActivity", "4");
                startActivity(intent);
                finish();
//endregion
            }
        });

//region "Group listeners"
        // Listview Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        //endregion
    }
    //endregion

    //region "PodrskaUZdravljuListeners"
    private void setListenersSmartHealth()
    {
//region "expListView.setOnChildClickListener"
        // Listview Group & Child - Click Listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() { //Kliknuo na item

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                return false;
            }
        });
        //endregion

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() { //Kliknuo na item

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

//region "Api call"
                switch (groupPosition)
                {
                    case 0:
                        insuranceID = dictionaries.getHealthMojaKartica();
                        whatLayoutToShow = "9";
                        break;
                    case 1:
                        insuranceID = dictionaries.getHealthZakazivanjePregleda();
                        whatLayoutToShow = "10.1";
                        break;
                    case 2:
                        // Benefits need the network. When offline, checkIfConnected shows its
                        // settings dialog and this branch adds an OK dialog too.
                        checkIfConnected();

                        if(isConnected) {
                            insuranceID = dictionaries.getHealthMojePogodnosti();
                            whatActivityToOpen = OpenFrame.class;
                            whatToDo = "5";
                            whatLayoutToShow = "9";
                        }
                        else
                        {
                            alertDialogWithOk("Internet",
                                    "Morate da uključite internet da biste se registrovali na portal.", "OK");
                            // Returning true consumes the click, so the group does not expand and
                            // the expand listener does not start Loading with incomplete fields.
                            return true;
                        }
                        break;
                    case 3:
                        // Policy status opens the portal through Loading. When offline, the toast
                        // and the checkIfConnected dialog both appear, and true again blocks the
                        // expansion.
                        checkIfConnected();

                        if(isConnected) {
                            insuranceID = dictionaries.getHealthStanjePolise();
                            whatActivityToOpen = OpenPortal.class;
                            whatLayoutToShow = "9";
                        }
                        else
                        {
                            Toast.makeText(context,"Morate uključiti internet da biste pristupili portalu Generali Osiguranja.",Toast.LENGTH_LONG).show();
                            return true;
                        }
                        break;
                    case 4:
                        // The damage report needs no network check here and sends action code "7"
                        // with layout key "7".
                        insuranceID = dictionaries.getHealthPrijavaStete();
                        whatActivityToOpen = OpenFrame.class;
                        whatToDo = "7";
                        whatLayoutToShow = "7";
                        break;
                }
//endregion

                return false;
            }
        });

//region "Group listeners"
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Always starts Loading with whatever the group click left in the shared fields. The
            // parent key is this menu's own key, "9", so the next screen can send the user back
            // here.
            @Override
            public void onGroupExpand(int i) {

                Intent intent = new Intent(ExpandableMenuItem.this, Loading.class);
                intent.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
                intent.putExtra("WhatActivity", whatActivityToOpen);
                intent.putExtra("WhatToDo", whatToDo);
                intent.putExtra("WhatLayout", whatLayoutToShow);
                intent.putExtra("WhatID", insuranceID);
                intent.putExtra("CallParentActivity",whatListToShow);
                startActivity(intent);
                finish();
            }
        });

        // Listview Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
//endregion
    }
    //endregion
    
    //region "FreeChatListeners"
    private void setListenersForFreeChat()
    {
//region "expListView.setOnChildClickListener"
        // Listview Group & Child - Click Listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() { //Kliknuo na item

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                return false;
            }
        });
//endregion

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() { //Kliknuo na item

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Stores the ID and layout key for the chosen assistance line. The expand listener
                // then opens HealthCare with them.
                switch (groupPosition)
                {
                    case 0:
                        insuranceID = dictionaries.getFreeCallandChatTravel();
                        whatLayoutToShow = "LayoutWTDTravelV2";

                        // The layout keys here end in "V2", unlike the similar keys the damage
                        // menu sends for the same kinds of cover.
                        break;
                    case 1:
                        insuranceID = dictionaries.getFreeCallandChatRA();
                        whatLayoutToShow = "LayoutWTDRAV2";

                        break;
                    case 2:
                        insuranceID = dictionaries.getFreeCallandChatHA();
                        whatLayoutToShow = "LayoutWTDHomeAssistanceV2";

                        break;
                }

                // false lets the group expand, which fires the expand listener that reads the
                // values just stored.
                return false;
            }
        });

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int i) {

                // Sends parent key "3", so the next screen can return to this menu.
                Intent intent = new Intent(ExpandableMenuItem.this,Loading.class);
                intent.putExtra("ServiceName","DigitalCheckFunctionalityAccess");
                intent.putExtra("WhatActivity",HealthCare.class);
                intent.putExtra("WhatLayout",whatLayoutToShow);
                intent.putExtra("WhatID", insuranceID);
                intent.putExtra("CallParentActivity", "3");
                startActivity(intent);
                finish();

            }
        });

//region "Group listeners"
        // Listview Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        //endregion
    }
    //endregion

    //region "PrijavaStete"
    private void setListenersForDamage()
    {
//region "expListView.setOnChildClickListener"
        // Listview Group & Child - Click Listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() { //Kliknuo na item

            // The damage menu is the only one whose action is driven by child rows. The outer
            // switch picks the header, 0 for what to do after a loss and 1 for required documents,
            // and the inner switch picks the product by child position.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                switch (groupPosition)
                {
                    case 0:
                        //Sta kad se desi steta
//region "Api call"
                        switch (childPosition)
                        {
                            case 0:
                                insuranceID = dictionaries.getDamageReportTravel();
                                whatLayoutToShow = "LayoutWTDTravel";
                                whatActivityToOpen = HealthCare.class;
                                break;
                            case 1:
                                insuranceID = dictionaries.getDamageReportRA();
                                whatLayoutToShow = "LayoutWTDRA";
                                whatActivityToOpen = HealthCare.class;
                                break;
                            case 2:
                                insuranceID = dictionaries.getDamageReportHH();
                                whatLayoutToShow = "LayoutWTDHousehold";
                                whatActivityToOpen = DocumentationList.class;
                                break;
                            case 3:
                                insuranceID = dictionaries.getDamageReportHA();
                                whatLayoutToShow = "LayoutWTDHomeAssistance";
                                whatActivityToOpen = HealthCare.class;
                                break;
                            case 4:
                                insuranceID = dictionaries.getDamageReportSmart();
                                whatLayoutToShow = "LayoutWTDSmart";
                                whatActivityToOpen = DocumentationList.class;
                                break;
                            case 5:
                                insuranceID = dictionaries.getDamageReportPet();
                                whatLayoutToShow = "LayoutWTDPET";
                                whatActivityToOpen = DamagePET.class;
                                break;
                            case 6:
                                insuranceID = dictionaries.getDamageReportCarAccident();
                                whatLayoutToShow = "LayoutWTDCarAccident";
                                whatActivityToOpen = DocumentationList.class;
                                break;
                            case 7:
                                insuranceID = dictionaries.getDamageReportCarAccidentAboard();
                                whatLayoutToShow = "LayoutWTDAccidentAbroad";
                                whatActivityToOpen = DocumentationList.class;
                                break;
                            case 8:
                                insuranceID = dictionaries.getDamageReportHealthCareSrb();
                                whatLayoutToShow = "LayoutWTDDzo";
                                whatActivityToOpen = HealthCare.class;
                                break;
                            // A position outside 0 to 8 shows a short error toast and finishes the
                            // activity.
                            default:
                                Toast.makeText(ExpandableMenuItem.this,"Došlo je do greške.",Toast.LENGTH_SHORT).show();

                                finish();
                                break;
                        }

                        if(!whatActivityToOpen.equals(null) && !whatLayoutToShow.equals(""))
                        {
                            // Sends the stored ID, target class and layout key, with parent key
                            // "0" so the next screen can return to the damage menu. whatToDo is
                            // not set in this group and is sent as it stands.
                            Intent intent = new Intent(ExpandableMenuItem.this,Loading.class);
                            intent.putExtra("ServiceName","DigitalCheckFunctionalityAccess");
                            intent.putExtra("WhatID", insuranceID);
                            intent.putExtra("WhatActivity", whatActivityToOpen);
                            intent.putExtra("WhatToDo", whatToDo);
                            intent.putExtra("CallParentActivity", "0");
                            intent.putExtra("WhatLayout",whatLayoutToShow);
                            startActivity(intent);
                            finish();
                        }
//endregion

                        break;
                    case 1:
                        //Potrebna dokumentacija
//region "Api call"
                        switch (childPosition)
                        {
                            case 0:
                                insuranceID = dictionaries.getDamageDocumentationTravel();
                                whatLayoutToShow = "LayoutRDTravel";
                                whatActivityToOpen = DocumentationList.class;
                                break;
                            case 1:
                                insuranceID = dictionaries.getDamageDocumentationHH();
                                whatLayoutToShow = "LayoutRDHousehold";
                                whatActivityToOpen = DocumentationList.class;
                                break;
                            case 2:
                                insuranceID = dictionaries.getDamageDocumentationSmart();
                                whatLayoutToShow = "LayoutRDSmart";
                                whatActivityToOpen = SmartClaim.class;
                                break;
                            case 3:
                                insuranceID = dictionaries.getDamageDocumentationPet();
                                whatLayoutToShow = "LayoutRDPET";
                                whatActivityToOpen = DocumentationList.class;
                                break;
                            case 4:
                                insuranceID = dictionaries.getDamageDocumentationHHPlus();
                                whatLayoutToShow = "LayoutRDJkp";
                                whatActivityToOpen = DocumentationList.class;
                                break;
                            case 5:
                                insuranceID = dictionaries.getDamageDocumentationVehicle();
                                whatLayoutToShow = "LayoutRDCarAccident";
                                whatActivityToOpen = DocumentationList.class;
                                break;
                            case 6:
                                insuranceID = dictionaries.getDamageDocumentationVehicleKasko();
                                whatLayoutToShow = "LayoutRDKasko";
                                whatActivityToOpen = DocumentationList.class;
                                break;
                            case 7:
                                insuranceID = dictionaries.getDamageDocumentationHealthCareSerbia();
                                whatToDo = "LayoutRDDzo";
                                whatActivityToOpen = OpenFrame.class;
                                break;
                            case 8:
                                insuranceID = dictionaries.getDamageDocumentationHitAccount();
                                whatLayoutToShow = "LayoutRDIntesa";
                                whatActivityToOpen = DocumentationList.class;
                                break;
                            // As in the first group, an unexpected child position shows the error
                            // toast and finishes.
                            default:
                                Toast.makeText(ExpandableMenuItem.this,"Došlo je do greške.",Toast.LENGTH_SHORT).show();

                                finish();
                                break;
                        }

                        if(!whatActivityToOpen.equals(""))
                        {
                            // Built like the first group's Intent, with whatToDo, the target
                            // class, parent key "0" and the layout key.
                            Intent intent = new Intent(ExpandableMenuItem.this,Loading.class);
                            intent.putExtra("ServiceName","DigitalCheckFunctionalityAccess");
                            intent.putExtra("WhatID", insuranceID);
                            intent.putExtra("WhatToDo", whatToDo);
                            intent.putExtra("WhatActivity",whatActivityToOpen);
                            intent.putExtra("CallParentActivity","0");
                            intent.putExtra("WhatLayout", whatLayoutToShow);
                            startActivity(intent);
                            finish();
                        }
//endregion

                        break;
                }

                // Returning false leaves the click unconsumed. The activity has already finished
                // when a child matched.
                return false;
            }
        });
//endregion

//region "Group listeners"
        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Expanding or collapsing only shows or hides child rows here. Nothing starts until a
            // child is tapped.
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
//endregion
    }
    //endregion
    
    //region "Smart servisi"
    private void setListenersForSmartServices()
    {
//region "expListView.setOnChildClickListener"
        // Listview Group & Child - Click Listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() { //Kliknuo na item

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                return false;
            }
        });
//endregion

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() { //Kliknuo na item

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Stores the ID and layout key for the chosen smart service. The expand listener
                // below forwards them to HealthCare through Loading.
                switch (groupPosition)
                {
                    case 0:
                        //Vas lekar na vezi
                        insuranceID = dictionaries.getDoctorOnCall();
                        whatLayoutToShow= "LayoutDoctorOnThePhone";
                        break;
                    case 1:
                        //Zamenski vozac
                        insuranceID = dictionaries.getZamenskiVozac();
                        whatLayoutToShow= "LayoutDriver";
                        break;
                    case 2:
                        //Posebne servisne usluge
                        insuranceID = dictionaries.getServisneUsluge();
                        whatLayoutToShow= "LayoutSpecialServices";
                        break;
                }
                
                // false lets the expansion proceed, so the expand listener runs with the values
                // just set.
                return false;
            }
        });

//region "Group listeners"
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int i) {

//region "Open information about category and redirecting to the starting page"
                Intent intent = new Intent(ExpandableMenuItem.this,Loading.class);
                intent.putExtra("ServiceName","DigitalCheckFunctionalityAccess");
                intent.putExtra("WhatID",insuranceID);
                intent.putExtra("WhatLayout",whatLayoutToShow);
                intent.putExtra("WhatActivity",HealthCare.class);
                intent.putExtra("CallParentActivity", "2");
                startActivity(intent);
                finish();
//endregion
            }
        });

        // Listview Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        //endregion
    }
    //endregion
    
    //region "Additional benefits"
    private void setListenersForAdditionalBenefits()
    {
//region "expListView.setOnChildClickListener"
        // Listview Group & Child - Click Listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() { //Kliknuo na item

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // No children exist here. Both entries act on expansion, and this menu has no
                // group-click listener, so the expand listener is the first to run.
                return false;
            }
        });
//endregion

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int i) {

//region "Moji poeni"
                switch (i)
                {
                    // Points go through Loading with a different service and no ID, layout or
                    // parent key. Any back target is left to that service's screen.
                    case 0:
                        Intent points = new Intent(ExpandableMenuItem.this, Loading.class);
                        points.putExtra("ServiceName", "DigitalGetUsersPoints");
                        startActivity(points);

                        finish();
                        break;
                    case 1:
                        // The loyalty programme is reached through the access check. It sends this
                        // menu's key, "1", as both WhatLayout and parent key, and targets Loyalty.
                        Intent intent = new Intent(ExpandableMenuItem.this,Loading.class);
                        intent.putExtra("ServiceName","DigitalCheckFunctionalityAccess");
                        intent.putExtra("WhatID",dictionaries.getBenefitsDobitProgram());
                        intent.putExtra("WhatActivity",Loyalty.class);
                        intent.putExtra("WhatLayout",whatListToShow);
                        intent.putExtra("CallParentActivity", "1");
                        startActivity(intent);

                        finish();
                        break;
                    default:
                        break;
                }
//endregion
            }
        });

//region "Group listeners"
        // Listview Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        //endregion
    }
    //endregion

    //region "Contact center and location"
    private void setListenersContactCenterAndLocations()
    {
//region "expListView.setOnChildClickListener"
        // Listview Group & Child - Click Listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() { //Kliknuo na item

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                return false;
            }
        });
//endregion

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int i) {

                switch (i)
                {
                    // The contact entry needs no network check. It opens HealthCare with the
                    // call-centre layout key and parent key "6".
                    case 0:
//region "Contact center"
                        Intent intent = new Intent(ExpandableMenuItem.this,Loading.class);
                        intent.putExtra("ServiceName","DigitalCheckFunctionalityAccess");
                        intent.putExtra("WhatID",dictionaries.getContactUs());
                        intent.putExtra("WhatActivity",HealthCare.class);
                        intent.putExtra("CallParentActivity", "6");
                        intent.putExtra("WhatLayout","LayoutCallCenter");
                        startActivity(intent);
                        finish();
//endregion
                        break;
                    case 1:
//region "Location"
                        checkIfConnected();

                        if(isConnected)
                        {
                            Intent intentLocation = new Intent(ExpandableMenuItem.this,Loading.class);
                            intentLocation.putExtra("ServiceName","DigitalCheckFunctionalityAccess");
                            intentLocation.putExtra("WhatID",dictionaries.getLocation());
                            intentLocation.putExtra("WhatLayout","7.1");
                            startActivity(intentLocation);
                            finish();
                        }
                        else
                        {
                            Toast.makeText(context,"Morate da uključite internet da biste otvorili " +
                                            "lokacije filijala Generali Osiguranja Srbija.", Toast.LENGTH_LONG).show();
                        }
//endregion
                        break;
                    default:
                        break;
                }
            }
        });

//region "Group listeners"
        // Listview Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        //endregion
    }
    //endregion
    
    //region "Locations"
    private void setListenersLocations()
    {
//region "expListView.setOnChildClickListener"
        // Listview Group & Child - Click Listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() { //Kliknuo na item

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                return false;
            }
        });
//endregion

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int i) {

//region "Your Location"
                switch (i)
                {
                    case 0:
                        //Lista filijala Generali Osiguranja Srbija

                        Intent intent = new Intent(ExpandableMenuItem.this, LocationList.class);
                        // The list is built from the XML already in hand, so it opens directly
                        // without a network check or Loading. This menu's key travels along as
                        // "WhatLayout".
                        intent.putExtra("XmlLocations", xmlLocations);
                        intent.putExtra("WhatLayout", whatListToShow);
                        startActivity(intent);
                        finish();
                        break;
                    case 1:
                        //Vasa najbliza filijala
                        checkIfConnected();

                        if (isConnected) {
                            Intent intent2 = new Intent(ExpandableMenuItem.this,
                                    MapGeneraliActivityV2.class);
                            // BranchOffice 0 and the map-type string are read by
                            // MapGeneraliActivityV2, which gets the same XML as the list view.
                            intent2.putExtra("BranchOffice", 0);
                            intent2.putExtra("XmlLocations", xmlLocations);
                            intent2.putExtra("TypeOfMap", "ShowThreeMaker");
                            intent2.putExtra("WhatLayout", whatListToShow);
                            startActivity(intent2);
                            finish();
                        }
                        else {
                            Toast.makeText(context, "Morate uključiti internet da biste otvorili mapu.", Toast.LENGTH_LONG).show();
                        }
                        
                        break;
                    default:
                        break;
                }
//endregion
            }
        });

//region "Group listeners"
        // Listview Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        //endregion
    }
    //endregion
    
    //region "Vets"
    private void setListenersVets()
    {
//region "expListView.setOnChildClickListener"
        // Listview Group & Child - Click Listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() { //Kliknuo na item

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                return false;
            }
        });
//endregion

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int i) {

//region "Vets"
                switch (i)
                {
                    case 0:
                        //Lista veterinarskih ustanova
                        Intent intent = new Intent(ExpandableMenuItem.this,VetList.class);
                        intent.putExtra("XmlVets",xmlVets);
                        intent.putExtra("PETType",petSelected);
                        intent.putExtra("WhatLayout", whatListToShow);
                        startActivity(intent);
                        finish();
                        break;
                    case 1:
                        //Vasa najbliza veterinarska ustanova
                        checkIfConnected();

                        if (isConnected) {
                            // The nearest-vet map gets the vet XML, the pet type and a map-type
                            // string that differs from the branch map by its "_PET" suffix.
                            Intent intent2 = new Intent(ExpandableMenuItem.this,MapGeneraliActivityV2.class);
                            intent2.putExtra("BranchOffice", 0);
                            intent2.putExtra("XmlVets",xmlVets);
                            intent2.putExtra("PETType",petSelected);
                            intent2.putExtra("TypeOfMap", "ShowThreeMaker_PET");
                            intent2.putExtra("WhatLayout", whatListToShow);
                            startActivity(intent2);
                            finish();
                        }
                        else {
                            Toast.makeText(context, "Morate uključiti internet da biste otvorili mapu.", Toast.LENGTH_LONG).show();
                        }
                        
                        break;
                    default:
                        break;
                }
//endregion
            }
        });

//region "Group listeners"
        // Listview Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        //endregion
    }
    //endregion
    
    //region "SH locations"
    private void setListenersSmartHealthLocations()
    {
//region "expListView.setOnChildClickListener"
        // Listview Group & Child - Click Listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() { //Kliknuo na item

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                return false;
            }
        });
//endregion

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int i) {

//region "Pregledi u mrezi"
                switch (i)
                {
                    // Both entries call the same Loading service and differ only in WhatLayout,
                    // "1" for all institutions and "2" for specialisations. This menu's key is the
                    // parent key.
                    case 0:
//region "All hospitals"
                        Intent intent = new Intent(ExpandableMenuItem.this,Loading.class);
                        intent.putExtra("ServiceName","DigitalSHSpecijalizacijeAsXML");
                        intent.putExtra("WhatLayout","1");
                        intent.putExtra("CallParentActivity", whatListToShow);
                        startActivity(intent);
                        finish();
//endregion
                        break;
                    case 1:
//region "Specialisations"
                        Intent intent2 = new Intent(ExpandableMenuItem.this,Loading.class);
                        intent2.putExtra("ServiceName","DigitalSHSpecijalizacijeAsXML");
                        intent2.putExtra("WhatLayout","2");
                        intent2.putExtra("CallParentActivity", whatListToShow);
                        startActivity(intent2);
                        finish();
//endregion
                        break;
                    default:
                        break;
                }
//endregion
            }
        });

//region "Group listeners"
        // Listview Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        //endregion
    }
    //endregion
    
    //region "PS smart health"
    private void setListenersSmartHealthDamage()
    {
//region "expListView.setOnChildClickListener"
        // Listview Group & Child - Click Listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() { //Kliknuo na item

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                return false;
            }
        });
//endregion

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int i) {

                switch (i)
                {
                    // Unlike most menus, this one opens the target screens directly, without
                    // Loading or a WhatID. Only the layout key and parent key "11" are passed.
                    case 0:
//region "Prijava stete"
                        whatLayoutToShow = "LayoutWTDDzo";
                        whatActivityToOpen = HealthCare.class;

                        // The target class was assigned just above, so the Intent always matches
                        // the layout key.
                        Intent intent = new Intent(ExpandableMenuItem.this,whatActivityToOpen);
                        intent.putExtra("CallParentActivity", "11");
                        intent.putExtra("WhatLayout",whatLayoutToShow);
                        startActivity(intent);
                        finish();
//endregion
                        break;
                    case 1:
                        //Potrebna dokumentacija za prijavu stete
//region "Prijava stete"
                        whatLayoutToShow = "LayoutRDDzo";
                        // The documents entry goes to DocumentationList with the documents layout
                        // key. Back from there can reach this menu through parent key "11".
                        whatActivityToOpen = DocumentationList.class;

                        Intent intent2 = new Intent(ExpandableMenuItem.this,whatActivityToOpen);
                        intent2.putExtra("CallParentActivity", "11");
                        intent2.putExtra("WhatLayout",whatLayoutToShow);
                        startActivity(intent2);
                        finish();
//endregion
                        break;
                    default:
                        break;
                }
            }
        });

//region "Group listeners"
        // Listview Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        //endregion
    }
    //endregion

    public void alertDialogWithOk(String title, String message, String button)
    {
        // Shows a modal dialog with a single button that only dismisses it. The caller's code
        // keeps running once the dialog is shown; nothing waits for the tap.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // setCancelable(false) means the back key and outside taps cannot close it; only the
        // button can.
        builder.setCancelable(false);
        // Setup a dialog window
        builder.setPositiveButton(button, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                dialog.cancel();

                return;
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    //checking if there is an internet connection
    boolean isConnected = false;
    /**
     * Sets isConnected from MutualMethods.checkNetwork, and callers read that field on the next
     * line. When offline it also shows a dialog without waiting for it, so the caller's offline
     * branch runs while the dialog is open.
     */
    private void checkIfConnected()
    {
        isConnected = MutualMethods.checkNetwork(context);

        if (!isConnected) //No internet connection
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Ne postoji internet konekcija");
            builder.setMessage("Konektuj se na internet?");
            // This dialog can be cancelled, so dismissing it leaves the menu open and unchanged.
            builder.setCancelable(true);
            // The yes button opens the system Settings screen with FLAG_ACTIVITY_NEW_TASK and
            // leaves this activity in place.
            builder.setPositiveButton("DA",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent=new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            // The no button finishes this activity.
            builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items from a menu resource.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId())
        {
            // The home case routes through callParentPage and returns true so the default handling
            // does not run.
            case android.R.id.home:
                callParentPage();

                return true;
            // Opens Account without finishing, then falls through to super like any other item.
            case R.id.miProfile:
                Intent i = new Intent(ExpandableMenuItem.this, Account.class);
                startActivity(i);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key first starts the parent screen and finishes this one. The event is then
        // still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            callParentPage();
        }

        return super.onKeyDown(keyCode, event);
    }

    private void callParentPage()
    {

        // Chooses the previous screen from the menu key, and every branch finishes this activity.
        // For example, key "7.1" reopens this activity as menu "6", while "5.1" is not listed and
        // goes to MainMenu through the default.
        switch (whatListToShow)
        {
            case "7.1":
                Intent intent = new Intent(ExpandableMenuItem.this, ExpandableMenuItem.class);
                intent.putExtra("WhatLayout", "6");
                startActivity(intent);
                finish();
                break;
            case "7.2":
                // Key "7.2" goes back through Loading with the premium-table service, the smart
                // product code from Dictionaries and ITS_RENEWAL false.
                Intent intent2 = new Intent(ExpandableMenuItem.this, Loading.class);
                intent2.putExtra("ServiceName","DigitalPremiumTable_V2");
                intent2.putExtra("WhatProduct",new Dictionaries().getProductSmart());
                intent2.putExtra("ITS_RENEWAL",false);
                startActivity(intent2);
                finish();
                break;
            case "8.1":
                // Key "8.1" returns to PETFirstPage with the stored pet type, so that screen gets
                // back the value this one was started with.
                Intent intent3 = new Intent(ExpandableMenuItem.this, PETFirstPage.class);
                intent3.putExtra("ITS_RENEWAL",false);
                intent3.putExtra("PETType",petSelected);
                startActivity(intent3);
                finish();
                break;
            case "8.2":
                // Key "8.2" returns to the pet damage screen with the same layout key the damage
                // menu sends for pets.
                Intent intent4 = new Intent(ExpandableMenuItem.this, DamagePET.class);
                intent4.putExtra("WhatLayout","LayoutWTDPET");
                startActivity(intent4);
                finish();
                break;
            case "11":
            case "5.2":
            case "10.1":
                // Keys "11", "5.2" and "10.1" all reopen this activity as the smart-health menu
                // "9".
                Intent intentManPolicy = new Intent(ExpandableMenuItem.this, ExpandableMenuItem.class);
                intentManPolicy.putExtra("WhatLayout", "9");
                startActivity(intentManPolicy);
                finish();
                break;
            case "10.2":
                // Key "10.2" also returns to menu "9", but through Loading with the card-retrieval
                // service instead of opening this activity directly.
                Intent intent5 = new Intent(ExpandableMenuItem.this, Loading.class);
                intent5.putExtra("ServiceName","DigitalSHVratiKartice");
                intent5.putExtra("WhatLayout","9");
                startActivity(intent5);
                finish();
                break;
            default:
                // Any other key, including "0" to "4", "5.1", "6" and "9", returns to MainMenu.
                Intent intentBack = new Intent(ExpandableMenuItem.this, MainMenu.class);
                startActivity(intentBack);
                finish();
                break;
        }
    }
}
