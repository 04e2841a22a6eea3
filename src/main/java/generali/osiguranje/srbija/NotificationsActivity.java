package generali.osiguranje.srbija;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.zalmetia.digitalapisdk.DigitalApiMethods;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackError;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccess;
import com.zalmetia.digitalapisdk.Models.ResponseModel;

import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's notification settings, received from Account as the JSON array string "jArray".
 * Each setting is a switch; turning it on or off is sent at once with updateNotificationSettings.
 */
public class NotificationsActivity extends AppCompatActivity {

    private static final String TAG = "NotificationsActivity";

    ActionBar mActionBar;
    LinearLayout llNotifications;

    DigitalApiMethods kpi = new DigitalApiMethods(this);
    Integer userID = 0;
    String lastVersionCode = "80425";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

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
            btnAccount.setVisibility(View.INVISIBLE);
        }

        DatabaseHandler myDb = new DatabaseHandler(this);
        if (myDb.countRegistrationUsers() > 0) {
            userID = myDb.getLogedUser().getId();
        }
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            lastVersionCode = "" + new MutualMethods().valueForAppVersion(versionName);
        } catch (Exception e) {
            Log.d(TAG, "Verzija");
        }

        llNotifications = (LinearLayout) findViewById(R.id.llNotifications);
        try {
            JSONArray jArray = new JSONArray(getIntent().getStringExtra("jArray"));
            for (int i = 0; i < jArray.length(); i++) {
                addSetting(jArray.getJSONObject(i));
            }
            if (jArray.length() == 0) {
                TextView tvEmpty = new TextView(this);
                tvEmpty.setText("Podešavanja obaveštenja trenutno nisu dostupna.");
                llNotifications.addView(tvEmpty);
            }
        } catch (Exception e) {
            Log.d(TAG, "jArray " + e.getMessage());
        }
    }

    private void addSetting(JSONObject setting) throws JSONException {
        final int notificationID = setting.getInt("id");
        final SwitchCompat swSetting = new SwitchCompat(this);
        swSetting.setText(setting.getString("opisNotifikacije"));
        swSetting.setChecked(setting.getInt("ukljucenaNotifikacija") == 1);
        swSetting.setPadding(0, 16, 0, 16);
        swSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSetting(buttonView, this, notificationID, isChecked);
            }
        });
        llNotifications.addView(swSetting);
    }

    private void updateSetting(final CompoundButton swSetting, final CompoundButton.OnCheckedChangeListener listener,
                               int notificationID, final boolean isChecked) {
        // A refused or failed update turns the switch back without firing its listener.
        final VolleyCallbackError notSaved = new VolleyCallbackError() {
            @Override
            public void onError(ResponseModel responseModel) {
                Toast.makeText(getApplicationContext(), "Došlo je do greške. Podešavanje nije sačuvano.", Toast.LENGTH_LONG).show();
                swSetting.setOnCheckedChangeListener(null);
                swSetting.setChecked(!isChecked);
                swSetting.setOnCheckedChangeListener(listener);
            }
        };
        kpi.updateNotificationSettings(userID, notificationID, isChecked ? 1 : 0, lastVersionCode,
                new VolleyCallbackSuccess() {
                    @Override
                    public void onSuccess(ResponseModel responseModel) {
                        Log.d(TAG, "Podešavanje " + responseModel.getDesc_2() + ": " + responseModel.getResponseCode());
                        if (responseModel.getResponseCode() != 1) {
                            notSaved.onError(responseModel);
                        }
                    }
                },
                notSaved);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void callParentPage() {
        startActivity(new Intent(this, Account.class));
        finish();
    }
}
