/*
 * Lets the user pick one of three service packages, whose prices arrive as an XML string in the
 * launching Intent and are parsed into a list of DigitalPackage records. Tapping a package
 * highlights it, shows its coverage table and the premium for the fixed term id `oneYearID`, found
 * by `findCombination`. Continue works only after the mandatory-info dialog has been confirmed
 * with OK since the last package tap. It then sends a KPI event, writes an offer record with id 1
 * to the database and opens RAMapLocation. Back, Return and the home item all go to
 * BuyingInsuranceMenuItem and close this screen.
 */
package generali.osiguranje.srbija;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalmetia.digitalapisdk.DigitalApiMethods;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackError;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccess;
import com.zalmetia.digitalapisdk.Models.ResponseModel;

import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.DigitalPackage;
import generali.osiguranje.database.RAInsuranceOffer;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.xmlparsing.XmlParser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Selection state lives in fields shared by the click handlers: makeUI sets the package id,
 * findCombination fills the selected texts, and openInsuredPerson reads them all to build the
 * offer.
 */
public class RAChoosePackage extends AppCompatActivity {

    Context context;

    // FIELDS
    ImageView ibBasic, ibComfort, ibElegant;

    TextView tvPackageBasic, tvPackageComfort, tvPackageElegant, tvPremium, tvPremiumInfo, tvResult, tvPokriceRS, tvPokriceEvropa, tvPackageTitle;
    TableLayout tableBasicData, tableComfortElegantData, tableWorning;
    TableRow trElegant;
    ImageButton ibInfo;
    Button btnRead, btnReturn, btnContinue;

    // User specific fields;
    RegistrationUser user;

    ActionBar mActionBar;

    /**
     * Gate for the Continue button; only the OK button of openAlertInfo sets it true, and onCreate
     * and every makeUI call reset it to false.
     */
    boolean infoRead = false;

    /**
     * Stays 0 until a package image is tapped, then holds 10, 11 or 12, which are the values
     * compared with IdPaket from the XML.
     */
    int packageRAID = 0;
    /**
     * Term id compared with IdRok in findCombination and stored as the term id of the offer; no
     * other term is ever selected on this screen.
     */
    int oneYearID = 4;
    /**
     * Default kept only if prepareData never runs; otherwise it is replaced by the parsed
     * IDCenovnik value.
     */
    int idCenovnik = 1;
    String akcija = "";
    String xmlPackages = "";
    /**
     * Not read on this screen; it is passed on unchanged to RAMapLocation.
     */
    String whatLayout = "";

    // API integration
    SharedPreferences sharedPrefsGenerali;
    SharedPreferences.Editor editor;
    /**
     * Filled once by prepareData in onCreate and searched on every package tap; it stays empty
     * when the Intent carries no extras.
     */
    private List<DigitalPackage> digitalPackagesRA = new ArrayList<DigitalPackage>();

    // DB
    DatabaseHandler myDb;
    RAInsuranceOffer offer;

    // Fields
    String selectedInsuranceDurationText;
    /**
     * Both of these stay null until findCombination finds a match, and openInsuredPerson copies
     * them into the offer.
     */
    String selectedPackageText;
    /**
     * Premium exactly as it appears in the XML, used for display, for the KPI amount and for the
     * stored offer.
     */
    String selectedPremiumText;

    /**
     * A freshly built model whose getDesc_1 serves as the fallback session value, and which is
     * replaced by the response of a successful KPI call.
     */
    ResponseModel newResModel = new ResponseModel();

    // KPI events
    DigitalApiMethods kpi = new DigitalApiMethods(this);

    //session fields
    String session = "";
    /**
     * Starts as a copy of session and is overwritten only in the KPI success callback; the KPI
     * call itself always sends `session`, not this field.
     */
    String newSession = "";
    String description = "";

    /**
     * Fixed event id sent with every KPI call from this screen.
     */
    String eventId = "RACALC";
    /**
     * Derived from the premium text by removing commas, for example "1,250.00" becomes "1250.00".
     */
    String amount = "";
    String policyNumber = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below run in a fixed order: action bar, session, Intent data, user check, then
        // view binding, listeners and defaults, because the last three use views that
        // initializeFields binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rachoose_package);

        context = getApplicationContext();

