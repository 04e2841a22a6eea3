/*
 * Collects the chip number and four health answers for a pet insurance offer, and lets the
 * purchase go on only for a healthy, vaccinated pet with no chronic or hereditary disease. On
 * creation it builds a custom action bar, reads the renewal flag, renewal XML and pet subtype from
 * the launching intent, then loads the logged-in user and the stored offer from the local
 * database. If no user is registered, it sends the user to login instead. Continue checks the
 * answers, saves the chip number into the offer and opens BeginDate. Every back path opens Loading
 * instead, and each route carries the same renewal and subtype extras.
 */
package generali.osiguranje.srbija;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.PETInsuranceOffer;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.serviceforclients.Loading;

/**
 * This class is designed to get additional data about pet.
 */

public class PETAditionalData extends AppCompatActivity {

    ActionBar mActionBar;

    EditText etChip;
    Switch switchHealth;
    Switch switchChronicDisease;
    Switch switchHereditaryDisease;
    Switch switchVactinated;
    Button btnContinue;
    Button btnReturn;
    DatabaseHandler myDb;
    TextInputLayout input_layout_chip;

    /**
     * Renewal state is copied from the incoming intent and passed on unchanged to both BeginDate
     * and Loading.
     */
    boolean itsRenewal=false;
    String xmlRenewal="";

    /**
     * Stays 1 only when the intent has no extras at all; with extras, a missing PETSubtype falls
     * back to the Dictionaries cat subtype instead.
     */
    int selectedSubtype=1;

