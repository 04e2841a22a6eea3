package generali.osiguranje.srbija;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.serviceforclients.Loading;

import java.util.List;

/**
 * Road assistance step between the package and the insured data: shows where the user is, because
 * the insurance may be bought only on the territory of Serbia. WhatLayout "1" continues to
 * RAInsuredPerson, "2" (cross-sell) to RAVehicleData. Without a known position the user may go on.
 */
public class RAMapLocation extends AppCompatActivity implements OnMapReadyCallback {

    private static final String TAG = "RAMapLocation";
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 5445;

    ActionBar mActionBar;
    Button btnContinue;
    String whatLayout = "1";

    private GoogleMap googleMap;
    private Location currentLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ramap_location);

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
                    startActivity(new Intent(RAMapLocation.this, Account.class));
                }
            });
        }

        if (getIntent().getExtras() != null) {
            whatLayout = getIntent().getStringExtra("WhatLayout");
        }

        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNext();
            }
        });

        if (playServicesAvailable()) {
            SupportMapFragment supportMapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.mapFragment, supportMapFragment).commit();
            supportMapFragment.getMapAsync(this);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            findLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findLocation();
        }
    }

    @SuppressLint("MissingPermission")
    private void findLocation() {
        if (!playServicesAvailable()) {
            return;
        }
        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        currentLocation = location;
                        showLocation();
                    }
                });
    }

    /**
     * Without Play services (or their version in the manifest) there is no map and no position,
     * and the user may go on.
     */
    private boolean playServicesAvailable() {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
        } catch (RuntimeException e) {
            Log.d(TAG, "Play services " + e.getMessage());
            return false;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        showLocation();
    }

    private void showLocation() {
        if (googleMap != null && currentLocation != null) {
            LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            googleMap.addMarker(new MarkerOptions().position(latLng).title("Trenutna lokacija")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.current_location))).showInfoWindow();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        }
    }

    private boolean isInSerbia() {
        if (currentLocation == null) {
            return true;
        }
        try {
            List<Address> addresses = new Geocoder(this).getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() || "RS".equals(addresses.get(0).getCountryCode());
        } catch (Exception e) {
            Log.d(TAG, "Geocoder " + e.getMessage());
            return true;
        }
    }

    private void openNext() {
        if (!isInSerbia()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Obavezno pročitati");
            builder.setMessage("U trenutku ugovaranja osiguranja morate biti na teritoriji Republike Srbije.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.show();
            return;
        }
        Intent intent;
        if ("2".equals(whatLayout)) {
            intent = new Intent(this, RAVehicleData.class);
        } else {
            intent = new Intent(this, RAInsuredPerson.class);
        }
        intent.putExtra("WhatLayout", whatLayout);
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
        Intent intent = new Intent(this, Loading.class);
        intent.putExtra("ServiceName", "DigitalPremiumTable_V2");
        intent.putExtra("WhatLayout", whatLayout);
        intent.putExtra("WhatProduct", new Dictionaries().getProductRA());
        startActivity(intent);
        finish();
    }
}
