/*
 * Shows a fixed list of seven insurance products and sends each tap to the next screen. Most taps
 * start a Loading activity with a service name plus product and ID extras, then finish this
 * activity. For most products a tap first logs a user event through DigitalApiMethods, then runs
 * the connectivity check, which sets the shared isConnected flag that the click handler reads
 * right after. Travel, household, roadside assistance, home assistance and new pet purchases go
 * through checkVersionAndOpenActivity on a worker thread. Pet and Smart first ask whether to renew
 * or buy new, and Smart renewal needs a stored device identifier, obtained through the phone-state
 * permission flow when absent. The action bar back button and the hardware back key both open
 * MainMenu.
 */
package generali.osiguranje.srbija;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalmetia.digitalapisdk.DigitalApiMethods;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackError;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccess;
import com.zalmetia.digitalapisdk.Models.ResponseModel;

import generali.osiguranje.adapters.ImageListAdapter;
import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.serviceforclients.Loading;
import generali.osiguranje.serviceforclients.OpenFrame;

import java.util.Calendar;

public class BuyingInsuranceMenuItem extends AppCompatActivity {

    MutualMethods mutualMethods = new MutualMethods();
    /**
     * Request code for the phone-state permission. onRequestPermissionsResult compares against the
     * literal 1, so the two values must stay equal.
     */
    static int REQUEST_READ_PHONE_STATE = 1;
    ImageListAdapter adapter;
    Handler updateBarHandler;
    Context context;
    Dictionaries dictionaries;

    DatabaseHandler myDb;
    RegistrationUser user;
    ProgressDialog ringProgressDialog;

    /**
     * Holds the latest event response. Before any response arrives, its getDesc_1() value only
     * serves as the default for the stored session lookup in onCreate.
     */
    ResponseModel newResModel = new ResponseModel();
    /**
     * Built with the activity itself during field initialization, before onCreate runs. In this
     * class it is used only for user event requests.
     */
    DigitalApiMethods kpi = new DigitalApiMethods(this);
    SharedPreferences sharedPreferences;
    ActionBar mActionBar;

    /**
     * session is the value every event request sends. newSession mirrors the desc_2 value that
     * each successful event response saves under the newSession key, while later events keep
     * sending session.
     */
    String session = "";
    String newSession = "";
    /**
     * amount, description and policyNumber stay empty in this class and are passed as they are in
     * every event request. eventId holds the event code of the last tapped product.
     */
    String amount = "";
    String description = "";
    String eventId = "";
    String policyNumber = "";

    /**
     * Set by petClick to PETFirstPage before the renew-or-new dialog. Case 4 of
     * checkVersionAndOpenActivity forwards it as the WhatActivity extra, so it must be assigned
     * before that case runs.
     */
    Class whatActivityToOpen = null;
    private static final String TAG = "BuyingInsuranceMenuItem";

