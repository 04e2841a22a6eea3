/*
 * Runs a travel-insurance calculation screen. The user picks a destination, package, age group or
 * family make-up, purpose, begin date and duration, and listeners collect these values in string
 * fields and in a WTOffer held by the activity. The calculate button validates the family counts,
 * may ask to confirm a far-off begin date, copies the fields into the offer, saves it as database
 * row 1 and opens WTSplashScreen with the premium service details. When the activity is started
 * again with a ShowResult extra, onCreate reloads row 1 and shows an HTML summary whose layout
 * depends on whether stored action 2 is active. A fresh launch also fetches an optional
 * informational pop-up on a background thread, and leaving the screen clears the WEB_TRAVEL
 * preferences.
 */
package generali.osiguranje.srbija;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalmetia.digitalapisdk.DigitalApiMethods;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackError;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccess;
import com.zalmetia.digitalapisdk.Models.ResponseModel;

import generali.osiguranje.adapters.ItemAutocompleteAdapter;
import generali.osiguranje.adapters.ItemForAutocomplete;
import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.Actions;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.InfoPopUp;
import generali.osiguranje.database.WTOffer;
import generali.osiguranje.serviceforclients.Loading;
import generali.osiguranje.serviceforclients.OpenFrame;
import generali.osiguranje.xmlparsing.XmlParser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * All screen state lives in instance fields. Listeners write both the string calculation fields
 * and wtOffer, and calculateTravel later copies the string fields over the offer, so at
 * calculation time the string fields are the values that count for travel type, purpose, duration
 * and passenger counts.
 */
public class WTCalculation_V2 extends AppCompatActivity {
    Button btnDatePicker;
    TextView tvKrajOsiguranja, tvOpisKrajnjaDestinacija, tvOpisVrstaOsigPaketa,tvStarostOsiguranika,tvSvrhaPutovanja,tvInformacije,tvInfo,tvWorningTitle;
    AutoCompleteTextView actvKrajnjaDestinacija;
    Button btnKrajnjaDestinacija, btnOsiguranaSuma, btnTrajanjeOsiguranja, btnVrstaOsigPaketa, btnUzrastOsiguranika, btnPocetakOsiguranja, btnIzracunaj, btnBrojDece,btnBrojRoditelja;
    Button btnSvrhaPutovanja;
    DatePicker dtpPocetakOsiguranja;
    EditText etOsiguranaSuma;
    Spinner spinnerTrajanjeOsiguranja, spinnerBrojDece, spinnerBrojRoditelja, spinnerVrstaOsigPaketa, spinnerUzrastOsiguranika, spinnerSvrhaPutovanja;
    RadioGroup rgInsuredSums, rgPorodicnoOsig, rgSvrhaPutovanja;
    RadioButton rbSumMore, rbSumLess, rbRoditeljiSaDecom, rbSupruznici,rbPoslovno,rbTuristicki,rbTuristickiSaSkijanjem;
    ImageView arrowTrajanjeOsiguranja, arrowVrstaOsigPaketa,
            arrowUzrastOsiguranika, arrowDatum, arrowSvrhaPutovanja,arrowBrojDece,arrowBrojRoditelja;
    /**
     * One InfoPopUp instance is reused for every parsed pop-up element, so popUpDialog shows
     * whatever values were written into it last.
     */
    InfoPopUp infoPopUp;
    List<ItemForAutocomplete> mList;
    ItemAutocompleteAdapter adapter;
    /**
     * Label-to-ID lookup tables for destinations, territories, durations, insured sums and
     * purposes. onCreate fills them, and the selection listeners and summary dialogs read them to
     * turn visible labels into the IDs stored on the offer.
     */
    Dictionaries dWB = new Dictionaries();
    ActionBar mActionBar;
    MutualMethods mutualMethods = new MutualMethods();
    /**
     * Editor for the WEB_TRAVEL preferences, created in onCreate; the destination, age and
     * calculate handlers call apply on it.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPrefsGenerali;
    /**
     * The offer being built. onCreate replaces it with database row 1 when it shows a result,
     * calculateTravel inserts it, and the summary dialogs update it with their generated HTML.
     */
    WTOffer wtOffer;
    DatabaseHandler myDb;
    RelativeLayout layoutWorning;
    ImageView ivWorning;
    /**
     * Holds the most recently read action row: row 3 decides whether the coverage notice is
     * visible, and row 2 chooses between the two summary layouts.
     */
    Actions actionTravel;
    Context context;

    // Screen Variables
    Calendar c = Calendar.getInstance();

    /**
     * A fresh response model; its desc_1 is the fallback session value in onCreate, and
     * callUserEvent replaces it with the event service reply.
     */
    ResponseModel newResModel = new ResponseModel();
    /**
     * Event client bound to this activity; callUserEvent reports the accepted calculation through
     * it.
     */
    DigitalApiMethods kpi = new DigitalApiMethods(this);

    //general variables
    String methodName, soapAction, actionCode;
    /**
     * Namespace and URL for the pop-up request; getResultPopUpInfo assigns the same values again
     * from its worker thread before using them.
     */
    String namespace = "http://tempuri.org/";
    String url = Dictionaries.SERVICE_URL_WEBSHOP;
    int handlerError = -1;
    /**
     * Receives the error= text when the pop-up service answers with ret-code 2.
     */
    String errorMessage = "";
    boolean returnData = false;
    /**
     * End-date parts written by setBeginEndDate. The month is Calendar's zero-based value, so an
     * end date in December is stored under KrajMesec as "11".
     */
    HashMap<String, String> extraListOfParams = new HashMap<String, String>();
    /**
     * Earliest allowed begin date: the moment the activity object was created, including its time
     * of day, which matters for the comparisons in the date dialog.
     */
    Calendar initialStart = Calendar.getInstance();
    /**
     * Upper bound for the begin date; initializeFields moves it two years ahead of creation time.
     */
    Calendar initialEnd = Calendar.getInstance();
    /**
     * Current begin date. It starts as today, setBeginEndDate resets it, and the date dialog opens
     * on its year, month and day.
     */
    Calendar selectedDate = Calendar.getInstance();

    /**
     * Set in initializeFields: true only when the stored action code equals the employees' code,
     * which also switches the package list.
     */
    boolean isEmployee = false;
    /**
     * Agency flag from the main preferences. When set, calculateTravel sends a fixed action ID and
     * the surcharge-free summary leaves out the discount line.
     */
    boolean itsAgency = false;
    /**
     * Set by the age spinner: false for positions 0 and 1, true for positions 2 and 3.
     */
    boolean olderThan70 = false;

    // Date pick field
    private int mYear, mMonth, mDay;
    /**
     * Begin date parts. selectedMonth is zero-based like Calendar.MONTH, so every place that
     * formats it for display adds one.
     */
    int selectedYear;
    String beginDateString = "";
    int selectedDay, selectedMonth;
    private static final String TAG = "CALCULATION";

    // Variables that we need in calculation
    String destinacija = "0";
    /**
     * Defaults that apply until a listener changes them. brojUlazaka and pokrice are never changed
     * here and reach the offer as these constants, while vrstaPutovanja, trajanje and
     * svrhaPutovanja are replaced by the package, duration and purpose listeners.
     */
    String brojUlazaka = "1";
    String vrstaPutovanja = "1";
    String trajanje = "1";
    String pokrice = "1";
    String svrhaPutovanja = "7";
    /**
     * Passenger counts per age group, kept as decimal strings. calculateTravel parses and adds
     * them, so each must hold digits by then: two adults and three children give a total of 5.
     */
    String brDece = "0";
    String brOdraslih = "0";
    String brStarijih = "0";
    String brStarijih2 = "0";
    /**
     * Insured-sum ID set by the sum radio listener from travelInsuredSum; it stays empty until a
     * sum radio is checked.
     */
    String osiguranaSuma = "";
    String paketID = "0";
    /**
     * Copied to the offer first, then replaced by the employee, agency or date-based action ID in
     * calculateTravel.
     */
    String akcijaID = "-100";
    String promoKod = "";
    /**
     * Age-structure code taken from the Dictionaries getters. calculateTravel compares it with
     * getStructureFamily to choose between the family and non-family action IDs.
     */
    String starosnaStruktura = "";
    String selectedInsuranceDurationText;
    int brojPutnika=0;

    // session data
    String my_date = "07/05/2020";
    /**
     * session is read in onCreate and sent with the event call; newSession receives the updated
     * value from the event reply.
     */
    String session = "", newSession = "";

    String description = "";
    /**
     * Event code that callUserEvent sends when the user accepts the summary in showResultDialog.
     */
    String eventId = "PUTCALC";
    String amount = "";
    /**
     * Sent as the policy number with the event; it is always empty at this stage.
     */
    String policyNumber="";

    /**
     * Sets up the custom action bar, layout and preferences, then branches. Without the local
     * database file it sends the user to login. With it, WhatLayout "1" starts a fresh
     * calculation, and any other WhatLayout either shows the stored result or toasts an error.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getApplicationContext();

        // A blank offer, so listeners fired during setup have an object to write into before any
        // result is loaded.
        wtOffer = new WTOffer();
        infoPopUp = new InfoPopUp();

        // The custom action bar replaces the title with a logo, a back button that leaves through
        // callParentPage and an account button.
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);
            ImageView ivLogo = (ImageView) mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));
            ImageButton btnBack = (ImageButton) mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callParentPage();
                }
            });
            Button btnAccount = (Button) mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent goToAccount = new Intent(WTCalculation_V2.this, Account.class);

                    startActivity(goToAccount);
                }
            });
        }

        // The layout must be set before initializeFields, which looks up every view by ID;
        // otherwise those lookups return null.
        setContentView(R.layout.activity_web_travel_v2);

        // WEB_TRAVEL holds this flow's shared data. It is cleared when leaving through
        // callParentPage and when the user recalculates from a summary dialog.
        SharedPreferences sharedPrefs = getSharedPreferences("WEB_TRAVEL", Context.MODE_PRIVATE);
        editor = sharedPrefs.edit();

        // Main preferences: they hold the agency flag, session, action code and the session value
        // returned by the event call.
        sharedPrefsGenerali = getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE);
        itsAgency = sharedPrefsGenerali.getBoolean("ITS_AGENCY", false);

        // Falls back to the empty response model's desc_1 when no session is stored; if the read
        // throws, session keeps its "" default and newSession is not copied.
        try {
            session = sharedPrefsGenerali.getString("session", newResModel.getDesc_1());
            Log.d("TAG", "PROSLEDJEN epayment  ses");
            newSession = session;
            Log.d("TAG", "Calculation sesion");
            Log.d("TAG", "Calculation Nses");
        } catch (Exception e) {
            Log.d("TAG", "Doslo je do greske");
        }

        myDb = new DatabaseHandler(this);

        // The database file must already exist. Otherwise the else branch shows a toast, opens
        // LoginActivity and finishes, and none of the setup below runs.
        if (doesDatabaseExist(this, "DIGITAL_DATABASE")) {
            // initializeFields checks this key when deciding on the employee package list.
            if ("1".equals(getIntent().getStringExtra("WhatLayout"))) {
                // apply updates the in-memory preferences immediately, so the read in
                // initializeFields on the next line already sees the action code from this launch.
                sharedPrefsGenerali.edit().putString("ACTION_CODE", getIntent().getStringExtra("ActionCode")).apply();
            }
            // Order matters: views are looked up first, listeners then need those views, and
            // setBeginEndDate reads the duration spinner and writes the date button. With duration
            // position 0, the initial end date equals today.
            initializeFields();
            setButtonListeners();

            setBeginEndDate(selectedDay, selectedMonth, selectedYear);

            // These tables must be filled before the user interacts, because the destination, sum
            // and purpose listeners and the summary dialogs look labels up in them.
            dWB.fillDesinationDictionary();
            dWB.fillTeritoryDictionary();
            dWB.fillDurationDictionary();
            dWB.fillTravelInsuredSum();
            dWB.fillTravelPurposeDictionaryV2();

            // Hides everything below the destination field until a destination is chosen; the call
            // also resets spinners and radios to their defaults.
            makeOtherFieldsVisible(false);

            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                // Deletes stored pop-up 1 whenever extras are present, before this launch may
                // fetch and store a new one.
                if(myDb.countInfoPopUp()>0)
                {
                    myDb.deleteInfoPopUp(1);
                }

                // CHECKING IF PROMO/ACTION VALIDITY
                checkActionForNewInfo();

                // A fresh launch: fetch the optional pop-up and empty the stored offer, persons
                // and contractor so the new calculation starts from empty tables.
                if (extras.getString("WhatLayout").equals("1")) // ORIGINAL LAUNCH FROM MENU
                {
                    // insert new info pop up if it exists and show it
                    getResultPopUpInfo();

                    myDb.deleteWTOffer(1); // this to be sure that Db is empty for offers and for persons
                    // Person and contractor rows are deleted only when the counts show any exist.
                    if (myDb.countPersonOffer() > 0) {
                        myDb.deletePersonOfferForPolicyNo(1);
                    }
                    if (myDb.countContractorOffer() > 0) {
                        myDb.deleteContractorOffer(1);
                    }

                    // ------------ Save data for new calculation --------------//

                    indvidual = extras.getString("Individual");
                    family = extras.getString("Family");
                    actionCode = extras.getString("ActionCode");

                } else // intent came to inform us about result
                {

                    // ShowResult true reloads offer row 1 and opens the summary that matches
                    // action 2's state. Otherwise the Message extra is toasted, or a generic
                    // communication error when it is missing.
                    boolean show = extras.getBoolean("ShowResult", false);
                    String nMessage = extras.getString("Message");

                    if (show) {
                        wtOffer = myDb.getWTOffer(1);
                        checkDateForNewCondtitions();

                    } else {
                        if (nMessage != null) {
                            Toast.makeText(this, nMessage, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, "Došlo je do greške u komunikaciji. Pokušajte ponovo.", Toast.LENGTH_LONG).show();
                        }
                    }

                }
            }

        } else {
            // Missing database: tell the user to log in again, open LoginActivity and finish this
            // screen.
            Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            Intent goToLogin = new Intent(WTCalculation_V2.this, LoginActivity.class);

            startActivity(goToLogin);

            finish();
        }

    }

    String family, indvidual;

    /* --------------------------------------------- SERVICE GET RESULT START ------------------------------------- */

