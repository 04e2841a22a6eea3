/*
 * Collects portal credentials and hands them, with the login post URL, to OpenPortal; it also
 * opens registration and privacy pages in OpenFrame. The last entered username is stored in shared
 * preferences under "PortalUsername" and filled in again on the next visit. Login follows a fixed
 * order: validate copies the inputs into the username and password fields, then the username is
 * saved, connectivity is checked, and OpenPortal is started. The "WhatLayout" extra received here
 * is returned to ExpandableMenuItem when the user goes back.
 */
package generali.osiguranje.serviceforclients;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.OpenPortal;
import generali.osiguranje.srbija.R;

public class LoginToPortal extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    /**
     * Request code checked in onActivityResult, where a RESULT_OK reply for it finishes this
     * screen.
     */
    private static final int REQUEST_SIGNUP = 0;

    EditText etUsername;
    EditText etPassword;
    TextInputLayout text_input_username, _textInputPassword;
    Button btnLogin, btnSignUp;
    TextView tvForgotUsername, tvForgotPass;
    TextView tvPrivacyPolicy;
    ProgressDialog ringProgressDialog;

    /**
     * Layout code from the "WhatLayout" extra. It stays null when the intent has no extras and is
     * passed as is to OpenPortal and ExpandableMenuItem.
     */
    String parentActivity;
    ActionBar mActionBar;

    /**
     * Filled by validate from the input fields and read by login and onLoginSuccess, so validate
     * must run before either of them uses these values.
     */
    String username, password;
    /**
     * urlToLogin is set in login just before onLoginSuccess forwards it.
     */
    String errorMessage = "", urlToLogin = "", portalUsername = "";
    DatabaseHandler myDb;
    Context context, activityContext;
    SharedPreferences sharedPrefsGenerali;

    boolean isConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_to_portal);
        context = getApplicationContext();
        activityContext = this;
        //set custom action bar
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
                public void onClick(View v) {
                    callParentPage();
                }
            });
            Button btnAccount = mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginToPortal.this, Account.class);
                    startActivity(intent);
                }
            });
        }

        initializeFields();
        setButtonListeners();

        //if there is a username save in the shared preference, load it
        sharedPrefsGenerali = getSharedPreferences ("GENERALI_INSURANCE", Context.MODE_PRIVATE);
        // The preferences object is kept in a field because login writes the username back into
        // it. An empty stored value leaves the input blank.
        portalUsername = sharedPrefsGenerali.getString("PortalUsername","");
        if (portalUsername.length()>0) {
            etUsername.setText(portalUsername);
        }

        // Any exception while reading the extra is swallowed, leaving parentActivity null.
        try {
            Intent intent = getIntent();
            if (intent.getExtras() != null) {
                parentActivity = intent.getStringExtra("WhatLayout");
            }
        } catch (Exception e) {
        }

    }

    /**
     * Each forgotten-credential text is an HTML anchor that Html.fromHtml and LinkMovementMethod
     * make tappable; without the movement method the link is shown but does not respond. Below API
     * 17 the hint is set on the EditText itself. Otherwise it goes on the TextInputLayout with its
     * floating-hint animation.
     */
    public void initializeFields() {
        tvForgotUsername = (TextView) findViewById(R.id.link_forgot_username);
        String linkUsername = "Ukoliko ste zaboravili korisničko ime kliknite <a href=\"https://www.insurer.example/portal_za_klijente/registracija.1232.html\">ovde</a>";
        tvForgotUsername.setText(Html.fromHtml(linkUsername));
        tvForgotUsername.setMovementMethod(LinkMovementMethod.getInstance());

        tvForgotPass = (TextView) findViewById(R.id.link_forgot_pass);
        String link = "Ukoliko ste zaboravili lozinku kliknite <a href=\"https://www.insurer.example/portal_za_klijente/registracija.1231.html\">ovde</a>";
        tvForgotPass.setText(Html.fromHtml(link));
        tvForgotPass.setMovementMethod(LinkMovementMethod.getInstance());

        etUsername = (EditText) findViewById(R.id.etUsername);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnSignUp = (Button) findViewById(R.id.btnSignUp);

        text_input_username = (TextInputLayout) findViewById(R.id.text_input_username);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            etUsername.setHint("Korisničko ime");
        } else {
            text_input_username.setHint("Korisničko ime");
            text_input_username.setHintAnimationEnabled(true);
            text_input_username.setHintEnabled(true);
        }

        _textInputPassword = (TextInputLayout) findViewById(R.id.text_input_password);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            etPassword.setHint("Lozinka");
        } else {
            _textInputPassword.setHint("Lozinka");
            _textInputPassword.setHintAnimationEnabled(true);
            _textInputPassword.setHintEnabled(true);
        }

        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        // Only the movement method is set here, and the click listener for this view is added in
        // setButtonListeners.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Must run after initializeFields, because it attaches listeners to the views that method
     * looks up.
     */
    public void setButtonListeners() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //registration is opened in a web view
                checkIfConnected();
                // Online, this opens the registration page in OpenFrame with fixed WhatToDo and
                // WhatLayout codes and finishes this screen. Offline, the settings prompt and this
                // notice both appear.
                if (isConnected) {
                    Intent intent = new Intent(LoginToPortal.this, OpenFrame.class);
                    intent.putExtra("WhatToDo", "6");
                    intent.putExtra("WhatLayout", "5.1");
                    intent.putExtra("URL", "https://www.insurer.example/portal_za_klijente/registracija.1199.html?app=1");
                    intent.putExtra("CallParentActivity", "5.1");
                    startActivity(intent);
                    LoginToPortal.this.finish();
                } else {
                    alertDialogWithOk("Internet", "Morate da uključite internet da biste se registrovali na portal.", "OK");
                }
            }
        });

        // Opens OpenFrame with its own WhatToDo code, no URL extra and CallParentActivity set to
        // "5.1", then finishes this screen without a connectivity check.
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginToPortal.this, OpenFrame.class);
                intent.putExtra("WhatToDo", "11");
                intent.putExtra("CallParentActivity", "5.1");
                startActivity(intent);
                LoginToPortal.this.finish();
            }
        });
    }

    /**
     * On invalid input it calls onLoginFailed and returns without touching preferences. Otherwise
     * it hides the keyboard, sets the post URL and saves the username before onLoginSuccess checks
     * the network, so the username is stored even when the device is offline.
     */
    private void login() {
        //validating fields
        if (!validate()) {
            onLoginFailed();
            return;
        }

        //closing soft keyboard
        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        urlToLogin = "https://www.insurer.example/aspx/portal/loginmobile_post.aspx";

        sharedPrefsGenerali.edit().putString("PortalUsername",username).apply();

        onLoginSuccess();
    }

    /**
     * No request is sent here. The username, password and post URL are handed to OpenPortal as
     * extras, and this screen finishes. Offline, the settings prompt from checkIfConnected and
     * this notice are both shown and nothing is started.
     */
    public void onLoginSuccess() {

        checkIfConnected();
        if (isConnected) {
            Intent intentLoginPortal = new Intent(LoginToPortal.this, OpenPortal.class);
            intentLoginPortal.putExtra("WhatLayout", parentActivity);
            intentLoginPortal.putExtra("Email", username);
            intentLoginPortal.putExtra("Password", password);
            intentLoginPortal.putExtra("URL", urlToLogin);
            startActivity(intentLoginPortal);
            finish();
        } else {
            alertDialogWithOk("Internet", "Morate da uključite internet kako biste koristili Portal.", "OK");
        }
    }

    public void onLoginFailedNoInternet() {
    }

    public void onLoginFailed() {
    }

    /**
     * Reads both inputs into the username and password fields and sets or clears the error on each
     * layout, so both messages can appear at once. Only an empty string fails, so input made only
     * of spaces passes.
     */
    public boolean validate() {
        boolean valid = true;

        username = etUsername.getText().toString();
        password = etPassword.getText().toString();

        if (username.isEmpty()) {
            text_input_username.setError(Html.fromHtml("<font color='black'>Korisničko ime je obavezno .</font>"));
            valid = false;
        } else {
            text_input_username.setError(null);
        }

        if (password.isEmpty() || password.length() < 1) {
            _textInputPassword.setError(Html.fromHtml("<font color='black'>Lozinka je obavezna.</font>"));
            valid = false;
        } else {
            _textInputPassword.setError(null);
        }

        return valid;
    }

    /**
     * Builds a one-button notice using this Activity as context. Unlike alertDialogWithOk,
     * setCancelable(false) is applied only to the builder.
     */
    private void openAlertDialog(String title, String message, String btnText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginToPortal.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(btnText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    private void checkIfConnected() {
        //checking network
        MutualMethods mutualMethods = new MutualMethods();
        // Stores the result in isConnected for the caller to read right after. When offline, it
        // shows a cancelable prompt whose positive button opens system Settings in a new task and
        // whose negative button finishes this activity.
        isConnected = mutualMethods.checkNetwork(context);
        if (!isConnected) {

            //ako nije konektovan na internet, on se konektuje ili izlazi iz aplikacije
            AlertDialog.Builder builderConnection = new AlertDialog.Builder(LoginToPortal.this);
            builderConnection.setTitle("Ne postoji internet konekcija");
            builderConnection.setMessage("Konektuj se na internet?");
            builderConnection.setCancelable(true);
            builderConnection.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });

            builderConnection.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });
            AlertDialog alert = builderConnection.create();
            alert.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code leaves the screen open.
        if (requestCode == REQUEST_SIGNUP) {
            if (resultCode == RESULT_OK) {

                // closing the activity
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // send the app to the background instead of going back
        moveTaskToBack(true);
    }

    /**
     * Shows a one-button notice that back presses and outside taps cannot close, because
     * setCancelable(false) is applied to both the builder and the dialog.
     */
    public void alertDialogWithOk(String title, String message, String btnText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(btnText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.setCancelable(false);
        alert11.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first opens ExpandableMenuItem and finishes this screen. The event is
        // consumed there, so super is not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns to ExpandableMenuItem with the stored layout code, which may be null, and finishes
     * this screen so it does not stay on the back stack.
     */
    private void callParentPage() {
        Intent intent = new Intent(this, ExpandableMenuItem.class);
        intent.putExtra("WhatLayout", parentActivity);
        startActivity(intent);
        this.finish();
    }
}
