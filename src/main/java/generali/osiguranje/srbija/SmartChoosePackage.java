package generali.osiguranje.srbija;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.DigitalPackage;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.database.SmartInsuranceOffer;
import generali.osiguranje.serviceforclients.Loading;
import generali.osiguranje.xmlparsing.XmlParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Smart package choice. Every Paket of the "XmlPackages" extra (a package with its term) is one
 * choice. Continuing writes the Smart offer row 1 and opens SmartInsuredPerson with an empty
 * parameter map that the next steps fill.
 */
public class SmartChoosePackage extends AppCompatActivity {

    ActionBar mActionBar;
    RadioGroup rgPackages;
    TextView tvPremium;
    Button btnLocations, btnReturn, btnContinue;
    Context context;
    DatabaseHandler myDb;
    RegistrationUser user;
    List<DigitalPackage> digitalPackages = new ArrayList<>();
    DigitalPackage selectedPackage;
    int idCenovnik = 1;
    String akcija = "";
    String xmlPackages = "", xmlRenewal = "";
    boolean itsRenewal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_choose_package);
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
                    startActivity(new Intent(SmartChoosePackage.this, Account.class));
                }
            });
        }

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            itsRenewal = intent.getBooleanExtra("ITS_RENEWAL", false);
            xmlRenewal = intent.getStringExtra("XmlRenewal");
            xmlPackages = intent.getStringExtra("XmlPackages");
            prepareData(xmlPackages);
        }

        myDb = new DatabaseHandler(this);
        if (myDb.countRegistrationUsers() > 0) {
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
        } else {
            Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

        initializeFields();
        setButtonListeners();
    }

    private void prepareData(String xml) {
        XmlParser parser = new XmlParser();
        Document doc = parser.getDomElement(xml);
        NodeList nl = doc.getElementsByTagName("Paket");

        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);
            digitalPackages.add(new DigitalPackage(Integer.parseInt(parser.getValue(e, "IdPaket")),
                    parser.getValue(e, "Naziv"),
                    Integer.parseInt(parser.getValue(e, "IdRok")),
                    parser.getValue(e, "Opis"), parser.getValue(e, "Premija"), parser.getValue(e, "Osnovica"),
                    parser.getValue(e, "Porez"), parser.getValue(e, "PremijaBezPopusta"), parser.getValue(e, "OsnovicaBezPopusta"),
                    parser.getValue(e, "PorezBezPopusta"), Integer.parseInt(parser.getValue(e, "Popust"))));
        }

        idCenovnik = Integer.parseInt(parser.getElementValue((Element) doc.getElementsByTagName("IDCenovnik").item(0)));
        akcija = parser.getElementValue((Element) doc.getElementsByTagName("Akcija").item(0));
        Log.d("SmartChoosePackage", "Packages " + digitalPackages.size() + ", renewal " + itsRenewal);
    }

    private void initializeFields() {
        rgPackages = findViewById(R.id.rgPackages);
        tvPremium = findViewById(R.id.tvPremium);
        btnLocations = findViewById(R.id.btnLocations);
        btnReturn = findViewById(R.id.btnReturn);
        btnContinue = findViewById(R.id.btnContinue);

        for (int i = 0; i < digitalPackages.size(); i++) {
            DigitalPackage dp = digitalPackages.get(i);
            RadioButton rb = new RadioButton(this);
            rb.setId(i + 1);
            rb.setText(Html.fromHtml("Paket <b>" + dp.getNaziv() + "</b> - " + dp.getOpis()));
            rgPackages.addView(rb);
        }
    }

    private void setButtonListeners() {
        rgPackages.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectedPackage = digitalPackages.get(checkedId - 1);
                tvPremium.setText(Html.fromHtml("Izabran paket: <b>Paket " + selectedPackage.getNaziv() + "</b>" +
                        "<br>Trajanje osiguranja: <b>" + selectedPackage.getOpis() + "</b>" +
                        "<br><b>Ukupno za plaćanje</b> (s uračunatim porezom): <font color='#c21b17'><b>" +
                        selectedPackage.getPremija() + " RSD</b></font>"));
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPackage == null) {
                    Toast.makeText(context, "Izaberite paket osiguranja.", Toast.LENGTH_LONG).show();
                } else {
                    openInsuredPerson();
                }
            }
        });

        btnLocations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MutualMethods.checkNetwork(context)) {
                    Intent intent = new Intent(SmartChoosePackage.this, Loading.class);
                    intent.putExtra("ServiceName", "DigitalLokacijeGeneraliAsXML");
                    intent.putExtra("WhatLayout", Dictionaries.EMI_LAYOUT_LOCATIONS_FROM_SMART);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(context, "Ne postoji internet konekcija.", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callParentPage();
            }
        });
    }

    /**
     * IdRok 1-4 stand for 1, 3, 6 and 12 months, as in the other package screens.
     */
    private void openInsuredPerson() {
        int[] months = {0, 1, 3, 6, 12};
        int idRok = selectedPackage.getIdRok();
        SmartInsuranceOffer offer = new SmartInsuranceOffer(1, user.getAct_promo_code(), akcija, selectedPackage.getIdPaket(),
                selectedPackage.getNaziv(), idRok, selectedPackage.getOpis(), months[idRok],
                idCenovnik, selectedPackage.getPremija(), user.getId());
        offer.setItsRenewal(itsRenewal ? 1 : 0);
        if (myDb.countSmartOffer() > 0) {
            myDb.deleteSmartInsuranceOffer(1);
        }
        myDb.addSmartOffer(offer);

        Intent intent = new Intent(this, SmartInsuredPerson.class);
        intent.putExtra("HashMapSmart", new HashMap<String, Object>());
        intent.putExtra("ITS_RENEWAL", itsRenewal);
        intent.putExtra("XmlRenewal", xmlRenewal);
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
        startActivity(new Intent(this, BuyingInsuranceMenuItem.class));
        finish();
    }
}
