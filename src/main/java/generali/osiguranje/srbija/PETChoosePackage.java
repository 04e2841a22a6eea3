/*
 * Lets the user pick a pet insurance package (ids 7, 8 and 9 from the buttons) and a duration (3,
 * 6 or 12 months, duration ids 2, 3 and 4), shows the matching premium, and on confirmation saves
 * the choice into the locally stored offer before opening the additional-data screen. The package
 * rows come from an XML string in the starting intent; onCreate parses them once into
 * digitalPackages, along with a price list id and an action value. Each selection handler updates
 * the shared packageID, monthID and noOfMonths fields and then calls findCombination, which finds
 * the first parsed row with that id pair and redraws the summary through setResultBox. The back
 * button, the return button, the home item and the back key all go through callParentPage, which
 * reopens the loading screen with the renewal data.
 */
package generali.osiguranje.srbija;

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
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.DigitalPackage;
import generali.osiguranje.database.PETInsuranceOffer;
import generali.osiguranje.serviceforclients.Loading;
import generali.osiguranje.xmlparsing.XmlParser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PETChoosePackage extends AppCompatActivity {

    Context context;
    ActionBar mActionBar;

    TextView tvRizik1OS,tvRizik2OS,tvRizik3OS, tvPackageTitle, tvPackageBasic, tvPackageStandard, tvPackagePremium, tvPremium,
            tvUginuceIEutanazija,tvTroskoviLecenja,tvOdgovornost,tvTroskoviLecenjaUcesce,tvRate, tvGratis;

    /**
     * Raw package XML from the intent. It stays empty when the activity starts without extras, and
     * then prepareData is never called and digitalPackages stays empty.
     */
    String xmlPackages="";

    ImageButton ibPackageBasic, ibPackageStandard,ibPackagePremium, ibThreeMonths, ibSixMonths, ibOneYear;
    Button btnReturn,btnContinue;
    CheckBox cbYes;

    /**
     * Filled only by prepareData. findCombination scans it in insertion order and stops at the
     * first match, so when two rows share a package and duration id pair, the earlier row wins.
     */
    private List<DigitalPackage> digitalPackages = new ArrayList<>();

    /**
     * Keeps this default only when the intent has no extras. Otherwise it takes the intent value,
     * or the dictionary's cat subtype when the key is absent. The value is passed on unchanged to
     * the next screen.
     */
    int selectedSubtype = 1;

    /**
     * Current selection state shared by all click handlers. These initial values never reach the
     * screen, because setDefault overwrites them with package 8, duration id 3 and 6 months before
     * the user can click.
     */
    int packageID = 8, monthID = 2, noOfMonths = 3,idCenovnik=1;
    /**
     * The price list id and this action value are read from the package XML by prepareData. They
     * are only copied into the offer when the user continues.
     */
    String akcija="";

    /**
     * The three selected texts start null and are set only when findCombination finds a matching
     * package. The month buttons also write the duration text directly. calculatedPremiumText
     * holds the last summary HTML built by setResultBox.
     */
    String calculatedPremiumText = "",selectedPackageText, selectedInsuranceDurationText, selectedPremiumText;

    LinearLayout hidden1,hidden2, hidden3;
    RelativeLayout layoutTrajanje;

    /**
     * The renewal flag and renewal XML are carried through unchanged, forward to the
     * additional-data screen and back to the loading screen.
     */
    boolean itsRenewal=false;
    String xmlRenewal="";

    PETInsuranceOffer offer;
    DatabaseHandler myDb;
    SharedPreferences sharedPreferences;


    /**
     * Starts as a fresh model and is replaced by the server response in callUserEvent. Its desc_1
     * value is only used as the fallback when no session is stored.
     */
    ResponseModel newResModel = new ResponseModel();
    DigitalApiMethods kpi = new DigitalApiMethods(this);
    /**
     * session is the stored value read in onCreate and is sent with the event request. newSession
     * starts as a copy and is replaced with the response's desc_2 on success.
     */
    String session = "", newSession = "";

    /**
     * Fixed arguments for the event request in callUserEvent. Only amount changes: it is rebuilt
     * from the selected premium on each call.
     */
    String description = "";
    String eventId = "PETCALC";
    String amount = "";
    String policyNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petchoose_package);

        context=getApplicationContext();
        mActionBar = getSupportActionBar();
        if(mActionBar!=null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);

            mActionBar.setCustomView(mCustomView);

            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView ivLogo = (ImageView) mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));


            final ImageButton btnBack = (ImageButton) mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callParentPage();
                }
            });

            final Button btnAccount = (Button) mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PETChoosePackage.this, Account.class);
                    startActivity(intent);
                }
            });

        }

        // The renewal flag, the package XML and the subtype are read only when extras exist, so
        // prepareData runs only in that case.
        final Intent intent = getIntent();
        if (intent.getExtras() != null) {
            itsRenewal=intent.getBooleanExtra("ITS_RENEWAL", false);
            if(itsRenewal){
                xmlRenewal=intent.getStringExtra("XmlRenewal");
            }

            xmlPackages = intent.getStringExtra("XmlPackages");

            // Uses the dictionary's cat subtype when the intent has extras but no PETSubtype key.
            selectedSubtype= intent.getIntExtra("PETSubtype", new Dictionaries().getCatSubtype());



            // Must run before setDefault, because setDefault looks up the default combination in
            // the list this call fills.
            prepareData(xmlPackages);


        }

        myDb = new DatabaseHandler(this);
        // The offer must be loaded before initializeFields, which reads its pet type. Without a
        // registered user there is nothing to load, so the screen sends the user to login and
        // returns before any view is bound.
        if (myDb.countRegistrationUsers() > 0) {

            offer = myDb.getPETInsuranceOffer(1);

        } else{
            Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            Intent mainActivity = new Intent(PETChoosePackage.this, LoginActivity.class);

            startActivity(mainActivity);
            finish();
            // no offer to show without a registered user
            return;
        }

        sharedPreferences = getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE);
        try{
            // SharedPreferences.getString throws when the stored value under this key is not a
            // String. The catch shows a toast, and session then keeps its empty initial value.
            session = sharedPreferences.getString("session", newResModel.getDesc_1());
            Log.d("TAG", "PROSLEDJEN  ses");
            newSession = session;
            Log.d("TAG", "TERMS");
            Log.d("TAG", "TERMS Last Nses");
        }catch (Exception e){
            Toast.makeText(this, "Došlo je do greške.", Toast.LENGTH_LONG).show();
        }

        // The order matters: views must be bound before listeners are attached and before
        // setDefault draws the summary into them.
        initializeFields();
        setButtonListeners();

        setDefault();

        // Undoes the standard highlight that setDefault just applied. The standard package with 6
        // months stays selected internally, but no package looks chosen, and the title, coverage
        // rows, duration row and checkbox stay hidden until the user taps a package.
        ibPackageBasic.setImageResource(R.drawable.pet_basic_gray);
        ibPackageStandard.setImageResource(R.drawable.pet_standard_gray);
        ibPackagePremium.setImageResource(R.drawable.pet_premium_gray);

        tvPackageBasic.setTextColor(getResources().getColor(R.color.for_table_title));
        tvPackageStandard.setTextColor(getResources().getColor(R.color.for_table_title));
        tvPackagePremium.setTextColor(getResources().getColor(R.color.for_table_title));




    }

    /**
     * Binds every view and sets the starting text and visibility. The coverage rows, the duration
     * row, the package title and the confirmation checkbox all start hidden; the package click
     * handlers reveal them.
     */
    private void initializeFields() {
        tvPackageTitle = (TextView)findViewById(R.id.tvPackageTitle);
        tvPackageTitle.setVisibility(View.GONE);

        tvPackageBasic= (TextView)findViewById(R.id.tvPackageBasic);
        tvPackageStandard= (TextView)findViewById(R.id.tvPackageStandard);
        tvPackagePremium= (TextView)findViewById(R.id.tvPackagePremium);

        tvRizik1OS=(TextView)findViewById(R.id.tvRizik1OS);
        // The sum-insured text depends on the offer's pet type. Type 1 gets 40.000 RSD and type 2
        // gets 20.000 RSD; any other value leaves the layout's own text.
        if(offer.getPetType()==Integer.parseInt("1"))
        { tvRizik1OS.setText(Html.fromHtml("Suma osiguranja: <font color='red'><b>40.000 RSD.</b></font>")); }
        else if((offer.getPetType()==(Integer.parseInt("2")))){
            tvRizik1OS.setText(Html.fromHtml("Suma osiguranja: <font color='red'><b>20.000 RSD.</b></font>"));
        }

        tvRizik2OS=(TextView)findViewById(R.id.tvRizik2OS);
        tvRizik2OS.setText(Html.fromHtml("Suma osiguranja: <font color='red'><b>do 100.000 RSD.</b></font>"));
        tvRizik3OS=(TextView)findViewById(R.id.tvRizik3OS);
        tvRizik3OS.setText(Html.fromHtml("Suma osiguranja: <font color='red'><b>do 50.000 RSD.</b></font>"));

        tvTroskoviLecenjaUcesce=(TextView)findViewById(R.id.tvTroskoviLecenjaUcesce);
        tvTroskoviLecenjaUcesce.setText(Html.fromHtml("<b>Obavezno učešće osiguranika u šteti iznosi 10%.<b>"));

        tvRate=(TextView)findViewById(R.id.tvRate);
        tvGratis=(TextView)findViewById(R.id.tvGratis);


        ibPackageBasic = (ImageButton)  findViewById(R.id.ibPackageBasic);
        ibPackageStandard = (ImageButton)  findViewById(R.id.ibPackageStandard);
        ibPackagePremium = (ImageButton)  findViewById(R.id.ibPackagePremium);
        ibThreeMonths = (ImageButton)  findViewById(R.id.ibThreeMonths);
        ibSixMonths = (ImageButton)  findViewById(R.id.ibSixMonths);
        ibOneYear = (ImageButton)  findViewById(R.id.ibOneYear);
        tvPremium = (TextView)  findViewById(R.id.tvPremium);

        btnContinue=(Button)findViewById(R.id.btnContinue);
        btnReturn=(Button)findViewById(R.id.btnReturn);

        hidden1= (LinearLayout)findViewById(R.id.hidden1);
        hidden2= (LinearLayout)findViewById(R.id.hidden2);
        hidden3= (LinearLayout)findViewById(R.id.hidden3);

        hidden1.setVisibility(View.GONE);
        hidden2.setVisibility(View.GONE);
        hidden3.setVisibility(View.GONE);

        tvUginuceIEutanazija = (TextView)  findViewById(R.id.tvUginuceIEutanazija);
        tvTroskoviLecenja = (TextView)  findViewById(R.id.tvTroskoviLecenja);
        tvOdgovornost = (TextView)  findViewById(R.id.tvOdgovornost);

        layoutTrajanje = (RelativeLayout)findViewById(R.id.layoutTrajanje);
        layoutTrajanje.setVisibility(View.GONE);

        // Starts unchecked and hidden. Every package click unchecks it again, so the user has to
        // confirm the coverage of the package they finally chose.
        cbYes = (CheckBox)findViewById(R.id.cbYes);
        cbYes.setChecked(false);
        cbYes.setVisibility(View.GONE);
    }

    /**
     * Selects standard for 6 months and shows its price by calling findCombination. It also
     * highlights the standard package and the six-month button, although onCreate greys the
     * package buttons again right afterwards.
     */
    private void setDefault() {
        packageID = 8;//8-standard
        monthID = 3;
        noOfMonths = 6;

        findCombination(packageID, monthID);

        ibPackageBasic.setImageResource(R.drawable.pet_basic_gray);
        ibPackageStandard.setImageResource(R.drawable.pet_standard);
        ibPackagePremium.setImageResource(R.drawable.pet_premium_gray);

        tvPackageBasic.setTextColor(getResources().getColor(R.color.for_table_title));
        tvPackagePremium.setTextColor(getResources().getColor(R.color.for_table_title));
        tvPackageStandard.setTextColor(getResources().getColor(R.color.generali_red_color));

        ibThreeMonths.setImageResource(R.drawable.white_three);
        ibSixMonths.setImageResource(R.drawable.red_six);
        ibOneYear.setImageResource(R.drawable.white_twelve);

        // Redraws with the current texts even when findCombination found no match. On the first
        // call from onCreate those texts are still null, and string concatenation then renders
        // them as "null".
        setResultBox(selectedPackageText,selectedInsuranceDurationText, selectedPremiumText);
    }

    /**
     * Builds two HTML strings: the package title and the price summary. The summary shows the pet
     * type, package name, duration and total premium. It also leaves focus on the continue button.
     */
    private void setResultBox(String packageText, String insuranceDurationText, String premiumText) {
        String finalText =  "<font color='#c21b17'><b>"+packageText+"</b></font> paket pokriva:";

        // The flag overload of Html.fromHtml exists only from API 24 (N). Older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvPackageTitle.setText(Html.fromHtml(finalText, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvPackageTitle.setText(Html.fromHtml(finalText));
        }

        String petType;
        // Only pet type 1 is shown as PAS; every other value, including 2, is shown as MAČKA.
        if (offer.getPetType() == 1) {
            petType = "Osigurani kućni ljubimac - <b>PAS</b>";
        } else {
            petType = "Osigurani kućni ljubimac - <b>MAČKA</b>";
        }

        // The premium string is inserted exactly as it appears in the XML, followed by RSD. No
        // arithmetic is done here, including for the 5% tax mentioned in the text.
        calculatedPremiumText = petType + "<br>Izabran paket: <b>" + packageText + "</b><br>"
                + "Trajanje osiguranja: <b>" + insuranceDurationText + "</b><br>" +
                "<b>Ukupno za plaćanje*</b> (uračunat je porez u visini 5%): <font color='#c21b17'><b>" + premiumText + "" +
                "  RSD</b><br></font>";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvPremium.setText(Html.fromHtml(calculatedPremiumText, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvPremium.setText(Html.fromHtml(calculatedPremiumText));
        }

        btnContinue.requestFocus();

    }


    /**
     * Turns the package XML into DigitalPackage objects, one per Paket element, and appends them
     * to digitalPackages. It also reads the first IDCenovnik element as an int and the first
     * Akcija element as text.
     */
    private void prepareData(String userXml) {
        XmlParser parser = new XmlParser();
        Document doc = parser.getDomElement(userXml);

        NodeList nlPackages = doc.getElementsByTagName("Paket");

        for (int i = 0; i < nlPackages.getLength(); i++) {
            Element elPackages = (Element) nlPackages.item(i);
            // IdPaket, IdRok and Popust go through Integer.parseInt, so a missing or non-numeric
            // value throws NumberFormatException and stops onCreate. Premium and base amounts are
            // kept as strings.
            DigitalPackage digitalPackage = new DigitalPackage(
                    Integer.parseInt(parser.getValue(elPackages, "IdPaket")),
                    parser.getValue(elPackages, "Naziv"),
                    Integer.parseInt(parser.getValue(elPackages, "IdRok")),
                    parser.getValue(elPackages, "Opis"),
                    parser.getValue(elPackages, "Premija"),
                    parser.getValue(elPackages, "Osnovica"),
                    parser.getValue(elPackages, "Porez"),
                    parser.getValue(elPackages, "PremijaBezPopusta"),
                    parser.getValue(elPackages, "OsnovicaBezPopusta"),
                    parser.getValue(elPackages, "PorezBezPopusta"),
                    Integer.parseInt(parser.getValue(elPackages, "Popust"))
            );

            digitalPackages.add(digitalPackage);
        }
        // Only the first IDCenovnik element is used, and it must parse as an int.
        NodeList nlIDCenovnik = doc.getElementsByTagName("IDCenovnik");
        Element elIDCenovnik= (Element) nlIDCenovnik.item(0);
        idCenovnik=Integer.parseInt(parser.getElementValue(elIDCenovnik));

        NodeList nlAkcija = doc.getElementsByTagName("Akcija");
        Element elAkcija= (Element) nlAkcija.item(0);
        akcija=parser.getElementValue(elAkcija);

    }




    /**
     * Linear search for the row whose package id and duration id both equal the arguments.
     * Example: (9, 4) picks the premium 12-month row. A match overwrites the three selected texts
     * and redraws the summary. With no match nothing is redrawn, and the fields keep their earlier
     * values.
     */
    private void findCombination(int packageIDCombination, int monthIDCombination) {
        for (final DigitalPackage pack : digitalPackages) {
            if (pack.getIdPaket() == packageIDCombination && pack.getIdRok() == monthIDCombination) {
                selectedPackageText = pack.getNaziv();
                selectedInsuranceDurationText = pack.getOpis();
                selectedPremiumText=pack.getPremija();

                setResultBox(selectedPackageText,selectedInsuranceDurationText, selectedPremiumText);
                // Stops at the first match, so a duplicate row later in the list is never shown.
                break;
            }
        }
    }


    private void setButtonListeners() {

        // Continues only when the coverage checkbox is ticked. It then fires the event request,
        // copies the current selection into the offer, saves the offer and opens the
        // additional-data screen.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cbYes.isChecked()){
                    // The request is asynchronous. Its callback can run after this activity has
                    // finished, and it writes only to shared preferences and to fields.
                    callUserEvent(eventId, session);

                    // These values come from the last successful findCombination. The exception is
                    // the duration text, which a month button sets directly even when no row
                    // matched.
                    offer.setPremium(selectedPremiumText);
                    offer.setPackageID(packageID);
                    offer.setSelectedPackageText(selectedPackageText);
                    offer.setMonthID(monthID);
                    offer.setNoOfMonths(noOfMonths);
                    offer.setSelectedInsuranceDurationText(selectedInsuranceDurationText);
                    offer.setIdPricelist(idCenovnik);
                    offer.setAction(akcija);

                    // The selection is saved to the database before the next screen opens, so that
                    // screen can read it from the stored offer.
                    myDb.updatePETInsuranceOffer(offer);

                    // The activity is finished after the start, so back from the next screen does
                    // not return here.
                    final Intent intent = new Intent(PETChoosePackage.this, PETAditionalData.class);

                    intent.putExtra("ITS_RENEWAL",itsRenewal);
                    intent.putExtra("XmlRenewal",xmlRenewal);
                    intent.putExtra("PETSubtype",selectedSubtype);

                    startActivity(intent);
                    finish();

                }else{
                    openAlertWithText("Morate obeležiti da ste upoznati/-a sa opisom pokrića za odabrani paket da biste nastavili dalje.");
                    cbYes.requestFocus();
                }


            }
        });



        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callParentPage();

            }
        });

        // Basic package (id 7) shows only the treatment-costs row, numbered 1. It highlights its
        // own button and title, reveals the duration row and checkbox, and prices the combination
        // with the current duration.
        ibPackageBasic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               packageID = 7;

                // Clears the confirmation, because the coverage list changes with the package.
                cbYes.setChecked(false);
                hidden1.setVisibility(View.VISIBLE);
                hidden2.setVisibility(View.GONE);
                tvTroskoviLecenja.setText(Html.fromHtml("1."+ "    " + getResources().getString(R.string.tbTroskLecHirInter)));
                hidden3.setVisibility(View.GONE);
                tvPackageTitle.setVisibility(View.VISIBLE);

                ibPackageBasic.setImageResource(R.drawable.pet_basic);
                ibPackageStandard.setImageResource(R.drawable.pet_standard_gray);
                ibPackagePremium.setImageResource(R.drawable.pet_premium_gray);

                tvPackageBasic.setTextColor(getResources().getColor(R.color.generali_red_color));
                tvPackageStandard.setTextColor(getResources().getColor(R.color.for_table_title));
                tvPackagePremium.setTextColor(getResources().getColor(R.color.for_table_title));

                layoutTrajanje.setVisibility(View.VISIBLE);
                cbYes.setVisibility(View.VISIBLE);

                findCombination(packageID, monthID);

                Log.d("PET", "packagebasic"+monthID);
            }
        });

        // Standard package (id 8) shows treatment costs as item 1 and the death row as item 2. The
        // liability row stays hidden.
        ibPackageStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                packageID = 8;
                cbYes.setChecked(false);

                hidden1.setVisibility(View.VISIBLE);
                tvTroskoviLecenja.setText(Html.fromHtml("1."+ "    " + getResources().getString(R.string.tbTroskLecHirInter)));
                hidden3.setVisibility(View.VISIBLE);
                tvUginuceIEutanazija.setText(Html.fromHtml("2."+ "    " +getResources().getString(R.string.tbUginuceIEutanazija)));
                hidden2.setVisibility(View.GONE);
                tvPackageTitle.setVisibility(View.VISIBLE);
                ibPackageStandard.setImageResource(R.drawable.pet_standard);
                ibPackagePremium.setImageResource(R.drawable.pet_premium_gray);
                ibPackageBasic.setImageResource(R.drawable.pet_basic_gray);

                tvPackageStandard.setTextColor(getResources().getColor(R.color.generali_red_color));
                tvPackagePremium.setTextColor(getResources().getColor(R.color.for_table_title));
                tvPackageBasic.setTextColor(getResources().getColor(R.color.for_table_title));

                layoutTrajanje.setVisibility(View.VISIBLE);
                cbYes.setVisibility(View.VISIBLE);

                findCombination(packageID, monthID);


                Log.d("PET", "packagestandard"+monthID);

            }
        });

        // Premium package (id 9) shows all three rows, numbered treatment 1, liability 2 and death
        // 3. The numbering is rebuilt on each click because the basic and standard handlers number
        // the rows differently.
        ibPackagePremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                packageID = 9;

                cbYes.setChecked(false);

                hidden1.setVisibility(View.VISIBLE);
                tvTroskoviLecenja.setText(Html.fromHtml("1."+ "    " + (getResources().getString(R.string.tbTroskLecHirInter))));

                hidden2.setVisibility(View.VISIBLE);
                tvOdgovornost.setText(Html.fromHtml("2."+ "    " + (getResources().getString(R.string.tvOdgovornostOpis))));

                hidden3.setVisibility(View.VISIBLE);
                tvUginuceIEutanazija.setText(Html.fromHtml("3."+ "    " +getResources().getString(R.string.tbUginuceIEutanazija)));

                tvPackageTitle.setVisibility(View.VISIBLE);

                ibPackagePremium.setImageResource(R.drawable.pet_premium);
                ibPackageStandard.setImageResource(R.drawable.pet_standard_gray);
                ibPackageBasic.setImageResource(R.drawable.pet_basic_gray);

                tvPackagePremium.setTextColor(getResources().getColor(R.color.generali_red_color));
                tvPackageStandard.setTextColor(getResources().getColor(R.color.for_table_title));
                tvPackageBasic.setTextColor(getResources().getColor(R.color.for_table_title));

                layoutTrajanje.setVisibility(View.VISIBLE);
                cbYes.setVisibility(View.VISIBLE);

                findCombination(packageID, monthID);

            }
        });

        // Duration ids follow this mapping: 2 for 3 months, 3 for 6 months and 4 for 12 months.
        // The month count is stored separately because the offer keeps both values.
        ibThreeMonths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ibThreeMonths.setImageResource(R.drawable.red_three);
                ibSixMonths.setImageResource(R.drawable.white_six);
                ibOneYear.setImageResource(R.drawable.white_twelve);

                //3 mesec
                monthID = 2;
                noOfMonths = 3;
                // This text is a placeholder until findCombination replaces it with the matching
                // row's description. If no row matches, this text stays and is what the continue
                // button saves.
                selectedInsuranceDurationText = "3 meseca";

                findCombination(packageID, monthID);

            }
        });

        // Six-month choice: duration id 3 and 6 months. Only the duration buttons' images change;
        // the package highlight is left as it is.
        ibSixMonths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ibThreeMonths.setImageResource(R.drawable.white_three);
                ibSixMonths.setImageResource(R.drawable.red_six);
                ibOneYear.setImageResource(R.drawable.white_twelve);

                //6 meseci
                monthID = 3;
                noOfMonths = 6;
                selectedInsuranceDurationText = "6 meseci";
                Log.d("PET", "ibsix"+selectedInsuranceDurationText);
                Log.d("PET", "ibTsix"+monthID);
                findCombination(packageID, monthID);


            }
        });

        // Twelve-month choice: duration id 4 and 12 months.
        ibOneYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ibThreeMonths.setImageResource(R.drawable.white_three);
                ibSixMonths.setImageResource(R.drawable.white_six);
                ibOneYear.setImageResource(R.drawable.red_twelve);

                //12 meseci
                monthID = 4;
                noOfMonths = 12;
                selectedInsuranceDurationText = "12 meseci";
                findCombination(packageID, monthID);

            }
        });

    }

    /**
     * Sends the PETCALC event with the chosen premium and the stored session. On success it saves
     * the response's desc_2 as newSession in shared preferences. Errors are only logged, and the
     * purchase flow continues either way.
     */
    private void callUserEvent(String eventId, String session) {

        // Removes commas from the displayed premium, so "1,250.00" becomes "1250.00". This
        // requires selectedPremiumText to be non-null, which means a matching package must have
        // been found at least once.
        amount = selectedPremiumText.replace(",","");

        kpi.callEventRequest(amount, description, session, eventId, policyNumber, new VolleyCallbackSuccess() {
            @Override
            public void onSuccess(ResponseModel model) {
                newResModel = model;

                // apply() writes asynchronously, but the in-memory preference values are updated
                // at once, so the read right after it already sees the new value.
                sharedPreferences.edit().putString("newSession", newResModel.getDesc_2()).apply();
                newSession = sharedPreferences.getString("newSession", newResModel.getDesc_2());
                Log.d("TAG", "onSuccess callUserE desc2");
                Log.d("TAG", "onSuccess callUserE desc1");
                Log.d("TAG", "newSession onSuccess");
            }

        }, new VolleyCallbackError() {
            @Override
            public void onError(ResponseModel error) {
                Log.d("TAG", "onError");
            }
        });
    }


    /**
     * The dialog cannot be dismissed by back or by touching outside it. Only the OK button closes
     * it, and the user stays on this screen.
     */
    private void openAlertWithText(String s) {
        //This is the function you need to call to show the alert with text

        AlertDialog.Builder builder = new AlertDialog.Builder(PETChoosePackage.this);
        builder.setTitle("Ne možete nastaviti kupovinu");
        builder.setMessage(s);
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        builder.setCancelable(false);

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Returns true without adding any items, so this activity contributes nothing to the options
     * menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Home consumes the event after leaving through callParentPage. The profile item opens the
     * account screen and then falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                callParentPage();
                return true;
            case R.id.miProfile:
                Intent intent = new Intent(PETChoosePackage.this, Account.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The back key leaves through callParentPage, which finishes this activity, but the event is
     * still passed on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns to the loading screen with the renewal data, the offer's pet type and a service name
     * for that screen to use. It then finishes this activity. It relies on offer being loaded,
     * which onCreate ensures before the screen becomes usable.
     */
    private void callParentPage(){
        Intent intent = new Intent(PETChoosePackage.this, Loading.class);

        intent.putExtra("ITS_RENEWAL",itsRenewal);
        intent.putExtra("XmlRenewal",xmlRenewal);

        intent.putExtra("PETType",offer.getPetType());
        intent.putExtra("ServiceName","DigitalPETBreedAsXML");

        startActivity(intent);
        finish();
    }
}
