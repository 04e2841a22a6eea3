/*
 * Shows a single loyalty card. onCreate sets up a custom action bar with a back button and an
 * account shortcut, copies the card fields from the launching intent's extras, then calls
 * initializeFields to write them into the layout's text views. The birth-date line comes from the
 * "JMBG" extra through getDateFromJMBG and is hidden when that extra is empty. A product name
 * containing "multilav" replaces the contractor line. The custom back button, the home item and
 * the back key all go through callParentPage, which only finishes this activity and so returns to
 * whatever launched it.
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

import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.R;

public class SHLoyaltyCard extends AppCompatActivity {

    /**
     * context gets the application context and activityContext gets this activity; neither is read
     * again in this class.
     */
    Context context, activityContext;
    String name, contractor;
    /**
     * These three start as empty strings so the isEmpty and toLowerCase checks in initializeFields
     * have a value when the intent carries no extras at all.
     */
    String cardNo = "", product = "", jmbg = "";
    ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sh_loyalty_card);

        context = getApplicationContext();
        activityContext = this;

        // getSupportActionBar returns null when the theme has no action bar; then the back and
        // account buttons are never created, and only the back key and the home item leave the
        // screen.
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);
            ImageView ivLogo = (ImageView) mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            ImageButton backButton = (ImageButton) mCustomView.findViewById(R.id.btnBack);
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callParentPage();
                }
            });
            Button btnAccount = (Button) mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SHLoyaltyCard.this, Account.class);
                    startActivity(intent);
                }
            });
        }

        // The keys read here must match the ones SHLoyaltyCardList puts into its intents: Name,
        // CardNo, Contractor, Product and JMBG.
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            name = intent.getStringExtra("Name");
            cardNo  = intent.getStringExtra("CardNo");
            contractor  = intent.getStringExtra("Contractor");
            product  = intent.getStringExtra("Product");
            jmbg = intent.getStringExtra("JMBG");
        }
        initializeFields();
    }

    private void initializeFields() {
        TextView tvName = (TextView) findViewById(R.id.tvName);
        tvName.setText(name);
        TextView tvCardNo = (TextView) findViewById(R.id.tvCardNo);
        tvCardNo.setText(cardNo);
        TextView tvBirthDate = (TextView) findViewById(R.id.tvBirthDate);
        // An empty JMBG removes the birth-date row from the layout (GONE) instead of leaving a
        // blank line.
        if (jmbg.isEmpty()) {
            tvBirthDate.setVisibility(View.GONE);
        } else {
            tvBirthDate.setVisibility(View.VISIBLE);
            tvBirthDate.setText(getDateFromJMBG(jmbg));
        }
        TextView tvContractorOrProduct = (TextView) findViewById(R.id.tvContractorOrProduct);
        // The match ignores case, so "MultiLav Plus" shows the product name, while any product
        // without that substring shows the contractor.
        if (product.toLowerCase().contains("multilav")) {
            tvContractorOrProduct.setText(product);
        } else {
            tvContractorOrProduct.setText(contractor);
        }

    }

    /**
     * Only finishes, so the user returns to the previous activity on the back stack (normally
     * SHLoyaltyCardList) with no new intent.
     */
    private void callParentPage() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything keeps the options menu present but empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                callParentPage();
                return true;
            // This case has no return, so after Account starts, control continues into default and
            // the superclass supplies the result.
            case R.id.miProfile:
                Intent intent = new Intent().setClass(this, Account.class);
                startActivity(intent);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // After callParentPage finishes the activity, the key event still passes to the
                // superclass handler.
                callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }


    // Builds "dd.MM.yyyy" from the first seven JMBG digits
    private String getDateFromJMBG(String jmbg) {
        // Example: "0101990…" gives day "01", month "01" and year digits "990", which become
        // "01.01.1990"; "1503005…" gives "15.03.2005".
        try {
            String firstDay = jmbg.substring(0,2);
            String second = jmbg.substring(2,4);
            String res = jmbg.substring(4,7);
            int intYear = Integer.parseInt(res);
            // Three-digit years from 901 to 999 are read as 1901–1999, and every other value,
            // including 900 and below, gets 2000 added, so "005" becomes 2005.
            if (intYear < 1000 && intYear > 900) {
                intYear += 1000;
            } else {
                intYear += 2000;
            }
            res = String.valueOf(intYear);
            return firstDay + "." + second + "." + res;
        } catch (Exception e) {
            return "";
        }
    }

}
