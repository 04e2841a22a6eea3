package generali.osiguranje.srbija;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import generali.osiguranje.serviceforclients.LocationList;
import generali.osiguranje.serviceforclients.LoyaltyMobileServicersList;
import generali.osiguranje.serviceforclients.SHHospitalsList;
import generali.osiguranje.serviceforclients.VetList;
import generali.osiguranje.xmlparsing.XmlParser;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Map with the one place picked in a list: a branch office, vet clinic, partner clinic or DOBIT
 * partner, chosen by TypeOfMap ("ShowOneMarker", "ShowOneMarker_PET",
 * "ShowOneMarker_SmartHealth_Hospitals" or "ShowOneMarker_Loyalty"). The place is the XML entry
 * whose id equals BranchOffice. Back rebuilds the list from the same XML.
 */
public class MapGeneraliActivity extends AppCompatActivity implements OnMapReadyCallback {

    private static final String TAG = "MapGeneraliActivity";

    ActionBar mActionBar;
    TextView tvTitle, tvAddress, tvPhone;

    private int branchOfficeID = 0;
    private int petSelected = 0;
    private String typeOfMap = "";
    private String xml = "";
    private String whatLayout, parentActivity, municipalityID;
    private String title = "", latitude = "", longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_generali);

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_action_bar_layout, null);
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
                public void onClick(View v) {
                    startActivity(new Intent(MapGeneraliActivity.this, Account.class));
                }
            });
        }

        tvTitle = (TextView) findViewById(R.id.tvMapTitle);
        tvAddress = (TextView) findViewById(R.id.tvMapAddress);
        tvPhone = (TextView) findViewById(R.id.tvMapPhone);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            branchOfficeID = extras.getInt("BranchOffice");
            typeOfMap = extras.getString("TypeOfMap");
            whatLayout = extras.getString("WhatLayout");
            parentActivity = extras.getString("CallParentActivity");
            municipalityID = extras.getString("MunicipalityID");
            petSelected = extras.getInt("PETType", 0);

            switch (typeOfMap) {
                case "ShowOneMarker":
                    xml = extras.getString("XmlLocations");
                    showPlace("Lokacija", "Id");
                    break;
                case "ShowOneMarker_PET":
                    xml = extras.getString("XmlVets");
                    showPlace("VetUstanova", "Id");
                    break;
                case "ShowOneMarker_SmartHealth_Hospitals":
                    xml = extras.getString("XmlSHHospitals");
                    showPlace("Klinike", "ID");
                    break;
                case "ShowOneMarker_Loyalty":
                    xml = extras.getString("XmlLoyalty");
                    showPlace("Table", "ID");
                    break;
            }
        }

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapFragment);
        supportMapFragment.getMapAsync(this);
    }

    private void showPlace(String tag, String idTag) {
        XmlParser parser = new XmlParser();
        NodeList nl = parser.getDomElement(xml).getElementsByTagName(tag);
        for (int i = 0; i < nl.getLength(); i++) {
            Element el = (Element) nl.item(i);
            if (parser.getValue(el, idTag).trim().equals(String.valueOf(branchOfficeID))) {
                String address = parser.getValue(el, "Adresa");
                if (address.isEmpty()) {
                    address = parser.getValue(el, "Ulica") + " " + parser.getValue(el, "Broj");
                }
                String phone = parser.getValue(el, "BrojTelefona");
                if (phone.isEmpty()) {
                    phone = parser.getValue(el, "Telefon");
                }
                title = parser.getValue(el, "Naziv");
                if (title.isEmpty()) {
                    title = parser.getValue(el, "Grad");
                }
                latitude = parser.getValue(el, "Latitude");
                longitude = parser.getValue(el, "Longitude");

                tvTitle.setText(title);
                tvAddress.setText(address);
                tvPhone.setText(phone);
                Log.d(TAG, "Lokacija " + branchOfficeID + ": " + latitude + ", " + longitude);
                return;
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (!latitude.isEmpty() && !longitude.isEmpty()) {
            LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            googleMap.addMarker(new MarkerOptions().position(latLng).title(title)).showInfoWindow();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void callParentPage() {
        Intent intent = null;
        switch (typeOfMap) {
            case "ShowOneMarker":
                intent = new Intent(this, LocationList.class);
                intent.putExtra("XmlLocations", xml);
                intent.putExtra("WhatLayout", whatLayout);
                break;
            case "ShowOneMarker_PET":
                intent = new Intent(this, VetList.class);
                intent.putExtra("XmlVets", xml);
                intent.putExtra("PETType", petSelected);
                intent.putExtra("WhatLayout", whatLayout);
                break;
            case "ShowOneMarker_SmartHealth_Hospitals":
                intent = new Intent(this, SHHospitalsList.class);
                intent.putExtra("XmlSHHospitals", xml);
                intent.putExtra("WhatLayout", whatLayout);
                intent.putExtra("CallParentActivity", parentActivity);
                break;
            case "ShowOneMarker_Loyalty":
                intent = new Intent(this, LoyaltyMobileServicersList.class);
                intent.putExtra("WhatLayout", "1");
                intent.putExtra("Result", xml);
                intent.putExtra("MunicipalityID", municipalityID);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
        finish();
    }
}
