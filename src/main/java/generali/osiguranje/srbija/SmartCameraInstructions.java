package generali.osiguranje.srbija;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.serviceforclients.Loading;

import java.util.HashMap;

/**
 * Instructions before the four screen photos. Continue stores the code of the person who checks
 * the phone in "AuthorisedPersonCode" (an "@" code when nobody from a branch does, which Loading
 * treats as a check by the system) and creates the photo folder through Loading "SmartCreateFolder",
 * which then opens SmartTakePhoto.
 */
public class SmartCameraInstructions extends AppCompatActivity {

    ActionBar mActionBar;
    TextView tvInstructions;
    EditText etAuthorisedPersonCode;
    Button btnReturn, btnContinue;
    Context context;
    HashMap<String, Object> extraListOfParams = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_camera_instructions);
        context = getApplicationContext();

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_action_bar_layout, null);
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
                public void onClick(View v) {
                    startActivity(new Intent(SmartCameraInstructions.this, Account.class));
                }
            });
        }

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            extraListOfParams = (HashMap<String, Object>) intent.getSerializableExtra("HashMapSmart");
        }

        tvInstructions = findViewById(R.id.tvInstructions);
        etAuthorisedPersonCode = findViewById(R.id.etAuthorisedPersonCode);
        btnReturn = findViewById(R.id.btnReturn);
        btnContinue = findViewById(R.id.btnContinue);

        String instructions = "<b>FOTOGRAFISANJE EKRANA</b><br><br>" +
                "1. Očistite ekran telefona i pojačajte osvetljenost ekrana na najveću vrednost.<br>" +
                "2. Stanite ispred ogledala, u prostoriji koja nije previše osvetljena.<br>" +
                "3. Okrenite ekran telefona prema ogledalu tako da se ceo ekran vidi u ogledalu.<br>" +
                "4. Nakon pritiska na dugme NASTAVI, na ekranu će se redom prikazati četiri pozadine (siva, bela, vodoravne i uspravne pruge). " +
                "Telefon svaku od njih automatski fotografiše prednjom kamerom, pa ga držite mirno dok se ne začuje zvučni signal.<br>" +
                "5. Fotografije se zatim šalju na pregled. Osiguranje možete platiti kada se utvrdi da je ekran ispravan.<br><br>" +
                "Ukoliko telefon pregleda ovlašćeno lice u filijali, unesite njegovu šifru.";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvInstructions.setText(Html.fromHtml(instructions, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvInstructions.setText(Html.fromHtml(instructions));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreateFolder();
            }
        });

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callParentPage();
            }
        });
    }

    private void openCreateFolder() {
        if (!MutualMethods.checkNetwork(context)) {
            Toast.makeText(context, "Ne postoji internet konekcija.", Toast.LENGTH_LONG).show();
            return;
        }
        String code = etAuthorisedPersonCode.getText().toString().trim();
        extraListOfParams.put(Dictionaries.AUTHORISED_PERSON_CODE, code.length() > 0 ? code : "@");
        Log.d("SmartCameraInstructions", "Authorised person " + extraListOfParams.get(Dictionaries.AUTHORISED_PERSON_CODE));

        Intent intent = new Intent(this, Loading.class);
        intent.putExtra("ServiceName", Dictionaries.SERVICE_METHOD_SmartCreateFolder);
        intent.putExtra("HashMapSmart", extraListOfParams);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void callParentPage() {
        Intent intent = new Intent(this, TermsAndConditions.class);
        intent.putExtra("WhatProduct", new Dictionaries().getProductSmart());
        intent.putExtra("ShowPayment", false);
        intent.putExtra("HashMapSmart", extraListOfParams);
        startActivity(intent);
        finish();
    }
}