    /**
     * Filled in onCreate only when a registered user exists; goNextPage writes the chip number
     * into it.
     */
    PETInsuranceOffer offer;
    RegistrationUser user;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petaditional_data);
        context=getApplicationContext();

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);

            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView ivLogo = (ImageView)mCustomView.findViewById(R.id.ivLogo);

            // Uses the application context, so the logo drawable does not depend on this
            // activity's theme.
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square);

            ivLogo.setImageDrawable(drawable);

            ImageButton btnBack = (ImageButton)mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callParentPage();
                }
            });

            Button btnAccount = (Button)mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PETAditionalData.this, Account.class);
                    startActivity(intent);
                }
            });
        }



        initializeFields();
        setButtonListeners();

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            itsRenewal = intent.getBooleanExtra("ITS_RENEWAL", false);
            if(itsRenewal)
                xmlRenewal=intent.getStringExtra("XmlRenewal");

            // Read only when extras exist, so with no extras at all the field default of 1
            // remains.
            selectedSubtype = intent.getIntExtra("PETSubtype", new Dictionaries().getCatSubtype());
        }

        myDb = new DatabaseHandler(this);
        // With no registered users, user and offer stay unset and the activity finishes after
        // starting LoginActivity, so the offer is never touched on that path.
        if(myDb.countRegistrationUsers()>0) {
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
            // Always loads the offer record with id 1, whichever user is logged in.
            offer = myDb.getPETInsuranceOffer(1);
        }else {
            Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            Intent showLoginActivity = new Intent(this, LoginActivity.class);
            startActivity(showLoginActivity);
            finish();
        }
    }

    private void initializeFields(){
        etChip = (EditText) findViewById(R.id.etChip);
        input_layout_chip = (TextInputLayout) findViewById(R.id.input_layout_chip);
        // Below API 17 the hint goes straight onto the EditText; otherwise the TextInputLayout
        // owns the hint and animates it.
        if(Build.VERSION.SDK_INT<17) {
            etChip.setHint("Unesite broj čipa");
        }else{
            input_layout_chip.setHint("Unesite broj čipa");
            input_layout_chip.setHintAnimationEnabled(true);
            input_layout_chip.setHintEnabled(true);
        }
        switchHealth = (Switch) findViewById(R.id.switchHealth);
        switchChronicDisease = (Switch) findViewById(R.id.switchChronicDisease);
        switchHereditaryDisease = (Switch) findViewById(R.id.switchHereditaryDisease);
        switchVactinated = (Switch) findViewById(R.id.switchVactinated);
        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnReturn = (Button) findViewById(R.id.btnReturn);
    }

    private void setButtonListeners(){
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNextPage();
            }
        });
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callParentPage();
            }
        });

        etChip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Only flags an empty field here; a non-empty value sets no error in this listener.
            @Override
            public void afterTextChanged(Editable editable) {
                String CHIP = etChip.getText().toString();
                if(CHIP.length()<=0) {
                    etChip.setError(Html.fromHtml("<font color='red'>Polje BROJ ČIPA ne sme biti prazno.</font>"));
                }
            }
        });
    }

    /**
     * Decides eligibility from the four switches, then requires a chip number before acting on
     * that decision.
     */
    private void goNextPage() {
        boolean isHealth = switchHealth.isChecked();
        boolean hasChronicDisease = switchChronicDisease.isChecked();
        boolean hasHereditaryDisease = switchHereditaryDisease.isChecked();
        boolean isVaccinated = switchVactinated.isChecked();

        boolean bGoToNextPage=false;
        String messageWrapper="";
        // Vaccination sets the starting verdict, and the two checks below can only turn it to
        // false, so all conditions must pass.
        if(!isVaccinated) {
            bGoToNextPage = false;
            messageWrapper = "Za kućne ljubimce koji nisu redovno vakcinisani (bar jednom godišnje) protiv besnila i zaraznih bolesti osiguranje se ne može kupiti putem mobilne aplikacije.";
        }else{
            bGoToNextPage = true;
        }
        // Each later failing check overwrites messageWrapper, so the alert shows the last failure.
        // For example, a pet that is unvaccinated and not healthy gets only the "not healthy"
        // message.
        if(hasChronicDisease||hasHereditaryDisease) {
            bGoToNextPage = false;
            messageWrapper = "Za kućne ljubimce koji imaju hroničnu i/ili naslednu bolest osiguranje se ne može kupiti putem mobilne aplikacije.";
        }
        if(!isHealth) {
            bGoToNextPage = false;
            messageWrapper = "Za kućne ljubimce koji nisu zdravi, osiguranje se ne može kupiti putem mobilne aplikacije.";
        }



        // The chip check runs after eligibility is computed but before any alert. An empty chip
        // therefore returns with a field error even for an ineligible pet, and the eligibility
        // message appears only once a chip number is entered.
        String CHIP = etChip.getText().toString();
        if(CHIP.length()<=0){
            etChip.setError(Html.fromHtml("<font color='red'>Polje BROJ ČIPA ne sme biti prazno.</font>"));
            return;
        }

        // Only on success is the chip stored and persisted, before BeginDate opens with the
        // product code and the carried renewal and subtype extras. finish() removes this screen
        // from the back stack.
        if(bGoToNextPage){
            //save data for go next page
            offer.setPetChipNO(CHIP);

            myDb.updatePETInsuranceOffer(offer);

            Intent intent = new Intent(this, BeginDate.class);
            intent.putExtra("WhatProduct", new Dictionaries().getProductPET());
            intent.putExtra("ITS_RENEWAL", itsRenewal);
            intent.putExtra("XmlRenewal", xmlRenewal);
            intent.putExtra("PETSubtype", selectedSubtype);
            startActivity(intent);
            finish();
        }else{
            openAlertWithText(messageWrapper);
        }
    }

    /**
     * Shows the refusal reason in a dialog that cannot be dismissed by tapping outside or by back;
     * only OK closes it, and the user stays on this screen.
     */
    private void openAlertWithText(String messageWrapper){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Ne možete nastaviti kupovinu osiguranja");
        builder.setMessage(messageWrapper);
        builder.setCancelable(false);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.setCancelable(false);
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The home button goes through callParentPage. The profile item opens Account and then
        // still falls through to the superclass handler.
        if (id == android.R.id.home) {
            callParentPage();
            return true;
        }else if(id==R.id.miProfile){
            Intent intent = new Intent(this, Account.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is routed to callParentPage, which starts Loading and finishes this
        // activity, before the default key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Shared by the action-bar back button, the Return button, the home item and the back key. It
     * reopens Loading with the renewal flag, renewal XML, subtype and the DigitalPremiumTable_PET
     * service name, then finishes this screen.
     */
    private void callParentPage(){
        Intent intent = new Intent(this, Loading.class);
        intent.putExtra("ITS_RENEWAL", itsRenewal);
        intent.putExtra("XmlRenewal", xmlRenewal);
        intent.putExtra("PETSubtype", selectedSubtype);
        intent.putExtra("ServiceName", "DigitalPremiumTable_PET");
        startActivity(intent);
        finish();
    }
}