    private void getResultPopUpInfo() {

        // The SOAP call runs on its own thread because network access is not allowed on the main
        // thread; the only UI work, the dialog, is posted back with runOnUiThread.
        new Thread(new Runnable() {
            public void run() {

                // These assignments write activity fields from the worker thread. soapAction is
                // namespace plus method name, which ksoap2 sends as the SOAP action.
                methodName = "DigitalGetPopUpInfo";
                namespace = "http://tempuri.org/";
                soapAction = namespace + methodName;
                url = Dictionaries.SERVICE_URL_WEBSHOP;

                try {
                    // The installed version name goes through MutualMethods.valueForAppVersion,
                    // and the result is sent as the version code parameter.
                    PackageManager pm1 = context.getPackageManager();
                    String currentPackageName = getPackageName();
                    String packageVersionName = pm1.getPackageInfo(currentPackageName, 0).versionName;
                    String sifraVerzije = "" + new MutualMethods().valueForAppVersion(packageVersionName);

                    SoapObject regRequest = new SoapObject(namespace, methodName);
                    //Passing the parameters to the webservice
                    regRequest.addProperty("A_SifraVerzije", sifraVerzije);
                    regRequest.addProperty("A_SourceApp", "androidGOS");
                    regRequest.addProperty("A_SifraServisa", "227285");

                    // SOAP 1.1 envelope with ksoap2's dotNet mode turned on, which changes how
                    // parameters are serialized to suit .NET-style services.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(regRequest);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
                    // debug must stay on: ksoap2 fills responseDump, the raw XML parsed below,
                    // only in debug mode.
                    androidHttpTransport.debug = true;

                    androidHttpTransport.call(soapAction, envelope);
                    String response = androidHttpTransport.responseDump;
                    SoapObject result = (SoapObject) envelope.bodyIn;
                    if (result != null) {
                        // The first body property is a string of key=value; pairs. ret-code "1"
                        // takes the pop-up path and "2" stores error=; any other code does
                        // nothing. For example, "ret-code=1;ShowAlert=1;" goes on to parse the
                        // pop-up elements.
                        String value = result.getProperty(0).toString();
                        Log.i("Result", value);

                        switch(MutualMethods.substringBetween(value, "ret-code=", ";"))
                        {
                            case "1":

                                // ShowAlert must parse to 1. A non-numeric value makes parseInt
                                // throw, and the outer catch only logs it, so no pop-up is stored
                                // or shown.
                                if(Integer.parseInt(MutualMethods.substringBetween(value, "ShowAlert=", ";"))==1)
                                {
                                    XmlParser parser = new XmlParser();
                                    // The raw response dump is parsed again as XML, and every
                                    // DigitalPopUp element is read by tag name.
                                    NodeList nl = parser.getDomElement(response).getElementsByTagName("DigitalPopUp");

                                    // Each element overwrites the shared infoPopUp and is added to
                                    // the database, so with several elements the dialog shows the
                                    // last one.
                                    for (int i = 0; i < nl.getLength(); i++) {
                                        Element e = (Element) nl.item(i);

                                        infoPopUp.setId(Integer.parseInt(parser.getValue(e, "ID")));
                                        infoPopUp.setTitle(parser.getValue(e, "Title"));
                                        infoPopUp.setText(parser.getValue(e, "Text"));
                                        infoPopUp.setShowButton(parser.getValue(e, "ShowButton"));
                                        infoPopUp.setButtonText(parser.getValue(e, "ButtonText"));
                                        infoPopUp.setButtonType(parser.getValue(e, "ButtonType"));
                                        infoPopUp.setButtonLink(parser.getValue(e, "ButtonLink"));
                                        infoPopUp.setShowExit(parser.getValue(e, "ShowExit"));

                                        myDb.addInfoPopUp(infoPopUp);
                                    }

                                    // Dialog creation must happen on the UI thread, so it is
                                    // posted there from the worker thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            popUpDialog();
                                        }
                                    });
                                }
                                break;

                            case "2":

                                errorMessage = MutualMethods.substringBetween(value, "error=", ";");
                                break;
                        }
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                    // Network, parsing and number errors all end here; they are logged, and the
                    // screen continues without a pop-up.
                    Log.e(TAG, "Error " + e.getMessage());
                }
            }
        }).start();
    }

    // --------------------------- showPopUp user choice ----------------------------//

    private void popUpDialog() {
        // custom dialog

        AlertDialog.Builder builder = new AlertDialog.Builder(WTCalculation_V2.this);

        // The custom layout has a title, an HTML body, a close text and one button. The dialog is
        // not cancelable, so the close text or the button is the only way to dismiss it.
        final View layout = getLayoutInflater().inflate(R.layout.info_pop_up_dialog, null);
        builder.setView(layout);

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        // set the custom dialog components - text, image and button
        TextView txtclose = (TextView) layout.findViewById(R.id.txtclose);
        TextView title = (TextView) layout.findViewById(R.id.textViewTitle);
        TextView txt = (TextView) layout.findViewById(R.id.textViewText);
        Button btn = (Button) layout.findViewById(R.id.btnOK);

        // The button starts hidden, and only the ShowButton and ButtonType branches below make it
        // visible.
        btn.setVisibility(View.INVISIBLE);
        title.setText(infoPopUp.getTitle());
        // The pop-up body is HTML from the service, rendered with the single-argument fromHtml.
        txt.setText(Html.fromHtml(infoPopUp.getText()));

        txtclose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // ShowButton "-1" allows a button. ButtonType "2" opens OpenFrame with WhatToDo "9" and
        // finishes this screen, "1" is a plain OK that closes the dialog, and any other type
        // leaves the button hidden.
        if(infoPopUp.getShowButton().equals("-1")) // show default button
        {

            if(infoPopUp.getButtonType().equals("2")) // only set up button if needed
            {
                btn.setText(infoPopUp.getButtonText());
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent goToOpenFrame = new Intent(WTCalculation_V2.this, OpenFrame.class);

                        // OpenFrame receives the action to perform and the main menu as the screen
                        // to return to.
                        goToOpenFrame.putExtra("WhatToDo", "9");
                        goToOpenFrame.putExtra("CallParentActivity", Dictionaries.MAIN_MENU);

                        startActivity(goToOpenFrame);
                        finish();
                    }
                });
            }

            if(infoPopUp.getButtonType().equals("1")) // "OK"
            {
                btn.setText("OK");
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();

                    }
                });
            }

        }
        else
        {
            btn.setVisibility(View.INVISIBLE);
        }


        // The fetch finishes on another thread and may complete after this activity has started
        // finishing; showing a dialog on a finishing activity's window fails, so it is skipped.
        if(!isFinishing())
        {
            dialog.show();
        }

    }

    // --------------------------------------------- showPopUp user choice END ---------------------------------//

    /* --------------------------------------------- SERVICE GET RESULT END ------------------------------------- */

    private void checkActionForNewInfo()
    {
        //check validity of the Action/Promo code
        actionTravel = myDb.getActions(3);

        // Action row 3 controls the coverage notice: an active value of 0 hides its title, icon
        // and text, and any other value shows them. The views must already have been found by
        // initializeFields.
        if (actionTravel.getActive()==0) //no active promo, hide
        {
            tvWorningTitle.setVisibility(View.GONE);
            ivWorning.setVisibility(View.GONE);
            tvInfo.setVisibility(View.GONE);

        }
        else
        {
            ivWorning.setVisibility(View.VISIBLE);
            tvInfo.setVisibility(View.VISIBLE);
            tvWorningTitle.setVisibility(View.VISIBLE);
        }
    }

    private static boolean doesDatabaseExist(Context context, String dbName) {
        // Checks for the file at the app's database path rather than opening it, so the check
        // itself never creates a database.
        return context.getDatabasePath(dbName).exists();
    }

    /**
     * Chooses the summary layout from action row 2.
     */
    private void checkDateForNewCondtitions() {
        //check validity of the Action/Promo code

        actionTravel = myDb.getActions(2);

        int actionActive = actionTravel.getActive(); // 1 - active, action is active/0 - not active action/promo expired

        // Only an active value of exactly 1 selects the full breakdown; 0 or any other value
        // selects showResultDialogV2.
        if(actionActive==1){
            showResultDialog(); //for active promotion
        }
        else{
            showResultDialogV2(); //for deactive promotion
        }
    }


    /**
     * Builds an HTML summary from wtOffer and shows it in a non-cancelable dialog. It stores the
     * HTML back on the offer, updates the database, and wires the continue and recalculate
     * buttons.
     */
    private void showResultDialog() {

        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is set explicitly to white, and FEATURE_NO_TITLE must be requested
        // before setContentView.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.setContentView(R.layout.alert_dialog_result_offer);

        // set the custom dialog components - text, image and button
        TextView text = (TextView) dialog.findViewById(R.id.tvText);
        String souce;

        // Get current calendar
        int currentMonth = c.get(Calendar.MONTH) + 1;

        // premiumSurcharge stays 0 when the stored value is null or not a whole number. For
        // example, "150.50" fails parseInt, so that offer gets the no-surcharge layout.
        int premiumSurcharge = 0;
        try {
            premiumSurcharge = Integer.parseInt(wtOffer.getPremiumSurcharge());
        } catch (Exception e) {
        }

        // HTML header of the parameter block, followed by today's date; the month is zero-based
        // from Calendar, so one is added.
        souce = "<font color='#97271c' size='20'>" + "<b>" + "<i>" + "&emsp;PARAMETRI PRORAČUNA" + "</i>" + "</b>" + "</font>" + "<br>" + "<br>";

        //Current date
        souce += "Datum proračuna:  " + c.get(Calendar.DAY_OF_MONTH) + "." + currentMonth + "." + c.get(Calendar.YEAR) + ".";
        souce += "<br>";

        //Destinacija
        souce +="Destinacija:  " + "<font color='#000000'>" + "<b>" + wtOffer.getDestinationText() + "</b>" + "</font>";
        souce += "<br>";

        //Teritorija
        souce +="Teritorija:  " + "<font color='#000000'>" + "<b>" + wtOffer.getTerritoryText() + "</b>" + "</font>";
        souce += "<br>";

        //Osigurana suma
        if (wtOffer.getInsuredSumID().equals("2")) {
            // Sum ID "2" always prints the smaller amount. Any other ID prints the amount implied
            // by the territory text, so a territory text matching neither dictionary entry prints
            // no amount, but the line break is still added.
            souce += "Osigurana suma:  " + "<font color='#000000'>" + "<b>" + " 15.000 EUR" + "</b>" + "</font>";
        } else if (!wtOffer.getInsuredSumID().equals("2") && wtOffer.getTerritoryText().equals(dWB.teritoryDictionary.get("1"))) {
            souce += "Osigurana suma:  " + "<font color='#000000'>" + "<b>" + " 40.000 EUR" + "</b>" + "</font>";
        } else if (!wtOffer.getInsuredSumID().equals("2") && wtOffer.getTerritoryText().equals(dWB.teritoryDictionary.get("2"))) {
            souce += "Osigurana suma:  " + "<font color='#000000'>" + "<b>" + " 30.000 EUR" + "</b>" + "</font>";
        }
        souce += "<br>";

        //Vrsta osiguravajuceg paketa
        if (wtOffer.getTravelType().equals("1")) { //individualna
            // Travel types "1", "8" and "10" have labels; any other type leaves the package label
            // out.
            souce += "Vrsta osiguravajućeg paketa:  " + "<font color='#000000'>" + "<b>" + " Individualna putovanja" + "</b>" + "</font>";
        } else if (wtOffer.getTravelType().equals("8")) { //zaposleni generali osiguranje
            souce += "Vrsta osiguravajućeg paketa:  " + "<font color='#000000'>" + "<b>" + " Zaposleni Generali osiguranje" + "</b>" + "</font>";
        } else if (wtOffer.getTravelType().equals("10")) { //porodicna
            souce += "Vrsta osiguravajućeg paketa:  " + "<font color='#000000'>" + "<b>" + " Porodična putovanja" + "</b>" + "</font>";
        }
        souce += "<br>";

        //Broj KIDS
        if (!wtOffer.getKidsNbr().equals("0")) {
            // Each age-group line is printed only when its count is not "0", so an individual
            // adult offer shows just the adult line.
            souce += "Broj dece (3 meseci - 18 godina): " + "<font color='#000000'>" + "<b>" + wtOffer.getKidsNbr() + "</b>" + "</font>";
            souce += "<br>";
        }
        if (!wtOffer.getAdultsNbr().equals("0")) {
            souce += "Broj odraslih osoba (18 - 70 godina): " + "<font color='#000000'>" + "<b>" + wtOffer.getAdultsNbr() + "</b>" + "</font>";
            souce += "<br>";
        }
        if (!wtOffer.getSeniorsNbr().equals("0")) {
            souce += "Broj odraslih osoba (od 70 do 75 godina): " + "<font color='#000000'>" + "<b>" + wtOffer.getSeniorsNbr() + "</b>" + "</font>";
            souce += "<br>";
        }
        if (!wtOffer.getSeniors2Nbr().equals("0")) {
            souce += "Broj odraslih osoba (od 75 do 86 godina): " + "<font color='#000000'>" + "<b>" + wtOffer.getSeniors2Nbr() + "</b>" + "</font>";
            souce += "<br>";
        }

        //Pocetak osiguranja
        souce += "Početak osiguranja:  " + "<font color='#000000'>" + "<b>" + wtOffer.getBeginDate() + "</b>" + "</font>";
        // The begin date, duration text and end date are printed as stored on the offer;
        // setBeginEndDate and the duration listener keep them current.
        souce += "<br>";

        //Trajanje osiguranja
        souce += "Trajanje osiguranja:  " + "<font color='#000000'>" + "<b>" + wtOffer.getSelectedInsuranceDurationText() + " </b>" + "</font>";
        souce += "<br>";

        //Kraj osiguranja
        souce += "Kraj osiguranja:  " + "<font color='#000000'>" + "<b>" + wtOffer.getEndDate() + "</b>" + "</font>";
        souce += "<br>";

        //Svrha putovanja
        if (wtOffer.getTravelPurpose().equals("7")) {
            // Purposes "7" and "8" have their own labels; every other purpose ID prints the
            // ski-and-sports label.
            souce += "Svrha putovanja: " + "<font color='#000000'>" + " <b> Turistički</b>" + "</font>";
            souce += "<br><br>";
        } else if (wtOffer.getTravelPurpose().equals("8")) {
            souce += "Svrha putovanja: " + "<font color='#000000'>" + "<b> Poslovno</b>" + "</font>";
            souce += "<br><br>";
        } else {
            souce += "Svrha putovanja: " + "<font color='#000000'>" + "<b> Turistički sa skijanjem i dodatne sportske aktivnosti</b>" + "</font>";
            souce += "<br><br>";
        }

        // Header of the premium block. Amounts are printed as stored followed by ".00".
        souce += "<font color='#97271c' size='20'>" + "<b>" + "<i>" + "&emsp;OBRAČUN PREMIJE" + "</i>" + "</b>" + "</font>" + "<br>" + "<br>";

        // With a surcharge, all five amounts are listed: base, surcharge, discount, tax and total.
        if (premiumSurcharge > 0) { // has surcharge

            //Premija - osnovica
            souce += "<font color='#000000'>" + "Premija – osnovica RSD:" + "</font> " + " <font color='#97271c'>" + wtOffer.getPremiumBasic() + ".00" + "</font>";
            souce += "<br>";

            //Doplatak
            souce += "<font color='#000000'>" + "Doplatak RSD:" + "</font> " + " <font color='#97271c'>" + wtOffer.getPremiumSurcharge() + ".00" + "</font>";
            souce += "<br>";

            //popust
            souce += "<font color='#000000'>" + "Popust RSD:" + "</font> " + " <font color='#97271c'>" + wtOffer.getPremiumDiscaunt() + ".00" + "</font>";
            souce += "<br>";

            //porez
            souce += "<font color='#000000'>" + "Porez RSD:" + "</font> " + " <font color='#97271c'>" + wtOffer.getTax() + ".00" + "</font>";
            souce += "<br>";

            //ukupno za placanje
            souce += "<font color='#000000'>" + "<b>Ukupno za naplatu RSD:</b>" + "</font> " + " <font color='#97271c'>" + "<b>" + wtOffer.getPremium() + ".00" + "</b>" + "</font>";
            souce += "<br>" + "<br>";

        }
        // Without a surcharge, a regular offer shows base, discount, tax and total; an employee
        // (type "8") or agency offer leaves out the discount line.
        if (premiumSurcharge == 0) { // nema doplatka

            if(!wtOffer.getTravelType().equals("8") && !itsAgency) {
                Log.d("TAAAG", "ELSE");

                //Premija - osnovica
                souce += "<font color='#000000'>" + "Premija – osnovica RSD:" + "</font> " + " <font color='#97271c'>" + wtOffer.getPremiumBasic() + ".00" + "</font>";
                souce += "<br>";

                //popust
                souce += "<font color='#000000'>" + "Popust RSD:" + "</font> " + " <font color='#97271c'>" + wtOffer.getPremiumDiscaunt() + ".00" + "</font>";
                souce += "<br>";

                //porez
                souce += "<font color='#000000'>" + "Porez RSD:" + "</font> " + " <font color='#97271c'>" + wtOffer.getTax() + ".00" + "</font>";
                souce += "<br>";

                //ukupno za placanje
                souce += "<font color='#000000'>" + "<b>Ukupno za naplatu RSD:</b>" + "</font> " + " <font color='#97271c'>" + "<b>" + wtOffer.getPremium() + ".00" + "</b>" + "</font>";
                souce += "<br>" + "<br>";
            }
            else
            {
                //Premija - osnovica
                souce += "<font color='#000000'>" + "Premija – osnovica RSD:" + "</font> " + " <font color='#97271c'>" + wtOffer.getPremiumBasic() + ".00" + "</font>";
                souce += "<br>";

                //porez
                souce += "<font color='#000000'>" + "Porez RSD:" + "</font> " + " <font color='#97271c'>" + wtOffer.getTax() + ".00" + "</font>";
                souce += "<br>";

                //ukupno za placanje
                souce += "<font color='#000000'>" + "<b>Ukupno za naplatu RSD:</b>" + "</font> " + " <font color='#97271c'>" + "<b>" + wtOffer.getPremium() + ".00" + "</b>" + "</font>";
                souce += "<br>" + "<br>";
            }
        }

        // Purpose "2" adds a note whose ski-risk sum depends on territory "1" or "2"; any other
        // territory adds no note.
        if (wtOffer.getTravelPurpose().equals("2")) {

            if (wtOffer.getTerritory().equals("1")) {
                souce += "<br>" + "<b>Napomena</b>: Rizik rekreativnog bavljenja skijaškim sportom i dodatnim sportskim aktivnostima je pokriven isključivo ako je obračunata i plaćena uvećana premija za ovaj rizik. Suma osiguranja za ovaj rizik iznosi 20.000 EUR." +
                        " Pod dodatnim sportskim aktivnostima podrazumeva se: Ronjenje do 40 metara, Rafting, Planinarenje, Jedriličarstvo, Aktivnosti u vodenom parku, Karting, Skijanje na vodi, Hokej na travi." + "<br>";
            } else if (wtOffer.getTerritory().equals("2")) {
                souce += "<br>" + "<b>Napomena</b>: Rizik rekreativnog bavljenja skijaškim sportom i dodatnim sportskim aktivnostima je pokriven isključivo ako je obračunata i plaćena uvećana premija za ovaj rizik. Suma osiguranja za ovaj rizik iznosi 15.000 EUR." +
                        " Pod dodatnim sportskim aktivnostima podrazumeva se: Ronjenje do 40 metara, Rafting, Planinarenje, Jedriličarstvo, Aktivnosti u vodenom parku, Karting, Skijanje na vodi, Hokej na travi." + "<br>";
            }
        }


        // The two-argument fromHtml with compact mode exists only from API 24; older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            text.setText(Html.fromHtml(souce, Html.FROM_HTML_MODE_COMPACT));
        } else {
            text.setText(Html.fromHtml(souce));
        }

        dialog.setCancelable(false);

        // The generated HTML is saved with the offer, and row 1 is updated, so the summary text is
        // stored in the database.
        wtOffer.setTravelText(souce);

        myDb.updateWTOffer(wtOffer);

        Button button = (Button) dialog.findViewById(R.id.btnOK);
        // Continue: logs the action ID (a null ID throws inside Log.d and is caught), sends the
        // user event, opens WTInsuredPersons and finishes this screen.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try
                {
                    Log.d("AkcijaID", wtOffer.getActionID());
                }catch (Exception e)
                {
                    Log.d("AkcijaID", "AkcijaID is empty " + e.getMessage());
                }

                //Date for kpi
                callUserEvent(eventId, session, amount, description);

                Intent goToClients = new Intent(WTCalculation_V2.this, WTInsuredPersons.class);

                startActivity(goToClients);
                dialog.dismiss();
                finish();
            }
        });

        Button buttonAgain = (Button) dialog.findViewById(R.id.btnCalculateAgain);
        buttonAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Recalculate: clears the WEB_TRAVEL preferences and opens Loading with the
                // travel-codes service name; only the dialog is dismissed here.
                SharedPreferences sharedPrefs = getSharedPreferences("WEB_TRAVEL", Context.MODE_PRIVATE);
                sharedPrefs.edit().clear().apply();

                Intent goToCodes = new Intent(WTCalculation_V2.this, Loading.class);
                goToCodes.putExtra("ServiceName", "DigitalTravelCodes");

                startActivity(goToCodes);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Layout used when action 2 is not active. The parameter block matches showResultDialog except
     * that there is no employee package label; the premium block has one premium line, tax and
     * total, and the continue button sends no user event.
     */
    private void showResultDialogV2() {

        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.setContentView(R.layout.alert_dialog_result_offer);

        // set the custom dialog components - text, image and button
        TextView text = (TextView) dialog.findViewById(R.id.tvText);
        String souce;

        // Get current calendar
        int currentMonth = c.get(Calendar.MONTH) + 1;

        int premiumSurcharge = 0;
        try {
            // Same surcharge parsing as showResultDialog: an unparsable value counts as 0.
            premiumSurcharge = Integer.parseInt(wtOffer.getPremiumSurcharge());
        } catch (Exception e) {
        }

            souce = "<font color='#97271c' size='20'>" + "<b>" + "<i>" + "&emsp;PARAMETRI PRORAČUNA" + "</i>" + "</b>" + "</font>" + "<br>" + "<br>";


            //Current date
            souce += "Datum proračuna:  " + c.get(Calendar.DAY_OF_MONTH) + "." + currentMonth + "." + c.get(Calendar.YEAR) + ".";
            souce += "<br>";

            //Destinacija
            souce +="Destinacija:  " + "<font color='#000000'>" + "<b>" + wtOffer.getDestinationText() + "</b>" + "</font>";
            souce += "<br>";

            //Teritorija
            souce +="Teritorija:  " + "<font color='#000000'>" + "<b>" + wtOffer.getTerritoryText() + "</b>" + "</font>";
            souce += "<br>";

            //Osigurana suma
            if (wtOffer.getInsuredSumID().equals("2")) {
                souce += "Osigurana suma:  " + "<font color='#000000'>" + "<b>" + " 15.000 EUR" + "</b>" + "</font>";
            } else if (!wtOffer.getInsuredSumID().equals("2") && wtOffer.getTerritoryText().equals(dWB.teritoryDictionary.get("1"))) {
                souce += "Osigurana suma:  " + "<font color='#000000'>" + "<b>" + " 40.000 EUR" + "</b>" + "</font>";
            } else if (!wtOffer.getInsuredSumID().equals("2") && wtOffer.getTerritoryText().equals(dWB.teritoryDictionary.get("2"))) {
                souce += "Osigurana suma:  " + "<font color='#000000'>" + "<b>" + " 30.000 EUR" + "</b>" + "</font>";
            }
            souce += "<br>";

            //Vrsta osiguravajuceg paketa
            if (wtOffer.getTravelType().equals("1")) { //individualna
                souce += "Vrsta osiguravajućeg paketa:  " + "<font color='#000000'>" + "<b>" + " Individualna putovanja" + "</b>" + "</font>";
            } else if (wtOffer.getTravelType().equals("10")) { //porodicna
                souce += "Vrsta osiguravajućeg paketa:  " + "<font color='#000000'>" + "<b>" + " Porodična putovanja" + "</b>" + "</font>";
            }
            souce += "<br>";

            //Broj KIDS
            if (!wtOffer.getKidsNbr().equals("0")) {
                souce += "Broj dece (3 meseci - 18 godina): " + "<font color='#000000'>" + "<b>" + wtOffer.getKidsNbr() + "</b>" + "</font>";
                souce += "<br>";
            }
            if (!wtOffer.getAdultsNbr().equals("0")) {
                souce += "Broj odraslih osoba (18 - 70 godina): " + "<font color='#000000'>" + "<b>" + wtOffer.getAdultsNbr() + "</b>" + "</font>";
                souce += "<br>";
            }
            if (!wtOffer.getSeniorsNbr().equals("0")) {
                souce += "Broj odraslih osoba (od 70 do 75 godina): " + "<font color='#000000'>" + "<b>" + wtOffer.getSeniorsNbr() + "</b>" + "</font>";
                souce += "<br>";
            }
            if (!wtOffer.getSeniors2Nbr().equals("0")) {
                souce += "Broj odraslih osoba (od 75 do 86 godina): " + "<font color='#000000'>" + "<b>" + wtOffer.getSeniors2Nbr() + "</b>" + "</font>";
                souce += "<br>";
            }

            //Pocetak osiguranja
            souce += "Početak osiguranja:  " + "<font color='#000000'>" + "<b>" + wtOffer.getBeginDate() + "</b>" + "</font>";
            souce += "<br>";

            //Trajanje osiguranja
            souce += "Trajanje osiguranja:  " + "<font color='#000000'>" + "<b>" + wtOffer.getSelectedInsuranceDurationText() + " </b>" + "</font>";
            souce += "<br>";

            //Kraj osiguranja
            souce += "Kraj osiguranja:  " + "<font color='#000000'>" + "<b>" + wtOffer.getEndDate() + "</b>" + "</font>";
            souce += "<br>";

            //Svrha putovanja
            if (wtOffer.getTravelPurpose().equals("7")) {
                souce += "Svrha putovanja: " + "<font color='#000000'>" + " <b> Turistički</b>" + "</font>";
                souce += "<br><br>";
            } else if (wtOffer.getTravelPurpose().equals("8")) {
                souce += "Svrha putovanja: " + "<font color='#000000'>" + "<b> Poslovno</b>" + "</font>";
                souce += "<br><br>";
            } else {
                souce += "Svrha putovanja: " + "<font color='#000000'>" + "<b> Turistički sa skijanjem i dodatne sportske aktivnosti</b>" + "</font>";
                souce += "<br><br>";
            }

            souce += "<font color='#97271c' size='20'>" + "<b>" + "<i>" + "&emsp;OBRAČUN PREMIJE" + "</i>" + "</b>" + "</font>" + "<br>" + "<br>";

            //Premija - osnovica
            if (premiumSurcharge > 0)
            {
                // Both captions print getPremiumBasic; only the label changes with the surcharge.
                souce += "<font color='#000000'>" + "Premija sa doplatkom sa popustom (RSD):" + "</font> " + " <font color='#97271c'>" + wtOffer.getPremiumBasic() + ".00" + "</font>";
            }
            else
            {
                souce += "<font color='#000000'>" + "Premija sa popustom (RSD):" + "</font> " + " <font color='#97271c'>" + wtOffer.getPremiumBasic() + ".00" + "</font>";
            }

            souce += "<br>";

            //porez
            souce += "<font color='#000000'>" + "Porez RSD:" + "</font> " + " <font color='#97271c'>" + wtOffer.getTax() + ".00" + "</font>";
            souce += "<br>";

            //ukupno za placanje
            souce += "<font color='#000000'>" + "<b>Ukupno za naplatu RSD:</b>" + "</font> " + " <font color='#97271c'>" + "<b>" + wtOffer.getPremium() + ".00" + "</b>" + "</font>";
            souce += "<br>" + "<br>";


        // The same purpose-"2" note as in the other layout, chosen by territory.
        if (wtOffer.getTravelPurpose().equals("2")) {

            if (wtOffer.getTerritory().equals("1")) {
                souce += "<br>" + "<b>Napomena</b>: Rizik rekreativnog bavljenja skijaškim sportom i dodatnim sportskim aktivnostima je pokriven isključivo ako je obračunata i plaćena uvećana premija za ovaj rizik. Suma osiguranja za ovaj rizik iznosi 20.000 EUR." +
                        " Pod dodatnim sportskim aktivnostima podrazumeva se: Ronjenje do 40 metara, Rafting, Planinarenje, Jedriličarstvo, Aktivnosti u vodenom parku, Karting, Skijanje na vodi, Hokej na travi." + "<br>";
            } else if (wtOffer.getTerritory().equals("2")) {
                souce += "<br>" + "<b>Napomena</b>: Rizik rekreativnog bavljenja skijaškim sportom i dodatnim sportskim aktivnostima je pokriven isključivo ako je obračunata i plaćena uvećana premija za ovaj rizik. Suma osiguranja za ovaj rizik iznosi 15.000 EUR." +
                        " Pod dodatnim sportskim aktivnostima podrazumeva se: Ronjenje do 40 metara, Rafting, Planinarenje, Jedriličarstvo, Aktivnosti u vodenom parku, Karting, Skijanje na vodi, Hokej na travi." + "<br>";
            }
        }


        if (Build.VERSION.SDK_INT >= 24) {
            text.setText(Html.fromHtml(souce, Html.FROM_HTML_MODE_COMPACT));
        } else {
            text.setText(Html.fromHtml(souce));
        }

        dialog.setCancelable(false);

        // The HTML is stored on the offer and row 1 updated, as in showResultDialog.
        wtOffer.setTravelText(souce);

        myDb.updateWTOffer(wtOffer);

        // Continue goes to WTInsuredPersons and finishes this screen, after logging the action ID.
        Button button = (Button) dialog.findViewById(R.id.btnOK);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try
                {
                    Log.d("AkcijaID", wtOffer.getActionID());
                }catch (Exception e)
                {
                    Log.d("AkcijaID", "AkcijaID is empty " + e.getMessage());
                }

                // Send cuurent state data to new activity
                Intent goToClients = new Intent(WTCalculation_V2.this, WTInsuredPersons.class);

                startActivity(goToClients);

                dialog.dismiss();

                finish();
            }
        });

        Button buttonAgain = (Button) dialog.findViewById(R.id.btnCalculateAgain);
        buttonAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Recalculate clears this flow's preferences and restarts from the travel-codes
                // loading screen.
                SharedPreferences sharedPrefs = getSharedPreferences("WEB_TRAVEL", Context.MODE_PRIVATE);

                sharedPrefs.edit().clear().apply(); // clear all shared data for Web travel flow

                Intent goToCodes = new Intent(WTCalculation_V2.this, Loading.class);
                goToCodes.putExtra("ServiceName", "DigitalTravelCodes");

                startActivity(goToCodes);

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Reports the accepted calculation to the event service. The amount sent is the offer's
     * premium with commas removed, so "12,345" becomes "12345"; the session argument and
     * policyNumber are passed through unchanged.
     */
    private void callUserEvent(String eventCode, String session, String amount, String description) {

        String amount2 = wtOffer.getPremium();
        amount2 = amount2.replace(",", ""); //remove thousands separators from the value

        // The call is asynchronous. On success the reply replaces newResModel, its desc_2 is saved
        // as newSession in the main preferences and read back into the field; errors are only
        // logged.
        kpi.callEventRequest(amount2,description, session, eventCode, policyNumber, new VolleyCallbackSuccess() {
            @Override
            public void onSuccess(ResponseModel responseModel) {
                newResModel = responseModel;

                sharedPrefsGenerali.edit().putString("newSession", newResModel.getDesc_2()).apply();
                newSession = sharedPrefsGenerali.getString("newSession", newResModel.getDesc_2());

                Log.d("TAG", "onSuccess callUserE desc2");
                Log.d("TAG", "onSuccess callUserE desc1");
                Log.d("TAG", "newSession onSuccess");

            }
        }, new VolleyCallbackError() {
            @Override
            public void onError(ResponseModel responseModel) {
                Log.d("TAG", "onError");
            }
        });
    }




    /**
     * Builds the fixed destination list for the autocomplete adapter. Each entry pairs a display
     * name with an integer, but the selection listener reads only the name and maps it through
     * destinationDictionary, so a name added here without a dictionary key gives a null
     * destination ID.
     */
    private List<ItemForAutocomplete> retrieveCountry(){

        List<ItemForAutocomplete> list = new ArrayList<ItemForAutocomplete>();

        list.add(new ItemForAutocomplete("Albanija",82));
        list.add(new ItemForAutocomplete("Američka Devičanska ostrva",177));
        list.add(new ItemForAutocomplete("Andora",162));
        list.add(new ItemForAutocomplete("Angola",121));
        list.add(new ItemForAutocomplete("Angvila",164));
        list.add(new ItemForAutocomplete("Antarktik",195));
        list.add(new ItemForAutocomplete("Antigva i Barbuda",238));
        list.add(new ItemForAutocomplete("Argentina",94));
        list.add(new ItemForAutocomplete("Aruba",165));
        list.add(new ItemForAutocomplete("Australija",18));
        list.add(new ItemForAutocomplete("Austrija",8));
        list.add(new ItemForAutocomplete("Azerbejdžan",98));
        list.add(new ItemForAutocomplete("Bahami",182));
        list.add(new ItemForAutocomplete("Bahrein",149));
        list.add(new ItemForAutocomplete("Bangladeš",189));
        list.add(new ItemForAutocomplete("Barbados",196));
        list.add(new ItemForAutocomplete("Belgija",19));
        list.add(new ItemForAutocomplete("Belize",241));
        list.add(new ItemForAutocomplete("Belorusija",95));
        list.add(new ItemForAutocomplete("Benin",208));
        list.add(new ItemForAutocomplete("Bermudi",274));
        list.add(new ItemForAutocomplete("Bocvana",178));
        list.add(new ItemForAutocomplete("Bolivija",122));
        list.add(new ItemForAutocomplete("Bosna i Hercegovina",15));
        list.add(new ItemForAutocomplete("Brazil",27));
        list.add(new ItemForAutocomplete("Britanska Devičanska ostrva",188));
        list.add(new ItemForAutocomplete("Brunej",203));
        list.add(new ItemForAutocomplete("Bugarska",5));
        list.add(new ItemForAutocomplete("Burkina Faso",270));
        list.add(new ItemForAutocomplete("Butan",264));
        list.add(new ItemForAutocomplete("Čad",158));
        list.add(new ItemForAutocomplete("Centralnoafrička Republika",181));
        list.add(new ItemForAutocomplete("Češka",22));
        list.add(new ItemForAutocomplete("Čile",91));
        list.add(new ItemForAutocomplete("Crna Gora",47));
        list.add(new ItemForAutocomplete("Danska",24));
        list.add(new ItemForAutocomplete("Dominika",245));
        list.add(new ItemForAutocomplete("Dominikanska Republika",13));
        list.add(new ItemForAutocomplete("Džibuti",176));
        list.add(new ItemForAutocomplete("Egipat",2));
        list.add(new ItemForAutocomplete("Ekvador",75));
        list.add(new ItemForAutocomplete("Ekvatorijalna Gvineja",233));
        list.add(new ItemForAutocomplete("Estonija",90));
        list.add(new ItemForAutocomplete("Farska ostrva",231));
        list.add(new ItemForAutocomplete("Fidži",229));
        list.add(new ItemForAutocomplete("Filipini",70));
        list.add(new ItemForAutocomplete("Finska",32));
        list.add(new ItemForAutocomplete("Folklandska ostrva",204));
        list.add(new ItemForAutocomplete("Francuska",16));
        list.add(new ItemForAutocomplete("Francuska Gvajana",215));
        list.add(new ItemForAutocomplete("Francuska Polinezija",267));
        list.add(new ItemForAutocomplete("Gabon",118));
        list.add(new ItemForAutocomplete("Gambija",205));
        list.add(new ItemForAutocomplete("Gana",56));
        list.add(new ItemForAutocomplete("Gibraltar",186));
        list.add(new ItemForAutocomplete("Grčka",4));
        list.add(new ItemForAutocomplete("Grenada",257));
        list.add(new ItemForAutocomplete("Grenland",59));
        list.add(new ItemForAutocomplete("Gruzija",106));
        list.add(new ItemForAutocomplete("Guam",244));
        list.add(new ItemForAutocomplete("Gvadelupe",235));
        list.add(new ItemForAutocomplete("Gvajana",214));
        list.add(new ItemForAutocomplete("Gvatemala",262));
        list.add(new ItemForAutocomplete("Gvineja",150));
        list.add(new ItemForAutocomplete("Gvineja Bisao",185));
        list.add(new ItemForAutocomplete("Haiti",269));
        list.add(new ItemForAutocomplete("Holandija",12));
        list.add(new ItemForAutocomplete("Holandski Antili",275));
        list.add(new ItemForAutocomplete("Honduras",207));
        list.add(new ItemForAutocomplete("Hong Kong",105));
        list.add(new ItemForAutocomplete("Hrvatska",6));
        list.add(new ItemForAutocomplete("Indija",87));
        list.add(new ItemForAutocomplete("Indonezija",74));
        list.add(new ItemForAutocomplete("Iran",80));
        list.add(new ItemForAutocomplete("Irska",49));
        list.add(new ItemForAutocomplete("Island",43));
        list.add(new ItemForAutocomplete("Italija",10));
        list.add(new ItemForAutocomplete("Izrael",58));
        list.add(new ItemForAutocomplete("Jamajka",167));
        list.add(new ItemForAutocomplete("Japan",34));
        list.add(new ItemForAutocomplete("Jemen",173));
        list.add(new ItemForAutocomplete("Jermenija",129));
        list.add(new ItemForAutocomplete("Jordan",132));
        list.add(new ItemForAutocomplete("Južna Koreja",141));
        list.add(new ItemForAutocomplete("Južnoafrička Republika",46));
        list.add(new ItemForAutocomplete("Kabo Verde (Zelenortska Republika)",157));
        list.add(new ItemForAutocomplete("Kajmanska ostrva",192));
        list.add(new ItemForAutocomplete("Kambodža",109));
        list.add(new ItemForAutocomplete("Kamerun",151));
        list.add(new ItemForAutocomplete("Kanada",26));
        list.add(new ItemForAutocomplete("Katar",88));
        list.add(new ItemForAutocomplete("Kazahstan",92));
        list.add(new ItemForAutocomplete("Kenija",38));
        list.add(new ItemForAutocomplete("Kina",77));
        list.add(new ItemForAutocomplete("Kipar",48));
        list.add(new ItemForAutocomplete("Kirgistan",127));
        list.add(new ItemForAutocomplete("Kokosova ostrva",263));
        list.add(new ItemForAutocomplete("Kolumbija",99));
        list.add(new ItemForAutocomplete("Komori",216));
        list.add(new ItemForAutocomplete("Kongo",111));
        list.add(new ItemForAutocomplete("Kostarika",131));
        list.add(new ItemForAutocomplete("Kuba",31));
        list.add(new ItemForAutocomplete("Kuvajt",148));
        list.add(new ItemForAutocomplete("Laos",265));
        list.add(new ItemForAutocomplete("Lesoto",166));
        list.add(new ItemForAutocomplete("Letonija",76));
        list.add(new ItemForAutocomplete("Liban",103));
        list.add(new ItemForAutocomplete("Liberija",240));
        list.add(new ItemForAutocomplete("Libija",107));
        list.add(new ItemForAutocomplete("Lihtenštajn",45));
        list.add(new ItemForAutocomplete("Litvanija",72));
        list.add(new ItemForAutocomplete("Luksemburg",44));
        list.add(new ItemForAutocomplete("Madagaskar",146));
        list.add(new ItemForAutocomplete("Mađarska",41));
        list.add(new ItemForAutocomplete("Majot",279));
        list.add(new ItemForAutocomplete("Makao",206));
        list.add(new ItemForAutocomplete("Severna Makedonija",50));
        list.add(new ItemForAutocomplete("Malavi",155));
        list.add(new ItemForAutocomplete("Maldivi",108));
        list.add(new ItemForAutocomplete("Malezija",71));
        list.add(new ItemForAutocomplete("Mali",232));
        list.add(new ItemForAutocomplete("Malta",7));
        list.add(new ItemForAutocomplete("Maroko",36));
        list.add(new ItemForAutocomplete("Martinik",125));
        list.add(new ItemForAutocomplete("Mauricijus",51));
        list.add(new ItemForAutocomplete("Mauritanija",163));
        list.add(new ItemForAutocomplete("Meksiko",78));
        list.add(new ItemForAutocomplete("Mjanmar (Burma)",211));
        list.add(new ItemForAutocomplete("Moldavija",97));
        list.add(new ItemForAutocomplete("Monako",147));
        list.add(new ItemForAutocomplete("Mongolija",143));
        list.add(new ItemForAutocomplete("Montserat",247));
        list.add(new ItemForAutocomplete("Mozambik",242));
        list.add(new ItemForAutocomplete("Namibija",202));
        list.add(new ItemForAutocomplete("Nemačka",9));
        list.add(new ItemForAutocomplete("Nepal",96));
        list.add(new ItemForAutocomplete("Niger",213));
        list.add(new ItemForAutocomplete("Nigerija",124));
        list.add(new ItemForAutocomplete("Nikaragva",212));
        list.add(new ItemForAutocomplete("Norveška",29));
        list.add(new ItemForAutocomplete("Nova Kaledonija",258));
        list.add(new ItemForAutocomplete("Novi Zeland",116));
        list.add(new ItemForAutocomplete("Oman",104));
        list.add(new ItemForAutocomplete("Ostrva Turks i Kaikos",169));
        list.add(new ItemForAutocomplete("Ostrvo Norfok",168));
        list.add(new ItemForAutocomplete("Pakistan",126));
        list.add(new ItemForAutocomplete("Palestina",152));
        list.add(new ItemForAutocomplete("Panama",142));
        list.add(new ItemForAutocomplete("Papua Nova Gvineja",217));
        list.add(new ItemForAutocomplete("Paragvaj",254));
        list.add(new ItemForAutocomplete("Peru",40));
        list.add(new ItemForAutocomplete("Poljska",25));
        list.add(new ItemForAutocomplete("Portoriko",227));
        list.add(new ItemForAutocomplete("Portugalija",30));
        list.add(new ItemForAutocomplete("Reinion",243));
        list.add(new ItemForAutocomplete("Rumunija",62));
        list.add(new ItemForAutocomplete("Rusija",33));
        list.add(new ItemForAutocomplete("Salvador",237));
        list.add(new ItemForAutocomplete("Samoa",248));
        list.add(new ItemForAutocomplete("San Marino",171));
        list.add(new ItemForAutocomplete("Sao Tome i Principe",200));
        list.add(new ItemForAutocomplete("Saudijska Arabija",101));
        list.add(new ItemForAutocomplete("Sejšeli",154));
        list.add(new ItemForAutocomplete("Senegal",67));
        list.add(new ItemForAutocomplete("Severna Koreja",102));
        list.add(new ItemForAutocomplete("Severna Marijanska ostrva",230));
        list.add(new ItemForAutocomplete("Singapur",64));
        list.add(new ItemForAutocomplete("Sirija",81));
        list.add(new ItemForAutocomplete("Sjedinjene Američke Države",14));
        list.add(new ItemForAutocomplete("Slovačka",11));
        list.add(new ItemForAutocomplete("Slovenija",20));
        list.add(new ItemForAutocomplete("Španija",21));
        list.add(new ItemForAutocomplete("Šri Lanka",112));
        list.add(new ItemForAutocomplete("Surinam",224));
        list.add(new ItemForAutocomplete("Sv. Kits i Nevis",220));
        list.add(new ItemForAutocomplete("Sv. Lucija",228));
        list.add(new ItemForAutocomplete("Sv. Pjer i Mikelon",156));
        list.add(new ItemForAutocomplete("Sv. Vinsent i Grenadini",249));
        list.add(new ItemForAutocomplete("Švajcarska",17));
        list.add(new ItemForAutocomplete("Svalbard i Jan Majen",239));
        list.add(new ItemForAutocomplete("Svazilend",184));
        list.add(new ItemForAutocomplete("Švedska",23));
        list.add(new ItemForAutocomplete("Tadžikistan",117));
        list.add(new ItemForAutocomplete("Tajland",42));
        list.add(new ItemForAutocomplete("Tajvan",60));
        list.add(new ItemForAutocomplete("Tanzanija",119));
        list.add(new ItemForAutocomplete("Tibet",110));
        list.add(new ItemForAutocomplete("Togo",175));
        list.add(new ItemForAutocomplete("Trinidad i Tobago",226));
        list.add(new ItemForAutocomplete("Tunis",3));
        list.add(new ItemForAutocomplete("Turkmenistan",260));
        list.add(new ItemForAutocomplete("Turska",37));
        list.add(new ItemForAutocomplete("Uganda",114));
        list.add(new ItemForAutocomplete("Ujedinjeni Arapski Emirati",69));
        list.add(new ItemForAutocomplete("Ukrajina",89));
        list.add(new ItemForAutocomplete("Urugvaj",252));
        list.add(new ItemForAutocomplete("Uzbekistan",153));
        list.add(new ItemForAutocomplete("Velika Britanija",28));
        list.add(new ItemForAutocomplete("Venecuela",123));
        list.add(new ItemForAutocomplete("Vijetnam",120));
        list.add(new ItemForAutocomplete("Zambija",130));
        list.add(new ItemForAutocomplete("Zimbabve",144));

        return list;
    }

    /**
     * Looks up every view, fills static texts and adapters, and prepares the date limits. onCreate
     * calls it once, after setContentView and before setButtonListeners.
     */
    private void initializeFields() {
        // Upper bound for the date dialog: two years after the activity was created, at the same
        // time of day.
        initialEnd.add(Calendar.YEAR, 2);
        // The begin date starts as today; selectedMonth is zero-based.
        selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
        selectedMonth = selectedDate.get(Calendar.MONTH);
        selectedYear = selectedDate.get(Calendar.YEAR);

        btnDatePicker = (Button) findViewById(R.id.btn_date);

        // COVID-19 coverage info
        tvInfo=(TextView) findViewById(R.id.tvInfo) ;
        tvWorningTitle=(TextView) findViewById(R.id.tvWorningTitle) ;
        ivWorning=(ImageView)findViewById(R.id.ivWorning);
        layoutWorning=(RelativeLayout)findViewById(R.id.layoutWorning);
        // HTML text of the coverage notice, built with font, italic and entity markup;
        // checkActionForNewInfo decides later whether it is visible.
        String txt1="<font size='18'>"+ "<font color='#c21b17'><i>" + "Putno osiguranje pokriva oboljevanje od bolesti COVID-19, do maksimalnog iznosa osigurane sume i bez dodatnog doplatka, uključujući:" + "<br>"+  "<br>";
        txt1+="&emsp; • sve tro&scaron;kove dijagnostike i testiranja po preporuci ovla&scaron;ćenog lekara"+ "<br>";
        txt1+=" &emsp; • tro&scaron;kove bolničkog lečenja "+"<br>";
        txt1+= "&emsp; • tro&scaron;kove lekova za vanbolničko lečenje i tro&scaron;kove<br> &emsp;&emsp;jednog kontrolnog pregleda kada je potvrđena<br> &emsp;&emsp;dijagnoza COVID-19 "+ "<br>";
        txt1+="&emsp; • tro&scaron;kove sme&scaron;taja u izolaciju po preporuci<br>&emsp;&emsp;ovla&scaron;ćenog lekara "+ "<br>";
        txt1+="&emsp; • tro&scaron;kove povratka u zemlju prebivali&scaron;ta "+ "<br>";
        txt1+="&emsp;&emsp;(repatrijacije) nakon zavr&scaron;enog bolničkog lečenja" +"<br>" + "<br>"+"</font> ";

        txt1+="<font color='#c21b17'>"+ "Osiguranje ne pokriva:"+ "<br>";
        txt1+=" &emsp; • preventivna testiranja osiguranika bez preporuke<br> &emsp;&emsp;ovla&scaron;ćenog lekara"+ "<br>";
        txt1+="&emsp; • tro&scaron;kove samovoljnog boravka u karantinskom<br>&emsp;&emsp; sme&scaron;taju"+"<br>";
        txt1+="&emsp; • tro&scaron;kove dostave lekova za vanbolničko lečenje"+"<br> &emsp; • samostalno organizovanje povratka u zemlju <br>&emsp;&emsp;prebivali&scaron;ta "+"</font>" +"</i>"+"<br>";

        tvInfo.setText(Html.fromHtml(txt1));
        tvWorningTitle.setText(Html.fromHtml(("<font size='18'>"+ "<font color='#c21b17'>"+"Važne informacije o pokriću <br> Covid-19" +"</font> ")));

        //put on page correct text
        tvInformacije = (TextView) findViewById(R.id.tvInformacije);
        // HTML text of the general information block, with a fixed contact-centre sentence.
        String txtInfo="<font size='18'>"+"<font color='#97271c'>"+"<b>"+ "&emsp;Generali putno osiguranje" + "</b>"+"</font>" +" namenjeno je svima koji turistički ili poslovno putuju u inostranstvo."+ "<br>";
        txtInfo+="&emsp;U slučaju potrebe za medicinskim uslugama ovo osiguranje vam pomaže da dobijete adekvatnu pomoć i lakše prevaziđete nepredviđene zdravstvene probleme koji vam mogu poremetiti planove."+ "</font>"+ "<br>";
        txtInfo+="Napomene:"+ "<br>"+"&emsp;Ugovor o osiguranju mora biti zaključen pre početka putovanja osiguranika u inostranstvo, tj. pre nego što osiguranik pređe državnu granicu Republike Srbije pri izlasku iz zemlje."+ "<br>";
        txtInfo+="&emsp;Ako želite da produžite važeće osiguranje dok ste u inostranstvu, pozovite  Kontakt centar na 011 000 0 000."+ "<br>";
        txtInfo+="&emsp;Osiguranje mogu ugovoriti lica koja imaju državljanstvo Republike Srbije, dvojno ili strano državljanstvo sa prebivalištem u Republici Srbiji.";
        if (Build.VERSION.SDK_INT >= 24) {
            tvInformacije.setText(Html.fromHtml(txtInfo, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvInformacije.setText(Html.fromHtml(txtInfo));
        }
        // Giving this text view focus keeps initial focus away from the destination field.
        tvInformacije.setFocusable(true);
        tvInformacije.requestFocus();




        btnKrajnjaDestinacija = (Button) findViewById(R.id.btnKrajnjaDestinacija);


        // Suggestions appear after one typed character. The adapter gets the activity layout as
        // its resource and lbl_name as the text view for each item.
        mList = retrieveCountry();
        actvKrajnjaDestinacija = (AutoCompleteTextView) findViewById(R.id.actvDestinacija);
        actvKrajnjaDestinacija.setThreshold(1);
        adapter = new ItemAutocompleteAdapter(this, R.layout.activity_web_travel_v2, R.id.lbl_name, mList);
        actvKrajnjaDestinacija.setAdapter(adapter);

        tvOpisKrajnjaDestinacija = (TextView) findViewById(R.id.tvOpisKrajnjaDestinacija);
        // The territory description stays hidden until a destination is chosen.
        tvOpisKrajnjaDestinacija.setVisibility(View.GONE);







        btnOsiguranaSuma = (Button) findViewById(R.id.btnOsiguranaSuma);
        rgInsuredSums = (RadioGroup) findViewById(R.id.rgInsuredSums);
        rbSumLess = (RadioButton) findViewById(R.id.rbSumLess);
        rbSumMore = (RadioButton) findViewById(R.id.rbSumMore);

        //type of package
        btnVrstaOsigPaketa = (Button) findViewById(R.id.btnVrstaOsigPaketa);
        spinnerVrstaOsigPaketa = (Spinner) findViewById(R.id.spinnerVrstaOsigPaketa);
        ArrayAdapter<CharSequence> myAdaptervrsta;

        // The employee package list is used only when ACTION_CODE exists and equals
        // getActionCodeForEmployees(); a missing or different code gives the regular list and sets
        // isEmployee false.
        SharedPreferences sharedPrefs = getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE);
        if (sharedPrefs.contains("ACTION_CODE")) {
            /* We need to check for employees ONLY if code set in BUY INSURANCE process is same as EMPLOYEES
            CODE from mutual methods */

            if (mutualMethods.getActionCodeForEmployees().equals(sharedPrefs.getString("ACTION_CODE", ""))) {
                myAdaptervrsta = ArrayAdapter.createFromResource(getApplicationContext(), R.array.type_of_package_with_employee, R.layout.spinner_item);
                isEmployee = true;
            } else {
                myAdaptervrsta = ArrayAdapter.createFromResource(getApplicationContext(), R.array.type_of_package, R.layout.spinner_item);
                isEmployee = false;
            }
        } else {
            myAdaptervrsta = ArrayAdapter.createFromResource(getApplicationContext(), R.array.type_of_package, R.layout.spinner_item);
            isEmployee = false;
        }

        spinnerVrstaOsigPaketa.setAdapter(myAdaptervrsta);
        arrowVrstaOsigPaketa = (ImageView) findViewById(R.id.arrowVrstaOsigPaketa);
        tvOpisVrstaOsigPaketa = (TextView) findViewById(R.id.tvOpisVrstaOsigPaketa);
        tvOpisVrstaOsigPaketa.setVisibility(View.GONE);
        tvStarostOsiguranika=(TextView) findViewById(R.id.tvStarostOsiguranika);


        btnUzrastOsiguranika = (Button) findViewById(R.id.btnUzrastOsiguranika);
        spinnerUzrastOsiguranika = (Spinner) findViewById(R.id.spinnerUzrastOsiguranika);
        // Age-group list; the age listener treats position 0 as children, 1 as adults, and 2 and 3
        // as the two senior groups.
        ArrayAdapter<CharSequence> myAdapterup = ArrayAdapter.createFromResource(getApplicationContext(),
                R.array.number_of_years_new_v2, R.layout.spinner_item);
        spinnerUzrastOsiguranika.setAdapter(myAdapterup);
        arrowUzrastOsiguranika = (ImageView) findViewById(R.id.arrowUzrastOsiguranika);

        //Broj roditelja/staratelja
        btnBrojRoditelja = (Button) findViewById(R.id.btnBrojRoditelja);
        spinnerBrojRoditelja = (Spinner) findViewById(R.id.spinnerBrojRoditelja);
        // Parent and child count lists. Their item text becomes the count string directly in the
        // family listeners.
        ArrayAdapter<CharSequence> myAdapterRoditelji = ArrayAdapter.createFromResource(getApplicationContext(),
                R.array.number_of_parents, R.layout.spinner_item);
        spinnerBrojRoditelja.setAdapter(myAdapterRoditelji);
        arrowBrojRoditelja = (ImageView) findViewById(R.id.arrowBrojRoditelja);

        //Broj dece
        btnBrojDece = (Button) findViewById(R.id.btnBrojDece);
        spinnerBrojDece = (Spinner) findViewById(R.id.spinnerBrojDece);
        ArrayAdapter<CharSequence> myAdapterDeca = ArrayAdapter.createFromResource(getApplicationContext(),
                R.array.number_of_children_new, R.layout.spinner_item);
        spinnerBrojDece.setAdapter(myAdapterDeca);
        arrowBrojDece = (ImageView) findViewById(R.id.arrowBrojDece);





        //Date picker
        tvKrajOsiguranja = (TextView) findViewById(R.id.tvKrajOsiguranja);
        btnPocetakOsiguranja = (Button) findViewById(R.id.btnPocetakOsiguranja);
        dtpPocetakOsiguranja = (DatePicker) findViewById(R.id.dtpPocetakOsiguranja);

        // On SDK 11 and later, reflection hides the inline picker's calendar view, and today
        // becomes its minimum. Both steps share one try: if setCalendarViewShown is not found,
        // setMinDate is skipped too, and the exception is swallowed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Method method = dtpPocetakOsiguranja.getClass().getMethod("setCalendarViewShown", boolean.class);

                dtpPocetakOsiguranja.setMinDate(c.getTimeInMillis());

                method.invoke(dtpPocetakOsiguranja, false);


            } catch (Exception e) {
            }

        }

        Calendar cal = Calendar.getInstance();
        // The inline picker starts on today. Its listener builds a Calendar from the picker's
        // values and writes the begin and end dates to the offer and the end-date text.
        dtpPocetakOsiguranja.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calI = Calendar.getInstance();
                        calI.set(Calendar.DAY_OF_MONTH, dtpPocetakOsiguranja.getDayOfMonth());
                        calI.set(Calendar.MONTH, dtpPocetakOsiguranja.getMonth());
                        calI.set(Calendar.YEAR, dtpPocetakOsiguranja.getYear());

                        String selectedDateString = mutualMethods.returnDateInCorrectFormat(dtpPocetakOsiguranja.getDayOfMonth(),
                                dtpPocetakOsiguranja.getMonth() + 1, dtpPocetakOsiguranja.getYear());

                        // Only the offer's begin date changes here. selectedDay, selectedMonth,
                        // selectedYear and beginDateString stay as they were, and calculateTravel
                        // writes beginDateString over the offer's begin date.
                        wtOffer.setBeginDate(selectedDateString);

                        // End date = begin date plus the duration spinner's position in days:
                        // position 0 gives the same day, and position 14 moves day 1 to day 15.
                        calI.add(Calendar.DAY_OF_MONTH, spinnerTrajanjeOsiguranja.getSelectedItemPosition());
                        selectedDateString = mutualMethods.returnDateInCorrectFormat(calI.get(Calendar.DAY_OF_MONTH),
                                calI.get(Calendar.MONTH) + 1, calI.get(Calendar.YEAR));
                        wtOffer.setEndDate(selectedDateString);

                        if (Build.VERSION.SDK_INT >= 24) {
                            tvKrajOsiguranja.setText(Html.fromHtml("<font color='#000000'>Kraj osiguranja:  " + "<b>" + selectedDateString + ".</b>" + "</font>", Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            tvKrajOsiguranja.setText(Html.fromHtml("<font color='#000000'>Kraj osiguranja:  " + "<b>" + selectedDateString + ".</b>" + "</font>"));
                        }

                        tvKrajOsiguranja.setVisibility(View.VISIBLE);
                    }
                });

        arrowDatum = (ImageView) findViewById(R.id.arrowDatum);


        //trajanje osig
        btnTrajanjeOsiguranja = (Button) findViewById(R.id.btnTrajanjeOsiguranje);
        spinnerTrajanjeOsiguranja = (Spinner) findViewById(R.id.spinnerTrajanjeOsiguranja);
        arrowTrajanjeOsiguranja = (ImageView) findViewById(R.id.arrowTrajanjeOsiguranja);
        // The under-70 duration list is the default. The age listener swaps it for the senior
        // lists, and the family package restores it.
        ArrayAdapter<CharSequence> myAdapterdays = ArrayAdapter.createFromResource(getApplicationContext(),
                R.array.vacation_duration_70Minus, R.layout.spinner_item);
        spinnerTrajanjeOsiguranja.setAdapter(myAdapterdays);



        //porodicno osiguranje
        rgPorodicnoOsig = (RadioGroup) findViewById(R.id.rgFamily);
        rbSupruznici = (RadioButton) findViewById(R.id.rbSupruznici);
        rbRoditeljiSaDecom = (RadioButton) findViewById(R.id.rbRoditelji);



        //Svrha putovanja

        btnSvrhaPutovanja = (Button) findViewById(R.id.btnSvrhaPutovanja);
        rgSvrhaPutovanja = (RadioGroup) findViewById(R.id.rgSvrhaPutovanja);
        rbTuristicki = (RadioButton) findViewById(R.id.rbTuristicki);
        rbPoslovno = (RadioButton) findViewById(R.id.rbPoslovno);
        rbTuristickiSaSkijanjem = (RadioButton) findViewById(R.id.rbTuristickiSaSkijanjem);

        // The ski label is set in code, and the purpose listener looks this exact text up in
        // travelPurposeDictionary, so the label and the dictionary key must match.
        spinnerSvrhaPutovanja = (Spinner) findViewById(R.id.spinnerSvrhaPutovanja);
        ArrayAdapter<CharSequence> myAdapterSvrha = ArrayAdapter.createFromResource(getApplicationContext(),
                R.array.reason_to_travel_v2, R.layout.spinner_item);
        rbTuristickiSaSkijanjem.setText("Turistički sa skijanjem i dodatne sportske aktivnosti");
        spinnerSvrhaPutovanja.setAdapter(myAdapterSvrha);
        tvSvrhaPutovanja = (TextView) findViewById(R.id.tvSvrhaPutovanja);
        tvSvrhaPutovanja.setVisibility(View.GONE);
        arrowSvrhaPutovanja = (ImageView) findViewById(R.id.arrowSvrhaPutovanja);

        // Calculate button; it stays hidden until makeOtherFieldsVisible(true) runs after a
        // destination pick.
        btnIzracunaj = (Button) findViewById(R.id.btnIzracunaj);

    }

    /**
     * Registers every input listener. Most listeners write a string field and wtOffer together.
     * The package, age, family and sum controls depend on each other through the package spinner's
     * selected text and the offer's territory.
     */
    private void setButtonListeners() {

        btnKrajnjaDestinacija.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Destination pick: sets the destination ID and text, the territory and the sum options,
        // shows the rest of the form, and titles the action bar with the destination.
        actvKrajnjaDestinacija.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                String destination = "";
                // Only an ItemForAutocomplete item supplies a name; anything else leaves
                // destination empty, which takes the "" case and hides the form.
                if (item instanceof ItemForAutocomplete) {
                    destination = ((ItemForAutocomplete) item).getName();
                }
                
                // The destination ID is looked up by exact name. Territory starts as "1", and only
                // the far-destination case below changes it to "2".
                wtOffer.setDestination(dWB.destinationDictionary.get(destination));
                wtOffer.setDestinationText(destination);
                wtOffer.setTerritoryText(dWB.teritoryDictionary.get("1"));
                wtOffer.setTerritory("1");
                //default values, will be adjusted later


                switch (destination) {
                    // These five destinations use territory "2" and offer both sums, with the
                    // smaller one checked by default.
                    case "Australija":
                    case "Kanada":
                    case "Sjedinjene Američke Države":
                    case "Novi Zeland":
                    case "Japan":
                        //put on page correct text
                        if(Build.VERSION.SDK_INT >= 24)
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje.<br>", Html.FROM_HTML_MODE_COMPACT));}
                        else
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje.<br>"));}
                        wtOffer.setTerritoryText(dWB.teritoryDictionary.get("2"));
                        wtOffer.setTerritory("2");

                        // Stores the sum ID held before the radios change; checking rbSumLess a
                        // few lines below fires the sum listener, which replaces it.
                        wtOffer.setInsuredSumID(osiguranaSuma);
                        // makeOtherFieldsVisible hides rbSumLess and checks rbSumMore, so the
                        // two-sum setup has to come after it; in the opposite order, the smaller
                        // sum would stay hidden.
                        makeOtherFieldsVisible(true);
                        rgInsuredSums.setVisibility(View.VISIBLE);
                        rbSumMore.setText("30.000 EUR");
                        rbSumLess.setVisibility(View.VISIBLE);
                        rbSumLess.setChecked(true);
                        tvOpisKrajnjaDestinacija.setVisibility(View.VISIBLE);
                        mActionBar.setTitle(destination);
                        // toggleSoftInput flips the keyboard state, showing it when hidden and
                        // hiding it when shown.
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                        break;
                    // An unaccented spelling is mapped to the accented name for the title, the
                    // text field and the destination. Setting the field's text also runs the
                    // TextWatcher, which acts only on empty text.
                    case "Spanija":
                        mActionBar.setTitle("Španija");
                        actvKrajnjaDestinacija.setText("Španija");
                        wtOffer.setDestination(dWB.destinationDictionary.get("Španija"));
                        wtOffer.setDestinationText("Španija");
                        if(Build.VERSION.SDK_INT >= 24)
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući SAD, Kanadu, Australiju, Novi Zeland, Japan i zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje.", Html.FROM_HTML_MODE_COMPACT));}
                        else
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući SAD, Kanadu, Australiju, Novi Zeland, Japan i zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje."));}
                        // Territory "1" offers only the larger sum, so the smaller radio is
                        // hidden.
                        rbSumLess.setVisibility(View.INVISIBLE);
                        wtOffer.setTerritory("1");
                        // The label is set before makeOtherFieldsVisible checks rbSumMore, so a
                        // sum listener fired by that check reads "40.000 EUR".
                        rbSumMore.setText("40.000 EUR");
                        makeOtherFieldsVisible(true);
                        tvOpisKrajnjaDestinacija.setVisibility(View.VISIBLE);
                        InputMethodManager imme = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imme.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        break;
                    // Same handling as the other unaccented spellings: the accented name is
                    // written everywhere, with territory "1" and the larger sum.
                    case "Svedska":
                        mActionBar.setTitle("Švedska");
                        actvKrajnjaDestinacija.setText("Švedska");
                        wtOffer.setDestination(dWB.destinationDictionary.get("Švedska"));
                        wtOffer.setDestinationText("Švedska");
                        if(Build.VERSION.SDK_INT >= 24)
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući SAD, Kanadu, Australiju, Novi Zeland, Japan i zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje.", Html.FROM_HTML_MODE_COMPACT));}
                        else
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući SAD, Kanadu, Australiju, Novi Zeland, Japan i zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje."));}
                        wtOffer.setTerritory("1");
                        rbSumMore.setText("40.000 EUR");
                        makeOtherFieldsVisible(true);
                        tvOpisKrajnjaDestinacija.setVisibility(View.VISIBLE);
                        InputMethodManager immee = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        immee.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        break;
                    // Unaccented spelling mapped to its accented form, with territory "1" and the
                    // larger sum.
                    case "Cad":
                        mActionBar.setTitle("Čad");
                        actvKrajnjaDestinacija.setText("Čad");
                        wtOffer.setDestination(dWB.destinationDictionary.get("Čad"));
                        wtOffer.setDestinationText("Čad");
                        if(Build.VERSION.SDK_INT >= 24)
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući SAD, Kanadu, Australiju, Novi Zeland, Japan i zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje.", Html.FROM_HTML_MODE_COMPACT));}
                        else
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući SAD, Kanadu, Australiju, Novi Zeland, Japan i zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje."));}
                        wtOffer.setTerritory("1");
                        rbSumMore.setText("40.000 EUR");
                        makeOtherFieldsVisible(true);
                        tvOpisKrajnjaDestinacija.setVisibility(View.VISIBLE);
                        InputMethodManager immeee = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        immeee.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                        break;
                    // Unaccented spelling mapped to its accented form, with territory "1" and the
                    // larger sum.
                    case "Cile":
                        mActionBar.setTitle("Čile");
                        actvKrajnjaDestinacija.setText("Čile");
                        wtOffer.setDestination(dWB.destinationDictionary.get("Čile"));
                        wtOffer.setDestinationText("Čile");
                        if(Build.VERSION.SDK_INT >= 24)
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući SAD, Kanadu, Australiju, Novi Zeland, Japan i zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje.", Html.FROM_HTML_MODE_COMPACT));}
                        else
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući SAD, Kanadu, Australiju, Novi Zeland, Japan i zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje."));}
                        wtOffer.setTerritory("1");
                        rbSumMore.setText("40.000 EUR");
                        makeOtherFieldsVisible(true);
                        tvOpisKrajnjaDestinacija.setVisibility(View.VISIBLE);
                        InputMethodManager immeeee = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        immeeee.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                        break;
                    // Unaccented spelling mapped to its accented form, with territory "1" and the
                    // larger sum.
                    case "Ceska":
                        mActionBar.setTitle("Češka");
                        actvKrajnjaDestinacija.setText("Češka");
                        wtOffer.setDestination(dWB.destinationDictionary.get("Češka"));
                        wtOffer.setDestinationText("Češka");
                        if(Build.VERSION.SDK_INT >= 24)
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući SAD, Kanadu, Australiju, Novi Zeland, Japan i zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje.", Html.FROM_HTML_MODE_COMPACT));}
                        else
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući SAD, Kanadu, Australiju, Novi Zeland, Japan i zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje."));}
                        wtOffer.setTerritory("1");
                        rbSumMore.setText("40.000 EUR");
                        makeOtherFieldsVisible(true);
                        tvOpisKrajnjaDestinacija.setVisibility(View.VISIBLE);
                        InputMethodManager immeeeee = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        immeeeee.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                        break;
                    // Unaccented spelling mapped to its accented form, with territory "1" and the
                    // larger sum.
                    case "Sri Lanka":
                        mActionBar.setTitle("Šri Lanka");
                        actvKrajnjaDestinacija.setText("Šri Lanka");
                        wtOffer.setDestination(dWB.destinationDictionary.get("Šri Lanka"));
                        wtOffer.setDestinationText("Šri Lanka");
                        if(Build.VERSION.SDK_INT >= 24)
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući SAD, Kanadu, Australiju, Novi Zeland, Japan i zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje.", Html.FROM_HTML_MODE_COMPACT));}
                        else
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući SAD, Kanadu, Australiju, Novi Zeland, Japan i zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje."));}
                        wtOffer.setTerritory("1");
                        rbSumMore.setText("40.000 EUR");
                        makeOtherFieldsVisible(true);
                        tvOpisKrajnjaDestinacija.setVisibility(View.VISIBLE);
                        InputMethodManager immeeeeee = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        immeeeeee.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                        break;

                    // Unaccented spelling mapped to its accented form, with territory "1" and the
                    // larger sum.
                    case "Svajcarska":
                        mActionBar.setTitle("Švajcarska");
                        actvKrajnjaDestinacija.setText("Švajcarska");
                        wtOffer.setDestination(dWB.destinationDictionary.get("Švajcarska"));
                        wtOffer.setDestinationText("Švajcarska");
                        if(Build.VERSION.SDK_INT >= 24)
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući SAD, Kanadu, Australiju, Novi Zeland, Japan i zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje.", Html.FROM_HTML_MODE_COMPACT));}
                        else
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući SAD, Kanadu, Australiju, Novi Zeland, Japan i zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje."));}
                        wtOffer.setTerritory("1");
                        rbSumMore.setText("40.000 EUR");
                        makeOtherFieldsVisible(true);
                        tvOpisKrajnjaDestinacija.setVisibility(View.VISIBLE);
                        InputMethodManager immeeeeeee = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        immeeeeeee.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                        break;

                    // No name: the description is cleared and the form hidden, as when the text is
                    // erased.
                    case "":
                        mActionBar.setTitle(destination);
                        tvOpisKrajnjaDestinacija.setText("");
                        tvOpisKrajnjaDestinacija.setVisibility(View.GONE);
                        InputMethodManager img = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        img.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                        makeOtherFieldsVisible(false);
                        break;


                    // Any other listed destination: territory "1", only the larger sum, and the
                    // form is shown.
                    default:
                        //put on page correct text
                        if(Build.VERSION.SDK_INT >= 24)
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući SAD, Kanadu, Australiju, Novi Zeland, Japan i zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje.", Html.FROM_HTML_MODE_COMPACT));}
                        else
                        {tvOpisKrajnjaDestinacija.setText(Html.fromHtml("Teritorijalna pokrivenost:<br>Ceo svet isključujući SAD, Kanadu, Australiju, Novi Zeland, Japan i zemlje navedene u članu 4. stav (3) Uslova za putno osiguranje."));}
                        wtOffer.setTerritory("1");
                        rbSumMore.setText("40.000 EUR");
                        makeOtherFieldsVisible(true);
                        tvOpisKrajnjaDestinacija.setVisibility(View.VISIBLE);
                        mActionBar.setTitle(destination);
                        InputMethodManager imm1 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm1.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        break;
                }
                editor.apply();

            }
        });

        // Clearing the destination text resets the title and hides the form.
        // makeOtherFieldsVisible(false) also resets the spinners and radios, so the next pick
        // starts from defaults.
        actvKrajnjaDestinacija.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    mActionBar.setTitle("Putno osiguranje");
                    tvOpisKrajnjaDestinacija.setText("");
                    tvOpisKrajnjaDestinacija.setVisibility(View.GONE);
                    makeOtherFieldsVisible(false);
                }
            }
        });

        // Only letters can be typed, using the shared filter from MutualMethods.
        actvKrajnjaDestinacija.setFilters(new InputFilter[]{mutualMethods.filterOnlyLetters});


        btnVrstaOsigPaketa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });






        // Reads the checked radio's label and looks its ID up in travelInsuredSum. A checkedId
        // matching neither radio leaves the label empty. The ID goes to both the offer and
        // osiguranaSuma.
        rgInsuredSums.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String selectedInsuredSum = "";

                if (rbSumLess.getId() == checkedId) {
                    selectedInsuredSum = rbSumLess.getText().toString();
                } else if (rbSumMore.getId() == checkedId) {
                    selectedInsuredSum = rbSumMore.getText().toString();
                }

                wtOffer.setInsuredSumID(dWB.travelInsuredSum.get(selectedInsuredSum));
                osiguranaSuma = dWB.travelInsuredSum.get(selectedInsuredSum);
            }
        });

        // Receives the visible package label. The label is first stored as the travel type, then
        // replaced by "1", "8" or "10" for the three known labels; calculateTravel writes
        // vrstaPutovanja over it in every case.
        spinnerVrstaOsigPaketa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String packageName = parent.getItemAtPosition(position).toString();
                wtOffer.setTravelType(packageName);
                switch (packageName) {
                    // Individual: age controls shown, family controls hidden, one adult aged 18 to
                    // 70 by default, and the business purpose enabled again.
                    case "Individualna putovanja":
                        wtOffer.setTravelType("1");
                        vrstaPutovanja = "1";
                        tvOpisVrstaOsigPaketa.setText("");
                        tvOpisVrstaOsigPaketa.setVisibility(View.GONE);
                        tvSvrhaPutovanja.setText("");
                        rgPorodicnoOsig.setVisibility(View.GONE);
                        tvSvrhaPutovanja.setVisibility(View.GONE);

                        btnUzrastOsiguranika.setVisibility(View.VISIBLE);
                        spinnerUzrastOsiguranika.setVisibility(View.VISIBLE);
                        arrowUzrastOsiguranika.setVisibility(View.VISIBLE);

                        btnBrojDece.setVisibility(View.GONE);
                        spinnerBrojDece.setVisibility(View.GONE);
                        arrowBrojDece.setVisibility(View.GONE);

                        btnBrojRoditelja.setVisibility(View.GONE);
                        spinnerBrojRoditelja.setVisibility(View.GONE);
                        arrowBrojRoditelja.setVisibility(View.GONE);




                        // Age position 1 is selected and the counts are set to one adult of
                        // 18-70, also when the position does not change.
                        spinnerUzrastOsiguranika.setSelection(1);
                        brDece = "0";
                        brStarijih = "0";
                        brStarijih2 = "0";
                        starosnaStruktura = dWB.getStructureOld();

                        // The purpose spinner list and position are reset, although the spinner
                        // itself stays hidden and the radios are used instead.
                        ArrayAdapter<CharSequence> myAdapter1 = ArrayAdapter.createFromResource(getApplicationContext(), R.array.reason_to_travel_v2, R.layout.spinner_item);
                        spinnerSvrhaPutovanja.setAdapter(myAdapter1);
                        spinnerSvrhaPutovanja.setSelection(0);

                        brOdraslih = "1";
                        // Business purpose is re-enabled, because the family package disables it.
                        rbPoslovno.setEnabled(true);


                        break;
                    // Employee package: the same controls and counts as individual, plus the
                    // employee note; the purpose list uses reason_to_travel, and rbPoslovno's
                    // enabled state is left as it is.
                    case "Zaposleni Generali Osiguranje":
                        wtOffer.setTravelType("8");
                        vrstaPutovanja = "8";
                        rgPorodicnoOsig.setVisibility(View.GONE);
                        if(Build.VERSION.SDK_INT >= 24)
                        {tvOpisVrstaOsigPaketa.setText(Html.fromHtml("<font color='#585858'>Individualnu polisu putnog osiguranja možete kupiti uz popust za zaposlene i članove šire porodice (bračni drug, deca, usvojenici, roditelji, brat i/ili sestra zaposlenog).</font>", Html.FROM_HTML_MODE_COMPACT));}
                        else
                        {tvOpisVrstaOsigPaketa.setText(Html.fromHtml("<font color='#585858'>Individualnu polisu međunarodnog putnog osiguranja možete kupiti uz popust za zaposlene i članove šire porodice (bračni drug, deca, usvojenici, roditelji, brat i/ili sestra zaposlenog).</font>"));}
                        tvOpisVrstaOsigPaketa.setVisibility(View.VISIBLE);
                        tvSvrhaPutovanja.setText("");
                        tvSvrhaPutovanja.setVisibility(View.GONE);

                        btnUzrastOsiguranika.setVisibility(View.VISIBLE);
                        spinnerUzrastOsiguranika.setVisibility(View.VISIBLE);
                        arrowUzrastOsiguranika.setVisibility(View.VISIBLE);

                        btnBrojDece.setVisibility(View.GONE);
                        spinnerBrojDece.setVisibility(View.GONE);
                        arrowBrojDece.setVisibility(View.GONE);

                        btnBrojRoditelja.setVisibility(View.GONE);
                        spinnerBrojRoditelja.setVisibility(View.GONE);
                        arrowBrojRoditelja.setVisibility(View.GONE);

                        spinnerUzrastOsiguranika.setSelection(1);
                        brDece = "0";
                        brOdraslih = "1";
                        brStarijih = "0";
                        brStarijih2 = "0";
                        starosnaStruktura = dWB.getStructureOld();

                        ArrayAdapter<CharSequence> myAdapter2 = ArrayAdapter.createFromResource(getApplicationContext(), R.array.reason_to_travel, R.layout.spinner_item);
                        spinnerSvrhaPutovanja.setAdapter(myAdapter2);
                        spinnerSvrhaPutovanja.setSelection(0);





                        break;

                    case "Porodična putovanja":
                        // Senior counts are cleared. With spouses checked the counts become two
                        // adults and no children; with parents and children, the count spinners
                        // set them; with neither radio checked, the previous counts remain.
                        brStarijih = "0";
                        brStarijih2 = "0";
                        if(rbSupruznici.isChecked())
                        {
                            brOdraslih="2";
                            brDece="0";
                        }


                        wtOffer.setTravelType("10");
                        vrstaPutovanja = "10";
                        rgPorodicnoOsig.setVisibility(View.VISIBLE);

                        // The family structure later selects the family action ID in
                        // calculateTravel.
                        starosnaStruktura = dWB.getStructureFamily();

                        if(Build.VERSION.SDK_INT >= 24)
                        {tvOpisVrstaOsigPaketa.setText(Html.fromHtml("<font color='#585858'>" + "Ovim paketom putnog osiguranja mogu se osigurati supružnici ili najmanje jedan roditelj/staratelj do navršenih 70 godina starosti i najviše petoro dece do navršenih 18 godina starosti. Deca mogu biti rođena u braku ili van braka, usvojena deca, pastorčad i deca uzeta na izdržavanje. <br>Za putno osiguranje porodice sa više članova molimo vas pozovite Kontakt centar telefon: 011 000 0 000." +"</font>", Html.FROM_HTML_MODE_COMPACT));}
                        else
                        {tvOpisVrstaOsigPaketa.setText(Html.fromHtml("<font color='#585858'>" + "Ovim paketom putnog osiguranja mogu se osigurati supružnici ili najmanje jedan roditelj/staratelj do navršenih 70 godina starosti i najviše petoro dece do navršenih 18 godina starosti. Deca mogu biti rođena u braku ili van braka, usvojena deca, pastorčad i deca uzeta na izdržavanje. <br>Za putno osiguranje porodice sa više članova molimo vas pozovite Kontakt centar telefon: 011 000 0 000." +"</font>"));}


                        tvOpisVrstaOsigPaketa.setVisibility(View.VISIBLE);
                        tvSvrhaPutovanja.setVisibility(View.VISIBLE);



                        // Age controls are hidden because family counts come from the family
                        // radios and count spinners.
                        btnUzrastOsiguranika.setVisibility(View.GONE);
                        spinnerUzrastOsiguranika.setVisibility(View.GONE);
                        arrowUzrastOsiguranika.setVisibility(View.GONE);

                        tvStarostOsiguranika.setVisibility(View.GONE);



                        // The duration list returns to the under-70 list, which also restarts the
                        // duration choice at its first item.
                        ArrayAdapter<CharSequence> myAdapterdays = ArrayAdapter.createFromResource(getApplicationContext(),
                                R.array.vacation_duration_70Minus, R.layout.spinner_item);
                        spinnerTrajanjeOsiguranja.setAdapter(myAdapterdays);

                        ArrayAdapter<CharSequence> myAdapterPorodicna = ArrayAdapter.createFromResource(getApplicationContext(), R.array.reason_to_travel_family_v2, R.layout.spinner_item);
                        spinnerSvrhaPutovanja.setAdapter(myAdapterPorodicna);
                        spinnerSvrhaPutovanja.setSelection(0);




                        // Business is disabled and tourist checked; the check fires the purpose
                        // listener, which sets svrhaPutovanja from the tourist label.
                        rbPoslovno.setEnabled(false);
                        rbPoslovno.setChecked(false);
                        rbTuristicki.setChecked(true);


                        break;

                    default:
                        // An unknown label only clears the package description; the travel type
                        // then stays as the raw label written above.
                        tvOpisVrstaOsigPaketa.setText("");
                        tvOpisVrstaOsigPaketa.setVisibility(View.GONE);
                        break;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Spouses: two adults, no children, count controls hidden. Parents with children: count
        // spinners shown and reset to their first item, and their listeners supply brOdraslih and
        // brDece.
        rgPorodicnoOsig.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String selectedPorodicnoOsiguranje = "";

                if (rbSupruznici.getId() == checkedId)
                {
                    brOdraslih="2";
                    brDece="0";

                    spinnerBrojRoditelja.setVisibility(View.GONE);
                    spinnerBrojDece.setVisibility(View.GONE);

                    btnBrojRoditelja.setVisibility(View.GONE);
                    btnBrojDece.setVisibility(View.GONE);

                    selectedPorodicnoOsiguranje = rbSupruznici.getText().toString();
                }
                else if (rbRoditeljiSaDecom.getId() == checkedId)
                {
                    //omogucim visibility na dropdownove
                    spinnerBrojDece.setVisibility(View.VISIBLE);
                    spinnerBrojDece.setSelection(0);

                    arrowBrojDece.setVisibility(View.VISIBLE);
                    btnBrojDece.setVisibility(View.VISIBLE);


                    spinnerBrojRoditelja.setVisibility(View.VISIBLE);
                    spinnerBrojRoditelja.setSelection(0);

                    arrowBrojRoditelja.setVisibility(View.VISIBLE);
                    btnBrojRoditelja.setVisibility(View.VISIBLE);



                    selectedPorodicnoOsiguranje = rbRoditeljiSaDecom.getText().toString();

                }

            }
        });

        // Age position 0 means children, 1 adults, and 2 and 3 the senior groups. Counts change
        // only for the individual and employee packages, but the duration list is replaced for
        // every package, and olderThan70 follows the position.
        spinnerUzrastOsiguranika.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String olderName = parent.getItemAtPosition(position).toString();

                switch (position)
                {
                    case 0: //decu od 3 meseca do 18 godina

                        if(spinnerVrstaOsigPaketa.getSelectedItem().equals("Individualna putovanja") ||
                                spinnerVrstaOsigPaketa.getSelectedItem().equals("Zaposleni Generali Osiguranje"))
                        {
                            brDece = "1";
                            brOdraslih = "0";
                            brStarijih = "0";
                            brStarijih2 = "0";
                            // Exactly one passenger in the chosen group; the structure getter
                            // decides the age-structure code sent to the service.
                            starosnaStruktura = dWB.getStructureKids();


                        }
                        // Replacing the adapter starts the duration list again at its first item.
                        ArrayAdapter<CharSequence> myAdapterdays = ArrayAdapter.createFromResource(getApplicationContext(),
                                R.array.vacation_duration_70Minus, R.layout.spinner_item);
                        spinnerTrajanjeOsiguranja.setAdapter(myAdapterdays);
                        olderThan70=false;



                        break;
                    case 1: //od 18 do 70 god
                        if(spinnerVrstaOsigPaketa.getSelectedItem().equals("Individualna putovanja") ||
                                spinnerVrstaOsigPaketa.getSelectedItem().equals("Zaposleni Generali Osiguranje"))
                        {
                            brDece = "0";
                            brOdraslih = "1";
                            brStarijih = "0";
                            brStarijih2 = "0";
                            starosnaStruktura = dWB.getStructureOld();
                        }

                        ArrayAdapter<CharSequence> myAdapterdays60 = ArrayAdapter.createFromResource(getApplicationContext(),
                                R.array.vacation_duration_70Minus, R.layout.spinner_item);
                        spinnerTrajanjeOsiguranja.setAdapter(myAdapterdays60);
                        olderThan70=false;


                        break;


                    case 2: //od 70 do 75 god

                        if(spinnerVrstaOsigPaketa.getSelectedItem().equals("Individualna putovanja") ||
                                spinnerVrstaOsigPaketa.getSelectedItem().equals("Zaposleni Generali Osiguranje"))
                        {
                            brDece = "0";
                            brOdraslih = "0";
                            brStarijih = "1";
                            brStarijih2 = "0";
                            starosnaStruktura = dWB.getStructureOlder();
                        }




                        // For seniors, territory "1" gets vacation_duration_60 and any other
                        // territory gets vacation_duration_70Plus; the territory comes from the
                        // last destination pick.
                        if(wtOffer.getTerritory().equals("1"))
                        {
                            ArrayAdapter<CharSequence> myAdapterdays366 = ArrayAdapter.createFromResource(getApplicationContext(),
                                    R.array.vacation_duration_60, R.layout.spinner_item);
                            spinnerTrajanjeOsiguranja.setAdapter(myAdapterdays366);
                        }
                        else
                        {
                            ArrayAdapter<CharSequence> myAdapterdays36 = ArrayAdapter.createFromResource(getApplicationContext(),
                                    R.array.vacation_duration_70Plus, R.layout.spinner_item);
                            spinnerTrajanjeOsiguranja.setAdapter(myAdapterdays36);
                        }
                        olderThan70=true;

                        break;

                    case 3: //preko 75 god

                        if(spinnerVrstaOsigPaketa.getSelectedItem().equals("Individualna putovanja") ||
                                spinnerVrstaOsigPaketa.getSelectedItem().equals("Zaposleni Generali Osiguranje"))
                        {
                            brDece = "0";
                            brOdraslih = "0";
                            brStarijih = "0";
                            brStarijih2 = "1";
                            starosnaStruktura = dWB.getStructureSeniors();
                        }

                        // Same territory-based duration list as for the 70 to 75 group.
                        if(wtOffer.getTerritory().equals("1"))
                        {
                            ArrayAdapter<CharSequence> myAdapterdays366 = ArrayAdapter.createFromResource(getApplicationContext(),
                                    R.array.vacation_duration_60, R.layout.spinner_item);
                            spinnerTrajanjeOsiguranja.setAdapter(myAdapterdays366);
                        }
                        else
                        {
                            ArrayAdapter<CharSequence> myAdapterdays36 = ArrayAdapter.createFromResource(getApplicationContext(),
                                        R.array.vacation_duration_70Plus, R.layout.spinner_item);
                                spinnerTrajanjeOsiguranja.setAdapter(myAdapterdays36);
                        }

                        olderThan70=true;


                        break;



                }
                // Applies the WEB_TRAVEL editor.
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The duration ID is position + 1, so position 6 gives "7". The item text is kept for the
        // summary, and the end date is recomputed from the current begin date.
        spinnerTrajanjeOsiguranja.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String selectedDuration = parent.getItemAtPosition(position).toString();
                wtOffer.setSelectedInsuranceDurationText(selectedDuration);
                selectedInsuranceDurationText = selectedDuration;
                Integer durr = position + 1;
                trajanje = durr + "";

                wtOffer.setInsuranceDuration(durr +"");

                setBeginEndDate(selectedDay, selectedMonth, selectedYear);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });



        btnSvrhaPutovanja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });



        // Maps the checked purpose radio's label to its ID. If checkedId matches no radio, the
        // label stays "Turistički", and the tourist purpose ID is used.
        rgSvrhaPutovanja.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String selectedTravelPurpose = "Turistički";

                if (rbTuristicki.getId() == checkedId) {
                    selectedTravelPurpose = rbTuristicki.getText().toString();

                    // Tourist and business purposes clear and hide the ski note.
                    tvSvrhaPutovanja.setText("");
                    tvSvrhaPutovanja.setVisibility(View.GONE);
                } else if (rbPoslovno.getId() == checkedId) {
                    selectedTravelPurpose = rbPoslovno.getText().toString();

                    tvSvrhaPutovanja.setText("");
                    tvSvrhaPutovanja.setVisibility(View.GONE);
                } else if (rbTuristickiSaSkijanjem.getId() == checkedId) {
                    selectedTravelPurpose = rbTuristickiSaSkijanjem.getText().toString();

                    //put on page correct text

                    if (selectedTravelPurpose.equals("Turistički sa skijanjem")) {
                        if(wtOffer.getTerritory().equals("1"))
                        {
                        tvSvrhaPutovanja.setText("Važne informacije: Rizik rekreativnog i takmičarskog bavljenja skijaškim sportom je pokriven isključivo ako je obračunata i plaćena uvećana premija za ovaj rizik. Suma osiguranja za ovaj rizik iznosi 20.000 EUR.");
                        }
                        else if(wtOffer.getTerritory().equals("2"))
                        {
                        tvSvrhaPutovanja.setText("Važne informacije: Rizik rekreativnog i takmičarskog bavljenja skijaškim sportom je pokriven isključivo ako je obračunata i plaćena uvećana premija za ovaj rizik. Suma osiguranja za ovaj rizik iznosi 15.000 EUR.");
                        }

                        tvSvrhaPutovanja.setVisibility(View.VISIBLE);
                    }
                    else if(selectedTravelPurpose.equals("Turistički sa skijanjem i dodatne sportske aktivnosti"))
                    {
                        // With the label set in initializeFields, this branch writes the
                        // ski-and-sports note; territories "1" and "2" give different sums, and
                        // any other territory keeps the previous text.
                        if(wtOffer.getTerritory().equals("1"))
                        {
                        tvSvrhaPutovanja.setText("Napomena: Rizik rekreativnog bavljenja skijaškim sportom i dodatnim sportskim aktivnostima je pokriven isključivo ako je obračunata i plaćena uvećana premija za ovaj rizik. Suma osiguranja za ovaj rizik iznosi 20.000 EUR. Pod dodatnim sportskim aktivnostima podrazumeva se: Ronjenje do 40 metara, Rafting, Planinarenje, Jedriličarstvo, Aktivnosti u vodenom parku, Karting, Skijanje na vodi, Hokej na travi.");
                        }
                        else if(wtOffer.getTerritory().equals("2"))
                        {
                        tvSvrhaPutovanja.setText("Napomena: Rizik rekreativnog bavljenja skijaškim sportom i dodatnim sportskim aktivnostima je pokriven isključivo ako je obračunata i plaćena uvećana premija za ovaj rizik. Suma osiguranja za ovaj rizik iznosi 15.000 EUR. Pod dodatnim sportskim aktivnostima podrazumeva se: Ronjenje do 40 metara, Rafting, Planinarenje, Jedriličarstvo, Aktivnosti u vodenom parku, Karting, Skijanje na vodi, Hokej na travi.");
                        }
                        tvSvrhaPutovanja.setVisibility(View.VISIBLE);
                    }
                }

                // The purpose ID comes from the label through travelPurposeDictionary, so renaming
                // a radio needs a matching dictionary key.
                wtOffer.setTravelPurpose(dWB.travelPurposeDictionary.get(selectedTravelPurpose));
                svrhaPutovanja = dWB.travelPurposeDictionary.get(selectedTravelPurpose);
            }
        });



        // The item text becomes brDece as it is, but only for the family package with parents and
        // children. A blank item is stopped by checkFields before calculateTravel parses the
        // count.
        spinnerBrojDece.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String numberChildren = parent.getItemAtPosition(position).toString();

                if(spinnerVrstaOsigPaketa.getSelectedItem().equals("Porodična putovanja") && rbRoditeljiSaDecom.isChecked() )
                {
                    brStarijih = "0";
                    brStarijih2 = "0";
                    brDece = numberChildren;
                    starosnaStruktura = dWB.getStructureFamily();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The item text becomes brOdraslih as it is, under the same family-with-children
        // condition; checkFields rejects a blank selection before calculation.
        spinnerBrojRoditelja.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String numberParents = parent.getItemAtPosition(position).toString();

                if(spinnerVrstaOsigPaketa.getSelectedItem().equals("Porodična putovanja") && rbRoditeljiSaDecom.isChecked())
                {
                    brOdraslih = numberParents;
                    brStarijih = "0";
                    brStarijih2 = "0";

                    starosnaStruktura = dWB.getStructureFamily();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Calculate: checkFields must pass, then checkYearAndCalculate either calculates at once
        // or asks for confirmation first.
        btnIzracunaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkFields()) // extra checkings for new calculations
                {
                    editor.apply();

                    checkYearAndCalculate();

                }
            }
        });

        // ----------------------- DATE PICKER WITH RESTRICTIONS ---------------------------------//

        btnDatePicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Get Current Date
                mYear = selectedDate.get(Calendar.YEAR);
                mMonth = selectedDate.get(Calendar.MONTH);
                mDay = selectedDate.get(Calendar.DAY_OF_MONTH);


                // The dialog opens on the current begin date with a Holo light theme. Limits are
                // checked inside onDateSet after the user has chosen, comparing against
                // initialStart and initialEnd.
                DatePickerDialog datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(WTCalculation_V2.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // Note: this method is only available for API level 11 and above
                        if (Build.VERSION.SDK_INT >= 11) {

                            try {

                                // currentC keeps the present time of day. Choosing today therefore
                                // makes it later than initialStart and passes as an in-between
                                // date, while choosing yesterday is before initialStart and gets
                                // reset.
                                Calendar currentC = Calendar.getInstance();
                                currentC.set(year, monthOfYear, dayOfMonth);
                                Log.e("DATE-SELECTED", dayOfMonth + "." + monthOfYear + "." + year);

                                view.setMinDate(initialStart.getTimeInMillis());
                                Log.e("DATE-START", initialStart.get(Calendar.DAY_OF_MONTH) + "." + initialStart.get(Calendar.MONTH) + "." + initialStart.get(Calendar.YEAR));

                                view.setMaxDate(initialEnd.getTimeInMillis());
                                Log.e("DATE-END", initialEnd.get(Calendar.DAY_OF_MONTH) + "." + initialEnd.get(Calendar.MONTH) + "." + initialEnd.get(Calendar.YEAR));

                                // A date on or before initialStart is reset to initialStart, the
                                // begin and end dates are recomputed, and the toast names the
                                // earliest allowed day.
                                if (initialStart.after(currentC) || initialStart.equals(currentC)) //the beginning of insurance can not be before initial date
                                {
                                    //set edit text value to start date
                                    view.updateDate(initialStart.get(Calendar.YEAR), initialStart.get(Calendar.MONTH), initialStart.get(Calendar.DAY_OF_MONTH));
                                    currentC.set(initialStart.get(Calendar.YEAR), initialStart.get(Calendar.MONTH), initialStart.get(Calendar.DAY_OF_MONTH));
                                    setBeginEndDate(initialStart.get(Calendar.DAY_OF_MONTH), initialStart.get(Calendar.MONTH), initialStart.get(Calendar.YEAR));
                                    Toast.makeText(context, "Datum početka osiguranja ne može biti pre " + mutualMethods.returnDateInCorrectFormat(initialStart.get(Calendar.DAY_OF_MONTH),
                                            initialStart.get(Calendar.MONTH) + 1, initialStart.get(Calendar.YEAR)) + ". godine.", Toast.LENGTH_LONG).show();
                                } else if (currentC.after(initialEnd) || currentC.equals(initialEnd))// the end of insurance can not be after end date
                                {
                                    //set edit text value to start date
                                    view.updateDate(initialStart.get(Calendar.YEAR), initialStart.get(Calendar.MONTH), initialStart.get(Calendar.DAY_OF_MONTH));
                                    // A date on or after initialEnd is also reset to initialStart,
                                    // not to the upper limit, and the toast names initialEnd.
                                    currentC.set(initialStart.get(Calendar.YEAR), initialStart.get(Calendar.MONTH), initialStart.get(Calendar.DAY_OF_MONTH));
                                    setBeginEndDate(initialStart.get(Calendar.DAY_OF_MONTH), initialStart.get(Calendar.MONTH), initialStart.get(Calendar.YEAR));
                                    Toast.makeText(context, "Datum početka osiguranja ne može biti posle " + mutualMethods.returnDateInCorrectFormat(initialEnd.get(Calendar.DAY_OF_MONTH),
                                            initialEnd.get(Calendar.MONTH) + 1, initialEnd.get(Calendar.YEAR)) + ". godine.", Toast.LENGTH_LONG).show();
                                } else // date is in between,select it
                                {
                                    // A valid date becomes the begin date, and the end date
                                    // follows from the current duration position.
                                    view.updateDate(year, monthOfYear, dayOfMonth);
                                    currentC.set(year, monthOfYear, dayOfMonth);
                                    setBeginEndDate(dayOfMonth, monthOfYear, year);
                                }
                            } catch (Exception e) {
                                // Any exception while applying the date is logged, and the
                                // previous begin date stays.
                                Log.e("BeginDate", "Error setting begin date for household");
                            }
                        }


                    }
                }
                        , mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // ----------------------- DATE PICKER WITH RESTRICTIONS END ---------------------------------//
    }


    /**
     * Copies the string fields onto the offer, works out the passenger total, sum ID and action
     * ID, inserts the offer, and opens WTSplashScreen while finishing this screen. Values that
     * listeners wrote to the offer directly, such as travel type and purpose, are overwritten here
     * by the string fields.
     */
    private void calculateTravel() {
        wtOffer.setId(1); //set id to 1, because that will be used for all queries
        // beginDateString is the date last recorded by setBeginEndDate.
        wtOffer.setBeginDate(beginDateString);
        wtOffer.setEntriesNbr(brojUlazaka);
        wtOffer.setTravelType(vrstaPutovanja);
        wtOffer.setSelectedInsuranceDurationText(selectedInsuranceDurationText);
        wtOffer.setInsuranceDuration(trajanje);
        wtOffer.setInsuranceCoverage(pokrice);
        wtOffer.setTravelPurpose(svrhaPutovanja);
        wtOffer.setYearsType(starosnaStruktura);
        wtOffer.setKidsNbr(brDece);
        wtOffer.setAdultsNbr(brOdraslih);
        wtOffer.setSeniorsNbr(brStarijih);
        wtOffer.setSeniors2Nbr(brStarijih2);
        // Each count must be digits, or parseInt throws. For example, brDece "2", brOdraslih "2"
        // and both senior counts "0" give brojPutnika 4, sent as "4".
        brojPutnika = Integer.parseInt(brDece) + Integer.parseInt(brOdraslih) + Integer.parseInt(brStarijih) + Integer.parseInt(brStarijih2);
        wtOffer.setPassengersNbr(String.valueOf(brojPutnika));
        // The smaller radio uses its label's ID. The larger radio uses its label's ID when the
        // territory text is territory 1's, or the fixed ID "1" when it is territory 2's. If no
        // branch matches, the ID set by the listeners stays.
        if (rbSumLess.isChecked()) {
            wtOffer.setInsuredSumID(dWB.travelInsuredSum.get(rbSumLess.getText()));
        } else if (rbSumMore.isChecked() && wtOffer.getTerritoryText().equals(dWB.teritoryDictionary.get("1"))) {
            wtOffer.setInsuredSumID(dWB.travelInsuredSum.get(rbSumMore.getText()));
        } else if (rbSumMore.isChecked() && wtOffer.getTerritoryText().equals(dWB.teritoryDictionary.get("2"))) {
            wtOffer.setInsuredSumID("1");
        }
        wtOffer.setPackageId(paketID);
        wtOffer.setActionID(akcijaID);

        /* ---------------------------------------------------- ACTION/AKCIJA ---------------------------------------------- */

        if (vrstaPutovanja.equals("8")) // employees
        {
            // Employee offers always send action "0", and agency offers "-100"; every other offer
            // gets a date-based ID.
            wtOffer.setActionID("0");
        } else if (itsAgency)
        {
            wtOffer.setActionID("-100");
        } else {
            //getCurrentDate
            Calendar expirationDate = Calendar.getInstance();
            // A fixed cut-off moment. From it onward, the family structure gets one action ID and
            // every other structure another; before it, a second pair is used.
            expirationDate.set(2019, 9, 1, 0, 0, 0);

            Calendar currentDate = Calendar.getInstance();

            if (currentDate.after(expirationDate) || currentDate.equals(expirationDate)) {
                if (starosnaStruktura.equals(dWB.getStructureFamily())) {
                    wtOffer.setActionID("69");
                } else {
                    wtOffer.setActionID("68");
                }
            } else {
                if (starosnaStruktura.equals(dWB.getStructureFamily())) {
                    wtOffer.setActionID("34");
                } else {
                    wtOffer.setActionID("33");
                }
            }
        }

        /* -------------------------------------------------- ACTION/AKCIJA END ---------------------------------------------- */

        wtOffer.setPromoCode(promoKod);


        // Add calculation data to WTOffer db
        myDb.addWTOffer(wtOffer);

        //Go To SplashScreen - waiting for results screen
        Intent goToSplashScreen = new Intent(WTCalculation_V2.this, WTSplashScreen.class);

        // The splash screen receives the result action, the TravelPremium method, its SOAP action,
        // the namespace and the service URL to call.
        goToSplashScreen.putExtra("ACTION", mutualMethods.getResultAction());
        goToSplashScreen.putExtra("METHOD_NAME", "TravelPremium");
        goToSplashScreen.putExtra("SOAP_ACTION", "http://tempuri.org/TravelPremium");
        goToSplashScreen.putExtra("NAMESPACE", "http://tempuri.org/");
        goToSplashScreen.putExtra("URL", Dictionaries.SERVICE_URL_WEBSHOP);

        startActivity(goToSplashScreen);
        // This screen finishes here; the result comes back through a new start with the ShowResult
        // extra.
        finish();

    }

    /**
     * Blocks calculation only for the family package with parents and children when the parents or
     * children spinner shows an empty item. The first failing check toasts and focuses its button,
     * and the second check is then skipped.
     */
    private boolean checkFields() {
        boolean fieldsOK = true;

        if(spinnerVrstaOsigPaketa.getSelectedItem().toString().equals("Porodična putovanja") && rbRoditeljiSaDecom.isChecked() &&
                spinnerBrojRoditelja.getSelectedItem().toString().equals(""))
        {
            Toast.makeText(context, "Morate izabrati broj roditelja."
                    , Toast.LENGTH_SHORT).show();
            fieldsOK = false;
            // A button must be focusable in touch mode for requestFocus to move focus to it.
            btnBrojRoditelja.setFocusableInTouchMode(true);
            btnBrojRoditelja.requestFocus();
        }
        else if(spinnerVrstaOsigPaketa.getSelectedItem().toString().equals("Porodična putovanja") && rbRoditeljiSaDecom.isChecked() &&
        spinnerBrojDece.getSelectedItem().toString().equals(""))
        {
            Toast.makeText(context, "Morate izabrati broj dece."
                    , Toast.LENGTH_SHORT).show();
            fieldsOK = false;
            btnBrojDece.setFocusableInTouchMode(true);
            btnBrojDece.requestFocus();
        }

        return fieldsOK;
    }

    /**
     * Asks for confirmation when the begin date is one year or more ahead; nearer dates are
     * calculated immediately.
     */
    private void checkYearAndCalculate() {

        Calendar staranije = Calendar.getInstance();
        //add one year to current
        staranije.add(Calendar.YEAR, 1);

        //get selected date
        Calendar selectedDate2 = Calendar.getInstance();
        // selectedDate2 keeps the current time of day and is created after staranije, so a begin
        // date exactly one year ahead compares as after and asks for confirmation.
        selectedDate2.set(selectedYear, selectedMonth, selectedDay);

        if (!selectedDate2.equals(staranije) && !selectedDate2.after(staranije)) {
            calculateTravel();
        } else {
            //obavestenje
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Početak osiguranja");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage("Da li ste sigurni da želite da početak osiguranja bude " + mutualMethods.returnDateInCorrectFormat(selectedDay, selectedMonth + 1, selectedYear) + ". godine?");
            builder.setCancelable(true);

            // "Da" calculates, which finishes the screen; "Ne" only closes the dialog and keeps
            // the form as it is.
            builder.setPositiveButton("Da",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            calculateTravel();
                            dialog.cancel();
                        }
                    });

            builder.setNegativeButton("Ne",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }




    /**
     * Shows or hides the form below the destination, and in both cases resets the selections.
     * Purpose goes back to tourist, duration to its first item, age to position 1, package to its
     * first item, the larger sum is checked, and the family count controls are hidden. These
     * resets can fire listeners that rewrite the calculation fields.
     */
    private void makeOtherFieldsVisible(boolean vidljivo) {
        int flag = View.GONE;

        if (vidljivo) {
            flag = View.VISIBLE;
        }

        btnIzracunaj.setVisibility(flag);


        // The note is shown only when it has text; a few lines below it is cleared and hidden
        // anyway.
        if(tvSvrhaPutovanja.length() == 0)
        {
            tvSvrhaPutovanja.setVisibility(View.GONE);
        }
        else
        {
            tvSvrhaPutovanja.setVisibility(flag);
        }

        // The purpose spinner is always hidden; the purpose radio group is used instead.
        spinnerSvrhaPutovanja.setVisibility(View.GONE);
        spinnerSvrhaPutovanja.setSelection(0);
        arrowSvrhaPutovanja.setVisibility(View.GONE);

        rgSvrhaPutovanja.setVisibility(flag);
        // Checking tourist fires the purpose listener, so svrhaPutovanja returns to the tourist
        // ID.
        rbTuristicki.setChecked(true);
        tvSvrhaPutovanja.setText("");
        tvSvrhaPutovanja.setVisibility(View.GONE);
        btnSvrhaPutovanja.setVisibility(flag);

        tvKrajOsiguranja.setVisibility(flag);



        tvStarostOsiguranika.setVisibility(flag);


        spinnerTrajanjeOsiguranja.setVisibility(flag);
        // Duration position 0 makes the end date equal the begin date until another duration is
        // picked.
        spinnerTrajanjeOsiguranja.setSelection(0);
        arrowTrajanjeOsiguranja.setVisibility(flag);
        btnTrajanjeOsiguranja.setVisibility(flag);

        btnPocetakOsiguranja.setVisibility(flag);
        arrowDatum.setVisibility(flag);
        btnDatePicker.setVisibility(flag);

        // The inline DatePicker is always hidden; the begin date is chosen through the dialog
        // button.
        dtpPocetakOsiguranja.setVisibility(View.GONE);



        spinnerBrojDece.setVisibility(View.GONE);
        spinnerBrojDece.setSelection(0);
        arrowBrojDece.setVisibility(View.GONE);
        btnBrojDece.setVisibility(View.GONE);

        spinnerBrojRoditelja.setVisibility(View.GONE);
        spinnerBrojRoditelja.setSelection(0);
        arrowBrojRoditelja.setVisibility(View.GONE);
        btnBrojRoditelja.setVisibility(View.GONE);

        spinnerUzrastOsiguranika.setVisibility(flag);
        // Age position 1 fires the age listener, which for individual and employee packages sets
        // one adult aged 18 to 70.
        spinnerUzrastOsiguranika.setSelection(1);
        arrowUzrastOsiguranika.setVisibility(flag);
        btnUzrastOsiguranika.setVisibility(flag);


        if(tvOpisVrstaOsigPaketa.length() == 0)
        {
            tvOpisVrstaOsigPaketa.setVisibility(View.GONE);
        }
        else
        {
            tvOpisVrstaOsigPaketa.setVisibility(flag);
        }

        spinnerVrstaOsigPaketa.setVisibility(flag);
        // The package goes back to its first item, and the package listener applies that package's
        // defaults.
        spinnerVrstaOsigPaketa.setSelection(0);
        arrowVrstaOsigPaketa.setVisibility(flag);
        btnVrstaOsigPaketa.setVisibility(flag);

        rgInsuredSums.setVisibility(flag);
        // By default only the larger sum is shown and checked; the far-destination case shows the
        // smaller sum again after this call.
        rbSumLess.setVisibility(View.GONE);
        rbSumMore.setVisibility(View.VISIBLE);
        rbSumMore.setChecked(true);


        rgPorodicnoOsig.setVisibility(View.GONE);

        btnOsiguranaSuma.setVisibility(flag);



    }

    /**
     * Records the begin date and recomputes the end date, writing both to the offer, the date
     * button and the end-date text. It runs on setup, after each date-dialog choice and after each
     * duration change.
     */
    private void setBeginEndDate(int dayOfMonth, int month, int year) {
        selectedDay = dayOfMonth;
        selectedMonth = month;
        selectedYear = year;

        //get selected date
        selectedDate.set(selectedYear, selectedMonth, selectedDay);
        //get string from date
        beginDateString = mutualMethods.returnDateInCorrectFormat(dayOfMonth, month + 1, year);
        // The begin date is formatted with a one-based month through returnDateInCorrectFormat.
        wtOffer.setBeginDate(beginDateString);
        //put in button
        btnDatePicker.setText(beginDateString);

        // End date = begin date plus the duration position in days, with Calendar.add carrying
        // into the next month: a begin on the 30th of a 30-day month with position 2 ends on the
        // 2nd of the next month.
        int dayCalc = spinnerTrajanjeOsiguranja.getSelectedItemPosition();
        //take day
        Calendar calI = Calendar.getInstance();
        calI.set(selectedYear, selectedMonth, selectedDay);
        //add days
        calI.add(Calendar.DAY_OF_MONTH, dayCalc);

        String selectedDateString = mutualMethods.returnDateInCorrectFormat(calI.get(Calendar.DAY_OF_MONTH),
                calI.get(Calendar.MONTH) + 1, calI.get(Calendar.YEAR));
        wtOffer.setEndDate(selectedDateString);


        // Stores the end-date parts with the zero-based month, unlike the displayed end date,
        // which adds one.
        extraListOfParams.put("KrajGodina", calI.get(Calendar.YEAR) + "");
        extraListOfParams.put("KrajMesec", calI.get(Calendar.MONTH) + "");
        extraListOfParams.put("KrajDan", calI.get(Calendar.DAY_OF_MONTH) + "");

        if (Build.VERSION.SDK_INT >= 24) {
            tvKrajOsiguranja.setText(Html.fromHtml("<font color='#000000'>Kraj osiguranja:  " + "<b>" + selectedDateString + ".</b>" + "</font>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvKrajOsiguranja.setText(Html.fromHtml("<font color='#000000'>Kraj osiguranja:  " + "<b>" + selectedDateString + ".</b>" + "</font>"));
        }


        // The end-date text is made visible even while the form is hidden.
        tvKrajOsiguranja.setVisibility(View.VISIBLE);
    }



    /**
     * The action bar's home item leaves through callParentPage; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                callParentPage();

                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The back key leaves through callParentPage, which clears the flow data, opens the menu and
     * finishes; the event is still passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }

        return super.onKeyDown(keyCode, event);
    }

    //have to clear data if we back to menu
    private void callParentPage() {
        SharedPreferences sharedPrefs = getSharedPreferences("WEB_TRAVEL", Context.MODE_PRIVATE);

        sharedPrefs.edit().clear().apply(); // clear all shared data for Web travel flow

        // Opens the insurance purchase menu and finishes this screen.
        Intent goToServAgencyMenu = new Intent(WTCalculation_V2.this, BuyingInsuranceMenuItem.class);
        startActivity(goToServAgencyMenu);

        finish();
    }

    /**
     * Returns true without inflating a menu resource, so the options menu has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


}
