/*
 * Lets the user add a home-assistance package to a household insurance offer. Package XML from the
 * launching intent is parsed into DigitalPackage objects, and the chosen package's premium is
 * added to the stored household offer's premium. onCreate must load the offer from the database
 * before initializeFields, setButtonListeners and setDefault run, because the display code reads
 * hhInsuranceOffer and the views. Choosing A or B goes through makeUI, then findCombination, then
 * setResultBox, which computes totalPremium. Continuing needs the mandatory-info dialog to be
 * confirmed; it then saves a rider record and opens BeginDate, while skipping opens BeginDate for
 * household only.
 */
package generali.osiguranje.srbija;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.DigitalPackage;
import generali.osiguranje.database.HARiderHH;
import generali.osiguranje.database.HHInsuranceOffer;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.serviceforclients.Loading;
import generali.osiguranje.xmlparsing.XmlParser;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Screen that offers package A (id 13) or B (id 14) on top of the household offer, keeping the
 * current choice in fields shared by the click handlers.
 */
public class HAWithHH extends AppCompatActivity {

    Context context;

    TableLayout tableA, tableB,tableWorning;
    TextView tvPackageA, tvPackageB, tvPackageTitle, tvResult, tvPremium, tvPremiumInfo;
    Button btnRead, btnSkip, btnContinue, btnReturn;
    ImageView ibA, ibB;
    ImageButton ibInfo;
    /**
     * Household offer record 1 from the database; it supplies the period id, month count, action
     * and base premium used in every total.
     */
    HHInsuranceOffer hhInsuranceOffer;
    DatabaseHandler myDb;
    RegistrationUser user;
    /**
     * Filled once by prepareData in onCreate and never cleared, so findCombination searches only
     * the packages from this launch.
     */
    private List<DigitalPackage> digitalPackages = new ArrayList<>();
    /**
     * packageHAID stays 0 until makeUI runs; idCenovnik keeps 1 unless prepareData reads an
     * IDCenovnik value.
     */
    int packageHAID = 0, idCenovnik = 1;
    String selectedPackageText, selectedInsuranceDurationText, selectedPremiumText;
    String akcija = "";
    /**
     * Formatted sum of the household and package premiums, with US grouping such as "3,532";
     * callUserEvent strips its commas before sending it.
     */
    String totalPremium = "";
    String xmlPackages = "";
    /**
     * Gate for btnContinue; only the OK button of openAlertInfo sets it, and makeUI clears it on
     * every package change.
     */
    boolean infoRead = false;
    ActionBar mActionBar;
    /**
     * Starts as an empty ResponseModel, so its desc_1 is the default session when shared
     * preferences hold none; callUserEvent replaces it with each successful response.
     */
    ResponseModel newResModel = new ResponseModel();
    DigitalApiMethods kpi = new DigitalApiMethods(this);
    SharedPreferences sharedPreferences;
    String session = "";
    String newSession ="";

