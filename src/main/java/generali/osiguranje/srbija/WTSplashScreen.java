/*
 * Shows a waiting screen and then, depending on the ACTION extra, runs one of three ksoap2 SOAP
 * calls on a background thread: pricing a travel-insurance offer stored in the database,
 * submitting a travel-insurance order, or checking whether the user and device form an active
 * travel agency. onCreate reads the intent and loads what the chosen action needs into fields.
 * onStart waits one second, checks connectivity and calls the matching method. The quote and order
 * threads write their outcome into shared fields, open the next screen and finish. The agency
 * check instead posts status codes to mHandler, so that toasts, the user-record update and the
 * dialog run on the main thread; after an order without online payment, a purchase event is
 * reported through DigitalApiMethods.
 */
package generali.osiguranje.srbija;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zalmetia.digitalapisdk.DigitalApiMethods;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackError;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccess;
import com.zalmetia.digitalapisdk.Models.ResponseModel;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.Actions;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.database.WTOffer;
import generali.osiguranje.xmlparsing.XmlParser;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Its fields carry state between onCreate, the delayed dispatcher in onStart, the worker threads
 * and mHandler. Worker threads write fields such as message, title, statusTA and payment, which
 * later code on the same thread reads, or which mHandler reads after a message is posted.
 */
public class WTSplashScreen extends AppCompatActivity {

    MutualMethods mutualMethods = new MutualMethods();
    SoapObject request;
    String methodName;
    String namespace;
    String soapAction;
    String url;
    TextView tv_wait_result;
    /**
     * Filled from the "HashMap" extra for the order action; sendDataWT turns each entry into one
     * SOAP property, so the keys must match the service's parameter names, including A_Payment.
     */
    HashMap<String, String> listOfParams = new HashMap<>();
    HashMap<String, String> extraListOfParams = new HashMap<>();
    HashMap<String, String> resultParams = new HashMap<>();
    HashMap<String, String> selectedParamsText = new HashMap<>();
    HashMap<String, Integer> beginDateParams = new HashMap<>();
    HashMap<String, String> insuredObjectParams = new HashMap<>();
    HashMap<String, String> insuredPersonParams = new HashMap<>();
    /**
     * Holds the ITS_AGENCY flag and the stored session; the agency check rewrites ITS_AGENCY from
     * the service reply.
     */
    SharedPreferences sharedPreferences;
    /**
     * Starts empty, so when the intent carries no extras the delayed run in onStart does nothing.
     */
    String action = "";