        // Custom action bar
        mActionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, and then the custom
        // bar and its back and account buttons are skipped entirely.
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View customView = layoutInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(customView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView ivLogo = (ImageView) customView.findViewById(R.id.ivLogo);
            Drawable myDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square);
            ivLogo.setImageDrawable(myDrawable);

            ImageButton ibBack = (ImageButton) customView.findViewById(R.id.btnBack);
            ibBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The custom back arrow behaves like the Return button.
                    callParentPage();
                }
            });

            Button btnUserMenu = (Button) customView.findViewById(R.id.btnAccount);
            btnUserMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent userProfile = new Intent(RAChoosePackage.this, Account.class);
                    startActivity(userProfile);
                }
            });
        }


        //API integration and initialization
        sharedPrefsGenerali = getSharedPreferences("GENERALI_INSURANCE", MODE_PRIVATE);

        try {
            // Reads the stored session and falls back to getDesc_1 of the empty model created with
            // this activity when none is saved; any exception is only logged.
            session = sharedPrefsGenerali.getString("session", newResModel.getDesc_1());
            Log.d("TAG", "PROSLEDJEN  ses");
            newSession = session;
            Log.d("TAG", "Calculation RA sesion");
            Log.d("TAG", "Calculation RA Nses");
        } catch (Exception e) {
            Log.d("TAG", "Doslo je do greske");
        }


        // Activity for information agreement
        infoRead = false;

        //Get activity parameters from previous activity
        Intent myIntent = getIntent();
        // With no extras, prepareData is skipped, so no package can be matched and the premium box
        // stays empty.
        if (myIntent.getExtras() != null) {
            xmlPackages = myIntent.getStringExtra("XmlPackages");
            // Parsing runs before the views are bound; this is fine because prepareData only fills
            // the list and the price-list and action fields.
            prepareData(xmlPackages);
            whatLayout = myIntent.getStringExtra("WhatLayout");
        }

        // Get registered user data from database
        myDb = new DatabaseHandler(this);
        // Loads the logged-in user when at least one registration exists; otherwise it shows a
        // toast and opens login. finish() does not return from onCreate, so the view setup below
        // still runs.
        if (myDb.countRegistrationUsers() > 0) {
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());

            if (myDb.countRAOffer() > 0) {
                // Removes any offer stored under id 1, the same id that openInsuredPerson later
                // writes.
                myDb.deleteRAInsuranceOffer(1);
            }
        } else {
            // Log out user
            Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

        // Loading fields
        initializeFields();
        // Setting listeners
        setButtonListeners();
        // Must follow initializeFields, since it changes the images, texts and tables bound there.
        setDefault();

    }

    // connecting fields
    private void initializeFields() {
        ibBasic = (ImageView) findViewById(R.id.ibBasic);
        ibComfort = (ImageView) findViewById(R.id.ibComfort);
        ibElegant = (ImageView) findViewById(R.id.ibElegant);

        tvPackageBasic = (TextView) findViewById(R.id.tvPackageBasic);
        tvPackageComfort = (TextView) findViewById(R.id.tvPackageComfort);
        tvPackageElegant = (TextView) findViewById(R.id.tvPackageElegant);

        tvPackageTitle = (TextView) findViewById(R.id.tvPackageTitle);

        tvPokriceRS = (TextView) findViewById(R.id.tvPokriceRS);
        // Html.fromHtml renders the font color and bold tags, so only the territory names appear
        // highlighted.
        tvPokriceRS.setText(Html.fromHtml("POKRIĆE (na teritoriji <font color='#97271c'><b>Republike Srbije</b></font>)"));
        tvPokriceEvropa = (TextView) findViewById(R.id.tvPokriceEvropa);
        tvPokriceEvropa.setText(Html.fromHtml("POKRIĆE (na teritoriji <font color='#97271c'><b>Evrope</b></font>, uključujući i " +
                "<font color='#97271c'><b>Republiku Srbiju</b></font> u skladu sa uslovima)"));

        tableBasicData = (TableLayout) findViewById(R.id.tableBasicData);
        tableComfortElegantData = (TableLayout) findViewById(R.id.tableComfortElegantData);
        trElegant = (TableRow) findViewById(R.id.trElegant);

        tableWorning = (TableLayout) findViewById(R.id.tableWorning);
        ibInfo = (ImageButton) findViewById(R.id.ibInfo);
        btnRead = (Button) findViewById(R.id.btnRead);

        tvResult = (TextView) findViewById(R.id.tvResult);
        tvPremium = (TextView) findViewById(R.id.tvPremium);
        tvPremiumInfo = (TextView) findViewById(R.id.tvPremiumInfo);

        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnReturn = (Button) findViewById(R.id.btnReturn);
    }

    /**
     * Starting state: every package is gray, and the coverage tables and action area stay hidden
     * until the user taps a package.
     */
    private void setDefault() {

        ibBasic.setImageResource(R.drawable.ra_basic_gray);
        ibComfort.setImageResource(R.drawable.ra_comfort_gray);
        ibElegant.setImageResource(R.drawable.ra_elegant_gray);

        tvPackageBasic.setTextColor(getResources().getColor(R.color.gray));
        tvPackageComfort.setTextColor(getResources().getColor(R.color.gray));
        tvPackageElegant.setTextColor(getResources().getColor(R.color.gray));

        tableBasicData.setVisibility(View.GONE);
        tableComfortElegantData.setVisibility(View.GONE);
        tableWorning.setVisibility(View.GONE);
        setLayoutVisibility(View.GONE);

    }

    // Click button
    private void setButtonListeners() {
        ibBasic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 10, 11 and 12 are the package ids that makeUI and findCombination use; the
                // Comfort and Elegant ids share one coverage table.
                makeUI(10);
            }
        });

        ibComfort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeUI(11);
            }
        });

        ibElegant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeUI(12);
            }
        });

        ibInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlertInfo();
            }
        });

        btnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlertInfo();
            }
        });

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callParentPage();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue needs infoRead from the latest dialog confirmation; tapping another
                // package clears it again.
                if (infoRead == true) {
                    //KPI
                    callUserEvent(eventId, session, description);
                    openInsuredPerson();
                } else {
                    openAlertDialogOK("Ne možete nastaviti kupovinu osiguranja", "Da biste nastavili proces morate pregledati informacije u delu Obavezno pročitati.", "OK");
                }
            }
        });
    }

    /**
     * The `session` parameter shadows the field of the same name. On success, desc_2 of the
     * response is saved as "newSession" in preferences and copied into the newSession field; on
     * error only a log line is written.
     */
    private void callUserEvent(String eventId, String session, String description) {

        // Relies on findCombination having set selectedPremiumText for the current package.
        amount = selectedPremiumText.replace(",", "");


        kpi.callEventRequest(amount, description, session, eventId, policyNumber, new VolleyCallbackSuccess() {
            @Override
            public void onSuccess(ResponseModel res) {
                newResModel = res;
                // apply() writes to disk in the background, but the in-memory preferences change
                // at once, so the getString on the next line already returns the new value.
                sharedPrefsGenerali.edit().putString("newSession", newResModel.getDesc_2()).apply();

                newSession = sharedPrefsGenerali.getString("newSession", newResModel.getDesc_2());
                Log.d("TAG", "onSuccess callUserE desc2");
                Log.d("TAG", "onSuccess callUserE desc1");
                Log.d("TAG", "newSession onSuccess");
            }
        }, new VolleyCallbackError() {
            @Override
            public void onError(ResponseModel res) {
                Log.d("TAG", "onError");
            }
        });
    }

    // Parse xml data
    private void prepareData(String xml) {

        // Builds one DigitalPackage per Paket element. IdPaket, IdRok and Popust are parsed as
        // ints, so a non-numeric value throws NumberFormatException, while the amount fields are
        // kept as strings.
        XmlParser parser = new XmlParser();
        Document doc = parser.getDomElement(xml);
        NodeList nl = doc.getElementsByTagName("Paket");

        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);
            DigitalPackage digitalPackageRA = new DigitalPackage(Integer.parseInt(parser.getValue(e, "IdPaket")),
                    parser.getValue(e, "Naziv"),
                    Integer.parseInt(parser.getValue(e, "IdRok")),
                    parser.getValue(e, "Opis"), parser.getValue(e, "Premija"), parser.getValue(e, "Osnovica"),
                    parser.getValue(e, "Porez"), parser.getValue(e, "PremijaBezPopusta"), parser.getValue(e, "OsnovicaBezPopusta"),
                    parser.getValue(e, "PorezBezPopusta"), Integer.parseInt(parser.getValue(e, "Popust")));
            digitalPackagesRA.add(digitalPackageRA);
        }

        // Only the first IDCenovnik and Akcija elements are read; if an element is missing,
        // item(0) returns null.
        idCenovnik = Integer.parseInt(parser.getElementValue((Element) doc.getElementsByTagName("IDCenovnik").item(0)));
        akcija = parser.getElementValue((Element) doc.getElementsByTagName("Akcija").item(0));

    }

    /**
     * Shows the mandatory terms. Closing the dialog with back or a tap outside (it is cancelable)
     * leaves infoRead unchanged, so only OK unlocks Continue.
     */
    private void openAlertInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Obavezno pročitati");
        builder.setIcon(R.drawable.ra_basic_red);

        builder.setMessage(Html.fromHtml("1. U periodu trajanja osiguranja možete iskoristiti najviše tri usluge iz ugovorenog paketa.<br>" +
                "2. U trenutku ugovaranja osiguranja morate biti na teritoriji Republike Srbije.<br>" +
                "3. Ugovor o osiguranju se zaključuje kao ugovor na daljinu. Smatra se zaključenim ukoliko je premija osiguranja uplaćena do datuma početka osiguranja navedenog u potvrdi.<br>" +
                "4. Ugovarač osiguranja mora biti vlasnik vozila.<br>" +
                "5. Osiguranje se može zaključiti za putničko ili teretno vozilo. Kod putničkih vozila, broj putnika, uključujući i vozača, ne može biti veći od 9 (devet). Kod teretnih vozila, korisna nosivost u tonama ne može biti veća od 3,50 tona.<br>" +
                "6. Osiguranje se ne može zaključiti za vozila inostrane registracije, za vozila carinske registracije ili za vozila sa diplomatskim tablicama.<br>" +
                "7. Osiguranje se ne može zaključiti kada je ugovarač strani državljanin.<br>" +
                "8. Osiguranje se ne može zaključiti za vozila čija je namena: rent-a-car, taxi, auto-škola.<br>"));
        builder.setCancelable(true);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The only place that sets infoRead to true.
                infoRead = true;
                dialogInterface.cancel();

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Uses the framework android.app.AlertDialog instead of the androidx one. It is not
     * cancelable, so only its single button closes it.
     */
    private void openAlertDialogOK(String title, String text, String dugme) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setCancelable(false);
        // Positive button
        builder.setPositiveButton(dugme, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
              dialog.cancel();
          }
      } );
        // Create and show the AlertDialog
        builder.show();
    }

    /**
     * Builds the offer from the user's promo code, the parsed action and price-list id, and the
     * selected package, term, texts and premium, with a fixed record id of 1 and 12 as the sixth
     * argument. It saves the offer, then moves on to RAMapLocation.
     */
    private void openInsuredPerson() {

        // Add RAInsuranceOffer record to database
        RAInsuranceOffer offer = new RAInsuranceOffer(1, user.getAct_promo_code(), akcija, packageRAID, selectedPackageText,
                oneYearID, selectedInsuranceDurationText, 12, idCenovnik, selectedPremiumText, user.getId());

        // Written before starting the next activity, so RAMapLocation can find the offer in the
        // database.
        myDb.addRAOffer(offer);

        Intent insuredPerson = new Intent(this, RAMapLocation.class);
        insuredPerson.putExtra("WhatLayout", whatLayout);
        startActivity(insuredPerson);
        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    /**
     * Every tap resets the layout for the chosen id, then looks up the price; a new tap also voids
     * any earlier info confirmation.
     */
    private void makeUI(int idpaket) {

        packageRAID = idpaket;
        infoRead = false;
        // Shows the info button, result box, premium texts and buttons that setDefault hid.
        setLayoutVisibility(View.VISIBLE);

        // An id other than 10, 11 or 12 changes no images or tables but still reaches
        // findCombination.
        switch (idpaket) {
            case 10:
                ibBasic.setImageResource(R.drawable.ra_basic_red);
                ibComfort.setImageResource(R.drawable.ra_comfort_gray);
                ibElegant.setImageResource(R.drawable.ra_elegant_gray);

                tvPackageBasic.setTextColor(getResources().getColor(R.color.generali_red_color));
                tvPackageComfort.setTextColor(getResources().getColor(R.color.gray));
                tvPackageElegant.setTextColor(getResources().getColor(R.color.gray));

                tableBasicData.setVisibility(View.VISIBLE);
                tableComfortElegantData.setVisibility(View.GONE);
                break;

            case 11:
                ibBasic.setImageResource(R.drawable.ra_basic_gray);
                ibComfort.setImageResource(R.drawable.ra_comfort_red);
                ibElegant.setImageResource(R.drawable.ra_elegant_gray);

                tvPackageBasic.setTextColor(getResources().getColor(R.color.gray));
                tvPackageComfort.setTextColor(getResources().getColor(R.color.generali_red_color));
                tvPackageElegant.setTextColor(getResources().getColor(R.color.gray));

                tableBasicData.setVisibility(View.GONE);
                tableComfortElegantData.setVisibility(View.VISIBLE);
                // Comfort and Elegant share one table, and only the trElegant row tells them
                // apart: hidden for 11, shown for 12.
                trElegant.setVisibility(View.GONE);
                break;

            case 12:
                ibBasic.setImageResource(R.drawable.ra_basic_gray);
                ibComfort.setImageResource(R.drawable.ra_comfort_gray);
                ibElegant.setImageResource(R.drawable.ra_elegant_red);

                tvPackageBasic.setTextColor(getResources().getColor(R.color.gray));
                tvPackageComfort.setTextColor(getResources().getColor(R.color.gray));
                tvPackageElegant.setTextColor(getResources().getColor(R.color.generali_red_color));

                tableBasicData.setVisibility(View.GONE);
                tableComfortElegantData.setVisibility(View.VISIBLE);
                trElegant.setVisibility(View.VISIBLE);
                break;

        }

        // For example, tapping Comfort calls findCombination(11, 4), which selects the first XML
        // package with IdPaket 11 and IdRok 4.
        findCombination(idpaket, oneYearID);
    }

    /**
     * Shows or hides the whole action area as one unit, including the warning table.
     */
    private void setLayoutVisibility(int stateVisibility) {

        ibInfo.setVisibility(stateVisibility);
        btnRead.setVisibility(stateVisibility);

        btnContinue.setVisibility(stateVisibility);
        btnReturn.setVisibility(stateVisibility);

        tvResult.setVisibility(stateVisibility);
        tvPackageTitle.setVisibility(stateVisibility);
        tvPremium.setVisibility(stateVisibility);
        tvPremiumInfo.setVisibility(stateVisibility);

        tableWorning.setVisibility(stateVisibility);

    }

    /**
     * Stops at the first package matching both ids. If none matches, the title, texts and premium
     * box keep whatever they held before.
     */
    private void findCombination(int idPaket, int idRok) {
        for (DigitalPackage dt : digitalPackagesRA) {
            if (dt.getIdPaket() == idPaket && dt.getIdRok() == idRok) {
                //set premium values
                selectedPackageText = dt.getNaziv();
                tvPackageTitle.setText(Html.fromHtml("Usluge i iznos pokrića -<b> Paket " + dt.getNaziv() + "</b>"));

                selectedInsuranceDurationText = dt.getOpis();
                selectedPremiumText = dt.getPremija();

                setResultBox();
                break;
            }
        }

    }

    private void setResultBox() {
        // The 5% tax note is fixed text, and the premium is inserted exactly as parsed, without
        // reformatting.
        String result = "Izabran paket: <b> Paket " + selectedPackageText + "</b>" +
                "<br>Trajanje osiguranja: <b>" + selectedInsuranceDurationText + "</b>" +
                "<br><b>Ukupno za plaćanje</b> (s uračunatim porezom od 5%): <font color='#c21b17'><b>" + selectedPremiumText + "  RSD</b></font>";

        tvPremium.setText(Html.fromHtml(result));

    }

    /**
     * The home item returns to the menu, while the profile item opens Account and then falls
     * through to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                callParentPage();
                return true;
            case R.id.miProfile:
                Intent profile = new Intent(this, Account.class);
                startActivity(profile);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning true with nothing inflated leaves the options menu empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No options menu is inflated for this screen
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to the package menu screen rather than to whatever is below this activity
        // on the stack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts a new BuyingInsuranceMenuItem and closes this screen, so the current selection is
     * lost.
     */
    private void callParentPage() {
        // Opening previous activity
        Intent buyInsuranceMenu = new Intent(this, BuyingInsuranceMenuItem.class);
        startActivity(buyInsuranceMenu);
        finish();
    }

}