    String description = "";
    String eventId = "";
    String amount = "";
    String policyNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is replaced by a custom layout whose back button leads to callParentPage
        // and whose account button opens Account.
        setContentView(R.layout.activity_ha_with_hh);

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater mInflater = LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView ivLogo = mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));
            ImageButton btnBack = mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callParentPage();
                }
            });
            Button btnAccount = mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HAWithHH.this, Account.class);
                    startActivity(intent);

                }
            });
        }

        Intent intent = getIntent();
        // With extras, the caller's XmlPackages string is parsed; without extras, the inline XML
        // below with packages 13 and 14 for period 4 is parsed instead.
        if (intent.getExtras() != null) {
            xmlPackages = intent.getStringExtra("XmlPackages");
            prepareData(xmlPackages);
        } else {//TEST DATA
            xmlPackages = "<info> " +
                    "<Digital> " +
                    "<IDCenovnik>1</IDCenovnik> " +
                    "<Paket>  " +
                    "<IdPaket>13</IdPaket> " +
                    "<Naziv>A</Naziv> " +
                    "<IdRok>4</IdRok> " +
                    "<Opis>12 meseci</Opis> " +
                    "<Premija>1,185.41</Premija> " +
                    "<Osnovica>1,085.41</Osnovica> " +
                    "<Porez>100</Porez> " +
                    "<PremijaBezPopusta>1,185.41</PremijaBezPopusta> " +
                    "<OsnovicaBezPopusta>1,085.41</OsnovicaBezPopusta>  " +
                    "<PorezBezPopusta>100.00</PorezBezPopusta> " +
                    "<Popust>0</Popust> " +
                    "</Paket>  " +
                    "<Paket>  " +
                    "<IdPaket>14</IdPaket>  " +
                    "<Naziv>B</Naziv>  " +
                    "<IdRok>4</IdRok>  " +
                    "<Opis>12 meseci</Opis> " +
                    "<Premija>2,331.50 </Premija>  " +
                    "<Osnovica>2,031.50 </Osnovica>  " +
                    "<Porez>300.00</Porez>  " +
                    "<PremijaBezPopusta>2,331.50 </PremijaBezPopusta> " +
                    "<OsnovicaBezPopusta>2,031.50 </OsnovicaBezPopusta> " +
                    "<PorezBezPopusta>300.00</PorezBezPopusta>  " +
                    "<Popust>0</Popust> " +
                    "</Paket>" +
                    "</Digital> " +
                    "</info>";
            String xmlPremiumOfferString = "<info> " +
                    "<Digital> " +
                    "<IDCenovnik>1</IDCenovnik> " +
                    "<Paket>  " +
                    "<IdPaket>13</IdPaket> " +
                    "<Naziv>A</Naziv> " +
                    "<IdRok>4</IdRok> " +
                    "<Opis>12 meseci</Opis> " +
                    "<Premija>1,185.41</Premija> " +
                    "<Osnovica>1,085.41</Osnovica> " +
                    "<Porez>100</Porez> " +
                    "<PremijaBezPopusta>1,185.41</PremijaBezPopusta> " +
                    "<OsnovicaBezPopusta>1,085.41</OsnovicaBezPopusta>  " +
                    "<PorezBezPopusta>100.00</PorezBezPopusta> " +
                    "<Popust>0</Popust> " +
                    "</Paket>  " +
                    "<Paket>  " +
                    "<IdPaket>14</IdPaket>  " +
                    "<Naziv>B</Naziv>  " +
                    "<IdRok>4</IdRok>  " +
                    "<Opis>12 meseci</Opis> " +
                    "<Premija>2,331.50 </Premija>  " +
                    "<Osnovica>2,031.50 </Osnovica>  " +
                    "<Porez>300.00</Porez>  " +
                    "<PremijaBezPopusta>2,331.50 </PremijaBezPopusta> " +
                    "<OsnovicaBezPopusta>2,031.50 </OsnovicaBezPopusta> " +
                    "<PorezBezPopusta>300.00</PorezBezPopusta>  " +
                    "<Popust>0</Popust> " +
                    "</Paket>" +
                    "</Digital> " +
                    "</info>";
            // The second string is the one parsed here; xmlPackages is only stored in a field.
            prepareData(xmlPremiumOfferString);
        }

        myDb = new DatabaseHandler((this));
        // A registration user must exist before the offer can be loaded; otherwise the screen
        // shows an error, opens LoginActivity, finishes and returns before any view is set up.
        if (myDb.countRegistrationUsers() > 0) {
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
            // Removes rider record 1, the same id openNextPageHA writes, so each visit starts
            // without a saved home-assistance choice.
            if (myDb.countHHARiderHH() > 0) {
                myDb.deleteHARiderHH(1);
            }
            hhInsuranceOffer = myDb.getHHOffer(1);
        } else {
            Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
            return;
        }
        sharedPreferences = getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE);
        try {
            // Reads the stored session; the Log lines below print only fixed labels, not the
            // session value.
            session = sharedPreferences.getString("session", newResModel.getDesc_1());
            Log.d("TAG", "PROSLEDJEN  ses");
            newSession = session;

            Log.d("TAG", "TERMS");
            Log.d("TAG", "TERMS Last Nses");
        } catch (Exception e){
            Toast.makeText(HAWithHH.this, "Došlo je do greške.", Toast.LENGTH_LONG).show();
        }
        // The order matters: views must be found before listeners are attached, and setDefault
        // needs both the views and hhInsuranceOffer.
        initializeFields();
        setButtonListeners();
        setDefault();
        infoRead = false;
        // The entry event is sent after setDefault, so totalPremium already holds package B's
        // total when callUserEvent reads it.
        eventId = "HAHHENTER";
        callUserEvent(eventId, session);
    }

    /**
     * Binds every widget field; all later methods assume these lookups succeeded.
     */
    private void initializeFields(){
        ibA = findViewById(R.id.ibA);
        ibB = findViewById(R.id.ibB);
        tvPackageA = findViewById(R.id.tvPackageA);
        tvPackageB = findViewById(R.id.tvPackageB);
        tvPackageTitle = findViewById(R.id.tvPackageTitle);
        tableA = findViewById(R.id.tableA);
        tableB = findViewById(R.id.tableB);
        tableWorning = findViewById(R.id.tableWorning);
        ibInfo = findViewById(R.id.ibInfo);
        btnRead = findViewById(R.id.btnRead);
        btnSkip = findViewById(R.id.btnSkip);
        tvResult = findViewById(R.id.tvResult);
        tvPremium = findViewById(R.id.tvPremium);
        tvPremiumInfo = findViewById(R.id.tvPremiumInfo);
        btnContinue = findViewById(R.id.btnContinue);
        btnReturn = findViewById(R.id.btnReturn);
    }
    /**
     * Preselects package B; the large images set here are then replaced by the normal-size ones
     * when makeUI(14) runs, and findCombination runs a second time inside makeUI.
     */
    private void setDefault(){
        ibA.setImageResource(R.drawable.home_assistance_large_gray);
        ibB.setImageResource(R.drawable.home_assistance_large);
        tvPackageA.setTextColor(getResources().getColor(R.color.gray));
        tvPackageB.setTextColor(getResources().getColor(R.color.generali_red_color));
        tableA.setVisibility(View.GONE);
        tableB.setVisibility(View.VISIBLE);
        findCombination(14, hhInsuranceOffer.getPeriodID());
        makeUI(14);
    }
    private void setButtonListeners(){
        // The package images act as selectors: A maps to package id 13 and B to id 14, matching
        // IdPaket in the XML.
        ibA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeUI(13);
            }
        });

        ibB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeUI(14);
            }
        });
        // Both the info icon and the read button open the same dialog, and either one can unlock
        // continuing.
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
                // The event request is asynchronous, while openNextPageHA finishes this activity
                // right away, so its response may arrive after the screen is gone.
                if(infoRead){
                    eventId  = "HAHHCALC";
                    callUserEvent(eventId, session);
                    openNextPageHA();
                } else {
                    openAlertDialogOK("Ne možete nastaviti kupovinu osiguranja", "Da biste nastavili proces morate pregledati informacije u delu Obavezno pročitati.", "OK");
                }
            }
        });
        // Skipping stores no rider, and onCreate has already removed rider 1, so BeginDate
        // continues with household insurance alone.
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNextPageHH();
            }
        });
    }

    /**
     * Sends a usage event with the current total, description and policy number, using the session
     * passed in.
     */
    private void callUserEvent(String eventId, String currentSession){
        // Commas are removed so the amount is a plain number, for example "3,516.91" becomes
        // "3516.91".
        amount = totalPremium.replace(",","");
        kpi.callEventRequest( amount , description , currentSession , eventId , policyNumber ,
                new VolleyCallbackSuccess() {
                    @Override
                    public void onSuccess(ResponseModel response) {
                        // The response's desc_2 is saved under "newSession" in shared preferences
                        // and read back into newSession; onCreate reads the key "session", not
                        // this one.
                        newResModel = response;
                        sharedPreferences.edit().putString("newSession", newResModel.getDesc_2()).apply();
                        newSession = sharedPreferences.getString("newSession", newResModel.getDesc_2());
                        Log.d("TAG", "onSuccess callUserE desc2");
                        Log.d("TAG", "onSuccess callUserE desc1");
                        Log.d("TAG", "newSession onSuccess");
                    }
                }, new VolleyCallbackError() {
                    @Override
                    public void onError(ResponseModel response) {
                        // A failed request is only logged, so the user's flow goes on unchanged.
                        Log.d("TAG", "onError");
                    }
                }

        );
    }

    /**
     * Builds one DigitalPackage per Paket element and then reads the price-list id from the first
     * IDCenovnik element.
     */
    private void prepareData(String xmlPremiumOfferString){
        XmlParser parser = new XmlParser();
        Document doc = parser.getDomElement(xmlPremiumOfferString); // getting DOM element

        NodeList nl_packages = doc.getElementsByTagName("Paket");
        for (int i = 0; i < nl_packages.getLength(); i++) {
            // IdPaket, IdRok and Popust go through Integer.parseInt, so any non-integer text there
            // throws NumberFormatException; premium fields stay strings such as "2,331.50 ".
            Element e_package = (Element) nl_packages.item(i);
            DigitalPackage dp = new DigitalPackage(
                    Integer.parseInt(parser.getValue(e_package, "IdPaket")),		//IdPaket
                    parser.getValue(e_package, "Naziv"),		//Naziv
                    Integer.parseInt(parser.getValue(e_package, "IdRok")),		//IdRok
                    parser.getValue(e_package, "Opis"),		//Opis
                    parser.getValue(e_package, "Premija"),		//Premija
                    parser.getValue(e_package, "Osnovica"),		//Osnovica
                    parser.getValue(e_package, "Porez"),		//Porez
                    parser.getValue(e_package, "PremijaBezPopusta"),		//PremijaBezPopusta
                    parser.getValue(e_package, "OsnovicaBezPopusta"),		//OsnovicaBezPopusta
                    parser.getValue(e_package, "PorezBezPopusta"),		//PorezBezPopusta
                    Integer.parseInt(parser.getValue(e_package, "Popust"))		//Popust
            );
            digitalPackages.add(dp);
        }

        // Only the first IDCenovnik element is read, even if the XML lists several.
        Element ePRemiumOffer = (Element)doc.getElementsByTagName("IDCenovnik").item(0);
        idCenovnik = Integer.parseInt(parser.getElementValue(ePRemiumOffer));
    }
    /**
     * Modal dialog with one button that just closes it; it cannot be dismissed by tapping outside.
     */
    private void openAlertDialogOK(String title, String arg0, String arg1) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(arg0);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(arg1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
    /**
     * Saves the choice as rider record 1, with the offer's period, months and action plus the
     * selected package text, price-list id, total and package premium, then opens BeginDate for
     * the combined product.
     */
    private void openNextPageHA(){
        HARiderHH haRiderHH = new HARiderHH(
                1,
                packageHAID,
                hhInsuranceOffer.getPeriodID(),
                hhInsuranceOffer.getNoOfMonths(),
                selectedPackageText,
                selectedInsuranceDurationText,
                idCenovnik,
                totalPremium,
                selectedPremiumText,
                hhInsuranceOffer.getAction()
        );
        myDb.addHARiderHH(haRiderHH);
        Intent nextScreen = new Intent(this, BeginDate.class);
        nextScreen.putExtra("WhatProduct", new Dictionaries().getProductHAHH());
        startActivity(nextScreen);
        // finish() removes this screen, so going back from BeginDate does not return here.
        finish();
    }
    private void openNextPageHH(){
        Intent nextScreen = new Intent(this, BeginDate.class);
        nextScreen.putExtra("WhatProduct", new Dictionaries().getProductHH());
        startActivity(nextScreen);
        finish();
    }
    /**
     * Updates the highlight and the visible coverage table for the chosen package, records its id,
     * and then recomputes the premium for the offer's period.
     */
    private void makeUI(int id){
        packageHAID = id;
        // Changing the package cancels an earlier confirmation, so the info dialog has to be
        // confirmed again before continuing.
        infoRead = false;
        // Ids other than 13 or 14 change no views but are still stored and searched for.
        switch (id){
            case 13: {
                ibA.setImageResource(R.drawable.home_assistance);
                ibB.setImageResource(R.drawable.home_assistance_gray);
                tvPackageA.setTextColor(getResources().getColor(R.color.generali_red_color));
                tvPackageB.setTextColor(getResources().getColor(R.color.gray));
                tableA.setVisibility(View.VISIBLE);
                tableB.setVisibility(View.GONE);
                break;
            }
            case 14: {
                ibA.setImageResource(R.drawable.home_assistance_gray);
                ibB.setImageResource(R.drawable.home_assistance);
                tvPackageA.setTextColor(getResources().getColor(R.color.gray));
                tvPackageB.setTextColor(getResources().getColor(R.color.generali_red_color));
                tableA.setVisibility(View.GONE);
                tableB.setVisibility(View.VISIBLE);
                break;
            }
        }
        findCombination(id, hhInsuranceOffer.getPeriodID());
    }
    /**
     * Takes the first package whose IdPaket and IdRok both match; if none matches, the selection
     * texts and the result box keep their previous values.
     */
    private void findCombination(int packageId, int durationId){
        for(DigitalPackage dp: digitalPackages){
            if(dp.getIdPaket() == packageId && dp.getIdRok() == durationId){
                selectedPackageText = dp.getNaziv();
                tvPackageTitle.setText(Html.fromHtml("Usluge i iznos pokrića -<b> Paket " + dp.getNaziv() + "</b>"));
                selectedInsuranceDurationText = dp.getOpis();
                selectedPremiumText = dp.getPremija();
                setResultBox();
                break;
            }
        }
    }
    /**
     * Adds the package premium to the household premium and shows both in the HTML summary.
     */
    private void setResultBox(){
        String stringparsedHHOffer    = hhInsuranceOffer.getPremium();
        // Grouping commas are removed before parsing; Double.parseDouble also trims spaces, so
        // "2,331.50 " becomes 2331.5.
        String parsedString             = stringparsedHHOffer.replace(",", "");

        String stringSelectedPremium    = selectedPremiumText;
        String selectedPremium          = stringSelectedPremium.replace(",", "");

        Double doubleHHPremia           = Double.parseDouble(parsedString);
        Double doubleSelectedPremium    = Double.parseDouble(selectedPremium);
        // For example, a household premium of "1,200.50" plus package B's "2,331.50 " gives 1200.5
        // + 2331.5 = 3532.0.
        Double doubleTotalPremium       = doubleHHPremia + doubleSelectedPremium;

        DecimalFormat formatNumber = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        // The optional decimal digits drop trailing zeros, so 3532.0 is shown as "3,532" and
        // 3516.91 as "3,516.91"; Locale.US keeps the comma for grouping and the dot for decimals,
        // which callUserEvent relies on.
        formatNumber.applyPattern("#,###.##");
        totalPremium = formatNumber.format(doubleTotalPremium);

        // The 5% tax in the text is fixed wording; nothing here computes it.
        String stringTotalOffer         = "Izabran paket: <b> Paket " + selectedPackageText +
                "</b><br>Trajanje osiguranja: <b>" + selectedInsuranceDurationText +
                "</b><br><b>Premija za osiguranje hitnih intervencija </b> (s uračunatim porezom od 5%): <b>" + selectedPremiumText +
                "  RSD</b><br><br><b>Ukupno za plaćanje - osiguranje domaćinstva i hitnih intervencija</b>  (s uračunatim porezom od 5%): <b><font color='#c21b17'>" +
                totalPremium + "  RSD</b></font>";

        tvPremium.setText(Html.fromHtml(stringTotalOffer));
    }

    /**
     * Shows the mandatory coverage text; only the OK button sets infoRead, so closing the dialog
     * any other way leaves continuing blocked.
     */
    private void openAlertInfo(){
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(
                this);
        alertDialog.setTitle("Obavezno pročitati");
        alertDialog.setIcon(R.drawable.home_assistance);
        alertDialog.setMessage(Html.fromHtml("Hitne intervencije u domaćinstvu obuhvataju davanje saveta, informacija, uputstava i pružanje pomoći servisera, kada su vam potrebni:<br>•  vodoinstalaterski radovi na hitnom saniranju kvara ili zagušenja koje je prouzrokovalo izliv vode iz instalacija;<br>•  stolarski radovi na hitnom saniranju oštećenja ili uništenja na spoljašnjim vratima i prozorima;<br>•  staklarski radovi na hitnom saniranju oštećenja ili uništenja stakala na spoljašnjim vratima i prozorima usled loma stakla;<br>•  električarski radovi na hitnom saniranju električnog kvara na ugrađenim (električnim) instalacijama i na ugrađenoj (električnoj) opremi u vašem domaćinstvu, osim u slučajevima kada je uzrok kvara pregorevanje ili neispravnost osigurača i drugih zaštitnih električnih ugrađenih uređaja ili prekid napajanja električnom energijom od strane isporučioca; <br>•  bravarski radovi u slučaju gubitka ili krađe ključeva, zaključavanja ključeva unutar kuće ili stana, lomljenja/zaglavljivanja ključa u bravi ili kvara brave, uključujući i oštećenja ili uništenja na vratima nastala usled bravarskih radova;<br>•  radovi na hitnom saniranju kvara na instalacijama centralnog ili etažnog grejanja usled kojeg je došlo do curenja vode ili pare;<br>•  uklanjanje vode i čišćenje kuće ili stana usled izliva vode iz instalacija, poplave, prodora atmosferskih, otpadnih i kanalizacionih voda u vaše domaćinstvo, osim u slučaju ulaska vode kroz otvorena spoljašnja vrata i prozore.<br><br><br>Ovom uslugom obuhvaćeni su i:<br>•  sitan i potrošni materijal neophodan za pružanje hitne intervencije u domaćinstvu;<br>•  organizacija i nadoknada troškova privremenog smeštaja kada su požar ili eksplozija koji su izazvali oštećenja ili uništenja domaćinstva takve prirode da u njemu više nije moguće stanovati. Pravo na privremeni smeštaj imaju osobe koje imaju prijavljeno prebivalište u vašem domaćinstvu."));
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                infoRead = true;
                dialog.cancel();
            }
        });
        androidx.appcompat.app.AlertDialog alert = alertDialog.create();
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here, so the options menu stays empty.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item leads back the same way as the custom back button.
        if(id == android.R.id.home){
            callParentPage();
            return true;
        }
        if (id == R.id.miProfile) {
            Intent intentLogin = new Intent(this, Account.class);
            startActivity(intentLogin);
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // callParentPage finishes this activity, and the key event is then still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Every way back goes to Loading, asking it to fetch the premium table for the household
     * product, and finishes this screen.
     */
    private void callParentPage(){
        Intent intent = new Intent(this, Loading.class);
        intent.putExtra("ServiceName", "DigitalPremiumTable_V2");
        intent.putExtra("WhatProduct", new Dictionaries().getProductHH());
        startActivity(intent);
        finish();
    }
}
