/*
 * Displays the points value passed as the "Result" intent extra in one text view, under a custom
 * action bar with back and account buttons. The bar's back button, the home item and the hardware
 * back key all go through callParentPage. callParentPage opens ExpandableMenuItem with
 * "WhatLayout" "1" and finishes this screen.
 */
package generali.osiguranje.serviceforclients;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.R;

public class MyPoints extends AppCompatActivity {
    TextView tvPoints;
    Context context;
    ActionBar mActionBar;
    MutualMethods mutualMethods = new MutualMethods();
    RegistrationUser user;
    DatabaseHandler myDb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);

        context = getApplicationContext();
        mActionBar = getSupportActionBar();
        // The custom bar replaces the default home icon and title. Its back button follows the
        // same path as the hardware back key.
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
                public void onClick(View view) {
                    callParentPage();
                }
            });
            Button btnAccount = (Button) mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyPoints.this, Account.class);
                    startActivity(intent);
                }
            });
        }
        initializeFields();
        setButtonListeners();
    }

    private void initializeFields() {
       tvPoints = (TextView)findViewById(R.id.tvPoints);
       // The extra is shown as given. If it is missing, getStringExtra returns null and TextView
       // shows empty text.
       tvPoints.setText(getIntent().getStringExtra("Result"));
    }
    private void setButtonListeners() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id)
        {

            case android.R.id.home:
                callParentPage();
                return true;
            // After starting Account, this case continues into default, which returns the
            // superclass result.
            case R.id.miProfile:

                    Intent mGoToLogin = new Intent(this, Account.class);
                    startActivity(mGoToLogin);
                // falls through to the default handling
            default:
                return super.onOptionsItemSelected(item);
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first opens the menu screen through callParentPage, and the default key
        // handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Always goes to ExpandableMenuItem with "WhatLayout" "1" and then finishes, so this screen
     * does not stay on the back stack.
     */
    private void callParentPage() {
            Intent callParent = new Intent(this, ExpandableMenuItem.class);
            callParent.putExtra("WhatLayout", "1");
            startActivity(callParent);
            finish();

    }


}
