/*
 * Lets the user pick one of three home-insurance packages and one of four terms, shows the premium
 * that the package XML from the intent gives for that pair, and hands the chosen offer on.
 * onCreate runs these steps in order: parse the XML into digitalPackages, load the logged-in user,
 * clear stored offer and rider rows with id 1, bind views, attach listeners, load actionHHPremium,
 * apply the default selection. Each package or term tap changes packageID or monthID and calls
 * findCombination, which refills the result box. Continue works only after the read-first dialog
 * is confirmed; it then sends an event, stores the offer and opens the loading screen.
 */
package generali.osiguranje.srbija;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalmetia.digitalapisdk.DigitalApiMethods;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackError;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccess;
import com.zalmetia.digitalapisdk.Models.ResponseModel;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.Actions;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.DigitalPackage;
import generali.osiguranje.database.HHInsuranceOffer;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.serviceforclients.Loading;
import generali.osiguranje.xmlparsing.XmlParser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HHChoosePackage extends AppCompatActivity {
    MutualMethods mutualMethods = new MutualMethods();

    ImageButton ibPackageA, ibPackageB, ibPackageC, ibOneMonth, ibThreeMonths, ibSixMonths, ibOneYear, ibInfo;
    TextView tvPackageA, tvPackageB, tvPackageC, tvPozarStanIznos, tvPozarStvariIznos, tvIzlivVodeStanIznos, tvIzlivVodeStvariIznos, tvUgradjeneInstalacijeIznos, tvStakloUObjektuIznos, tvProvalaStvariIznos, tvOdgovornostIzPosedovanjaIznos, tvPremium;
    Button btnContinue, btnReturn, btnRead, btnTableTitle;


    /**
     * Opened in onCreate and used for the user lookup, clearing and storing the offer, and loading
     * the actions row.
     */
    DatabaseHandler myDb;
    RegistrationUser user;
    TableLayout tableInsuredSum;
    ActionBar mActionBar;
    Context context;
    Actions actionHHPremium;

    //Data for digitalPackages
    private List<DigitalPackage> digitalPackages = new ArrayList<DigitalPackage>();
    /**
     * packageID uses 1, 2 and 3 for packages A, B and C, and monthID uses 1 to 4 for terms of 1,
     * 3, 6 and 12 months; both are compared with the IdPaket and IdRok values parsed from the XML,
     * while noOfMonths keeps the month count itself, e.g. monthID 3 goes with noOfMonths 6.
     */
    int packageID = 1;
    int monthID = 1;
    int noOfMonths = 1;
    /**
     * idCenovnik and akcija are overwritten by prepareData from the IDCenovnik and Akcija elements
     * and are only passed on inside the stored offer.
     */
    int idCenovnik = 1;
    String akcija = "";
    String xmlPackages = "";
    /**
     * The three selected texts hold what the result box shows; selectedPremiumText is also the
     * amount sent by callUserEvent and the premium stored in the offer.
     */
    String selectedPackageText;
    String selectedInsuranceDurationText;
    String selectedPremiumText;
    String calculatedPremiumText = "";

    /**
     * showTableInsuredSum mirrors the table toggle; infoRead gates the continue button and is set
     * to true only by the OK button of openAlertInfo.
     */
    boolean showTableInsuredSum = true;
    boolean infoRead = false;

    // DIGITALIZACIJA
    ResponseModel newResModel = new ResponseModel();
    DigitalApiMethods kpi = new DigitalApiMethods(this);
    /**
     * session is read from shared preferences in onCreate and is what the continue button sends;
     * newSession receives desc_2 from a successful event call, which is also saved under the
     * newSession key.
     */
    String session = "";
    String newSession = "";
    SharedPreferences sharedPreferences;
    //REQUEST PARAMETERS
    String description = "";
    /**
     * Event id sent with the callUserEvent request from the continue button.
     */
    String eventId = "HHCALC";
    String amount = "";
    String policyNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getApplicationContext();

        // Both objects are created again here, so each creation of the activity starts with a
        // fresh response model, whose desc_1 is the fallback when no session is stored.
        newResModel = new ResponseModel();
        kpi = new DigitalApiMethods(this);

        // The custom action bar is set up only when the theme provides one; without it the back
        // and account buttons are never inflated and leaving the screen relies on the return
        // button, the back key and onOptionsItemSelected.
        mActionBar = getSupportActionBar();
        if (mActionBar !=null){
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);

            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView imageview1 = mCustomView.findViewById(R.id.ivLogo);
            imageview1.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            ImageButton imageBtnBack = mCustomView.findViewById(R.id.btnBack);
            imageBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back in the action bar leaves the same way as the return button and the
                    // device back key.
                    callParentPage();
                }
            });

            Button btnAccount = mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HHChoosePackage.this, Account.class);
                    startActivity(intent);
                }
            });
        }
        // The content view must be set before initializeFields looks up the views.
        setContentView(R.layout.activity_hh_choose_package);
        sharedPreferences = getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE);
        try {
            // Falls back to the fresh response model's desc_1 when nothing is stored under
            // session; newSession starts equal to session until an event call succeeds.
            session = sharedPreferences.getString("session", newResModel.getDesc_1());
            Log.d("TAG","PROSLEDJEN  ses " + session);
            newSession = session;
            Log.d("TAG","TERMS " + session);
            Log.d("TAG","TERMS Last Nses " + newSession);

        }catch (Exception e){
            Toast.makeText(HHChoosePackage.this, "Došlo je do greške.", Toast.LENGTH_LONG).show();
        }
        // Parsing runs only when the intent has extras; without them digitalPackages stays empty,
        // findCombination never matches, and the result box keeps the texts set in
        // initializeFields.
        Intent intentPackages = getIntent();
        if (intentPackages.getExtras() != null) {
            xmlPackages = intentPackages.getStringExtra("XmlPackages");
            //Method to get digital packages to digitalPackages List
            prepareData(xmlPackages);
        }

        //get user data
        myDb = new DatabaseHandler(this);
        // A logged-in user is needed because openHARiderPage reads the promo code and id from
        // user.
        if (myDb.countRegistrationUsers() > 0) {
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());

            // Offer and rider rows with id 1 are removed because openHARiderPage stores the new
            // offer under id 1, so coming back to this screen does not leave an older offer in
            // place.
            if (myDb.countHHOffer() > 0) {
                myDb.deleteHHInsuranceOffer(1);
            }
            if (myDb.countHHARiderHH() > 0) {
                myDb.deleteHARiderHH(1);
            }

        } else {
            Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

        // Order matters: views must exist before listeners are attached and before setDefault
        // writes to them, and checkDate must fill actionHHPremium before setDefault or any package
        // tap reads it.
        initializeFields();
        setButtonListeners();
        checkDate();
        setDefault();
        // Reset on each creation, so the info dialog has to be confirmed again every time the
        // screen is built.
        infoRead = false;
    }

    /**
     * Loads the actions row with id 6; a getActive value of 1 switches the installations sum to
     * the higher amount in the package listeners and setDefault. A failure only shows a toast and
     * leaves actionHHPremium unchanged.
     */
    private void checkDate(){
        try {
            actionHHPremium = myDb.getActions(6);
        }catch (Exception e){
            Toast.makeText(HHChoosePackage.this,"Doslo je do greske"+e,Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Method initializeFields should initialize fields, components, etc...
     */
    private void initializeFields() {
        //TextViews
        tvPackageA = (TextView) findViewById(R.id.tvPackageA);
        tvPackageB = (TextView) findViewById(R.id.tvPackageB);
        tvPackageC = (TextView) findViewById(R.id.tvPackageC);

        //ImageButton
        ibPackageA = (ImageButton) findViewById(R.id.ibPackageA);
        ibPackageB = (ImageButton) findViewById(R.id.ibPackageB);
        ibPackageC = (ImageButton) findViewById(R.id.ibPackageC);

        //Table layout and btn button table title
        tableInsuredSum = (TableLayout) findViewById(R.id.tableInsuredSums);
        btnTableTitle = (Button) findViewById(R.id.btnTableTitle);

        //ImageButton
        ibOneMonth = (ImageButton) findViewById(R.id.ibOneMonth);
        ibThreeMonths = (ImageButton) findViewById(R.id.ibThreeMonths);
        ibSixMonths = (ImageButton) findViewById(R.id.ibSixMonths);
        ibOneYear = (ImageButton) findViewById(R.id.ibOneYear);

        ibInfo = (ImageButton) findViewById(R.id.ibInfo);

        //TextView insurance
        tvPozarStanIznos = (TextView) findViewById(R.id.tvPozarStanIznos);
        tvPozarStvariIznos = (TextView) findViewById(R.id.tvPozarStvariIznos);
        tvIzlivVodeStanIznos = (TextView) findViewById(R.id.tvIzlivVodeStanIznos);
        tvIzlivVodeStvariIznos = (TextView) findViewById(R.id.tvIzlivVodeStvariIznos);
        tvUgradjeneInstalacijeIznos = (TextView) findViewById(R.id.tvUgradjeneInstalacijeIznos);
        tvStakloUObjektuIznos = (TextView) findViewById(R.id.tvStakloUObjektuIznos);
        tvProvalaStvariIznos = (TextView) findViewById(R.id.tvProvalaStvariIznos);
        tvOdgovornostIzPosedovanjaIznos = (TextView) findViewById(R.id.tvOdgovornostIzPosedovanjaIznos);

        //Result panel
        tvPremium = (TextView) findViewById(R.id.tvPremium);

        //Buttons on bottom of the screen
        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnReturn = (Button) findViewById(R.id.btnReturn);
        btnRead = (Button) findViewById(R.id.btnRead);

        // These texts fill the result box first and stay shown, and stay in selectedPremiumText,
        // whenever findCombination finds no entry for the current package and term.
        selectedPackageText = "Paket B";
        selectedInsuranceDurationText = "6 meseci";
        selectedPremiumText = "2,823.17";

        setResultBox(selectedPackageText, selectedInsuranceDurationText, selectedPremiumText);

    }

    /**
     * Prepare data from XML
     *
     * @param xmlPackages XML with digital packages
     */
    private void prepareData(String xmlPackages) {
        // Each Paket element becomes one DigitalPackage; IdPaket, IdRok and Popust go through
        // Integer.parseInt, so a missing or non-numeric value throws NumberFormatException out of
        // onCreate, while the amount fields are kept as the strings sent.
        XmlParser parser = new XmlParser();
        Document doc = parser.getDomElement(xmlPackages);

        NodeList nl = doc.getElementsByTagName("Paket");

        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);
            DigitalPackage digitalPackage = new DigitalPackage(
                    Integer.parseInt(parser.getValue(e, "IdPaket")),
                    parser.getValue(e, "Naziv"),
                    Integer.parseInt(parser.getValue(e, "IdRok")),
                    parser.getValue(e, "Opis"),
                    parser.getValue(e, "Premija"),
                    parser.getValue(e, "Osnovica"),
                    parser.getValue(e, "Porez"),
                    parser.getValue(e, "PremijaBezPopusta"),
                    parser.getValue(e, "OsnovicaBezPopusta"),
                    parser.getValue(e, "PorezBezPopusta"),
                    Integer.parseInt(parser.getValue(e, "Popust")));

            // Entries are appended in document order; findCombination takes the first entry for a
            // pair, so a later duplicate of the same IdPaket and IdRok is never shown.
            digitalPackages.add(digitalPackage);
        }

        //Prepare data for Cenovnik table
        NodeList nIdCenovnik = doc.getElementsByTagName("IDCenovnik");
        // Only the first IDCenovnik and the first Akcija element are read; any further ones are
        // ignored.
        Element elemIdCenovnik = (Element) nIdCenovnik.item(0);
        idCenovnik = Integer.parseInt(parser.getElementValue(elemIdCenovnik));

        //Prepare data for Akcija
        NodeList nlAkcija = doc.getElementsByTagName("Akcija");
        Element elementAkcija = (Element) nlAkcija.item(0);
        akcija = parser.getElementValue(elementAkcija);
    }

    /**
     * Method setButtonListeners should set all listeners for all components
     */
    private void setButtonListeners() {
        // Each tap flips the flag and the table's visibility together; since the flag starts true,
        // the first tap hides the table.
        btnTableTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showTableInsuredSum) {
                    showTableInsuredSum = false;
                    tableInsuredSum.setVisibility(View.GONE);
                } else {
                    showTableInsuredSum = true;
                    tableInsuredSum.setVisibility(View.VISIBLE);
                }
            }
        });

        ibPackageA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each package listener sets packageID, highlights its own image and label, greys
                // the other two, writes that package's fixed insured sums, then recomputes the
                // premium for the current term. Only the installations sum depends on
                // actionHHPremium, e.g. package A shows 25,000.00 instead of 10,000.00 when
                // getActive is 1.
                packageID = 1;
                btnTableTitle.setText("Osigurani rizici i sume osiguranja - paket A");
                ibPackageA.setImageResource(R.drawable.home_insurance_large);
                ibPackageB.setImageResource(R.drawable.home_insurance_grey_large);
                ibPackageC.setImageResource(R.drawable.home_insurance_grey_large);
                tvPackageA.setTextColor(getResources().getColor(R.color.generali_red_color));
                tvPackageB.setTextColor(getResources().getColor(R.color.for_table_title));
                tvPackageC.setTextColor(getResources().getColor(R.color.for_table_title));

                tvPozarStanIznos.setText("do 2,500,000.00");
                tvPozarStvariIznos.setText("do 600,000.00");
                tvIzlivVodeStanIznos.setText("do 124,000.00");
                tvIzlivVodeStvariIznos.setText("do 30,000.00");
                if (actionHHPremium.getActive() == 1){
                    tvUgradjeneInstalacijeIznos.setText("do 25,000.00");
                }else{
                    tvUgradjeneInstalacijeIznos.setText("do 10,000.00");
                }
                tvStakloUObjektuIznos.setText("do 25,000.00");
                tvProvalaStvariIznos.setText("do 60,000.00");
                tvOdgovornostIzPosedovanjaIznos.setText("do 125,000.00");

                // monthID keeps the last term tap, so switching package keeps the chosen term and
                // only the package part of the lookup changes.
                findCombination(packageID, monthID);
            }
        });

        ibPackageB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as package A, with the package B sums, which match the ones
                // setDefault writes.
                packageID = 2;
                btnTableTitle.setText("Osigurani rizici i sume osiguranja - paket B");
                ibPackageB.setImageResource(R.drawable.home_insurance_large);
                ibPackageA.setImageResource(R.drawable.home_insurance_grey_large);
                ibPackageC.setImageResource(R.drawable.home_insurance_grey_large);
                tvPackageB.setTextColor(getResources().getColor(R.color.generali_red_color));
                tvPackageA.setTextColor(getResources().getColor(R.color.for_table_title));
                tvPackageC.setTextColor(getResources().getColor(R.color.for_table_title));

                tvPozarStanIznos.setText("do 3,500,000.00");
                tvPozarStvariIznos.setText("do 800,000.00");
                tvIzlivVodeStanIznos.setText("do 124,000.00");
                tvIzlivVodeStvariIznos.setText("do 40,000.00");
                if (actionHHPremium.getActive() == 1){
                    tvUgradjeneInstalacijeIznos.setText("do 35,000.00");
                }else{
                    tvUgradjeneInstalacijeIznos.setText("do 20,000.00");
                }
                tvStakloUObjektuIznos.setText("do 35,000.00");
                tvProvalaStvariIznos.setText("do 80,000.00");
                tvOdgovornostIzPosedovanjaIznos.setText("do 175,000.00");

                findCombination(packageID, monthID);
            }
        });

        ibPackageC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as package A, with the package C sums.
                packageID = 3;
                btnTableTitle.setText("Osigurani rizici i sume osiguranja - paket C");
                ibPackageC.setImageResource(R.drawable.home_insurance_large);
                ibPackageA.setImageResource(R.drawable.home_insurance_grey_large);
                ibPackageB.setImageResource(R.drawable.home_insurance_grey_large);
                tvPackageC.setTextColor(getResources().getColor(R.color.generali_red_color));
                tvPackageA.setTextColor(getResources().getColor(R.color.for_table_title));
                tvPackageB.setTextColor(getResources().getColor(R.color.for_table_title));

                tvPozarStanIznos.setText("do 5,700,000.00");
                tvPozarStvariIznos.setText("do 1,200,000.00");
                tvIzlivVodeStanIznos.setText("do 124,000.00");
                tvIzlivVodeStvariIznos.setText("do 60,000.00");
                if (actionHHPremium.getActive() == 1){
                    tvUgradjeneInstalacijeIznos.setText("do 57,000.00");
                }else{
                    tvUgradjeneInstalacijeIznos.setText("do 30,000.00");
                }
                tvStakloUObjektuIznos.setText("do 57,000.00");
                tvProvalaStvariIznos.setText("do 120,000.00");
                tvOdgovornostIzPosedovanjaIznos.setText("do 285,000.00");

                findCombination(packageID, monthID);

            }
        });

        ibOneMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each term listener makes only its own digit image red, stores the term code and
                // the month count, and recomputes with the current package; e.g. the three-month
                // tap sets monthID 2 and noOfMonths 3.
                ibOneMonth.setImageResource(R.drawable.red_one);
                ibThreeMonths.setImageResource(R.drawable.white_three);
                ibSixMonths.setImageResource(R.drawable.white_six);
                ibOneYear.setImageResource(R.drawable.white_twelve);
                monthID = 1;
                noOfMonths = 1;

                findCombination(packageID, monthID);
            }
        });

        ibThreeMonths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ibOneMonth.setImageResource(R.drawable.white_one);
                ibThreeMonths.setImageResource(R.drawable.red_three);
                ibSixMonths.setImageResource(R.drawable.white_six);
                ibOneYear.setImageResource(R.drawable.white_twelve);
                monthID = 2;
                noOfMonths = 3;

                findCombination(packageID, monthID);
            }
        });

        ibSixMonths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ibOneMonth.setImageResource(R.drawable.white_one);
                ibThreeMonths.setImageResource(R.drawable.white_three);
                ibSixMonths.setImageResource(R.drawable.red_six);
                ibOneYear.setImageResource(R.drawable.white_twelve);
                monthID = 3;
                noOfMonths = 6;

                findCombination(packageID, monthID);
            }
        });

        ibOneYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ibOneMonth.setImageResource(R.drawable.white_one);
                ibThreeMonths.setImageResource(R.drawable.white_three);
                ibSixMonths.setImageResource(R.drawable.white_six);
                ibOneYear.setImageResource(R.drawable.red_twelve);
                monthID = 4;
                noOfMonths = 12;

                findCombination(packageID, monthID);
            }
        });

        ibInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the same coverage text as openAlertInfo, but its OK button only closes the
                // dialog and does not set infoRead, so this button does not unlock continue.
                AlertDialog.Builder alert = new AlertDialog.Builder(HHChoosePackage.this);
                alert.setTitle("OSIGURANJE DOMAĆINSTVA");
                alert.setIcon(R.drawable.home_insurance_large);
                String msg = "Osiguravaju se stalno nastanjeni stanovi ili stalno nastanjene kuće bez obzira na to da li su uknjiženi, stvari domaćinstva i odgovornost.<br><br>Osiguranjem su pokriveni sledeći rizici:" +
                        "<br>•&emsp;osnovni rizici: požar, udar groma, eksplozija, olujni vetar, grad, udar letelice, štete nastale u slučaju manifestacije i demonstracije." +
                        "<br>•&emsp;izlivanje vode iz vodovodnih i kanalizacionih instalacija, iz cevi i uređaja za grejanje u stanu ili kući ili van njih;<br>•&emsp;lom ugrađenih instalacija i ugrađene opreme usled delovanja električne energije, greške u konstrukciji, materijalu i izradi, zatajivanja uređaja za regulaciju;" +
                        "<br>•&emsp;lom stakala na prozorima i vratima kuće ili stana;<br>•&emsp;osiguranje stvari domaćinstva od provalne krađe usled neovlašćenog ulaska u kuću ili stan i osiguranje u slučaju oduzimanja stvari domaćinstva upotrebom sile ili pretnje (razbojništvo);" +
                        "<br>•&emsp;oddgovornost iz posedovanja kuće ili stana osiguranika za štete prema trećim licima." +
                        "<br>Osiguranjem ne mogu biti pokriveni nenastanjene kuće ili nenastanjeni stanovi, kuće izgrađene od sendvič-panela i kuće koje u svojoj konstrukciji imaju više od 30% drvene građe, pomoćni objekti i objekti na vodi, gotov novac, umetnički predmeti i antikviteti.";
                // fromHtml turns the line breaks and bullet entities in msg into formatted text
                // for the dialog.
                alert.setMessage(Html.fromHtml(msg));
                alert.setCancelable(true);
                alert.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                alert.create().show();


            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event call is only started here; openHARiderPage runs straight after without
                // waiting for the response.
                if (infoRead) {
                    callUserEvent(eventId,session);
                    openHARiderPage();
                } else {
                    openAlertDialogOK("Ne možete nastaviti kupovinu osiguranja", "Da biste nastavili proces morate pregledati " +
                     "informacije u delu Obavezno pročitati.","OK");
                }
            }
        });

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callParentPage();
            }
        });

        btnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlertInfo();
            }
        });
    }

    /**
     * Removes the thousands separators before sending, e.g. 2,823.17 becomes 2823.17, and keeps
     * that value in amount. The request completes asynchronously; on success desc_2 of the
     * response is saved under newSession and read back into newSession, while session itself stays
     * unchanged. An error is only logged.
     */
    private void callUserEvent(String eventId, String session) {
               String premium = selectedPremiumText.replace(",", "");
               this.amount = premium;
                kpi.callEventRequest(premium, description, session, eventId, policyNumber, new VolleyCallbackSuccess() {
                    @Override
                    public void onSuccess(ResponseModel newResModel) {
                        HHChoosePackage.this.newResModel = newResModel;
                        // apply() writes to disk in the background, but the in-memory preferences
                        // already hold the new value, so the read on the next line returns it.
                        HHChoosePackage.this.sharedPreferences.edit().putString("newSession", HHChoosePackage.this.newResModel.getDesc_2()).apply();
                        HHChoosePackage.this.newSession = HHChoosePackage.this.sharedPreferences.getString("newSession", HHChoosePackage.this.newResModel.getDesc_2());
                        Log.d("TAG", "onSuccess callUserE desc2 " + HHChoosePackage.this.newResModel.getDesc_2());
                        Log.d("TAG", "onSuccess callUserE desc1 " + HHChoosePackage.this.newResModel.getDesc_1());
                        Log.d("TAG", "newSession onSuccess " + HHChoosePackage.this.newSession);
                    }
                }, new VolleyCallbackError() {
                    @Override
                    public void onError(ResponseModel newResModel) {
                        Log.d("TAG", "onError");
                    }
                });

    }

    /**
     * The only place infoRead becomes true is the OK button here; closing the dialog any other
     * way, which setCancelable(true) allows, leaves it false.
     */
    private void openAlertInfo(){
        AlertDialog.Builder alert = new AlertDialog.Builder(HHChoosePackage.this);
        alert.setTitle("OSIGURANJE DOMAĆINSTVA");
        alert.setIcon(R.drawable.home_insurance_large);
        String msg = "Osiguravaju se stalno nastanjeni stanovi ili stalno nastanjene kuće bez obzira na to da li su uknjiženi, stvari domaćinstva i odgovornost.<br><br>Osiguranjem su pokriveni sledeći rizici:" +
                "<br>•&emsp;osnovni rizici: požar, udar groma, eksplozija, olujni vetar, grad, udar letelice, štete nastale u slučaju manifestacije i demonstracije." +
                "<br>•&emsp;izlivanje vode iz vodovodnih i kanalizacionih instalacija, iz cevi i uređaja za grejanje u stanu ili kući ili van njih;<br>•&emsp;lom ugrađenih instalacija i ugrađene opreme usled delovanja električne energije, greške u konstrukciji, materijalu i izradi, zatajivanja uređaja za regulaciju;" +
                "<br>•&emsp;lom stakala na prozorima i vratima kuće ili stana;<br>•&emsp;osiguranje stvari domaćinstva od provalne krađe usled neovlašćenog ulaska u kuću ili stan i osiguranje u slučaju oduzimanja stvari domaćinstva upotrebom sile ili pretnje (razbojništvo);" +
                "<br>•&emsp;odgovornost iz posedovanja kuće ili stana osiguranika za štete prema trećim licima." +
                "<br>Osiguranjem ne mogu biti pokriveni nenastanjene kuće ili nenastanjeni stanovi, kuće izgrađene od sendvič-panela i kuće koje u svojoj konstrukciji imaju više od 30% drvene građe, pomoćni objekti i objekti na vodi, gotov novac, umetnički predmeti i antikviteti.";
        alert.setMessage(Html.fromHtml(msg));
        alert.setCancelable(true);
        alert.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        infoRead = true;
                        dialog.cancel();
                    }
                });
        alert.create().show();
    }

    /**
     * This method stores the offer and opens the loading page for the HA rider premium table
     */
    private void openHARiderPage() {
        //Store offer in DB
        HHInsuranceOffer offer = new HHInsuranceOffer(
                1,
                user.getAct_promo_code(),
                akcija,
                packageID,
                selectedPackageText,
                monthID,
                selectedInsuranceDurationText,
                noOfMonths,
                idCenovnik,
                selectedPremiumText,
                user.getId());
        // The offer is stored with id 1, the same row onCreate deletes, and carries the user's
        // promo code, akcija, both ids with their texts, the month count, idCenovnik, the
        // displayed premium and the user id.
        myDb.addHHOffer(offer);

        myDb.countHHOffer();
        myDb.getHHOffer(1);

        //open loading page
                Intent intent = new Intent(HHChoosePackage.this, Loading.class);
        // Loading receives a service name and the product code from Dictionaries; finish() takes
        // this activity off the back stack, so backing out of the next screen does not return to
        // this instance.
        intent.putExtra("ServiceName", "DigitalPremiumTable_V2");
        intent.putExtra("WhatProduct", new Dictionaries().getProductHAHH());
        startActivity(intent);
        finish();
    }

    /**
     * Used for the continue warning; setCancelable(false) means only the labelled button closes
     * it.
     */
    private void openAlertDialogOK(String title, String message, String buttonLabel) {
        AlertDialog.Builder alert = new AlertDialog.Builder(HHChoosePackage.this);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setPositiveButton(buttonLabel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alert.show();
    }

    /**
     * Starts on package B with the six-month term (monthID 3), matching the highlighted images set
     * below. Only the installations sum here depends on actionHHPremium, as in the package B listener.
     */
    private void setDefault() {
        packageID = 2;
        monthID = 3;
        noOfMonths = 6;

        // findCombination only writes the selected texts and tvPremium, so calling it before
        // restyling the views does not change the result.
        findCombination(packageID, monthID);
        btnTableTitle.setText("Osigurani rizici i sume osiguranja - paket B");
        ibPackageB.setImageResource(R.drawable.home_insurance_large);
        ibPackageA.setImageResource(R.drawable.home_insurance_grey_large);
        ibPackageC.setImageResource(R.drawable.home_insurance_grey_large);
        tvPackageB.setTextColor(getResources().getColor(R.color.generali_red_color));
        tvPackageA.setTextColor(getResources().getColor(R.color.for_table_title));
        tvPackageC.setTextColor(getResources().getColor(R.color.for_table_title));


        ibOneMonth.setImageResource(R.drawable.white_one);
        ibThreeMonths.setImageResource(R.drawable.white_three);
        ibSixMonths.setImageResource(R.drawable.red_six);
        ibOneYear.setImageResource(R.drawable.white_twelve);

        tvPozarStanIznos.setText("do 3,500,000.00");
        tvPozarStvariIznos.setText("do 800,000.00");
        tvIzlivVodeStanIznos.setText("do 124,000.00");
        tvIzlivVodeStvariIznos.setText("do 40,000.00");
        // A null actionHHPremium, left when checkDate failed, takes the lower installations
        // amount.
        if (actionHHPremium != null && actionHHPremium.getActive() == 1){
            tvUgradjeneInstalacijeIznos.setText("do 35,000.00");
        }else{
            tvUgradjeneInstalacijeIznos.setText("do 20,000.00");
        }
        tvStakloUObjektuIznos.setText("do 35,000.00");
        tvProvalaStvariIznos.setText("do 80,000.00");
        tvOdgovornostIzPosedovanjaIznos.setText("do 175,000.00");
    }

    /**
     * Scans in list order for the first entry whose IdPaket and IdRok equal the arguments, sets
     * the three selected texts from it ("Paket " plus its Naziv, its Opis, its Premija) and
     * redraws the result box, e.g. (2, 3) picks the entry with IdPaket 2 and IdRok 3. With no
     * match nothing changes, so the earlier texts stay while packageID and monthID already hold
     * the new choice.
     */
    private void findCombination(int thePackageID, int theMonthID) {
        for (DigitalPackage dp : digitalPackages) {
            if (dp.getIdPaket() == thePackageID) {
                if (dp.getIdRok() == theMonthID) {
                    selectedPackageText = "Paket " + dp.getNaziv();
                    selectedInsuranceDurationText = dp.getOpis();
                    selectedPremiumText = dp.getPremija();

                    setResultBox(selectedPackageText, selectedInsuranceDurationText, selectedPremiumText);
                    break;
                }
            }
        }
    }

    /**
     * This method gets and sets data to result box, when user change options
     */
    private void setResultBox(String packageName, String insuranceDuration, String insurancePremium) {
        // Builds HTML with the package name and term in bold on separate lines and the premium in
        // bold red followed by RSD; the premium string is inserted as given, so its separators
        // come from the XML. API 24 and later use the fromHtml overload with flags, older versions
        // the single-argument form.
        String premiumTitle = "<b>Ukupno za plaćanje*:</b> (uračunat je porez u visini 5%): ";
        calculatedPremiumText = "Izabran paket: <b>" + packageName +
                "</b><br>Trajanje osiguranja: <b>" + insuranceDuration + "</b>" + "<br>" + premiumTitle + "<font color='#c21b17'><b>" + insurancePremium + "  RSD</b></font>";

        if (Build.VERSION.SDK_INT >= 24) {
            tvPremium.setText(Html.fromHtml(calculatedPremiumText, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvPremium.setText(Html.fromHtml(calculatedPremiumText));
        }
    }

    /**
     * This method is used to handle press option menu item "back - navigation" and click on "menu item profile"
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Returns at once, since callParentPage has already finished the activity.
            case android.R.id.home:
                callParentPage();
                return true;
            // Opens the account screen, then breaks out of the switch to the default handling
            // below.
            case R.id.miProfile:
                Intent intent = new Intent(HHChoosePackage.this, Account.class);
                startActivity(intent);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This method is used to handle press back key on the device.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the insurance menu through callParentPage; the event is still
        // passed on to the default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Do back here.
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This method is used to navigate one step back (to the calling page)
     */
    private void callParentPage() {
        // Starts the buying-insurance menu, whichever screen opened this one, and finishes this
        // activity.
        Intent intent = new Intent(HHChoosePackage.this, BuyingInsuranceMenuItem.class);
        startActivity(intent);
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource, so this activity adds no menu items of
        // its own.
        return true;
    }

}