    // Karakteristike
    String[] menuItems = {"Putno osiguranje", "Pomoć na putu", "Osiguranje domaćinstva", "Hitne intervencije u domaćinstvu" , "Osiguranje useva i plodova", "Smart paket", "Osiguranje kućnih ljubimaca"};
    /**
     * Parallel to menuItems: index i gives the icon for label i. The list position is also what
     * addButtonListeners switches on, so reordering either array also means changing that switch.
     */
    Integer[] imageId = {R.drawable.travel_insurance_large, R.drawable.ra_insurance_large, R.drawable.home_insurance_large, R.drawable.home_assistance_large, R.drawable.icon_agriculture_insurance, R.drawable.sms_large, R.drawable.pet};
    boolean versionOld = false;
    /**
     * Becomes true only in onRequestPermissionsResult after a grant, and is never reset while the
     * activity lives.
     */
    boolean requestOk = false;
    ListView list;
    /**
     * Written by checkInternetConnection and read by each click handler right after that call. The
     * handlers depend on this order.
     */
    boolean isConnected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buying_insurance);
        System.out.println("Došao sam do menija");

        // The same preferences file name is used again in case 5 of checkVersionAndOpenActivity.
        // The session, newSession, IMEI and AndroidVersion keys all live in this file.
        sharedPreferences = getSharedPreferences("GENERALI_INSURANCE", MODE_PRIVATE);
        adapter = new ImageListAdapter(this, menuItems, imageId);

        try {
            // Falls back to the empty response model's desc_1 when no session was saved. Any
            // exception here only shows a toast, and the menu still loads with session left at its
            // empty initial value.
            session = sharedPreferences.getString("session", newResModel.getDesc_1());
            Log.d("TAG", "MAIN MENU ses " + session);
            newSession = session;
            Log.d("TAG", "MAIN MENU Last ses " + session);
            Log.d("TAG", "MAIN MENU Last Nses " + newSession);
        } catch (Exception e) {
            Toast.makeText(BuyingInsuranceMenuItem.this, "Došlo je do greške, pokušajte kasnije", Toast.LENGTH_LONG).show();
        }

        // The list must be set up here, before addButtonListeners attaches its item click listener
        // to it.
        list = (ListView) findViewById(R.id.listMainMenu);
        list.setAdapter(adapter);

        // Replaces the default action bar with a custom layout holding a logo, a back button to
        // MainMenu and an account button. If the theme supplies no action bar, none of these
        // controls are created.
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);

            //Setup the new look of the ActionBar
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);
            ImageView ivLogo = mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));
            ImageButton btnPrevious = mCustomView.findViewById(R.id.btnBack);
            btnPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callParentPage();
                }
            });

            Button btnAccount = mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BuyingInsuranceMenuItem.this, Account.class);
                    startActivity(intent);
                }
            });
        }

        // context is the application context, used for toasts and the network check. Both it and
        // dictionaries are assigned only here, so the click handlers that use them depend on
        // onCreate having run.
        context = getApplicationContext();
        dictionaries = new Dictionaries();
        myDb = new DatabaseHandler(this);
        addButtonListeners();
        updateBarHandler = new Handler();


    }

    private void addButtonListeners() {
        // Maps list positions to products: 0 travel, 1 roadside assistance, 2 household, 3 home
        // assistance, 4 crop, 5 Smart, 6 pet. For example, tapping position 2 stores HHENTER in
        // eventId, sends it with the current session, and then runs householdClick, which leads to
        // checkVersionAndOpenActivity(2).
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Crop insurance (4) and Smart (5) send no user event.
                switch (position) {
                    case 0:
                        eventId = "PUTENTER";
                        callUserEvent(session, eventId);
                        webTravelClick();
                        break;
                    case 1:
                        eventId = "RAENTER";
                        callUserEvent(session, eventId);
                        raClick();

                        break;
                    case 2:
                        eventId = "HHENTER";
                        callUserEvent(session, eventId);
                        householdClick();
                        break;
                    case 3:
                        eventId = "HAENTER";
                        callUserEvent(session, eventId);
                        haClick();
                        break;
                    case 4:
                        osiguranjeUsevaClick();
                        break;
                    case 5:
                        smartClick();
                        break;
                    case 6:
                        eventId = "PETENTER";
                        callUserEvent(session, eventId);
                        petClick();
                        break;

                }
            }
        });
    }

    private void callUserEvent(final String session, final String Action) {

        System.out.println("1" + amount);
        System.out.println("2" + description);
        System.out.println("3" + session);
        System.out.println("4" + Action);
        System.out.println("5" + policyNumber);


        // The result arrives through the callbacks, so the click handler goes straight on to the
        // product flow without waiting for this request.
        kpi.callEventRequest(amount, description, session, Action, policyNumber, new VolleyCallbackSuccess() {
            @Override
            public void onSuccess(ResponseModel resModel) {
                newResModel = resModel;
                // Saves desc_2 from the response under newSession and reads it back, so newSession
                // ends up equal to that value. An error response only logs and leaves both the
                // preference and the field unchanged.
                sharedPreferences.edit().putString("newSession", newResModel.getDesc_2()).apply();
                newSession = sharedPreferences.getString("newSession", newResModel.getDesc_2());
                Log.d("TAG", "onSuccess callUserE desc1 " + newResModel.getDesc_1());
                Log.d("TAG", "newSession " + newSession);
            }
        }, new VolleyCallbackError() {
            @Override
            public void onError(ResponseModel resModel) {
                Log.d("TAG", "onError");
            }
        });
    }

    //**************************************PUTNO OSIGURANJE***************************************
    // Kupovina putnog osiguranja
    public void webTravelClick() {
        // The connectivity check must run first because it sets isConnected. When offline it shows
        // the settings dialog, and nothing else happens here.
        checkInternetConnection();
        if (isConnected) {
            checkVersionAndOpenActivity(1);
        }

    }

    //*****************************KUPOVINA HOUSEHOLD OSIGURANJA***********************************

    public void householdClick() {
        checkInternetConnection();
        if (isConnected) {
            checkVersionAndOpenActivity(2);
        }
    }

    //*************************SMART OSIGURANJE************************************

    public void smartClick() {
        checkInternetConnection();
        if (isConnected) {
            // Smart goes to a renew-or-new dialog instead of straight to a purchase.
            newSmartOrRenewalSmart();
        }
    }
    //*************************OSIGURANJE USEVA************************************

    public void osiguranjeUsevaClick() {
        checkInternetConnection();
        if (isConnected) {
            // Unlike the other products, crop insurance starts Loading directly on the UI thread,
            // with OpenFrame as the target and WhatToDo 15. When offline it shows its own toast on
            // top of the dialog from checkInternetConnection.
            Intent intent = new Intent(BuyingInsuranceMenuItem.this, Loading.class);
            intent.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
            intent.putExtra("WhatID", dictionaries.getAgro());
            intent.putExtra("WhatActivity", OpenFrame.class);
            intent.putExtra("WhatToDo", "15");
            intent.putExtra("CallParentActivity", Dictionaries.MAIN_MENU);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(context, "Morate uključiti internet da biste otvorili opciju Osiguranje useva i plodova.", Toast.LENGTH_LONG).show();
        }
    }

    //*****************************KUPOVINA PET OSIGURANJA***********************************

    public void petClick() {
        checkInternetConnection();
        if (isConnected) {
            // Must be set before newPetOrRenewalPet, because choosing a new policy forwards this
            // class through checkVersionAndOpenActivity(4).
            whatActivityToOpen = PETFirstPage.class;
            newPetOrRenewalPet();
        }
    }

    /**
     * As newSmartOrRenewalSmart does for Smart: a renewal first asks DigitalPETRenewalPotential,
     * a new purchase goes through the access check.
     */
    private void newPetOrRenewalPet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BuyingInsuranceMenuItem.this);
        builder.setMessage("Da li želite da produžite postojeće osiguranje kućnog ljubimca ili da ugovorite novo?");
        builder.setPositiveButton("Produži osiguranje", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(BuyingInsuranceMenuItem.this, Loading.class);
                // The renewal path sends only the service name, with no product or ID extras.
                intent.putExtra("ServiceName", "DigitalPETRenewalPotential");
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("Novo osiguranje", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // This branch does not finish the activity itself; case 4 finishes it after
                // starting Loading.
                checkVersionAndOpenActivity(4);
            }
        });
        builder.create().show();
    }

    //*****************************POMOĆ NA PUTU********************************************

    private void raClick() {
        checkInternetConnection();
        if (isConnected) {
            // Roadside assistance uses case 5, the only case that may send the cross-sell layout.
            checkVersionAndOpenActivity(5);
        }

    }

    //**************************************HOME ASSISTANCE**************************************

    public void haClick() {
        checkInternetConnection();
        if (isConnected) {
            // Home assistance uses case 6, which sends product and ID extras but no WhatActivity.
            checkVersionAndOpenActivity(6);
        }
    }

    //**************************CRETING APP*******************************************

    private void checkVersionAndOpenActivity(final int whatActivity) {

        // Builds and starts the Loading intent for the chosen code on a new thread, then finishes
        // this activity. The codes are 1 travel, 2 household, 3 Smart new purchase, 4 pet new
        // purchase, 5 roadside assistance and 6 home assistance. Any exception inside is caught
        // with no message, so the menu simply stays open.
        new Thread(new Runnable() {
            public void run() {
                try {

                    switch (whatActivity) {
                        case 1:
                            Intent intent = new Intent(BuyingInsuranceMenuItem.this, Loading.class);
                            intent.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
                            // Only travel and crop pass OpenFrame as WhatActivity together with a
                            // WhatToDo code; travel uses 14.
                            intent.putExtra("WhatID", dictionaries.getBuyInsuranceTravel());
                            intent.putExtra("WhatActivity", OpenFrame.class);
                            intent.putExtra("WhatToDo", "14");
                            intent.putExtra("CallParentActivity", Dictionaries.MAIN_MENU);
                            startActivity(intent);
                            finish();
                            break;

                        case 2:
                            Intent i = new Intent(BuyingInsuranceMenuItem.this, Loading.class);
                            i.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
                            // Household, roadside and home assistance pass a WhatProduct code but
                            // no WhatActivity.
                            i.putExtra("WhatProduct", new Dictionaries().getProductHH());
                            i.putExtra("WhatID", dictionaries.getBuyInsuranceHH());//BUY NEW
                            startActivity(i);
                            finish();
                            break;

                        case 3:
                            Intent smart = new Intent(BuyingInsuranceMenuItem.this, Loading.class);
                            smart.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
                            smart.putExtra("WhatProduct", new Dictionaries().getProductSmart());
                            smart.putExtra("WhatID", dictionaries.getBuyInsuranceSmart());//BUY NEW
                            // ITS_RENEWAL false marks a new purchase. The renewal paths start
                            // Loading under a different service name instead.
                            smart.putExtra("ITS_RENEWAL", false);//BUY NEW
                            startActivity(smart);
                            finish();
                            break;

                        case 4:
                            Intent pet = new Intent(BuyingInsuranceMenuItem.this, Loading.class);
                            pet.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
                            pet.putExtra("WhatProduct", new Dictionaries().getProductPET());
                            pet.putExtra("WhatID", dictionaries.getBuyInsurancePet());
                            // This is null unless petClick ran first and set it to PETFirstPage.
                            pet.putExtra("WhatActivity", whatActivityToOpen);
                            pet.putExtra("ITS_RENEWAL", false);//BUY NEW
                            startActivity(pet);
                            finish();
                            break;

                        case 5:
                            SharedPreferences sp = getSharedPreferences("GENERALI_INSURANCE", MODE_PRIVATE);
                            // A stored true flag under the roadside product text key means a
                            // cross-sell offer is pending. The expiry day comes from three
                            // separate year, month and day keys.
                            boolean raCrossellOffered = sp.getBoolean(new Dictionaries().getProductRAText(), false);
                            Intent ra = new Intent(BuyingInsuranceMenuItem.this, Loading.class);
                            ra.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
                            ra.putExtra("WhatProduct", new Dictionaries().getProductRA());
                            ra.putExtra("WhatID", dictionaries.getBuyInsuranceRA());//BUY NEW
                            if (raCrossellOffered) {
                                //Datum kada je ponuda prosla
                                Calendar currentDate = Calendar.getInstance();
                                currentDate.set(Calendar.HOUR_OF_DAY, 0);
                                currentDate.set(Calendar.MINUTE, 0);
                                currentDate.set(Calendar.SECOND, 0);
                                Calendar rACrossellOfferExpires = Calendar.getInstance();
                                // The defaults 1900, 1 and 1 place the expiry far in the past when
                                // the keys are missing, so a flag without a date is treated as
                                // expired.
                                int raOfferYear = sp.getInt("RACrossellOfferYear", 1900);
                                int raOfferMonth = sp.getInt("RACrossellOfferMonth", 1);
                                int raCrossellOfferDay = sp.getInt("RACrossellOfferDayOfMonth", 1);
                                // Calendar.set reads the month argument as a 0-based index, so a
                                // stored value of 1 means the second month of the year.
                                rACrossellOfferExpires.set(raOfferYear, raOfferMonth, raCrossellOfferDay, 0, 0, 0);
                                //Ako je trenutni datum nakon datuma kada je ponuda istekla
                                if (currentDate.after(rACrossellOfferExpires)) {
                                    ra.putExtra("WhatLayout", "1");//Obicna ponuda

                                    sp.edit().remove(new Dictionaries().getProductRAText()).apply();
                                    sp.edit().remove(new Dictionaries().getProductHHText()).apply();
                                    sp.edit().remove("RACrossellOfferDayOfMonth").apply();
                                    sp.edit().remove("RACrossellOfferMonth").apply();
                                    sp.edit().remove("RACrossellOfferYear").apply();
                                    sp.edit().remove("RACrossellOBeginDate").apply();
                                    // The template delete runs only when the template count is
                                    // above zero.
                                    if (myDb.countPersonCrosselTemplate() > 0) {
                                        myDb.deletePersonCrosselTemplate(1);
                                    }
                                } else {
                                    // The offer is still valid: layout 2 is sent and all stored
                                    // keys are kept.
                                    ra.putExtra("WhatLayout", "2");
                                }

                            } else {
                                ra.putExtra("WhatLayout", "1");//Obicna ponuda
                            }
                            startActivity(ra);
                            finish();
                            break;

                        case 6:
                            Intent ha = new Intent(BuyingInsuranceMenuItem.this, Loading.class);
                            ha.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
                            ha.putExtra("WhatProduct", new Dictionaries().getProductHA());
                            ha.putExtra("WhatID", new Dictionaries().getBuyInsuranceHA());//BUY NEW
                            startActivity(ha);
                            finish();
                            break;
                    }

                } catch (Exception e) {
                }
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    private void dismissProgressDialog() {
        // dismiss is called only on a dialog that exists and is still showing.
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    private void newSmartOrRenewalSmart() {

        // A two-button dialog: continue is the renewal path and new is a fresh purchase.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.setContentView(R.layout.alert_dialog_choose_smart);
        // Back presses and outside taps do not close it. On the error toast path below, it stays
        // open.
        dialog.setCancelable(false);
        Button btnContinue = (Button) dialog.findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!sharedPreferences.getString("IMEI", "").equals("")) {
                    checkSmartRenewalPotential();
                } else {
                    // With no stored IMEI, a stored AndroidVersion of 29 or more, or a missing one
                    // since the default is 29, only shows an error toast. Below 29 it tries the
                    // permission flow to read the identifier. For example, a stored 28 leads to
                    // checkForReadPhoneState.
                    if (sharedPreferences.getInt("AndroidVersion", 29) >= 29) {
                        Toast.makeText(context, "Greška. Molim vas obratite se kontakt centru Generali Osiguranja Srbija.", Toast.LENGTH_LONG).show();
                    } else {
                        checkForReadPhoneState();
                    }
                }
            }
        });
        Button btnNew = (Button) dialog.findViewById(R.id.btnNew);
        btnNew.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same extras as case 3 of checkVersionAndOpenActivity, but started directly on
                // the UI thread.
                Intent i = new Intent(BuyingInsuranceMenuItem.this, Loading.class);
                i.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
                i.putExtra("WhatID", new Dictionaries().getBuyInsuranceSmart());
                i.putExtra("WhatProduct", new Dictionaries().getProductSmart());
                i.putExtra("ITS_RENEWAL", false);
                startActivity(i);
                finish();
            }
        });
        dialog.show();
    }

    private void checkSmartRenewalPotential() {
        // Sends only the service name. Callers store the identifier under IMEI before calling,
        // unless it was already stored.
        Intent intent = new Intent(BuyingInsuranceMenuItem.this, Loading.class);
        intent.putExtra("ServiceName", "SmartRenewalPotential");
        startActivity(intent);
        finish();
    }

    private void checkForReadPhoneState() {
        // If the permission is missing, explains why and requests it once the user confirms; the
        // answer arrives in onRequestPermissionsResult, which reads the identifier again. If the
        // permission is held, reads getImei on API 26 and up, or getDeviceId below that.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BuyingInsuranceMenuItem.this);
            builder.setCancelable(true);
            builder.setTitle("Dozvole za aplikaciju Generali Osiguranje Srbija");
            builder.setMessage("Aplikaciji Generali Osiguranje Srbija potrebno je dozvoliti pristup identifikacionom broju telefona kako bi uspešno proverili da li imate Smart osiguranje.");
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(BuyingInsuranceMenuItem.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
                }
            });
            builder.create().show();
        } else {

            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            REQUEST_READ_PHONE_STATE);
                    if (requestOk) {
                        imei = tm.getImei();
                    }


                } else {
                    imei = tm.getImei();
                }
            } else {
                imei = tm.getDeviceId();
            }
            // Only a non-empty identifier is saved. Saving happens before
            // checkSmartRenewalPotential, so the IMEI key is set when Loading starts.
            if (imei != null && imei.length() > 0 && !imei.equals("")) {
                sharedPreferences.edit().putString("IMEI", imei).apply();
                checkSmartRenewalPotential();
            } else {
                Toast.makeText(context, "Morate odobriti dozvole aplikaciji kako bi se identifikovao vaš telefon.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Handles only request code 1, the value of REQUEST_READ_PHONE_STATE. Both an empty result
        // and a denial end in the permission toast.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Set before reading, so the nested requestOk check below is already true.
                requestOk = true;
                String imei = "";
                TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                REQUEST_READ_PHONE_STATE);
                        if (requestOk) {
                            imei = tm.getImei();
                        }


                    } else {
                        imei = tm.getImei();
                    }
                } else {
                    imei = tm.getDeviceId();
                }

                // A null or empty identifier here gets a different toast than a denied permission.
                if (imei == null || imei.length() == 0) {
                    Toast.makeText(context, "Nije moguće identifikovati vaš telefon.", Toast.LENGTH_LONG).show();
                } else {
                    sharedPreferences.edit().putString("IMEI", imei).apply();
                    checkSmartRenewalPotential();
                }


            } else {
                Toast.makeText(context, "Morate odobriti dozvole aplikaciji kako bi se identifikovao vaš telefon.", Toast.LENGTH_LONG).show();
            }
            return;
        }
    }

    private void checkInternetConnection() {
        // Sets isConnected from MutualMethods.checkNetwork. When offline it also shows a dialog:
        // yes opens system settings and finishes this activity, and no only closes the dialog.
        isConnected = MutualMethods.checkNetwork(context);

        if (!isConnected) {
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(BuyingInsuranceMenuItem.this);
            dialog.setTitle("Ne postoji internet konekcija");
            dialog.setMessage("Za kupovinu putnog osiguranja potrebna je konekcija na internet. Konektuj se na internet?");
            dialog.setCancelable(true);
            dialog.setPositiveButton("DA", new android.app.AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent dialogIntent = new Intent();
                    // Below API level 14 a specific settings component is named. From 14 on, the
                    // general settings action is used with a new task flag.
                    if (android.os.Build.VERSION.SDK_INT < 14) {
                        dialogIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
                    } else {
                        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        dialogIntent.setAction(android.provider.Settings.ACTION_SETTINGS);
                    }
                    startActivity(dialogIntent);
                    finish();
                }
            });

            dialog.setNegativeButton("NE", new android.app.AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            android.app.AlertDialog alert = dialog.create();
            alert.show();
        }else{
            // When online, the network is checked a second time and the flag takes that second
            // result.
            isConnected = MutualMethods.checkNetwork(context);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainMenu through callParentPage, which already finishes this activity. The
        // key event then also goes on to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            callParentPage();
            finish();
            Log.d("BACK", "onKeyDown BY");
        }
        return super.onKeyDown(keyCode, event);
    }

    private void callParentPage() {

        Log.d("BACK","call pp BY");
        // Starts MainMenu with no extras or flags and closes this screen.
        Intent i = new Intent(BuyingInsuranceMenuItem.this, MainMenu.class);
        startActivity(i);
        finish();

    }
}