    Context context;
    int handlerError = -1;
    int discaunt = 0;
    SharedPreferences sharedPrefsGenerali;
    String amount = "";
    String orderID = "";
    /**
     * Read from the HHExtra extra; together with actionExtraHH.getActive() it picks which document
     * list the order success message shows.
     */
    boolean houseHoldExtra = false;
    Actions actionExtraHH;
    String errorMessage = "";
    String missingField = "";
    DatabaseHandler myDb;
    /**
     * Offer with id 1, loaded for the quote action; getResultWTCalculation sends its values and
     * writes the returned premiums back into it.
     */
    WTOffer wtOffer;
    /**
     * Passed to WTCalculation_V2 as ShowResult; it becomes true only after a ret-code of 1 was
     * stored.
     */
    boolean showResult = false;
    boolean returnData = false;
    boolean updatedData = false;
    private static final String TAG = "WTSplashScreen";
    boolean dataOK = false;
    String status = "";
    String requestDump;
    String responseDump;
    /**
     * Sent as the event description with eventId when the purchase event is reported.
     */
    String description = "DepositSlip";
    /**
     * message and title are filled by the worker threads and read by mHandler, the device dialog
     * and the intents started at the end of each thread.
     */
    String message = "";
    String title = "";
    String honeyMessage = "";
    String promoCode = "";
    TextView tvAgency;
    String pString1, pString2, pString3, pString4, pString5, pString6, pString7, pString8, pString9, pString10 = "";
    boolean itsAgency = false;
    /**
     * Guards the delayed dispatcher so that a request starts at most once unless the offline
     * branch clears it again.
     */
    boolean requestStarted = false;
    /**
     * Parsed from the A_Payment request property in sendDataWT; 0 sends the user to MainMenu with
     * a message, any other value leads to EPayment when the order succeeded.
     */
    int payment = 0;
    /**
     * Supplies the fallback session in onCreate and is replaced by the response of a successful
     * purchase event.
     */
    ResponseModel newResModel = new ResponseModel();
    /**
     * Built in a field initializer with this activity as its argument; callUserEvent sends the
     * purchase event through it.
     */
    DigitalApiMethods kpi = new DigitalApiMethods(this);
    /**
     * Read from preferences in onCreate and forwarded unchanged to callUserEvent.
     */
    String session = "";
    String eventId = "PUTBUY";
    /**
     * Taken from the policyNo value of an order response; stays empty until an order reply is
     * parsed.
     */
    String policyNumber = "";
    /**
     * Binds the views and reads the agency flag; only when the intent has extras does it read
     * ACTION and load that action's inputs, and any exception thrown while doing so finishes the
     * activity at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        tv_wait_result = (TextView) findViewById(R.id.tv_wait_result);
        tvAgency = (TextView) findViewById(R.id.tvAgency);

        //set action bar name
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
            ab.setTitle("Generali Osiguranje Srbija a.d.o.");
        }

        // The application context serves checkNetwork, the ANDROID_ID lookup and the
        // DatabaseHandler that mHandler creates.
        context = getApplicationContext();

        mutualMethods = new MutualMethods();

        // Same preference file that sendDataWT opens again to update PROMO_CODE_SENT.
        sharedPreferences = getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE);
        itsAgency = sharedPreferences.getBoolean("ITS_AGENCY", false);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        try {
            if (bundle != null) {

                // Falls back to getDesc_1 of the fresh ResponseModel when no session is stored.
                session = sharedPreferences.getString("session", newResModel.getDesc_1());
                action = intent.getStringExtra("ACTION");
                // Quote action: loads the offer to price plus the SOAP endpoint details supplied
                // by the caller, both used by getResultWTCalculation.
                if (action != null && (action.equals(mutualMethods.getResultAction()))) {
                    myDb = new DatabaseHandler(this);
                    wtOffer = myDb.getWTOffer(1);
                    methodName = intent.getStringExtra("METHOD_NAME");
                    namespace = intent.getStringExtra("NAMESPACE");
                    soapAction = intent.getStringExtra("SOAP_ACTION");
                    url = intent.getStringExtra("URL");

                } else if (action != null && (action.equals(mutualMethods.sendDataActionWT()))) {
                    // The caller passes the SOAP parameters as serializable HashMaps; sendDataWT
                    // sends each entry of listOfParams as a request property.
                    listOfParams = (HashMap<String, String>) intent.getSerializableExtra("HashMap");
                    extraListOfParams = (HashMap<String, String>) intent.getSerializableExtra("ExtraHashMap");
                    resultParams = (HashMap<String, String>) intent.getSerializableExtra("ResultParams");
                    myDb = new DatabaseHandler(this);
                    // Actions row 4 is read here, before any thread starts, because the order
                    // success message consults its active value.
                    actionExtraHH = myDb.getActions(4);
                    methodName = intent.getStringExtra("METHOD_NAME");
                    namespace = intent.getStringExtra("NAMESPACE");
                    soapAction = intent.getStringExtra("SOAP_ACTION");
                    url = intent.getStringExtra("URL");
                    // The amount is forwarded to EPayment and also sent with the purchase event.
                    amount = intent.getStringExtra("Amount");
                    Log.i("Result", "Amount " + amount);
                    houseHoldExtra = intent.getBooleanExtra("HHExtra", false);
                    Log.i("Result", "houseHoldExtra " + houseHoldExtra);
                } else if (action != null && (action.equals(mutualMethods.checkTravelAgencyDevice()))) {
                    // The agency check needs only the promo code, sent as A_Code; its endpoint
                    // details are set inside checkIfUserIsTravelAgency.
                    promoCode = intent.getStringExtra("PromoCode");
                }

                // The waiting text shows whenever extras exist, even if the action matches none of
                // the three branches.
                tv_wait_result.setVisibility(View.VISIBLE);

            } else {
               // Without extras, action stays empty, so nothing is started and only the splash
               // layout remains.
               tv_wait_result.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            // Any failure while reading extras or opening the database closes the screen instead
            // of leaving partial state for the delayed run.
            finish();
        }
    }

    /**
     * The Handler is created here on the main thread, so the runnable, the connection dialog and
     * the toasts all run on the UI thread; the called methods move the network work onto their own
     * threads.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Show splash screen for 1 second, then run the requested action
            Handler handler = new Handler();
            // The delayed run checks action when it fires. A null or empty action leaves the
            // splash on screen with no navigation. Because onStart runs on every start, each
            // return to the foreground schedules another run, which goes on only when no request
            // was started before.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (requestStarted) {
                        return;
                    }
                    requestStarted = true;
                    if (action != null && !action.equals("")) {
                        // Preferences are read again instead of using itsAgency, so a value
                        // written by an earlier agency check shows in the label.
                        boolean agencyEnabled = sharedPreferences.getBoolean("ITS_AGENCY", false);
                        if(agencyEnabled){
                            tvAgency.setVisibility(View.VISIBLE);
                        } else{
                            tvAgency.setVisibility(View.GONE);
                        }
                        // checkIfConnected sets isConnected synchronously, so the test below sees
                        // the current state; when offline, its dialog and the toast below both
                        // appear.
                        checkIfConnected();
                        if (isConnected) {
                            if (action.equals(mutualMethods.getResultAction())) {
                                getResultWTCalculation();
                            }else if (action.equals(mutualMethods.sendDataActionWT())) {
                                sendDataWT();
                            } else if (action.equals(mutualMethods.checkTravelAgencyDevice())) {
                                checkIfUserIsTravelAgency();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Ne postoji internet konekcija.", Toast.LENGTH_LONG).show();
                            // Clearing the flag lets a later onStart, for example after returning
                            // from the settings screen opened by the dialog, post a new run that
                            // retries the request.
                            requestStarted = false;
                        }
                    }
                }
            }, 1000);
        } catch (Exception ex) {

            // Only exceptions thrown while creating or posting the runnable reach this block;
            // errors raised later inside run are not caught here.
            Toast.makeText(WTSplashScreen.this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Check if internet connection exists
     */
    boolean isConnected = false;
    /**
     * Stores the network state in isConnected and, when offline, offers a dialog that either opens
     * system settings or returns to MainMenu and closes this screen.
     */
    private void checkIfConnected() {
        isConnected = MutualMethods.checkNetwork(context);

        if (!isConnected) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Ne postoji internet konekcija");
            alert.setMessage("Konektuj se na internet?");
            alert.setCancelable(true);
            alert.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent intent = new Intent();
                    // Below API 14 the wireless settings activity is targeted by component name;
                    // newer releases open the general settings screen via ACTION_SETTINGS.
                    if (Build.VERSION.SDK_INT < 14) {
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_SETTINGS);
                    }
                    startActivity(intent);
                }
            });

            // Declining returns to the main menu and finishes, so the splash does not stay open
            // without a connection.
            alert.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                //go back
                public void onClick(DialogInterface dialog, int whichButton) {
                    startActivity(new Intent(WTSplashScreen.this, MainMenu.class));
                    finish();
                }
            });

            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
    }
    //0 - nije provereno
    //1 - agencija, uredjaj aktivan
    //2 - greska
    //3 - nije TA
    //4 - nije aktivan uredjaj
    int statusTA = 0;
    /**
     * CheckMobileUser (A_Code, A_IMEI, A_SourceApp)
     */
    public void checkIfUserIsTravelAgency() {
        // Sends the promo code and the device identifier to CheckMobileUser, maps the reply to
        // statusTA and rewrites ITS_AGENCY: true for status 1, false for 3 and 4, unchanged on
        // errors. The identifier is read on the calling thread before the worker starts.
        final String imeiNo = getIMEINumber();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The endpoint fields are overwritten here, so values loaded from the intent for
                // other actions do not affect this call.
                methodName = "CheckMobileUser";
                namespace = "http://tempuri.org/";
                soapAction = namespace + methodName;
                url = Dictionaries.SERVICE_URL_WEBSHOP;

                // Default target only; each branch of the final switch that navigates builds its
                // own intent first.
                Intent intent = new Intent(WTSplashScreen.this, MainMenu.class);
                try {
                    SoapObject request = new SoapObject(namespace, methodName);
                    request.addProperty("A_Code", promoCode);
                    request.addProperty("A_IMEI", imeiNo);
                    request.addProperty("A_SourceApp", "androidGOS");

                    // Make an soap envelope
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    // dotNet true makes ksoap2 encode the parameters in the form .NET web services
                    // expect.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    // The HTTP call times out after 60000 milliseconds, one minute.
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, 60000);
                    // debug true makes ksoap2 keep the raw request and response text in
                    // requestDump and responseDump.
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call(soapAction, envelope);
                    String requestDump = androidHttpTransport.requestDump;
                    String responseDump = androidHttpTransport.responseDump;

                    SoapObject result = (SoapObject) envelope.bodyIn;

                    // A null body is treated like a service failure, with status 2.
                    if (result != null) {
                        // The first property's toString has ksoap2's key=value; text form, which
                        // is why values are cut out between "key=" and ";" markers rather than
                        // read as XML.
                        String response = result.getProperty(0).toString();
                        Log.i("Result", response);
                        //ret-code: 1 - provera uspesna, 0 / -2 - greska u bazi
                        //agencyOK=1/0; deviceOK=1/0

                        String retCode = MutualMethods.substringBetween(response, "ret-code=", ";");

                        // Example: a reply with ret-code=1; agencyOK=1; deviceOK=0; takes case
                        // "1", sets statusTA 4 and clears ITS_AGENCY; the final switch then posts
                        // message 4, whose dialog shows the title and message set here.
                        switch (retCode) {
                            case "-2":
                                title = "Greška";
                                message = "Nije moguće proveriti korisnika. Greška u komunikaciji sa bazom.";
                                statusTA = 2;
                                break;
                            case "0":
                                statusTA = 2;
                                title = "Greška";
                                message = "Nije moguće proveriti korisnika. Greška u komunikaciji sa bazom.";
                                break;
                            case "1":
                                //agencyOK - korisnik je agencija ili nije
                                //deviceOK - dali je uredjaj aktivan za korisnika

                                String agencyOK = MutualMethods.substringBetween(response, "agencyOK=", ";");
                                String deviceOK = MutualMethods.substringBetween(response, "deviceOK=", ";");

                                // An agencyOK other than "0" or "1" leaves statusTA unchanged, so
                                // with its initial 0 the final switch starts nothing.
                                if (agencyOK.equals("0")) {
                                    //korisnik nije agencija
                                    statusTA = 3;
                                    //update preference
                                    sharedPreferences.edit().putBoolean("ITS_AGENCY", false).apply();
                                    title = "Korisnik nije turistička agencija";
                                    message = "Poštovani, ovaj korisnik nije turistička agencija. Za dodatne informacije pozovite Kontakt centar Generali Osiguranja.";
                                } else if (agencyOK.equals("1")) {
                                    //korisnik je agencija
                                    if (deviceOK.equals("0")) {
                                        //uredjaj nije aktivan
                                        statusTA = 4;
                                        sharedPreferences.edit().putBoolean("ITS_AGENCY", false).apply();
                                        title = "Uređaj nije aktiviran";
                                        message = "Poštovani, ovaj uređaj nije aktiviran. Ne možete koristiti mogućnost kupovine osiguranja.";
                                    } else {
                                        //uredjaj je aktivan
                                        statusTA = 1;
                                        //update preference
                                        sharedPreferences.edit().putBoolean("ITS_AGENCY", true).apply();
                                    }
                                }
                                break;
                            // Any other ret-code, including an empty one, counts as a
                            // communication error.
                            default:
                                title = "Greška";
                                message = "Greška u komunikaciji sa servisom.";
                                statusTA = 2;
                                break;
                        }
                    } else {
                        Log.e(TAG, "No response from services.");
                         title = "Greška";
                        message =  "Greška u komunikaciji sa servisom.";
                        statusTA = 2;
                    }
                } catch (Exception e) {
                    // Network, parsing and cast failures all end here with status 2, so the user
                    // gets a toast and the main menu.
                    Log.e(TAG, "Error " + e.getMessage());
                    title = "Greška";
                    message = "Greška u komunikaciji sa servisom.";
                    statusTA = 2;
                }

                // Runs on the worker thread; UI effects are posted to mHandler after title and
                // message were set, so the handler reads complete values.
                switch (statusTA) {
                    case 2:
                        mHandler.sendEmptyMessage(2);
                        intent = new Intent(WTSplashScreen.this, MainMenu.class);
                        startActivity(intent);
                        finish();

                        break;
                    case 3:
                        // Status 3 has mHandler clear the stored user's travel-agency flags, then
                        // opens BuyingInsuranceMenuItem with MAIN_MENU as the calling screen.
                        mHandler.sendEmptyMessage(3);

                        intent = new Intent(WTSplashScreen.this, BuyingInsuranceMenuItem.class);
                        intent.putExtra("CallParentActivity", Dictionaries.MAIN_MENU);
                        startActivity(intent);
                        finish();

                        break;
                    case 4:
                        // Status 4 neither navigates nor finishes here; the dialog's OK button
                        // does both.
                        mHandler.sendEmptyMessage(4);
                        break;
                    case 1:
                        // Status 1 opens the purchase menu directly, with no message.
                        intent = new Intent(WTSplashScreen.this, BuyingInsuranceMenuItem.class);
                        intent.putExtra("CallParentActivity", Dictionaries.MAIN_MENU);
                        startActivity(intent);
                        finish();
                        break;
                }
            }
        });
        // The SOAP call blocks, so it runs on this thread; Android does not allow network access
        // on the main thread.
        thread.start();
    }

    /**
     * Show dialog that the device is not active
     */
    public void openAlertDialogDeviceNotActive() {

        // Shows the title and message left by the agency check; mHandler calls it for code 4 on
        // the main thread.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(message);
        // Not cancelable, so back and outside taps cannot dismiss it; only OK leaves, going to
        // MainMenu and finishing.
        alert.setCancelable(false);

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(WTSplashScreen.this, MainMenu.class);
                startActivity(intent);
                finish();
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, which is the value sent as A_IMEI.
     */
    private String getIMEINumber() {
        String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return deviceId;
    }

    /**
     * Get result
     */
    public void getResultWTCalculation() {
        // Sends the stored offer to the endpoint given by the intent, copies the returned values
        // into wtOffer, saves it, and then opens WTCalculation_V2 with the outcome whether or not
        // the call succeeded.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                String response;
                try {
                    Log.i("Result", "Before request");
                    // namespace, methodName, soapAction and url come from the intent extras read
                    // in onCreate.
                    SoapObject request = new SoapObject(namespace, methodName);
                    request.addProperty("A_DatumPocetka", wtOffer.getBeginDate());
                    request.addProperty("A_Destinacija", wtOffer.getDestination());
                    request.addProperty("A_BrojUlazaka", wtOffer.getEntriesNbr());
                    request.addProperty("A_VrstaPutovanja", wtOffer.getTravelType());
                    request.addProperty("A_Trajanje", wtOffer.getInsuranceDuration());
                    request.addProperty("A_Pokrice", wtOffer.getInsuranceCoverage());
                    request.addProperty("A_SvrhaPutovanja", wtOffer.getTravelPurpose());
                    request.addProperty("A_BrDece", wtOffer.getKidsNbr());
                    request.addProperty("A_BrOdraslih", wtOffer.getAdultsNbr());
                    request.addProperty("A_BrojStarijih", wtOffer.getSeniorsNbr());
                    request.addProperty("A_BrojStarijih2", wtOffer.getSeniors2Nbr());
                    // The third senior-count parameter is sent as a constant 0 rather than taken
                    // from the offer.
                    request.addProperty("A_BrojStarijih3", 0);
                    request.addProperty("A_Teritorija", wtOffer.getTerritory());
                    request.addProperty("A_OsiguranaSuma", wtOffer.getInsuredSumID());
                    request.addProperty("A_PaketID", wtOffer.getPackageId());
                    request.addProperty("A_AkcijaID", wtOffer.getActionID());
                    request.addProperty("A_promoKod", wtOffer.getPromoCode());

                    // Make an soap envelope
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, 60000);
                    // Required here: the XML parsed below is responseDump, which ksoap2 fills only
                    // when debug is true.
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call(soapAction, envelope);
                    String requestDump = androidHttpTransport.requestDump;
                    String responseDump = androidHttpTransport.responseDump;

                    SoapObject result = (SoapObject) envelope.bodyIn;

                    Log.i("Result", "Before result");
                    if (result != null) {
                        response = result.getProperty(0).toString();
                        // Logging only; getLogsForResultTravel catches its own errors, so the
                        // parse below still runs.
                        getLogsForResultTravel(response);
                        //parse response from xml
                        XmlParser parser = new XmlParser();
                        // The raw SOAP response is parsed as XML because TRAVELPolicy fields are
                        // read by element name, unlike the key=value text used for logging.
                        String xml = responseDump; // XML of the SOAP response
                        Document doc = parser.getDomElement(xml); // getting DOM element
                        // If several TRAVELPolicy elements come back, the last one decides message
                        // and showResult; with none, both keep their earlier values.
                        NodeList nl = doc.getElementsByTagName("TRAVELPolicy");
                        // looping through all nodes <TRAVELPolicy>
                        for (int i = 0; i < nl.getLength(); i++) {
                            Element e = (Element) nl.item(i);
                            //check which kind of answer we get and show message according to response
                            String retCode = parser.getValue(e, "ret-code");

                            errorMessage = parser.getValue(e, "error");
                            missingField = parser.getValue(e, "missingField");

                            // Example: ret-code 2 with both missingField and error present ends
                            // with the error text, because it is assigned second.
                            switch (retCode) {
                                // An empty ret-code is reported as a failure to get information
                                // from the service.
                                case "":
                                    message = "Greška pri dobijanju informacija od servisa.";
                                    Log.e("Result", "Ret code is  empty!");
                                    showResult = false;
                                    break;
                                case "2":

                                    if (!missingField.equals("")) {
                                        Log.e("Result", "Missing field: " + MutualMethods.substringBetween(response, " missingField=anyType{", "};").equals(""));
                                        message = "Nisu prosleđeni svi podaci.";
                                    }
                                    if (!errorMessage.equals("")) {
                                        Log.e("Result", "Error: " + MutualMethods.substringBetween(response, " error=anyType{", "};").equals(""));
                                        message = "Došlo je do greške.";
                                    }
                                    showResult = false;
                                    break;
                                // Only ret-code 1 changes stored data: ten response values replace
                                // those in wtOffer, including the begin date and akcijaID, which
                                // were also request inputs.
                                case "1":
                                    wtOffer.setPremium(parser.getValue(e, "premium"));
                                    wtOffer.setBeginDate(parser.getValue(e, "begin"));
                                    wtOffer.setEndDate(parser.getValue(e, "end"));
                                    wtOffer.setTax(parser.getValue(e, "tax"));
                                    wtOffer.setPremiumBasic(parser.getValue(e, "premiumBasic"));
                                    wtOffer.setPremiumPackage(parser.getValue(e, "premiumPaket"));
                                    wtOffer.setActionID(parser.getValue(e, "akcijaID"));
                                    wtOffer.setPremiumBasicBeforeAction(parser.getValue(e, "premiumBasicBeforeAction"));
                                    wtOffer.setPremiumSurcharge(parser.getValue(e, "premiumSurcharge"));
                                    wtOffer.setPremiumDiscaunt(parser.getValue(e, "premiumDiscount"));

                                    // The updated offer is written back to the database before the
                                    // next screen starts.
                                    myDb.updateWTOffer(wtOffer);

                                    showResult = true;
                                    break;
                            }
                        }

                    }

                } catch (Exception e) {
                    Log.e("Result", "Error exception" + e.getMessage());

                    // Exceptions without a message, and connection or timeout failures, become one
                    // generic connection text; any other exception message is passed on unchanged.
                    message = e.getMessage();
                    if (message == null) {
                        message = "Neuspešno konektovanje na server.";
                    } else if (message.contains("failed to connect") || message.contains("connect timed out")) {
                        message = "Neuspešno konektovanje na server.";
                    }
                    showResult = false;
                }

                //Inform all the controls that data has been received and send user back to calculation.
                Intent intent = new Intent(WTSplashScreen.this, WTCalculation_V2.class);
                // WhatLayout "2", Message and ShowResult tell WTCalculation_V2 how to present the
                // outcome; after a null body, message is still empty and ShowResult false.
                intent.putExtra("WhatLayout", "2");
                intent.putExtra("Message", message);
                intent.putExtra("ShowResult", showResult);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so back does not return to it.
                finish();

            }
        });
        thread.start();
    }

    /**
     * Writes the raw response and selected values to the log; any exception during extraction is
     * caught and logged so it cannot stop the quote flow.
     */
    private void getLogsForResultTravel(String response) {
        try {
            Log.i("Result", response);

            Log.i("Result", MutualMethods.substringBetween(response, "ret-code=", ";"));
            Log.i("Result", MutualMethods.substringBetween(response, "premium=", ";"));
            Log.i("Result", MutualMethods.substringBetween(response, "begin=", ";"));
            Log.i("Result", MutualMethods.substringBetween(response, "end=", ";"));
            Log.i("Result", MutualMethods.substringBetween(response, "insuredSum=", ";"));
            Log.i("Result", MutualMethods.substringBetween(response, "tax=", ";"));
            Log.i("Result", MutualMethods.substringBetween(response, "premiumBasic=", ";"));
            Log.i("Result", MutualMethods.substringBetween(response, "akcijaID=", ";"));
            Log.i("Result", MutualMethods.substringBetween(response, "premiumSurcharge=", ";"));
            Log.i("Result", MutualMethods.substringBetween(response, "premiumBeforeAction=", ";"));

        } catch (Exception ex) {
            Log.i("Result", "Exception for result.");
        }
    }

    /**
     * Send data to server with SOAP client
     */
    public void sendDataWT() {
        // Sends every entry of listOfParams to the order endpoint, sets title and message from the
        // ret-code, and then picks the next screen by payment: MainMenu with the message, or
        // EPayment for a successful order that needs online payment.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Starts empty, so the payment check after the try sees no success when the call
                // or the parsing failed.
                String retCode = "";
                String response;
                Intent intent = new Intent(WTSplashScreen.this, MainMenu.class);
                try {
                    SoapObject request = new SoapObject(namespace, methodName);
                    // HashMap iteration order is unspecified, so the properties reach the request
                    // in no fixed order.
                    for (Map.Entry<String, String> entry : listOfParams.entrySet()) {

                        String key = entry.getKey();
                        String value = entry.getValue();
                        Log.i("Result", "key " + key + " - value " + value);
                        request.addProperty(key, value);
                    }

                    // A_Payment must be among listOfParams and numeric; otherwise the exception
                    // skips the call, the catch sets the error text, and payment keeps its earlier
                    // value, 0 unless set before.
                    payment = Integer.parseInt(request.getProperty("A_Payment").toString());

                    // Make an soap envelope
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, 60000);
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call(soapAction, envelope);
                    String requestDump = androidHttpTransport.requestDump;
                    String responseDump = androidHttpTransport.responseDump;

                    SoapObject result = (SoapObject) envelope.bodyIn;

                    if (result != null) {
                        // As in the agency check, values are cut from ksoap2's key=value; text
                        // form of the first property.
                        response = result.getProperty(0).toString();
                        Log.i("Result Xml", response);

                            retCode = MutualMethods.substringBetween(response, "ret-code=", ";");

                            // Read before the switch, so policyNumber is set for any ret-code and
                            // is later sent with the purchase event.
                            policyNumber = MutualMethods.substringBetween(response, "policyNo=", ";");
                            switch (retCode) {
                                // The ret-code 4 wording depends on itsAgency, read from
                                // preferences in onCreate.
                                case "4":
                                    title = "Greška";
                                    if(itsAgency){
                                        message = "Ugovarač nije agencija ili uređaj agencije nije registrovan. Molimo Vas obratite se Generali Srbija za više detalja.";
                                    } else {
                                        message = "Ugovarac nije zaposlen u Generali Osiguranju - nemate prava na popust.";
                                    }
                                    break;
                                case "2":
                                    // A non-empty error replaces the missing-field text; the error
                                    // check first looks for a plain " error=" value and only then
                                    // takes the text inside anyType{...}.
                                    String missingField = MutualMethods.substringBetween(response, " missingField=anyType{", "};");

                                    if (!missingField.equals("")) {
                                        Log.e("Result", "Missing field: " + missingField.equals(""));
                                        title = "Greška";
                                        message = "Nisu prosleđeni svi podaci: " + missingField;
                                    }

                                    String errorMessage = MutualMethods.substringBetween(response, " error=", ";");

                                    if (!errorMessage.equals("")) {
                                        errorMessage = MutualMethods.substringBetween(response, " error=anyType{", "};");
                                        Log.e("Result", "Error: " + errorMessage.equals(""));
                                        title = "Greška";
                                        message = "Zahtev za putno osiguranje nije  poslat.";
                                    }
                                    break;
                                case "1":
                                    // An empty xmlID later sends the user to MainMenu even when
                                    // payment is non-zero.
                                    orderID = MutualMethods.substringBetween(response, "xmlID=", ";");
                                    title = "Uspešno ste poslali zahtev za putno osiguranje";
                                    message = "Na vašu e-mail adresu dobićete sledeće:<br><br>";
                                    // The document list is HTML (<br>, &emsp;). Actions row 4 with
                                    // active 0 or 1 selects between two household lists, and
                                    // agency users get no payment-slip item.
                                    if (houseHoldExtra && actionExtraHH.getActive() == 0) {
                                        //add household extra insurance
                                        message += "1.&emsp;Potvrdu o putnom osiguranju,<br>2.&emsp;Važne informacije za ugovarača/osiguranika,<br>3.&emsp;Uslove za Putno osiguranje," +
                                                "<br>4.&emsp;Uputstvo za osiguranika u inostranstvu," +
                                                "<br>5.&emsp;Potvrdu o besplatnom kombinovanom osiguranju stanova i stvari u stanovima za putnike u inostranstvo," +
                                                "<br>6.&emsp;Važne informacije za ugovarača - besplatno osiguranje stanova i stvari u stanovima za putnike u inostranstvo," +
                                                "<br>7.&emsp;Uslove za kombinovano osiguranje stanova i stvari u stanovima za putnike u inostranstvo";

                                        // Agency users get no payment-slip item, so the list ends
                                        // with a period instead of one more numbered entry.
                                        if(itsAgency) message+=".<br>";
                                        else message+=",<br>8.&emsp;Uplatnicu.<br><br>";

                                        message+="Uz zaključenu polisu putnog osiguranja Generali osiguranje Srbija a.d.o. Vam poklanja OSIGURANJE DOMAĆINSTVA " +
                                                "za stalno nastanjeni objekat na adresi prebivališta osiguranika po polisi putnog osiguranja." +
                                                "Osiguranje važi samo za vreme boravka osiguranika po ugovoru o putnom osiguranju " +
                                                "u inostranstvu, ali ne duže od 30 dana u kontinuitetu.";
                                    } else if(houseHoldExtra && actionExtraHH.getActive()==1){
                                        message += "1.&emsp;Potvrdu o putnom osiguranju,<br>2.&emsp;Važne informacije za ugovarača,<br>3.&emsp;Uslove za Putno osiguranje,<br>" +
                                                "4.&emsp;Uputstvo za osiguranika u inostranstvu,<br>5.&emsp;Potvrdu o besplatnom kombinovanom osiguranju stanova, kuća i stvari domaćinstva za putnike u inostranstvo,<br>" +
                                                "6.&emsp;Uslove za kombinovano osiguranje stanova, kuća i stvari domaćinstva za putnike u inostranstvo";

                                        if(itsAgency) message+=".<br>";
                                        else message+=",<br>7.&emsp;Uplatnicu.<br><br>";

                                        message+="Uz zaključenu polisu putnog osiguranja Generali osiguranje Srbija a.d.o. Vam poklanja OSIGURANJE DOMAĆINSTVA " +
                                                "za stalno nastanjeni objekat na adresi prebivališta osiguranika po polisi putnog osiguranja." +
                                                "Osiguranje važi samo za vreme boravka osiguranika po ugovoru o putnom osiguranju " +
                                                "u inostranstvu, ali ne duže od 30 dana u kontinuitetu.";
                                    } else {
                                        message+="1.&emsp;Potvrdu o putnom osiguranju,<br>2.&emsp;Važne informacije za ugovarača/osiguranika,<br>3.&emsp;Uslove za Putno osiguranje," +
                                                "<br>4.&emsp;Uputstvo za osiguranika u inostranstvu";
                                        if(itsAgency) message+=".<br>";
                                        else message+=",<br>5.&emsp;Uplatnicu.<br><br>";
                                    }

                                    // PROMO_CODE_SENT changes only from 0 to 1; a missing key,
                                    // read as -1, or any other value is left alone.
                                    sharedPrefsGenerali = getSharedPreferences("GENERALI_INSURANCE", MODE_PRIVATE);
                                    if (sharedPrefsGenerali.getInt("PROMO_CODE_SENT", -1) == 0) {
                                        SharedPreferences.Editor editor = getSharedPreferences("GENERALI_INSURANCE", MODE_PRIVATE).edit();
                                        editor.remove("PROMO_CODE_SENT");
                                        editor.putInt("PROMO_CODE_SENT", 1);
                                        editor.apply();
                                    }
                                    break;
                                // Unknown ret-codes, including an empty one, get the generic
                                // not-sent error.
                                default:
                                    title = "Greška";
                                    message = "Zahtev za putno osiguranje nije poslat.";
                                    break;
                            }

                    } else {
                        Log.e("WTSplashScreen", "No response from services.");
                        title = "Greška";
                        message = "Zahtev za putno osiguranje nije poslat.";
                    }
                } catch (Exception e) {
                    Log.e("WTSplashScreen", "Error " + e.getMessage());
                    title = "Greška";
                    message = "Zahtev za putno osiguranje nije poslat.";
                }

                // Example: A_Payment "0" takes this branch whatever the ret-code, so a failed
                // order also lands on MainMenu with its error title and message.
                if(payment == 0) {
                    intent = new Intent(WTSplashScreen.this, MainMenu.class);
                    intent.putExtra("ShowMessage", true);
                    intent.putExtra("Message", message);
                    intent.putExtra("Title", title);

                    // Crossell is 3 when setActionHHWithTravelValid returns true, otherwise 1; the
                    // error branch below uses 0.
                    if (mutualMethods.setActionHHWithTravelValid()) {
                        intent.putExtra("Crossell", 3);
                    }
                    else  {
                        intent.putExtra("Crossell", 1);
                    }

                    // Send purchase event
                    callUserEvent(session, eventId, policyNumber, description);
                }
                else {
                    // Example: A_Payment "1", ret-code=1 and xmlID=5501 lead to EPayment with
                    // Amount from the intent and OrderID "5501"; ret-code 1 with an empty xmlID
                    // falls to MainMenu with Crossell 0.
                    if (retCode.length() > 0 && retCode.equals("1") && orderID.length() > 0) {
                        intent = new Intent(WTSplashScreen.this, EPayment.class);
                        intent.putExtra("WhatProduct", new Dictionaries().getProductTravel());
                        intent.putExtra("Amount", amount);
                        intent.putExtra("OrderID", orderID);
                    } else {
                        intent = new Intent(WTSplashScreen.this, MainMenu.class);
                        intent.putExtra("ShowMessage", true);
                        intent.putExtra("Message", message);
                        intent.putExtra("Title", title);
                        intent.putExtra("Crossell", 0);

                    }
                }
                //Inform all the controls that data has been received and send user to the next screen.
                startActivity(intent);
                // As in the other flows, finishing keeps the splash out of the back stack.
                finish();
            }
        });
        thread.start();
    }

    /**
     * Reports the purchase through kpi with the amount field and the given session, event id,
     * policy number and description; the error callback only logs, and onSuccess also keeps the
     * response in newResModel.
     */
    private void callUserEvent(String session, String eventId, String policyNumber, String description) {

        kpi.callEventRequest(amount, description, session, eventId, policyNumber, new VolleyCallbackSuccess() {
            @Override
            public void onSuccess(ResponseModel resModel) {
                newResModel = resModel;
                Log.d("TAG", "onSuccess callUserE");
            }
        }, new VolleyCallbackError() {
            @Override
            public void onError(ResponseModel resModel) {
                Log.d("TAG", "onError");
            }
        });
    }

    /**
     * Inflates menu_splash_screen; returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splash_screen, menu);
        return true;
    }

    /**
     * Handles no items itself; every selection, including home-as-up, goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handler for user messages
     */
    private Handler mHandler = new Handler() {
        // mHandler is created in a field initializer while the activity is built on the main
        // thread, so handleMessage runs there; the agency check posts 2, 3 and 4 so that toasts,
        // the user update and the dialog happen on that thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(WTSplashScreen.this, honeyMessage+".", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(WTSplashScreen.this, "Greška! Nema odgovora sa servisa.", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    // Code 2 shows whatever message the agency check stored before posting.
                    Toast.makeText(WTSplashScreen.this, message, Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    //remove TA_active && update TA field in db
                    DatabaseHandler db = new DatabaseHandler(context);
                    // The logged-in user's record is updated, with both travel-agency flags set to
                    // 0, only when at least one registered user exists.
                    if (db.countRegistrationUsers() > 0) {
                        RegistrationUser regUser = db.getLogedUser();
                        regUser.setIs_TA(0);
                        regUser.setTA_active(0);
                        db.updateRegistrationUserData(regUser);
                    }
                    break;
                case 4:
                    // Code 4 opens the non-cancelable device dialog, which carries the navigation.
                    openAlertDialogDeviceNotActive();
                    break;
                case -1:
                    Toast.makeText(WTSplashScreen.this, "Greška pri komuniciranju sa servisom.", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

}
