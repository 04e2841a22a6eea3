/*
 * Shows a waiting screen, runs the SOAP call named by the "ServiceName" intent extra, and then
 * opens the next screen with its result. onCreate copies the extras for that service into fields,
 * loads the logged-in user and any stored Smart offer from DatabaseHandler, and one second later
 * dispatches to a service method. Each service method starts a worker thread that fills the shared
 * request, methodName and soapAction fields. The thread parses the reply into fields such as
 * status, description and errorMessage, then starts the next activity and finishes. Toasts and
 * dialogs are requested by sending integer codes to the main-thread handler, and some flows chain
 * into other service methods or relaunch Loading with another ServiceName.
 */
package generali.osiguranje.serviceforclients;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.Actions;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.InfoPopUp;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.database.SmartInsuranceOffer;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.BuyingInsuranceMenuItem;
import generali.osiguranje.srbija.EnterCode;
import generali.osiguranje.srbija.HAChoosePackage;
import generali.osiguranje.srbija.HAWithHH;
import generali.osiguranje.srbija.HHChoosePackage;
import generali.osiguranje.srbija.LoginActivity;
import generali.osiguranje.srbija.MainMenu;
import generali.osiguranje.srbija.MapGeneraliActivityV2;
import generali.osiguranje.srbija.PETBasicData;
import generali.osiguranje.srbija.PETChoosePackage;
import generali.osiguranje.srbija.PETFirstPage;
import generali.osiguranje.srbija.R;
import generali.osiguranje.srbija.RAChoosePackage;
import generali.osiguranje.srbija.SmartBeginDate;
import generali.osiguranje.srbija.SmartCameraInstructions;
import generali.osiguranje.srbija.SmartChoosePackage;
import generali.osiguranje.srbija.SmartTakePhoto;
import generali.osiguranje.srbija.WTCalculation_V2;
import generali.osiguranje.xmlparsing.XmlParser;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Loading extends AppCompatActivity {

    /**
     * Tag for the Log.e lines in the service methods; the other log lines use their own literal
     * tags.
     */
    private static final String TAG = "LOADING";
    /**
     * Private preferences file opened in initializeFields. SmartRenewalPotential reads the saved
     * IMEI from it, and DigitalGetActions keeps the time of the last action-list change in it.
     */
    SharedPreferences sharedPreferences;
    /**
     * Status text on the waiting screen. initializeFields sets the wait message, the folder-status
     * button changes it, and several handler cases hide it before showing a dialog.
     */
    TextView tvWaitResult;
    /**
     * Logged-in user loaded in onCreate. Most requests send its id, and the loyalty and Smart
     * policy flows write changed fields back through myDb.updateRegistrationUserData.
     */
    RegistrationUser user;
    /**
     * Both buttons are hidden at start and shown only for the SmartCheckFolderStatus service.
     * btnCheck lets the user poll the photo review, and btnBack leaves to the main menu.
     */
    Button btnCheck;
    Button btnBack;
    /**
     * Smart insurance offer with local id 1, loaded only when the offer table is not empty;
     * otherwise it stays null. The Smart folder, photo and review-status flows read and update it.
     */
    SmartInsuranceOffer offer;
    MutualMethods mutualMethods = new MutualMethods();
    Context context;
    /**
     * Decides both which extras onCreate reads and which method the delayed runnable calls. It
     * stays empty when the intent has no extras, which sends the runnable to its default branch
     * and closes the screen.
     */
    String whatServiceToCall="";
    String whatLayoutToShow="";
    /**
     * Target screen for DigitalCheckFunctionalityAccess when the granted functionality has no
     * service call of its own; it arrives in the extras as a serialized Class.
     */
    Class whatActivityToOpen = null;
    String parentActivity = "";
    String whatToDo;
    String xmlMenu = "";
    String whatListToShow;
    HashMap<String,Object> smartData = new HashMap<>();
    /**
     * General-purpose slots whose meaning depends on the service. onCreate fills them with a
     * layout code, parent code, JMBG, card number, policy number, authorised person code or
     * renewal XML. The service threads can overwrite them with travel values or a points count.
     */
    String extraString1 = "";
    String extraString2 = "";
    String extraString3 = "";
    /**
     * True when the premium-table or PET breed request belongs to a renewal. The renewal XML then
     * arrives in extraString1 and is forwarded together with the package or breed list.
     */
    boolean itsRenewal = false;
    /**
     * Municipality sent with the clinic search. The intent value, which defaults to 0, replaces
     * this initial 1 only for DigitalSHKlinikeAsXML.
     */
    int municipalityId = 1;
    DatabaseHandler myDb;
    /**
     * Holds the pop-up text of the access check. It is filled and saved while
     * DigitalCheckFunctionalityAccess parses its reply, and popUpDialogAccess shows it.
     */
    InfoPopUp infoPopUp = new InfoPopUp();

    /**
     * SOAP namespace; every soapAction is this value followed by the method name, in the form .NET
     * web services expect.
     */
    String namespace = "http://tempuri.org/";
    /**
     * Endpoint for every call here. initializeFields compares its prefix with two test endpoints
     * to choose the wait text.
     */
    String url = Dictionaries.SERVICE_URL_WEBSHOP;
    /**
     * Shared by every service method. Each worker thread sets them before building its envelope,
     * and chained calls set them anew, so they describe only the most recent call.
     */
    String methodName;
    String soapAction;
    SoapObject request;
    /**
     * Raw request and reply XML, kept because every transport has debug set. Several flows forward
     * responseDump itself to the next screen instead of the parsed first property.
     */
    String requestDump;
    String responseDump;
    /**
     * Message code for the handler. It starts at -1, which shows errorMessage as a toast. Only the
     * Smart folder check (2 and 3) and the clinic search (11) assign other values.
     */
    int handlerError = -1;
    /**
     * Text shown by the -1 handler case. It is filled from the error= or missingField= part of a
     * reply, or with a fixed message.
     */
    String errorMessage = "";
    /**
     * Outcome flags set by the worker threads. A branch that gets no reply leaves them unchanged,
     * so the decision then rests on their starting value of false in a freshly started Loading.
     */
    boolean returnData = false;
    boolean updatedData = false;
    boolean dataOK = false;
    /**
     * Parsed reply parts shared across flows. status usually holds the status= value, and
     * description holds either the description= value or the whole raw reply, depending on the
     * service.
     */
    String status = "";
    String description = "";
    /**
     * Pet type, pet subtype or medical specialization, depending on which service was requested.
     */
    int typeId;
    /**
     * Functionality id from the WhatID extra; it stays 1 when not supplied.
     * DigitalCheckFunctionalityAccess sends it and then dispatches on it, and DigitalGetActions
     * uses it to pick the screen after refreshing actions.
     */
    int insuranceID = 1;
    /**
     * Copy of the user's id, sent by the points, card and travel-code calls. whatUser can replace
     * it with a typed value.
     */
    int userID;
    /**
     * Product id from the intent, default 1. DigitalPremiumTable_V2 uses it to pick both the
     * requested table and the package screen.
     */
    int whatProduct = 1;

    /**
     * Passed through unchanged from the DigitalCheckSmartPolicy_V2 intent to MainMenu.
     */
    String desc_1 = "", desc_2 = "";

    String extraString = "";

    //METHOD FOR CHECKING ROOT AVAILABILITY
    private static boolean checkRoot()  {

        // Returns true as soon as any of these fixed su binary or superuser package paths exists.
        // It returns false only after every path has been checked and none was found.
        String[] paths   = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) return true;

        }
        return false;
    }

    /**
     * Reads the service parameters, loads the user and then schedules the call. The early root
     * check and the missing-user check both end the activity before any request is made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        System.out.println("Ovo je pravi loading");

        //DON'T ALLOW ROOT DEVICES

        if (checkRoot()) {
            // finishAffinity closes every activity of this task, and System.exit then ends the
            // process. When checkRoot finds a path, no later line of onCreate runs.
            finishAffinity();
            System.exit(0);

        }

        // When the theme supplies an action bar, it shows the home icon and a fixed title.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle("Primer Zaštita a.d.o.");
        }

        // Keeps the screen awake while a call runs. The transports wait up to 60 seconds, or 150
        // seconds for folder creation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Must run before setListeners and before any service method, because it looks up the
        // views and preferences they use.
        initializeFields();
        context = getApplicationContext();
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // Extras are read only when present. With none, whatServiceToCall stays empty and the
        // delayed runnable just finishes the activity.
        if (b!=null){
            whatServiceToCall = intent.getStringExtra("ServiceName");
            // Each case copies only the extras its service method needs. Services not listed take
            // everything from the user or offer records.
            switch (whatServiceToCall) {
                case "DigitalSHVratiKartice":
                    whatLayoutToShow = intent.getStringExtra("WhatLayout");
                    break;
                case "DigitalSHSpecijalizacijeAsXML":
                    extraString1 = intent.getStringExtra("WhatLayout");
                    extraString2 = intent.getStringExtra("CallParentActivity");
                    break;
                case "DigitalSHKlinikeAsXML":
                    extraString1 = intent.getStringExtra("WhatLayout");
                    extraString2 = intent.getStringExtra("CallParentActivity");
                    // Both ids default to 0 when missing, which replaces the field's initial
                    // municipality of 1.
                    typeId = intent.getIntExtra("SpecializationID", 0);
                    municipalityId = intent.getIntExtra("MunicipalityID", 0);
                    break;
                case "DigitalDodajSHKarticuKorisnika":
                    extraString1 = intent.getStringExtra("JMBG");
                    extraString2 = intent.getStringExtra("CardNo");
                    break;

                case "DigitalActivateLoyaltyCard":
                    extraString1 = intent.getStringExtra("PolicyNo");
                    break;

                case "DigitalGetLoyalityNetwork":
                    extraString1 = intent.getStringExtra("WhatLayout");
                    break;

                case "DigitalCheckSmartPolicy_V2":
                    desc_1 = intent.getExtras().getString("desc_1");
                    desc_2 = intent.getExtras().getString("desc_2");
                    break;
                case "SmartSetPhotosSent":
                    // The map travels between the Smart photo screens and this activity. The
                    // authorised person code is pulled out here for SmartCreateFolder.
                    smartData = (HashMap<String,Object>) intent.getSerializableExtra("HashMapSmart");
                    extraString1 = (String) smartData.get("AuthorisedPersonCode");
                    break;
                case "SmartCreateFolder":
                    smartData = (HashMap<String,Object>) intent.getSerializableExtra("HashMapSmart");
                    extraString1 = (String) smartData.get("AuthorisedPersonCode");
                    break;
                case "DigitalPETBreedAsXML":
                    itsRenewal = intent.getBooleanExtra("ITS_RENEWAL", false);
                    // The renewal XML is read only when ITS_RENEWAL is true; otherwise
                    // extraString1 keeps its empty initial value.
                    if (itsRenewal)extraString1 = intent.getStringExtra("XmlRenewal");
                    typeId = intent.getIntExtra("PETType",1);
                    break;
                case "DigitalPETVetAmbulanceList":
                    extraString1 = intent.getStringExtra("WhatLayout");
                    typeId = intent.getIntExtra("PETType", 0);
                    break;
                case "DigitalLokacijeGeneraliAsXML":
                    whatLayoutToShow = intent.getStringExtra("WhatLayout");
                    Log.d("TAG", "WHAT LA" + extraString);
                    break;
                case "DigitalPremiumTable_V2":
                    insuranceID = intent.getIntExtra("WhatID", 1);
                    whatProduct = intent.getIntExtra("WhatProduct", 1);
                    whatLayoutToShow = intent.getStringExtra("WhatLayout");
                    itsRenewal = intent.getBooleanExtra("ITS_RENEWAL", false);
                    if (itsRenewal) extraString1 = intent.getStringExtra("XmlRenewal");
                    break;
                case "DigitalPremiumTable_PET":
                    // When no subtype is passed, the cat subtype from Dictionaries is requested.
                    typeId = intent.getIntExtra("PETSubtype",new Dictionaries().getCatSubtype());
                    itsRenewal = intent.getBooleanExtra("ITS_RENEWAL", false);
                    if (itsRenewal)extraString1 = intent.getStringExtra("XmlRenewal");
                    break;
                case "DigitalCheckFunctionalityAccess":
                    insuranceID = intent.getIntExtra("WhatID", 1);
                    whatProduct = intent.getIntExtra("WhatProduct", 1);
                    // The target screen arrives as a serialized Class. It is used only when the
                    // access check grants a functionality that has no service call of its own.
                    whatActivityToOpen = (Class) b.getSerializable("WhatActivity");
                    whatLayoutToShow = intent.getStringExtra("WhatLayout");
                    whatToDo = intent.getStringExtra("WhatToDo");
                    xmlMenu = intent.getStringExtra("XmlMenu");
                    whatListToShow = intent.getStringExtra("URL");
                    parentActivity   = intent.getStringExtra("CallParentActivity");
                    itsRenewal = intent.getBooleanExtra("ITS_RENEWAL", false);
                    break;
            }
        }


        // Without a registered user there is no id to send. The user is asked to log in again, and
        // onCreate returns before scheduling any call.
        myDb = new DatabaseHandler(this);
        if (myDb.countRegistrationUsers()>0){

            // The logged-user record only supplies the id; the full registration data is then read
            // by that id.
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
            userID = user.getId();

        } else {
            Toast.makeText(this,"Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.",Toast.LENGTH_LONG).show();
            Intent loginInt = new Intent(this, LoginActivity.class);
            startActivity(loginInt);
            finish();
            return;
        }

        // The Smart flows work on the offer with id 1; when none is stored, offer remains null.
        if (myDb.countSmartOffer()>0){
            offer = myDb.getSmartInsuranceOffer(1);
        }

        // Listeners are attached before the delayed dispatch, so the SmartCheckFolderStatus case
        // can show working buttons.
        setListeners();
        try{
            // The one-second delay lets the waiting screen draw before a worker thread starts.
            // run() executes on the main thread, so each service method moves its network work
            // onto its own thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each service name maps to one method. That method starts a worker thread and
                    // returns at once, so this run() ends quickly.
                    switch (whatServiceToCall) {
                        case "DigitalWebShopMenuAsXML":
                            DigitalWebShopMenuAsXML();
                            break;
                        case "DigitalPremiumTable_V2":
                            DigitalPremiumTable_V2();
                            break;
                        case "DigitalCheckSmartPolicy":
                            DigitalCheckSmartPolicy();
                            break;

                        case "DigitalGetUsersPoints":
                            DigitalGetUsersPoints();
                            break;

                        case "DigitalGetLoyalityNetwork":
                            DigitalGetLoyalityNetwork();
                            break;

                        case "DigitalActivateLoyaltyCard":
                            DigitalActivateLoyaltyCard();
                            break;

                        case "DigitalGetUsersPolicyList":
                            DigitalGetUsersPolicyList();
                            break;

                        case "DigitalProveriPostojiLiSifraAkcije":
                            DigitalProveriPostojiLiSifraAkcije();
                            break;

                        case "DigitalPETBreedAsXML":
                            DigitalPETBreedAsXML();
                            break;

                        case "DigitalPremiumTable_PET":
                            DigitalPremiumTable_PET();
                            break;

                        case "DigitalPETVetAmbulanceList":
                            DigitalPETVetAmbulanceList();
                            break;

                        case "DigitalPETRenewalPotential":
                            DigitalPETRenewalPotential();
                            break;

                        case "DigitalLokacijeGeneraliAsXML":
                            DigitalLokacijeGeneraliAsXML();
                            break;

                        case "DigitalSHSpecijalizacijeAsXML":
                            DigitalSHSpecijalizacijeAsXML();
                            break;

                        case "DigitalSHVratiKartice":
                            // userID is refreshed from the loaded user just before the card list
                            // call.
                            userID = user.getId();
                            DigitalSHVratiKartice();
                            break;

                        case "DigitalSHKlinikeAsXML":
                            DigitalSHKlinikeAsXML();
                            break;

                        case "DigitalDodajSHKarticuKorisnika":
                            DigitalDodajSHKarticuKorisnika();
                            break;

                        case "DigitalGetSmartRepairersCount":
                            DigitalGetSmartRepairersCount();
                            break;

                        case "DigitalGetActions":
                            DigitalGetActions();
                            break;

                        case "DigitalTravelCodes":
                            DigitalTravelCodes();
                            // DigitalTravelCodes returns as soon as its thread has started. This
                            // finish() therefore happens before that thread opens the travel
                            // calculation screen.
                            finish();
                            break;

                        case "DigitalCheckFunctionalityAccess":
                            DigitalCheckFunctionalityAccess();
                            break;

                        case "SmartCreateFolder":
                            SmartCreateFolder();
                            break;

                        case "SmartSetPhotosSent":
                            SmartSetPhotosSent();
                            break;

                        case "SmartCheckFolderStatus":
                            // No call is made yet. The user presses btnCheck to query the review
                            // status, or btnBack to leave.
                            btnCheck.setVisibility(View.VISIBLE);
                            btnBack.setVisibility(View.VISIBLE);
                            tvWaitResult.setVisibility(View.GONE);
                            break;
                        case "SmartRenewalPotential":
                            SmartRenewalPotential();
                            break;

                        case "DigitalUpdateUserAccount":
                            DigitalUpdateUserAccount();
                            break;

                        case "DigitalCheckSmartPolicy_V2":
                            DigitalCheckSmartPolicy_V2();
                            break;

                        // Unknown or empty service names simply close the screen.
                        default:
                            finish();
                            break;
                    }
                }
            }, 1000);

        } catch(Exception ex){
            // Only exceptions thrown while scheduling are caught here. Anything thrown later
            // inside run() happens on a later main-loop pass, outside this block.
            Toast.makeText(this,ex.getMessage(),Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Looks up the views, hides both buttons and opens the preferences. It then chooses the wait
     * text by comparing the service URL with two test endpoint prefixes, so a test endpoint shows
     * a TEST marker.
     */
    private void initializeFields() {
        context = getApplicationContext();
        mutualMethods = new MutualMethods();
        tvWaitResult = findViewById(R.id.tv_wait_result);
        btnCheck = findViewById(R.id.btnCheck);
        btnCheck.setVisibility(View.GONE);
        btnBack = findViewById(R.id.btnReturn);
        btnBack.setVisibility(View.GONE);
        sharedPreferences = getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE);
        if (url.startsWith("https://t-ws.insurer.example/")||url.startsWith("http://203.0.113.13/OnlineWebshop/WebShopService.asmx")){
            tvWaitResult.setText("TEST! Molimo vas sačekajte...");
        } else {
            tvWaitResult.setText("Molimo vas sačekajte...");
        }

    }

    /**
     * btnCheck queries the Smart photo review again on each press. btnBack returns to MainMenu and
     * closes this screen.
     */
    private void setListeners() {
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wait text is shown again because the first SmartCheckFolderStatus dispatch
                // hid it.
                tvWaitResult.setText("Provera autorizacije...");
                tvWaitResult.setVisibility(View.VISIBLE);
                SmartCheckFolderStatus();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Loading.this,MainMenu.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Appends the version, source-app and service code to the current shared request. It must
     * therefore be called after request has been created and its method-specific properties added.
     * If reading the package version fails, the fixed fallback version code is sent instead.
     */
    private void addBasicRequestParamethers() {
        String versionCode = "80110";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            // valueForAppVersion turns the versionName into the number sent to the service;
            // concatenating with an empty string makes it a String.
            versionCode = "" + new MutualMethods().valueForAppVersion(version);
        } catch (Exception ex){
            Log.d("Greska", "Verzija");
        }

        request.addProperty("A_SifraVerzije", versionCode);
        request.addProperty("A_SourceApp", "androidGOS");
        request.addProperty("A_SifraServisa","227285");
    }

    /**
     * Shown for folder status 2, after the handler has deleted the local offer. OK leads to
     * MainMenu, and the dialog cannot be dismissed in any other way.
     */
    private void alertImageNotClear() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Loading.this);

        alert.setTitle("NEMOGUĆNOST JASNOG UVIDA U STANJE EKRANA");
        alert.setIcon(R.drawable.sms);
        alert.setMessage("Vaš telefon ne ispunjava uslove za osiguranje ekrana mobilnog telefona Smart paket" +
                " zbog nemogućnosti jasnog uvida u stanje ekrana.\n" +
                "Posetite najbližu filijalu Primer Zaštita.");

        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Loading.this,MainMenu.class);
                startActivity(intent);
                finish();
            }
        });
        alert.setCancelable(false);
        alert.create().show();
    }

    /**
     * Shown for code 0, when the photo submission did not return status 1. OK records the offer as
     * PhotosSent, using the reply's description as the offer date. It then restarts Loading in
     * SmartCheckFolderStatus mode so the user can poll the review.
     */
    private void alertPhotosAreSentWeAreCheckingThem() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Loading.this);

        alert.setTitle("PROVERA STANJA VAŠEG MOBILNOG TELEFONA");
        alert.setIcon(R.drawable.sms);
        alert.setMessage("Primer Zaštita će u najkraćem roku izvršiti proveru ekrana vašeg mobilnog telefona, o čemu ćete biti " +
                "blagovremeno obavešteni na e-mail.");

        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // This replaces the Finished status that SmartSetPhotosSent stored before it sent
                // code 0.
                offer.setOfferStatus("StepSmartInsurance_PhotosSent");
                offer.setOfferDate(description);
                myDb.updateSmartInsuranceOffer(offer);
                Intent intent = new Intent(Loading.this,Loading.class);
                intent.putExtra("ServiceName","SmartCheckFolderStatus");
                startActivity(intent);
                finish();
            }
        });
        alert.setCancelable(false);
        alert.create().show();

    }

    /**
     * Shown for folder status 3, after the handler deleted the offer; OK returns to MainMenu.
     */
    private void alertPhoneBroken() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Loading.this);

        alert.setTitle("UOČENA OŠTEĆENJA NA EKRANU");
        alert.setIcon(R.drawable.sms);
        alert.setMessage("Vaš telefon ne ispunjava uslove za osiguranje ekrana mobilnog telefona Smart paket zbog uočenih oštećenja na ekranu.");

        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Loading.this,MainMenu.class);
                startActivity(intent);
                finish();
            }
        });
        alert.setCancelable(false);
        alert.create().show();
    }

    /**
     * Shown for folder status 1, after the offer was marked finished with its begin date. NASTAVI
     * opens SmartBeginDate for the Smart product.
     */
    private void alertPhoneOk() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Loading.this);

        alert.setTitle("EKRAN JE OK");
        alert.setIcon(R.drawable.sms);
        alert.setMessage("Vaš telefon ispunjava uslove za osiguranje ekrana mobilnog telefona Smart paket.\n\nNastavite kupovinu.");

        alert.setCancelable(false);
        alert.setPositiveButton("NASTAVI", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Loading.this, SmartBeginDate.class);
                Dictionaries dictionaries = new Dictionaries();
                intent.putExtra("WhatProduct",dictionaries.getProductSmart());
                startActivity(intent);
                finish();
            }
        });
        alert.setCancelable(false);
        alert.create().show();

    }

    /**
     * Handler code 5. OK only cancels the dialog and leaves this activity open.
     */
    private void alertDialogNoActiveSmartPolicy() {
        //No active Smart Policy
        AlertDialog.Builder alert = new AlertDialog.Builder(Loading.this);

        alert.setTitle("NEMATE AKTIVNU POLISU SMART OSIGURANJA");
        alert.setIcon(R.drawable.sms);
        alert.setMessage("Potrebno je da imate aktivnu polisu Smart osiguranja da bi koristili Smart pogodnosti.");

        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.setCancelable(false);
        alert.create().show();
    }

    /**
     * Code 6, after a successful card add. OK restarts Loading with the card list service and
     * layout 9. Since 9 is not 10.1, the refreshed cards open on SHActivateLoyaltyCard.
     */
    private void alertDialogSHCardActivated() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Loading.this);

        alert.setTitle("Moja e-kartica");
        alert.setIcon(R.drawable.smart_health_id);
        alert.setMessage("Uspešno ste aktivirali e-karticu.");

        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Loading.this,Loading.class);
                intent.putExtra("ServiceName","DigitalSHVratiKartice");
                intent.putExtra("WhatLayout","9");
                startActivity(intent);
                finish();
            }
        });
        alert.setCancelable(false);
        alert.create().show();
    }

    /**
     * Code 7, used for every card-add status other than 0, -2 and 99. It returns to the same card
     * list as a successful add.
     */
    private void alertDialogSHCardNotActivated() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Loading.this);

        alert.setTitle("Greška");
        alert.setIcon(R.drawable.smart_health_id);
        alert.setMessage("Podaci se ne poklapaju ili nedostaju. Unesite ponovo svoj JMBG i broj kartice zdravstvenog osiguranja koju ste dobili od Primer Zaštita prilikom ugovaranja osiguranja.");

        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Loading.this,Loading.class);
                intent.putExtra("ServiceName","DigitalSHVratiKartice");
                intent.putExtra("WhatLayout","9");
                startActivity(intent);
                finish();
            }
        });
        alert.setCancelable(false);
        alert.create().show();
    }

    /**
     * Code 8, for status 99; it also returns to the card list.
     */
    private void alertDialogSHCardNotCollective() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Loading.this);

        alert.setTitle("Greška");
        alert.setIcon(R.drawable.smart_health_id);
        alert.setMessage("E-karticu je moguće aktivirati samo ukoliko ste korisnik kolektivnog zdravstvenog osiguranja. Za više informacija pozovite Kontakt centar Primer Zaštita ili posetite najbližu poslovinicu.");

        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Loading.this,Loading.class);
                intent.putExtra("ServiceName","DigitalSHVratiKartice");
                intent.putExtra("WhatLayout","9");
                startActivity(intent);
                finish();
            }
        });
        alert.setCancelable(false);
        alert.create().show();
    }

    /**
     * Code 9, for status -2; it also returns to the card list.
     */
    private void alertDialogSHCardAlreadyExists() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Loading.this);

        alert.setTitle("Greška");
        alert.setIcon(R.drawable.smart_health_id);
        alert.setMessage("E-kartica je od ranije bila aktivirana u aplikaciji.");

        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Loading.this,Loading.class);
                intent.putExtra("ServiceName","DigitalSHVratiKartice");
                intent.putExtra("WhatLayout","9");
                startActivity(intent);
                finish();
            }
        });
        alert.setCancelable(false);
        alert.create().show();
    }

    /**
     * Code 10, from DigitalSHVratiKartice when layout 10.1 was requested but the status was not 0.
     * OK opens ExpandableMenuItem on layout 9 directly instead of reloading cards.
     */
    private void alertDialogSHNotAllowed() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Loading.this);

        alert.setTitle("Greška");
        alert.setIcon(R.drawable.smart_health_id);
        alert.setMessage("Potrebno je da prethodno aktivirate svoju e-karticu.");

        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Loading.this, ExpandableMenuItem.class);
                intent.putExtra("WhatLayout","9");
                startActivity(intent);
                finish();
            }
        });
        alert.setCancelable(false);
        alert.create().show();
    }

    /**
     * Code 11, when the clinic search found no clinics. OK reopens the specialization list with
     * the layout and parent codes still held in extraString1 and extraString2.
     */
    private void alertDialogSHNoHospitals() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Loading.this);

        alert.setTitle("Greška");
        alert.setIcon(R.drawable.smart_health_id);
        alert.setMessage("Nažalost, za izabranu kombinaciju ne postoji zdravstvena ustanova u mreži.");

        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Loading.this,Loading.class);
                intent.putExtra("ServiceName","DigitalSHSpecijalizacijeAsXML");
                intent.putExtra("WhatLayout",extraString1);
                intent.putExtra("CallParentActivity",extraString2);
                startActivity(intent);
                finish();
            }
        });
        alert.setCancelable(false);
        alert.create().show();
    }
    //*******************************************************DATABASE SERVICES****************************************************************************
    private void DigitalUpdateUserAccount() {
        // Sends every profile field of the stored user; the second mobile number is always sent
        // empty. Return code 1 means updated, 2 and 3 carry error= or missingField= text, and
        // anything else gets a fixed message. Both outcomes open Account; the failure path first
        // queues the error toast.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalUpdateUserAccount";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    request.addProperty("A_IDKorisnik",user.getId());
                    request.addProperty("A_Ime",user.getFirst_name());
                    request.addProperty("A_Prezime",user.getLast_name());
                    request.addProperty("A_DatumRodjenja",user.getBirthdate());
                    request.addProperty("A_PromoKodAktivacije",user.getAct_promo_code());
                    request.addProperty("A_Email1",user.getEmail());
                    request.addProperty("A_Mobilni1",user.getMobile_1());
                    request.addProperty("A_Mobilni2","");
                    request.addProperty("A_JMBG",user.getJmbg());
                    request.addProperty("A_Ulica",user.getStreet());
                    request.addProperty("A_Broj",user.getStreet_no());
                    request.addProperty("A_BrojStana",user.getHouse_no());
                    request.addProperty("A_Mesto",user.getCity());
                    request.addProperty("A_Opstina",user.getMunicipality_id());
                    request.addProperty("A_PostanskiBroj",user.getPostal_code());

                    addBasicRequestParamethers();
                    // Request build used by every service method. A SOAP 1.1 envelope has dotNet
                    // set so ksoap2 writes the body in the form .NET services read.
                    // HttpTransportSE gets a 60-second timeout, and debug=true makes it keep
                    // requestDump and responseDump.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        // The reply is read as the first property's text and split with
                        // substringBetween. For example, a text containing ret-code=1; makes
                        // retCode "1".
                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        Log.i("Result", result1);
                        String retCode = MutualMethods.substringBetween(result1,"ret-code=",";");
                        // Return-code handling shared by the flows: 1 is success, 2 takes the text
                        // after error=, 3 takes the field after missingField=, and any other value
                        // gets a fixed communication message.
                        switch (retCode){
                            case "1":
                                updatedData=  true;
                                break;
                            case "2":
                                updatedData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"error=",";");
                                handlerError = -1;
                                break;
                            case "3":
                                updatedData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"missingField=",";");
                                handlerError = -1;
                                break;
                            default:
                                updatedData = false;
                                errorMessage = "Došlo je do greške pri komunikaciji sa servisom";
                                handlerError = -1;
                                break;

                        }
                    } else {
                        Log.e(TAG, "No response from services.");
                        updatedData = false;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    updatedData=false;
                }

                if (updatedData){
                    Intent intent = new Intent(Loading.this, Account.class);
                    startActivity(intent);
                    finish();

                } else {
                    // The toast is queued before Account opens, so the error appears over the next
                    // screen.
                    handler.sendEmptyMessage(handlerError);
                    Intent intt = new Intent(Loading.this, Account.class);
                    startActivity(intt);
                    finish();
                }
            }
        });

        thread.start();
    }

    private void DigitalActivateLoyaltyCard() {
        // Copied into a final local before the thread starts, so the request and the user record
        // use the policy number present at call time.
        final String policyNo = extraString1;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalActivateLoyaltyCard";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    request.addProperty("A_BrojPolise",policyNo);
                    request.addProperty("A_IDKorisnik",user.getId());
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        Log.i("Result", result1);
                        String retCode = MutualMethods.substringBetween(result1,"ret-code=",";");
                        switch(retCode){
                            case "1":
                                status = MutualMethods.substringBetween(result1,"status=",";");
                                switch (status){
                                    case "1":
                                        // Aktivne polise i potvrde
                                        user.setLoyalty_card_no(policyNo);
                                        // -1 marks the card as held; the two failure statuses
                                        // store 0 and clear the number and dates.
                                        user.setHas_loyalty_card(-1);
                                        user.setLoyalty_date_from(MutualMethods.substringBetween(result1,"LoyaltyVaziOD=",";"));
                                        user.setLoyalty_date_to(MutualMethods.substringBetween(result1,"LoyaltyVaziDO=",";"));
                                        myDb.updateRegistrationUserData(user);
                                        errorMessage = "Uspešno aktivirana DOBITNA kartica.";
                                        handlerError = -1;
                                        break;
                                    case "2":
                                        // Polisa sa unetim brojem nije aktivna
                                        user.setLoyalty_card_no("");
                                        user.setHas_loyalty_card(0);
                                        user.setLoyalty_date_from("");
                                        user.setLoyalty_date_to("");
                                        myDb.updateRegistrationUserData(user);
                                        errorMessage = "Polisa (potvrda) sa brojem " + policyNo + " nije aktivna. Vaša DOBITNA kartica nije aktivirana.";
                                        handlerError = -1;
                                        break;
                                    case "3":
                                        // Nema aktivne polise i potvrde
                                        user.setLoyalty_card_no("");
                                        user.setHas_loyalty_card(0);
                                        user.setLoyalty_date_from("");
                                        user.setLoyalty_date_to("");
                                        myDb.updateRegistrationUserData(user);
                                        errorMessage = "Ne postoji aktivna polisa (potvrda) sa unetim brojem. Vaša DOBITNA kartica nije aktivirana.";
                                        handlerError = -1;
                                        break;
                                }
                                break;
                            case "2":
                                errorMessage = MutualMethods.substringBetween(result1,"error=",";");
                                handlerError = -1;
                                break;
                            case "3":
                                errorMessage = MutualMethods.substringBetween(result1,"missingField=",";");
                                handlerError = -1;
                                break;
                            default:
                                errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                                handlerError = -1;
                                break;

                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                    handlerError=-1;
                }
                // The toast is sent on every path, so the success message is shown too. Loyalty
                // then opens on layout 1 whatever the outcome.
                handler.sendEmptyMessage(handlerError);
                Intent intent = new Intent(Loading.this, Loyalty.class);
                intent.putExtra("WhatLayout","1");
                intent.putExtra("CallParentActivity","1");
                startActivity(intent);
                finish();
            }
        });

        thread.start();
    }

    /**
     * Asks the service for the user's points. On code 1 the value after Bodovi= goes to MyPoints
     * as Result. A failure shows a toast and opens ExpandableMenuItem on layout 1.
     */
    private void DigitalGetUsersPoints() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalGetUsersPoints";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    request.addProperty("A_IDKorisnik",userID);
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        Object result = response.getProperty(0);
                        String result1 = result.toString();

                        Log.i("Result", result1);
                        String retCode = MutualMethods.substringBetween(result1,"ret-code=",";");
                        switch(retCode){
                            case "1":
                                returnData = true;
                                // The points count is taken as text after Bodovi= and passed on
                                // unchanged.
                                extraString1 = MutualMethods.substringBetween(result1,"Bodovi=",";");
                                break;
                            case "2":
                                returnData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"error=",";");
                                handlerError = -1;
                                break;
                            case "3":
                                returnData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"missingField=",";");
                                handlerError = -1;
                                break;
                            default:
                                returnData = false;
                                handlerError = -1;
                                break;
                        }
                    } else {
                        // A null body only logs, leaving returnData false so the failure branch
                        // runs.
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    returnData = false;
                }
                if (returnData){
                    Intent intent = new Intent(Loading.this, MyPoints.class);
                    intent.putExtra("Result",extraString1);
                    intent.putExtra("WhatLayout","1");
                    intent.putExtra("CallParentActivity","1");
                    startActivity(intent);
                    finish();

                } else {
                    handler.sendEmptyMessage(handlerError);
                    Intent intent = new Intent(Loading.this, ExpandableMenuItem.class);
                    intent.putExtra("WhatLayout","1");

                    startActivity(intent);
                    finish();
                }
            }
        });

        thread.start();
    }

    /**
     * Requests the partner network with only the common parameters and forwards the whole raw
     * reply; no ret-code check is made.
     */
    private void DigitalGetLoyalityNetwork() {
        final String whatLayout = extraString1;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalGetLoyalityNetwork";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    // Clearing the dump on any exception lets the empty check below catch failed
                    // calls as well as empty replies.
                    responseDump = "";
                }

                // On failure the toast is shown and this screen closes without opening another,
                // which returns to the previous screen.
                if (responseDump.equals("")){
                    errorMessage = "Greška u komunikaciji sa bazom. Nije moguće dobiti informaciju o Primer Zaštita partnerima.";
                    handlerError=-1;
                    handler.sendEmptyMessage(handlerError);
                    finish();
                } else{
                    Intent intent = new Intent(Loading.this, LoyaltyMobileServicersCountList.class);
                    intent.putExtra("WhatLayout",whatLayout);
                    intent.putExtra("Result",responseDump);
                    startActivity(intent);
                    finish();
                }

            }
        });

        thread.start();
    }

    /**
     * Succeeds only when the reply contains a Table= part, and then sends the whole raw reply, not
     * the extracted table, to PolicyList. Otherwise a toast says no paid policies exist and the
     * menu opens on layout 5.1.
     */
    private void DigitalGetUsersPolicyList() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalGetUsersPolicyList";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    request.addProperty("A_IDKorisnik",user.getId());
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        Log.i("Result", result1);

                        // Only whether the Table= part exists is tested; its content is not used
                        // here.
                        String table = MutualMethods.substringBetween(result1,"Table=",";");
                        if (table==null){
                            returnData = false;
                            handlerError = -1;
                            errorMessage = "Ne postoje polise čija je uplata evidentirana.";
                        } else {
                            returnData = true;
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    returnData = false;
                    handlerError = -1;
                    errorMessage = "Došlo je do greške pri komunikaciji sa bazom.";
                }
                if (returnData){
                    Intent intent = new Intent(Loading.this, PolicyList.class);
                    intent.putExtra("Result",responseDump);
                    startActivity(intent);
                    finish();

                } else {
                    handler.sendEmptyMessage(handlerError);
                    Intent intent = new Intent(Loading.this, ExpandableMenuItem.class);
                    intent.putExtra("WhatLayout", "5.1");
                    startActivity(intent);
                    finish();
                }
            }
        });

        thread.start();
    }

    /**
     * Uses the same Table= test as the policy list. Success opens the servicer list on layout 0
     * with the raw reply; failure opens SmartClaim on LayoutRDSmart.
     */
    private void DigitalGetSmartRepairersCount() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalGetSmartRepairersCount";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        Log.i("Result", result1);

                        String table = MutualMethods.substringBetween(result1,"Table=",";");
                        if (table==null){
                            returnData = false;
                            handlerError = -1;
                            errorMessage = "Ne postoje serviseri u bazi podataka.";
                        } else {
                            returnData = true;
                        }
                    }
                } catch (Exception e) {
                    // This catch does not clear returnData, so after an exception the branch below
                    // depends on its earlier value.
                    Log.e(TAG, "Error " + e.getMessage());
                    handlerError = -1;
                    errorMessage = "Došlo je do greške pri komunikaciji sa bazom.";
                }
                if (returnData){
                    Intent intent = new Intent(Loading.this, LoyaltyMobileServicersCountList.class);
                    intent.putExtra("WhatLayout","0");
                    intent.putExtra("Result",responseDump);
                    startActivity(intent);
                    finish();

                } else {
                    handler.sendEmptyMessage(handlerError);
                    Intent intent = new Intent(Loading.this, SmartClaim.class);
                    intent.putExtra("CallParentActivity", "0");
                    intent.putExtra("WhatLayout","LayoutRDSmart");
                    startActivity(intent);
                    finish();
                }
            }
        });

        thread.start();
    }

    /**
     * Checks whether the user has an active Smart policy. Status 1 under return code 1 marks the
     * user as holder and opens the menu on layout 2. Statuses 2 and 3 and the other return codes
     * show a toast and go to MainMenu. A status outside 1 to 3 leaves dataOK false, so it also
     * goes to MainMenu, with no new message.
     */
    private void DigitalCheckSmartPolicy() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalCheckSmartPolicy";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    request.addProperty("A_IDKorisnika", user.getId());
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        Log.i("Result", result1);
                        String retCode = MutualMethods.substringBetween(result1,"ret-code=",";");
                        switch(retCode){
                            case "1":
                                status = MutualMethods.substringBetween(result1,"status=", ";");
                                //Active policy
                                switch (status) {
                                    case "1":
                                        dataOK = true;
                                        // -1 marks the user as a Smart policy holder; the policy
                                        // end date is stored from the description= part.
                                        user.setHas_smart_policy(-1);
                                        user.setSmart_policy_date_to(MutualMethods.substringBetween(result1,"description=",";"));
                                        myDb.updateRegistrationUserData(user);
                                        break;
                                    case "2":
                                        dataOK = false;
                                        errorMessage = "Smart polisa još uvek nije aktivna. ";
                                        handlerError = -1;
                                        break;
                                    case "3":
                                        dataOK = false;
                                        errorMessage = "Ne postoji aktivna Smart polisa. Ne možete koristiti Smart servise.";
                                        handlerError = -1;
                                        break;
                                }
                                break;
                            case "2":
                                dataOK = false;
                                errorMessage = MutualMethods.substringBetween(result1,"error=",";");
                                handlerError = -1;
                                break;
                            case "3":
                                dataOK = false;
                                errorMessage = MutualMethods.substringBetween(result1,"missingField=",";");
                                handlerError = -1;
                                break;
                            default:
                                dataOK = false;
                                errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                                handlerError = -1;
                                break;

                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    dataOK = false;
                    errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                    handlerError=-1;
                }
                if (dataOK){

                    Intent intent = new Intent(Loading.this, ExpandableMenuItem.class);
                    intent.putExtra("WhatLayout","2");
                    startActivity(intent);
                    finish();

                } else {
                    handler.sendEmptyMessage(handlerError);
                    Intent intent = new Intent(Loading.this, MainMenu.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        thread.start();
    }

    /**
     * Opens a remote folder for the phone photos. It sends the user, the IMEI from smartData, the
     * Smart product id, the order email from the stored offer and the captured authorised person
     * code. On success the folder id is saved and the photo screen opens. On failure the user goes
     * back to the camera instructions with the same map.
     */
    private void SmartCreateFolder() {

        final String authPersonCode = extraString1;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

              methodName = "SmartCreateFolder";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                   
                    request.addProperty("A_IDKorisnika",user.getId());
                    // The IMEI comes from smartData, which the Smart screens filled before
                    // starting this call.
                    request.addProperty("A_IMEI",smartData.get("InsuredIMEI"));
                  
                    Dictionaries dictionaries = new Dictionaries();
                    request.addProperty("A_ProductID",dictionaries.getProductSmart());
                    // Needs the offer loaded in onCreate, since the order email is read from it.
                    request.addProperty("A_Email",offer.getOrderEmail());
                    request.addProperty("A_SifraKorisnikaPregledao",authPersonCode);
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);


                    // 150-second timeout, longer than the 60 seconds used by the other calls.
                    HttpTransportSE transport = new HttpTransportSE(url, 150000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        Log.i("Result", result1);
                        String retCode = MutualMethods.substringBetween(result1,"ret-code=",";");
                        switch(retCode){
                            case "1":
                                returnData = true;
                                String folderID = MutualMethods.substringBetween(result1,"IDFoldera=",";");
                                offer.setFolderID(folderID);
                                offer.setAuthPersonID(authPersonCode);
                                myDb.updateSmartInsuranceOffer(offer);
                                // The folder id is stored both in the offer row and in smartData.
                                // SmartTakePhoto and the later SmartSetPhotosSent receive the map
                                // rather than reading the offer.
                                smartData.put("FolderID",folderID);
                                break;
                            case "2":
                                returnData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"error=",";");
                                handlerError = -1;
                                break;
                            case "3":
                                returnData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"missingField=",";");
                                handlerError = -1;
                                break;
                            default:
                                returnData = false;
                                errorMessage = "Došlo je do greške pri komunikaciji sa servisom";
                                handlerError = -1;
                                break;

                        }
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    returnData = false;
                    handlerError = -1;
                    errorMessage = "Došlo je do greške pri komunikaciji sa servisom";
                }
                if (returnData){
                    Intent intent = new Intent(Loading.this, SmartTakePhoto.class);
                    intent.putExtra("HashMapSmart",smartData);
                    startActivity(intent);
                    finish();

                } else {
                    handler.sendEmptyMessage(handlerError);
                    Intent intent = new Intent(Loading.this, SmartCameraInstructions.class);
                    intent.putExtra("HashMapSmart",smartData);
                    startActivity(intent);
                    finish();
                }
            }
        });

        thread.start();
    }

    /**
     * Tells the service that the photos for the folder in smartData were uploaded. On code 1 the
     * offer is marked finished, with today's date as begin and offer date, and saved. Status 1
     * then continues to SmartBeginDate; any other status sends code 0, whose dialog marks the
     * offer as waiting for review.
     */
    private void SmartSetPhotosSent() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "SmartSetPhotosSent";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    request.addProperty("A_IDKorisnik",user.getId());
                    request.addProperty("A_IDFoldera",smartData.get("FolderID"));
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        Log.i("Result", result1);
                        String retCode = MutualMethods.substringBetween(result1,"ret-code=",";");
                        switch (retCode){
                            case "1":
                                returnData = true;
                                // status decides the next screen after the try block.
                                status = MutualMethods.substringBetween(result1,"status=",";");
                                offer.setOfferStatus("StepSmartInsurance_Finished");
                                int day   = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                                int month = Calendar.getInstance().get(Calendar.MONTH);
                                int year  = Calendar.getInstance().get(Calendar.YEAR);
                                // Calendar.MONTH is zero-based, so 1 is added. On the 5th day of
                                // the third month this passes 5, 3 and the year.
                                String dateFromService = mutualMethods.returnDateInCorrectFormat(day,month + 1,year);
                                offer.setBeginDate(dateFromService);
                                offer.setOfferDate(dateFromService);

                                description = MutualMethods.substringBetween(result1,"description=",";");
                                // The returned description is stored as the agent only for non-system folders with a non-zero status
                                if (!offer.getAuthPersonID().startsWith("@") && !status.equals("0")){
                                    offer.setAgentID(description);
                                    myDb.updateSmartInsuranceOffer(offer);
                                }
                                // The offer is stored again whether or not the agent id branch
                                // ran, so the finished status and dates are saved in both cases.
                                myDb.updateSmartInsuranceOffer(offer);

                                break;
                            case "2":
                                returnData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"error=",";");
                                handlerError = -1;
                                break;
                            case "3":
                                returnData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"missingField=",";");
                                handlerError = -1;
                                break;
                            default:
                                returnData = false;
                                errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                                handlerError = -1;
                                break;

                        }
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    returnData = false;
                }

                if (returnData){
                    // Status values other than 1 keep the user on this screen until OK is pressed
                    // in the review dialog.
                    if (status.equals("1")) {
                        myDb.updateSmartInsuranceOffer(offer);
                        Intent intent = new Intent(Loading.this, SmartBeginDate.class);
                        Dictionaries dictionaries = new Dictionaries();
                        intent.putExtra("WhatProduct", dictionaries.getProductSmart());
                        intent.putExtra("HashMapSmart",smartData);
                        startActivity(intent);
                        finish();
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    handler.sendEmptyMessage(handlerError);
                    Intent intent = new Intent(Loading.this, MainMenu.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        thread.start();
    }

    /**
     * Polls the photo review for the folder id stored in the offer; btnCheck starts it. Status 1
     * marks the offer finished with the begin date from description and sends code 4. Statuses 2
     * and 3 send their own codes, whose handler cases delete the offer. Status 0 shows a
     * not-yet-reviewed toast and leaves the buttons for another try.
     */
    private void SmartCheckFolderStatus() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "SmartCheckFolderStatus";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    request.addProperty("A_IDKorisnik",user.getId());
                    // The folder id comes from the stored offer, where SmartCreateFolder saved it.
                    request.addProperty("A_IDFoldera",offer.getFolderID());
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        Log.i("Result", result1);
                        String retCode = MutualMethods.substringBetween(result1,"ret-code=",";");
                        switch(retCode){
                            case "1":
                                returnData = true;
                                status = MutualMethods.substringBetween(result1,"status=",";");
                                description = MutualMethods.substringBetween(result1,"description=",";");
                                // The begin date is also put into smartData, but the offer copy is
                                // what the status 1 branch below stores.
                                smartData.put("BeginDate",description);
                                break;
                            case "2":
                                returnData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"error=",";");
                                handlerError = -1;
                                break;
                            case "3":
                                returnData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"missingField=",";");
                                handlerError = -1;
                                break;
                            default:
                                returnData = false;
                                errorMessage = "Došlo je do greške pri komunikaciji sa servisom";
                                handlerError = -1;
                                break;

                        }
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    returnData = false;
                }
                if (returnData){
                    switch(status){
                        case "1":
                            offer.setOfferStatus("StepSmartInsurance_Finished");
                            offer.setBeginDate(description);
                            myDb.updateSmartInsuranceOffer(offer);
                            handler.sendEmptyMessage(4);
                            break;
                        case "2":
                            handlerError = 2;
                            handler.sendEmptyMessage(handlerError);
                            break;
                        case "3":
                            handlerError = 3;
                            handler.sendEmptyMessage(handlerError);
                            break;
                        // This sends the current handlerError, which still holds -1 here unless
                        // changed earlier, so the toast shows this message.
                        case "0":
                            errorMessage = "Slike nisu još uvek pregledane";
                            handler.sendEmptyMessage(handlerError);
                            break;

                    }
                } else {
                    // Communication failures leave the polling screen and go to MainMenu.
                    handler.sendEmptyMessage(handlerError);
                    Intent intent = new Intent(Loading.this, MainMenu.class);
                    startActivity(intent);
                    finish();
                }
           }
        });

        thread.start();
    }

    /**
     * Checks whether the phone with the IMEI saved in preferences can renew its Smart policy.
     * Statuses 2 and 3 get their own messages, and any other status counts as success, but only
     * status 1 proceeds. It then starts a new Loading for DigitalPremiumTable_V2 in renewal mode,
     * with the whole raw reply as the renewal XML.
     */
    private void SmartRenewalPotential() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "SmartRenewalPotential";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    request.addProperty("A_IDKorisnik",user.getId());
                    // An empty string is sent when no IMEI was saved.
                    request.addProperty("A_IMEI",sharedPreferences.getString("IMEI",""));
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    // This local copy shadows the field and holds the same value.
                    String url = Loading.this.url;

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        Log.i("Result", result1);
                        String retCode = MutualMethods.substringBetween(result1,"ret-code=",";");
                        switch(retCode){
                            case "1":
                                status = MutualMethods.substringBetween(result1,"status=",";");
                                if (status.equals("2")){
                                    returnData = false;
                                    errorMessage = "Ne postoji aktivna polisa koju možete obnoviti.";
                                } else if (status.equals("3")){
                                    returnData = false;
                                    errorMessage = "Za ovaj telefon postoji prijavljena šteta. Ne možete uraditi obnovu osiguranja.";
                                } else {
                                    returnData = true;
                                }
                                // The whole raw reply is kept as the renewal XML for the package
                                // screen.
                                description = responseDump;
                                break;
                            case "2":
                                returnData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"error=",";");
                                handlerError = -1;
                                break;
                            case "3":
                                returnData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"missingField=",";");
                                handlerError = -1;
                                break;
                            default:
                                returnData = false;
                                errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                                handlerError = -1;
                                break;

                        }
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    returnData = false;
                }
                // A success with a status other than 1 also ends here and shows a toast with
                // whatever errorMessage holds.
                if (returnData && status.equals("1")){
                    Intent intent = new Intent(Loading.this, Loading.class);
                    intent.putExtra("ITS_RENEWAL",true);
                    intent.putExtra("XmlRenewal", description);
                    intent.putExtra("ServiceName","DigitalPremiumTable_V2");
                    Dictionaries dictionaries = new Dictionaries();
                    intent.putExtra("WhatProduct",dictionaries.getProductSmart());
                    startActivity(intent);
                    finish();
                } else {
                    handler.sendEmptyMessage(handlerError);
                    Intent intent = new Intent(Loading.this, MainMenu.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        thread.start();
    }

    /**
     * Refreshes the locally stored action list. The reply's status is a digit string with one
     * digit per action, and description is the time of the last change. The list is rebuilt when
     * nothing is stored yet or when that time differs from the stored one. Afterwards insuranceID
     * picks the travel codes, the buying menu or no screen at all.
     */
    private void DigitalGetActions() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalGetActions";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        Log.i("Result", result1);
                        String retCode = MutualMethods.substringBetween(result1,"ret-code=",";");
                        switch(retCode){
                            case "1":
                                returnData = true;
                                // status carries the digit string, and description carries the
                                // change time compared below.
                                status = MutualMethods.substringBetween(result1,"status=",";");
                                description = MutualMethods.substringBetween(result1,"description=",";");
                                int actionNo =1;

                                // Each character of the status is one action ID
                                String[] parts = status.trim().split("");

                                Log.d("Status","Status je" + status);

                                String lastActionChange = sharedPreferences.getString("DigitalActionLastChange","");
                                // First run: the change time is stored and the actions are
                                // inserted without any comparison.
                                if (lastActionChange.equals("")){

                                    sharedPreferences.edit().putString("DigitalActionLastChange",description).apply();

                                    try {
                                        // Actions are numbered from 1 in string order, and empty
                                        // parts from the split are skipped. For example, status
                                        // "1203" gives (1,1), (2,2), (3,0) and (4,3).
                                        for (String part : parts) {
                                            if (!part.equals("")) {
                                                Actions actions = new Actions(actionNo, Integer.parseInt(part));
                                                myDb.addActions(actions);
                                                actionNo++;
                                            }
                                        }
                                    } catch (Exception e){
                                        Log.d("Error ACTIONS","Error creating actions");
                                    }
                                }else{
                                    // Dates are in dd.MM.yyyy HH:mm:ss form
                                    Calendar cal = Calendar.getInstance();
                                    // Fixed positions pick the fields: 0-2 day, 3-5 month, 6-10
                                    // year, 11-13 hour, 14-16 minute and 17-19 second. The month
                                    // is lowered by 1 because Calendar months are zero-based.
                                    int beginMonth = Integer.parseInt(lastActionChange.substring(3,5)) - 1;
                                    cal.set(Integer.parseInt(lastActionChange.substring(6,10)),beginMonth,Integer.parseInt(lastActionChange.substring(0,2)),Integer.parseInt(lastActionChange.substring(11,13)),Integer.parseInt(lastActionChange.substring(14,16)),Integer.parseInt(lastActionChange.substring(17,19)));
                                    // Milliseconds are cleared on both calendars so that equal
                                    // timestamps compare as equal.
                                    cal.set(Calendar.MILLISECOND,0);
                                    Calendar calDesc = Calendar.getInstance();
                                    int month = Integer.parseInt(description.substring(3,5)) - 1;
                                    calDesc.set(Integer.parseInt(description.substring(6,10)),month,Integer.parseInt(description.substring(0,2)),Integer.parseInt(description.substring(11,13)),Integer.parseInt(description.substring(14,16)),Integer.parseInt(description.substring(17,19)));
                                    calDesc.set(Calendar.MILLISECOND,0);

                                    // after() implies inequality, so this is true whenever the two
                                    // times differ, earlier or later. The old list is then deleted
                                    // and rebuilt from number 1.
                                    if (calDesc.after(cal)||!calDesc.equals(cal)){
                                        sharedPreferences.edit().putString("DigitalActionLastChange",description).apply();
                                        myDb.deleteActions();
                                        try {
                                            actionNo=1;
                                            for (String part : parts) {
                                                if (!part.equals("")) {
                                                    Actions actions = new Actions(actionNo, Integer.parseInt(part));
                                                    myDb.addActions(actions);
                                                    actionNo++;
                                                }
                                            }
                                        } catch (Exception e){
                                            Log.d("Error ACTIONS","Error creating actions");
                                        }
                                    }
                                }
                                break;
                            case "2":
                                returnData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"error=",";");
                                handlerError = -1;
                                break;
                            case "3":
                                returnData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"missingField=",";");
                                handlerError = -1;
                                break;
                            default:
                                returnData = false;
                                errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                                handlerError = -1;
                                break;

                        }
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    returnData = false;
                }
                // Routing runs even when the call failed or a date could not be parsed, because it
                // sits outside the try block. Any other insuranceID opens nothing and leaves this
                // screen up.
                if (insuranceID == new Dictionaries().getBuyInsuranceTravel()){
                    DigitalTravelCodes();

                }
                else if (insuranceID == new Dictionaries().getBuyInsurance()){
                    Intent intent = new Intent(Loading.this, BuyingInsuranceMenuItem.class);
                    Log.d("BACK","Get action Loading BY");
                    startActivity(intent);
                    finish();
                }
            }
        });

        thread.start();
    }

    /**
     * Looks up the user's promo action code, then always opens EnterCode. The code is passed only
     * when status is 1; otherwise an empty code is passed. description is the message in both
     * cases.
     */
    private void DigitalProveriPostojiLiSifraAkcije() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalProveriPostojiLiSifraAkcije";
                soapAction = namespace + methodName;
                // code starts empty, so paths without a reply pass an empty code.
                String code = "";
                try {
                    request = new SoapObject(namespace, methodName);
                    request.addProperty("A_IDKorisnika",user.getId());
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        Log.i("Result", result1);
                        String retCode = MutualMethods.substringBetween(result1,"ret-code=",";");
                        switch(retCode){
                            case "1":
                                returnData = true;
                                status = MutualMethods.substringBetween(result1,"status=",";");
                                code = MutualMethods.substringBetween(result1,"SifraAkcije=",";");

                                description = MutualMethods.substringBetween(result1,"description=",";");
                                break;
                            case "2":
                                returnData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"error=",";");
                                handlerError = -1;
                                code = "";
                                break;
                            case "3":
                                returnData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"missingField=",";");
                                handlerError = -1;
                                code = "";
                                break;
                            default:
                                code = "";
                                returnData = false;
                                errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                                handlerError = -1;
                                break;

                        }
                    } else {
                        Log.e(TAG, "No response from services.");
                        code = "";
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    returnData = false;
                }

                Intent intent = new Intent(Loading.this, EnterCode.class);
                if (status.equals("1")) {
                    intent.putExtra("PromoCode", code);
                    intent.putExtra("Message", description);
                } else {
                    intent.putExtra("PromoCode", "");
                    intent.putExtra("Message", description);
                }
                startActivity(intent);
                finish();
            }

        });

        thread.start();
    }

    /**
     * Fetches the premium packages for whatProduct and forwards the raw reply as XmlPackages. The
     * HAHH product requests the HA table, but the screen is still picked by the original
     * whatProduct. That gives HH, HA, HAHH, Smart with its renewal data, or the RA screen for
     * anything else.
     */
    private void DigitalPremiumTable_V2() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Integer finalProduct = whatProduct;
                // Example: when whatProduct equals getProductHAHH(), the request sends
                // getProductHA(), while the routing below still opens HAWithHH.
                if (finalProduct == new Dictionaries().getProductHAHH()) finalProduct = new Dictionaries().getProductHA();

                methodName = "DigitalPremiumTable_V2";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    request.addProperty("A_IDKorisnika",user.getId());
                    request.addProperty("A_ProizvodID",finalProduct);
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    String url = Loading.this.url;

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        // Only the raw dump is forwarded for the package screens to read, so no
                        // ret-code is checked here.
                        description = responseDump;
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                        Log.e(TAG, "Error " + e.getMessage());
                        returnData = false;
                    }

                // A failed call leaves description at its previous value, which is empty in a
                // fresh Loading, and the package screen still opens.
                Intent intent;
                if (whatProduct == new Dictionaries().getProductHH()){
                    intent = new Intent(Loading.this, HHChoosePackage.class);
                    intent.putExtra("XmlPackages", description);
                } else if (whatProduct == new Dictionaries().getProductHA()){
                    intent = new Intent(Loading.this, HAChoosePackage.class);
                    intent.putExtra("XmlPackages", description);
                } else if (whatProduct == new Dictionaries().getProductHAHH()){
                    intent = new Intent(Loading.this, HAWithHH.class);
                    intent.putExtra("XmlPackages", description);
                } else if (whatProduct==new Dictionaries().getProductSmart()){
                    intent = new Intent(Loading.this, SmartChoosePackage.class);
                    intent.putExtra("ITS_RENEWAL",itsRenewal);
                    intent.putExtra("XmlRenewal",extraString1);
                    intent.putExtra("XmlPackages", description);
                } else {
                    intent = new Intent(Loading.this, RAChoosePackage.class);
                    intent.putExtra("XmlPackages", description);
                    intent.putExtra("WhatLayout", whatLayoutToShow);
                }
                startActivity(intent);
                finish();

             }
        });

            thread.start();
    }

    /**
     * Fetches PET premium packages for the subtype in typeId. It opens PETChoosePackage with the
     * raw reply, the subtype, and the renewal flag and XML received in onCreate.
     */
    private void DigitalPremiumTable_PET() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalPremiumTable_PET";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    request.addProperty("A_IDKorisnika",user.getId());
                    request.addProperty("A_Podvrsta",typeId);
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    String url = Loading.this.url;

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        description = responseDump;
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    returnData = false;
                }
                Intent intent = new Intent(Loading.this, PETChoosePackage.class);
                intent.putExtra("ITS_RENEWAL",itsRenewal);
                intent.putExtra("XmlRenewal",extraString1);
                intent.putExtra("XmlPackages",description);
                intent.putExtra("PETSubtype",typeId);
                Log.d("TAAAG",String.valueOf(itsRenewal));
                Log.d("TAAAG",extraString1);
                Log.d("TAAAG",description);
                Log.d("TAAAG",String.valueOf(typeId));
                startActivity(intent);
                finish();
            }
        });

        thread.start();
    }

    /**
     * Downloads the menu with only the common parameters and opens ExpandableMenuItem on layout 4,
     * with the raw reply as XmlMenu.
     */
    private void DigitalWebShopMenuAsXML() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalWebShopMenuAsXML";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    String url = Loading.this.url;

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        description = responseDump;
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    returnData = false;
                }
                Intent intent = new Intent(Loading.this, ExpandableMenuItem.class);
                intent.putExtra("WhatLayout", "4");
                intent.putExtra("XmlMenu", description);
                startActivity(intent);
                finish();
            }
        });

        thread.start();
    }

    /**
     * Downloads the location list and opens ExpandableMenuItem with it as XmlLocations, the
     * requested layout and MainMenu as the parent code.
     */
    private void DigitalLokacijeGeneraliAsXML() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalLokacijeGeneraliAsXML";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    String url = Loading.this.url;

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        description = responseDump;

                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    returnData = false;
                }

                Intent intent = new Intent(Loading.this, ExpandableMenuItem.class);
                intent.putExtra("CallParentActivity", Dictionaries.MAIN_MENU);
                intent.putExtra("XmlLocations",description);
                intent.putExtra("WhatLayout",whatLayoutToShow);
                startActivity(intent);
                finish();
            }
        });

        thread.start();
    }

    /**
     * Values are copied into finals before the thread starts, so the thread uses the pet type and
     * renewal data of this call; the local itsRenewal shadows the field. The raw breed list goes
     * to PETBasicData together with those values.
     */
    private void DigitalPETBreedAsXML() {

        final String xmlRenewal = extraString1;
        final int vrstaLjubimca = typeId;
        final boolean itsRenewal = this.itsRenewal;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalPETBreedAsXML";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    // Only the pet type is sent; the breed list comes back as raw XML.
                    request.addProperty("A_Vrsta",vrstaLjubimca);
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    String url = Loading.this.url;

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        description = responseDump;
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    returnData = false;
                }

                Intent intent = new Intent(Loading.this, PETBasicData.class);
                intent.putExtra("ITS_RENEWAL",itsRenewal);
                intent.putExtra("XmlRenewal",xmlRenewal);
                intent.putExtra("XmlBreed",description);
                intent.putExtra("PETType",vrstaLjubimca);
                startActivity(intent);
                finish();
            }
        });

        thread.start();
    }

    /**
     * Uses the same status handling as SmartRenewalPotential. Only return code 1 with status 1
     * opens PETFirstPage in renewal mode, with the raw reply as renewal XML and the PET product
     * id. Everything else shows a toast and goes to MainMenu.
     */
    private void DigitalPETRenewalPotential() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalPETRenewalPotential";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    request.addProperty("A_IDKorisnik",user.getId());
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    String url = Loading.this.url;

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        Log.i("Result", result1);
                        String retCode = MutualMethods.substringBetween(result1,"ret-code=",";");
                        switch(retCode){
                            case "1":
                                status = MutualMethods.substringBetween(result1,"status=",";");
                                if (status.equals("2")){
                                    returnData = false;
                                    errorMessage = "Ne postoji aktivna polisa koju možete obnoviti.";
                                } else if (status.equals("3")){
                                    returnData = false;
                                    errorMessage = "Za ovog ljubimca postoji prijavljena šteta. Ne možete uraditi obnovu osiguranja.";
                                } else {
                                    returnData = true;
                                }
                                description = responseDump;

                                break;
                            case "2":
                                returnData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"error=",";");
                                handlerError = -1;
                                break;
                            case "3":
                                returnData = false;
                                errorMessage = MutualMethods.substringBetween(result1,"missingField=",";");
                                handlerError = -1;
                                break;
                            default:
                                returnData = false;
                                errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                                handlerError = -1;
                                break;

                        }
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    returnData = false;
                }
                // Both a failed call and a success with a status other than 1 take this branch.
                if (!returnData || !status.equals("1")){
                    handler.sendEmptyMessage(handlerError);
                    Intent intent = new Intent(Loading.this, MainMenu.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(Loading.this, PETFirstPage.class);
                    intent.putExtra("ITS_RENEWAL", true);
                    intent.putExtra("XmlRenewal", description);
                    intent.putExtra("WhatProduct", new Dictionaries().getProductPET());
                    startActivity(intent);
                    finish();
                }
            }
        });

        thread.start();
    }

    /**
     * Requests the vet list with only the common parameters. The pet type is not sent; it is only
     * forwarded with the raw reply to ExpandableMenuItem.
     */
    private void DigitalPETVetAmbulanceList() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalPETVetAmbulanceList";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    String url = Loading.this.url;

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        description = responseDump;
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    returnData = false;
                }

                Intent intent = new Intent(Loading.this, ExpandableMenuItem.class);
                intent.putExtra("CallParentActivity", Dictionaries.MAIN_MENU);
                intent.putExtra("WhatLayout", extraString1);
                intent.putExtra("PETType", typeId);
                intent.putExtra("XmlVets", description);
                startActivity(intent);
                finish();
            }
        });

        thread.start();
    }

    /**
     * Searches clinics by municipality and specialization. A non-empty Klinike= part counts as
     * success, and the raw reply is kept. Layout 1 opens the list screen and any other layout
     * opens the map. With no clinics, code 11 shows the no-hospital dialog.
     */
    private void DigitalSHKlinikeAsXML() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalSHKlinikeAsXML";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    request.addProperty("A_MBrOpstine", municipalityId);
                    request.addProperty("A_Specijalizacija", typeId);
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    String url = Loading.this.url;
                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);
                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        String Klinike = MutualMethods.substringBetween(result1, "Klinike=", ";");

                        int klinike_length = Klinike.length();// > 0 znaci da se vracaju klinika, to znaci dataOK=TRUE

                        if (klinike_length > 0) {

                            dataOK = true;
                            description = responseDump;
                        } else {
                            dataOK = false;
                        }
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    returnData = false;
                }
                if (dataOK) {
                    // extraString1 is the layout code from the intent; "1" chooses the list
                    // screen.
                    if (extraString1.equals("1")){
                        Intent intent = new Intent(Loading.this, SHHospitalsList.class);
                        intent.putExtra("XmlSHHospitals", description);
                        intent.putExtra("WhatLayout",extraString1);
                        intent.putExtra("CallParentActivity",extraString2);

                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(Loading.this, MapGeneraliActivityV2.class);
                        intent.putExtra("BranchOffice", 0);
                        Log.d("Jovan", "run: " + description);
                        // The map screen reads its data from this static field rather than from an
                        // intent extra, so the field must be set before startActivity.
                        MapGeneraliActivityV2.MAP_DESCRIPTION=description;
                        intent.putExtra("TypeOfMap","ShowThreeMaker_SmartHealth_Hospitals");
                        intent.putExtra("WhatLayout",extraString1);
                        intent.putExtra("CallParentActivity",extraString2);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // This screen stays open behind the dialog, whose OK reopens the
                    // specialization list.
                    handlerError = 11;
                    handler.sendEmptyMessage(handlerError);
                }
            }
        });

        thread.start();

    }

    /**
     * Links a health card to the user by JMBG and card number. The Greska= value picks a dialog
     * code. Every one of those dialogs returns to the card list, so this thread neither starts an
     * activity nor finishes.
     */
    private void DigitalDodajSHKarticuKorisnika() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalDodajSHKarticuKorisnika";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    // userID is sent with the JMBG and card number copied from the intent in
                    // onCreate.
                    request.addProperty("A_IDKorisnik", userID);
                    request.addProperty("A_JMBG", extraString1);
                    request.addProperty("A_BrKartice", extraString2);
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        Log.i("Result", result1);

                        // String.valueOf turns a null extraction into the text "null", which falls
                        // to the default branch instead of throwing in the switch.
                        status = String.valueOf(MutualMethods.substringBetween(result1, "Greska=", ";"));

                        description = responseDump;
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                    } catch (Exception e) {
                        Log.e(TAG, "Error " + e.getMessage());
                        returnData = false;
                    }
                // Mapping: 0 gives code 6 (activated), -2 gives code 9, 99 gives code 8, and 1 to
                // 5 or any other value gives code 7 (not activated).
                switch(status){
                    case "0":
                        handler.sendEmptyMessage(6);
                        break;
                    case "1":
                        // ostali slucajevi
                        handler.sendEmptyMessage(7);
                        break;
                    case "2":
                        // ostali slucajevi
                        handler.sendEmptyMessage(7);
                        break;
                    case "3":
                        // ostali slucajevi
                        handler.sendEmptyMessage(7);
                        break;
                    case "4":
                        // ostali slucajevi
                        handler.sendEmptyMessage(7);
                        break;
                    case "5":
                        // ostali slucajevi
                        handler.sendEmptyMessage(7);
                        break;
                    case "-2":
                        //Card from table already exists
                        handler.sendEmptyMessage(9);
                        break;
                    case "99":
                        // Not a collective health insurance user
                        handler.sendEmptyMessage(8);
                        break;
                    default:
                        handler.sendEmptyMessage(7);

                }
            }
        });

        thread.start();
    }

    /**
     * Loads the user's health cards. For layout 10.1 the Greska= value must be 0 to open that menu
     * layout; otherwise code 10 asks the user to activate a card first. Every other layout opens
     * SHActivateLoyaltyCard with the raw reply.
     */
    private void DigitalSHVratiKartice() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The layout is copied at the start of the thread, so the check below uses the
                // value set in onCreate.
                String activity = whatLayoutToShow;
                methodName = "DigitalSHVratiKartice";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    request.addProperty("A_IDKorisnik", userID);
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    String url = Loading.this.url;
                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        description = responseDump;

                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        Log.i("Result", result1);

                        status = MutualMethods.substringBetween(result1, "Greska=", ";");

                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                    } catch (Exception e) {
                        Log.e(TAG, "Error " + e.getMessage());
                        returnData = false;
                    }
                if (activity.equals("10.1")) {
                    // The constant is written first, so a null status from a missing reply does
                    // not throw.
                    if ("0".equals(status)) {
                        Intent intent = new Intent(Loading.this, ExpandableMenuItem.class);
                        intent.putExtra("WhatLayout", activity);
                        startActivity(intent);
                        finish();
                    } else {
                        handler.sendEmptyMessage(10);
                    }
                } else {
                    Intent intent = new Intent(Loading.this, SHActivateLoyaltyCard.class);
                    intent.putExtra("XmlSHCards", description);
                    startActivity(intent);
                    finish();
                }
            }
        });

        thread.start();
    }

    /**
     * Shows a dialog, built from the promo-code layout, for typing a user id, with input limited
     * to digits by filterOnlyDigits. OK with non-empty input replaces userID and reloads the cards
     * for that id. The quit button is hidden.
     */
    private void whatUser(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.alert_dialog_change_promo_code,null);

        alert.setView(mView);
        final AlertDialog alertDialog = alert.create();
        TextView txtImei = mView.findViewById(R.id.txtImei);
        txtImei.setText("TEST");
        EditText etPromoCode = mView.findViewById(R.id.etActPromoCode);
        etPromoCode.setFilters(new InputFilter[]{mutualMethods.filterOnlyDigits});
        TextView tvText = mView.findViewById(R.id.tvKodImei);
        tvText.setText("Unesite ID Usera. Vaš ID u bazi je: "+ userID);
        Button btnChange = mView.findViewById(R.id.btnChange);
        btnChange.setText("OK");
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored, so the dialog stays open until a number is entered.
                if (etPromoCode.getText().length()>0) {
                    userID= Integer.parseInt( etPromoCode.getText().toString());
                    DigitalSHVratiKartice();
                    alertDialog.cancel();
                }
            }
        });
        Button btnQuit = mView.findViewById(R.id.btnQuit);
        btnQuit.setVisibility(View.GONE);

        alert.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Downloads the specialization list with only the common parameters and forwards the raw
     * reply, the layout code and the parent code to SHFilterClinics.
     */
    private void DigitalSHSpecijalizacijeAsXML() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalSHSpecijalizacijeAsXML";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);

                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    String url = Loading.this.url;
                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);
                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        description = responseDump;

                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        Log.i("Result", result1);
                        Log.i("Result xml", responseDump);
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                    } catch (Exception e) {
                        Log.e(TAG, "Error " + e.getMessage());
                        returnData = false;
                    }
                Intent intent = new Intent(Loading.this, SHFilterClinics.class);
                intent.putExtra("XmlSpec",description);
                intent.putExtra("WhatLayout",extraString1);
                intent.putExtra("CallParentActivity",extraString2);
                startActivity(intent);
                finish();
            }
        });

        thread.start();
    }

    /**
     * Reads the user's travel values and action code from the Travel elements of the raw reply. It
     * then opens WTCalculation_V2 on layout 1 with those values, whatever the ret-code.
     */
    private void DigitalTravelCodes() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // code starts as "2", so a reply without Travel elements counts as a failure.
                String code="2";
                methodName = "DigitalTravelCodes";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    request.addProperty("A_IDKorisnika",userID);
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {

                        // These preset values apply when the reply has no Travel element; with
                        // several elements, the last one wins.
                        extraString1 = "68";
                        extraString2 = "69";
                        XmlParser xmlParser = new XmlParser();

                        // Values are read with XmlParser from the raw dump, not from the parsed
                        // SOAP property.
                        NodeList nl = xmlParser.getDomElement(responseDump).getElementsByTagName("Travel");

                        for (int i = 0; i < nl.getLength(); i++) {

                            Element e1 = (Element) nl.item(i);
                            code = xmlParser.getValue(e1, "ret-code");
                            errorMessage = xmlParser.getValue(e1,"error");
                            extraString1 = xmlParser.getValue(e1,"a");
                            extraString2 = xmlParser.getValue(e1,"b");
                            extraString3 = xmlParser.getValue(e1,"code");
                        }
                        // returnData is set here, but the screen opened below does not depend on
                        // it.
                        if (code.equals("1")){
                            returnData = true;
                        } else
                        {
                            returnData  = false;
                            handlerError=-1;

                        }

                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                }catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                }
                // The calculation screen opens on every path; after an exception the extras carry
                // whatever the fields held before.
                Intent intent = new Intent(Loading.this, WTCalculation_V2.class);
                intent.putExtra("WhatLayout","1");
                intent.putExtra("Individual",extraString1);
                intent.putExtra("Family",extraString2);
                intent.putExtra("ActionCode",extraString3);
                startActivity(intent);
                finish();
            }
        });

        thread.start();
    }

    /**
     * Runs the same DigitalCheckSmartPolicy request, but does not route on the result. It stores
     * the result as the HasSmartPolicy preference and always returns to MainMenu with LayoutLogin
     * and the two pass-through texts.
     */
    private void DigitalCheckSmartPolicy_V2() {
        Log.d("Tag","U loadingu sam");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                methodName = "DigitalCheckSmartPolicy";
                soapAction = namespace + methodName;
                try {
                    request = new SoapObject(namespace, methodName);
                    // Only the handling of the reply differs from the first version; the request
                    // is built the same way.
                    request.addProperty("A_IDKorisnika", user.getId());
                    addBasicRequestParamethers();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        Object result = response.getProperty(0);
                        String result1 = result.toString();
                        Log.i("Result", result1);
                        String retCode = MutualMethods.substringBetween(result1,"ret-code=",";");
                        switch(retCode){
                            case "1":
                                status = MutualMethods.substringBetween(result1,"status=", ";");
                                //Active policy
                                switch (status) {
                                    case "1":
                                        dataOK = true;
                                        user.setHas_smart_policy(-1);
                                        user.setSmart_policy_date_to(MutualMethods.substringBetween(result1,"description=",";"));
                                        myDb.updateRegistrationUserData(user);
                                        break;
                                    case "2":
                                        dataOK = false;
                                        errorMessage = "Smart polisa još uvek nije aktivna. ";
                                        handlerError = -1;
                                        break;
                                    case "3":
                                        dataOK = false;
                                        errorMessage = "Ne postoji aktivna Smart polisa. Ne možete koristiti Smart servise.";
                                        handlerError = -1;
                                        break;
                                }
                                break;
                            case "2":
                                dataOK = false;
                                errorMessage = MutualMethods.substringBetween(result1,"error=",";");
                                handlerError = -1;
                                break;
                            case "3":
                                dataOK = false;
                                errorMessage = MutualMethods.substringBetween(result1,"missingField=",";");
                                handlerError = -1;
                                break;
                            default:
                                dataOK = false;
                                errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                                handlerError = -1;
                                break;

                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    dataOK = false;
                    errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                    handlerError=-1;
                }
                // A fresh preferences handle on the same file as the sharedPreferences field.
                SharedPreferences preferences = getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE);
                if (dataOK){
                    // The flag is written on every path, so a failed call records false.
                    preferences.edit().putBoolean("HasSmartPolicy",true).apply();
                } else {
                    preferences.edit().putBoolean("HasSmartPolicy",false).apply();
                }

                Intent intent = new Intent(Loading.this, MainMenu.class);
                intent.putExtra("WhatLayout","LayoutLogin");
                intent.putExtra("desc_1",desc_1);
                intent.putExtra("desc_2",desc_2);
                startActivity(intent);
                finish();

            }
        });

        thread.start();
    }

    /**
     * Asks whether the user may use functionality insuranceID. Each Access element sets code and
     * status and saves the pop-up text to the database. Code 1 with status 1 dispatches to the
     * matching service method or opens whatActivityToOpen. Status 2 shows the pop-up, and code 2
     * shows a no-access toast.
     */
    private void DigitalCheckFunctionalityAccess() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                final int whatIdService = insuranceID;

                methodName = "DigitalCheckFunctionalityAccess";
                soapAction = namespace + methodName;
                try {
                    // The common parameters are added inline here. A failure to read the package
                    // version therefore throws into the catch below and ends on MainMenu, instead
                    // of sending a fallback version.
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
                    String version = pInfo.versionName;
                    String versionCode = "" + new MutualMethods().valueForAppVersion(version);
                    request = new SoapObject(namespace, methodName);
                    request.addProperty("A_IDKorisnika",user.getId());
                    request.addProperty("A_FunctionalityID",whatIdService);
                    request.addProperty("A_SifraVerzije",versionCode);
                    request.addProperty("A_SourceApp","androidGOS");
                    request.addProperty("A_SifraServisa","227285");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    String url = Loading.this.url;

                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);

                    requestDump = transport.requestDump;
                    responseDump = transport.responseDump;
                    SoapObject response = (SoapObject) envelope.bodyIn;
                    if (response != null) {
                        Object result = response.getProperty(0);
                        String result1 = result.toString();

                        XmlParser xmlParser = new XmlParser();
                        // code starts as "2", so a reply without Access elements is handled as no
                        // access.
                        String code = "2";
                        NodeList nl = xmlParser.getDomElement(responseDump).getElementsByTagName("Access");

                        for (int i = 0; i < nl.getLength(); i++) {

                            Element e1 = (Element) nl.item(i);
                            code = xmlParser.getValue(e1, "ret-code");
                            status = xmlParser.getValue(e1,"status");
                            // Each element's error text replaces the stored pop-up text, so
                            // popUpDialogAccess shows the last element's text.
                            infoPopUp.setText(xmlParser.getValue(e1,"error"));
                            myDb.updateInfoPopUp(infoPopUp);
                        }
                        if (code.equals("1")){
                            Log.d("WHAT","Activity" + whatActivityToOpen);
                            Log.d("WHAT","To do" + whatToDo);
                            Log.d("WHAT","id" +insuranceID);
                            returnData = true;
                            if (status.equals("1")){
                                if (insuranceID==new Dictionaries().getBuyInsurance() || insuranceID ==new Dictionaries().getBuyInsuranceTravel()){
                                    // The chained methods start their own threads and set the
                                    // shared request fields again; this thread no longer uses
                                    // request or soapAction after this point.
                                    DigitalGetActions();
                                } else if (insuranceID ==new Dictionaries().getBuyInsuranceRA() || insuranceID ==new Dictionaries().getBuyInsuranceHH()
                                            || insuranceID==new Dictionaries().getBuyInsuranceHA() || insuranceID ==new Dictionaries().getBuyInsuranceSmart() ){
                                    DigitalPremiumTable_V2();
                                } else if (insuranceID == new Dictionaries().getMojePoliseApp()){
                                    DigitalGetUsersPolicyList();

                                } else if (insuranceID == new Dictionaries().getProductCatalog()){
                                    DigitalWebShopMenuAsXML();
                                } else if (insuranceID == new Dictionaries().getHealthMojaKartica() || insuranceID == new Dictionaries().getHealthZakazivanjePregleda()){
                                    DigitalSHVratiKartice();
                                } else if (insuranceID == new Dictionaries().getLocation()){
                                    DigitalLokacijeGeneraliAsXML();
                                } else if (insuranceID == new Dictionaries().getEnterCode()){
                                    DigitalProveriPostojiLiSifraAkcije();
                                } else {
                                    // Functionalities without their own call open the screen
                                    // passed in the intent, carrying all pass-through extras.
                                    Intent intent = new Intent(Loading.this, whatActivityToOpen);
                                    intent.putExtra("WhatLayout", whatLayoutToShow);
                                    intent.putExtra("WhatToDo", whatToDo);
                                    intent.putExtra("WhatProduct", whatProduct);
                                    intent.putExtra("XmlMenu", xmlMenu);
                                    intent.putExtra("URL", whatListToShow);
                                    intent.putExtra("CallParentActivity", parentActivity);
                                    startActivity(intent);
                                    finish();
                                }
                            } if (status.equals("2")){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        popUpDialogAccess();
                                    }
                                });
                            }

                        }
                        // This screen stays open behind the toast. A code other than 1 or 2
                        // neither opens a screen nor shows a message.
                        if (code.equals("2")){
                            returnData = false;
                            handlerError = -1;
                            errorMessage = "Nemate pristup ovoj funkcionalnosti.";
                            handler.sendEmptyMessage(handlerError);
                        }

                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    returnData = false;
                    errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                    handlerError = -1;
                    handler.sendEmptyMessage(handlerError);
                    Intent intent = new Intent(Loading.this, MainMenu.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        thread.start();
    }

    /**
     * Non-cancelable dialog showing the text stored in infoPopUp by the access check. The close
     * text and the title are hidden, and OK goes to MainMenu.
     */
    private void popUpDialogAccess() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View mView2 = getLayoutInflater().inflate(R.layout.info_pop_up_dialog,null);

        alert.setView(mView2);
        final AlertDialog alertDialog1 = alert.create();
        alertDialog1.setCancelable(false);

        TextView txtClose = (TextView) mView2.findViewById(R.id.txtclose);
        TextView textViewTitle = (TextView) mView2.findViewById(R.id.textViewTitle);
        TextView textViewText = (TextView) mView2.findViewById(R.id.textViewText);
        Button popUpBtnOk = mView2.findViewById(R.id.btnOK);
        txtClose.setVisibility(View.INVISIBLE);
        textViewTitle.setVisibility(View.GONE);
        try{
            myDb.getInfoPopUp(1);
        } catch (Exception e){

        }


        // The text comes from the infoPopUp field, which the access-check parsing filled.
        textViewText.setText(infoPopUp.getText());
        textViewText.setTextSize(14);
        popUpBtnOk.setText("Ok");

        popUpBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Loading.this, MainMenu.class);
                startActivity(intent);
                finish();
            }
        });

        alertDialog1.show();
    }

    /**
     * Built with the no-argument constructor while the activity object is constructed on the main
     * thread, so handleMessage runs there. Worker threads send it integer codes to show toasts and
     * dialogs. Codes 2 and 3 also delete the stored Smart offer before their dialogs.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Shows whatever errorMessage holds when the message is handled, not when it was
                // sent.
                case -1:
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                    break;
                case -2:
                    Toast.makeText(getApplicationContext(), "Došlo je do greške pri proveri verzije. Molimo vas, pokušajte ponovo.", Toast.LENGTH_LONG).show();
                    break;
                // Code 0: the photos were sent but the review did not return status 1.
                case 0:
                    tvWaitResult.setVisibility(View.GONE);
                    alertPhotosAreSentWeAreCheckingThem();
                    break;
                // Codes 2 and 3 remove the local offer with id 1 before telling the user the phone
                // cannot be insured.
                case 2:
                    tvWaitResult.setVisibility(View.GONE);
                    myDb.deleteSmartInsuranceOffer(1);
                    alertImageNotClear();
                    break;
                case 3:
                    tvWaitResult.setVisibility(View.GONE);
                    myDb.deleteSmartInsuranceOffer(1);
                    alertPhoneBroken();
                    break;
                // Unlike codes 0, 2 and 3, code 4 does not hide the wait text.
                case 4:
                    alertPhoneOk();
                    break;
                case 5:
                    alertDialogNoActiveSmartPolicy();
                    break;
                case 6:
                    alertDialogSHCardActivated();
                    break;
                case 7:
                    alertDialogSHCardNotActivated();
                    break;
                case 8:
                    alertDialogSHCardNotCollective();
                    break;
                case 9:
                    alertDialogSHCardAlreadyExists();
                    break;
                case 10:
                    alertDialogSHNotAllowed();
                    break;
                case 11:
                    alertDialogSHNoHospitals();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
