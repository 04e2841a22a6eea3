/*
 * Displays a loyalty card built from the name, policy number and expiry text sent by Loyalty when
 * the stored card is still valid; if the intent has no extras it shows an error toast and closes.
 */
package generali.osiguranje.serviceforclients;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import generali.osiguranje.srbija.R;

public class LoyaltyCard extends AppCompatActivity {

    TextView tvUserName, tvPolicyNo, tvDate;

    Context context;

    //Action bar
    ActionBar mActionBar;

    /**
     * Copied from the NAME, POLICY_NO and DATE extras; DATE arrives already formatted by the
     * sender as month/year.
     */
    String name, policyNo, date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_card);

        context = getApplicationContext();

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout_loyalty, null);

            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            //Action bar logo
            ImageView ivLogo = (ImageView) mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.loyalty_action_bar));
        }

        initializeFields();

        Intent intent = getIntent();
        // Extras are read only when the bundle exists; an intent without extras closes the screen
        // after the toast.
        if (intent.getExtras() != null) {
            name = intent.getStringExtra("NAME");
            date = intent.getStringExtra("DATE");
            policyNo = intent.getStringExtra("POLICY_NO");
            tvPolicyNo.setText(policyNo);
            tvUserName.setText(name);
            tvDate.setText(date);
        }
        else {
            Toast.makeText(this, "Došlo je do greške pri otvaranju stranice.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void initializeFields() {
        tvPolicyNo = (TextView) findViewById(R.id.tvPolicyNo);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back simply finishes this screen, and the key is still passed to the default handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                callParentPage();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * No explicit parent is started here: Loyalty does not finish when it opens the card, so it is
     * still beneath this screen.
     */
    private void callParentPage() {
        finish();
    }
}
