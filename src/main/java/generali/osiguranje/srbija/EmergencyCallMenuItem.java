/*
 * Shows a screen with three emergency services and, for each one, walks the user through two
 * dialogs before opening the phone dialer. onCreate builds a custom action bar, fetches the
 * expected confirmation code once from MutualMethods, fills the info text and then attaches the
 * button listeners. Each button opens a price-warning dialog; its positive button opens a second
 * dialog that displays the code and asks the user to type it back into a numeric field. Only an
 * exact match fires an ACTION_DIAL intent for 192, 193 or 194. Back navigation from the action
 * bar, the menu or the hardware key all go through callParentPage, which reopens MainMenu and
 * finishes this activity.
 */
package generali.osiguranje.srbija;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import generali.osiguranje.classes.MutualMethods;

public class EmergencyCallMenuItem extends AppCompatActivity
{
    Context context;
    MutualMethods mutualMethods;

    TextView tvInfo;

    ImageButton btnPolice, btnFireDepartment, btnAmbulance;

    ActionBar mActionBar;

    /**
     * pass holds the code that every confirmation dialog shows and compares against; it stays null
     * until onCreate assigns it. password is shared by all three dialogs and is overwritten with
     * the typed text on every confirmation, so it only ever reflects the most recent attempt.
     */
    String pass, password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getApplicationContext();

        setContentView(R.layout.activity_emergency_call);

        mActionBar = getSupportActionBar();

        // getSupportActionBar returns null when the theme has no action bar; in that case the
        // custom back and account buttons are never created, and only the hardware back key and
        // the options menu lead back.
        if (mActionBar != null)
        {
            // The default home icon and title are hidden so that the inflated custom layout is the
            // only content shown in the bar.
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater mInflater = LayoutInflater.from(this);

            // Inflating with a null root means the custom view is not attached to any parent here;
            // setCustomView attaches it on the next line.
            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);

            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView ivLogo = mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            ImageButton btnBack = mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The custom back button takes the same route as the system back key, so every
                    // exit path lands on MainMenu.
                    callParentPage();
                }
            });

            Button btnAccount = mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // The account screen is started on top of this one without finishing it, so
                    // returning from Account comes back here.
                    Intent i = new Intent(EmergencyCallMenuItem.this, Account.class);
                    startActivity(i);
                }
            });
        }

        mutualMethods = new MutualMethods();
        // The code is fetched once per activity creation, before the listeners exist, so every
        // dialog opened afterwards shows and checks the same value.
        pass = mutualMethods.getPasswordForCalling();

        // Both helpers call findViewById, so they must run after setContentView has inflated
        // activity_emergency_call.
        setFields();

        addButtonListeners();
    }

    private void setFields()
    {
        tvInfo = findViewById(R.id.tvInfoHouseHold);

        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24; older
        // devices fall back to the single-argument form, which renders the same bold numbers and
        // line breaks.
        if (Build.VERSION.SDK_INT >= 24)
            tvInfo.setText(Html.fromHtml("<font color='#000000'><b>192</b> Policija<br>" +
                    "<b>193</b> Vatrogasci<br>" +
                    "<b>194</b> Hitna pomoć" +
                    "</font>", Html.FROM_HTML_MODE_COMPACT));
        else
            tvInfo.setText(Html.fromHtml("<font color='#000000'><b>192</b> Policija<br>" +
                    "<b>193</b> Vatrogasci<br>" +
                    "<b>194</b> Hitna pomoć" +
                    "</font>"));
    }

    private void addButtonListeners()
    {
        //POLICE
        btnPolice = findViewById(R.id.btnPolice);
        // The police flow is two dialogs deep: a cost warning whose "DA" button opens a second
        // dialog where the user must type the displayed code before the dialer opens.
        btnPolice.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                AlertDialog.Builder emergencyDialogBuilder = new AlertDialog.Builder(EmergencyCallMenuItem.this);

                emergencyDialogBuilder.setTitle("POLICIJA");
                emergencyDialogBuilder.setIcon(R.drawable.police);
                emergencyDialogBuilder.setMessage(
                        "Cena ovog poziva obračunava se prema važećem cenovniku operatera.\n" +
                                "Da li ste sigurni da želite da pozovete policiju?");
                // Cancelable lets the back key or a tap outside dismiss the warning with the same
                // effect as "NE": nothing is dialed.
                emergencyDialogBuilder.setCancelable(true);
                emergencyDialogBuilder.setNegativeButton("NE", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                });
                // The password dialog is built inside this callback rather than in advance, so its
                // message is generated fresh each time from the current value of pass.
                emergencyDialogBuilder.setPositiveButton("DA", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        AlertDialog.Builder passwordDialogBuilder = new AlertDialog.Builder(EmergencyCallMenuItem.this);

                        passwordDialogBuilder.setTitle("LOZINKA");

                        // The code is wrapped in bold and big tags so it stands out below the
                        // instruction; the same API 24 split as in setFields chooses the fromHtml
                        // overload.
                        if (Build.VERSION.SDK_INT >= 24)
                            passwordDialogBuilder.setMessage(Html.fromHtml("Da biste pozvali policiju, morate uneti sledeću lozinku:" + "<br>" + "<br>" + "<b><big>" + pass + "</big></b>", Html.FROM_HTML_MODE_COMPACT));
                        else
                            passwordDialogBuilder.setMessage(Html.fromHtml("Da biste pozvali policiju, morate uneti sledeću lozinku:" + "<br>" + "<br>" + "<b><big>" + pass + "</big></b>"));

                        passwordDialogBuilder.setCancelable(true);

                        // A new EditText is created for each dialog, so text typed in an earlier
                        // attempt never carries over into the next one.
                        final EditText input = new EditText(EmergencyCallMenuItem.this);
                        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        passwordDialogBuilder.setView(input);
                        input.setGravity(Gravity.CENTER);
                        // TYPE_CLASS_NUMBER brings up a numeric keyboard, which limits what the
                        // user can conveniently type into the field.
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);

                        passwordDialogBuilder.setPositiveButton("Da", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Reading the field happens only when "Da" is pressed; AlertDialog
                                // closes the dialog after this callback returns, so a wrong or
                                // empty entry means starting again from the police button.
                                password = input.getText().toString();

                                // An empty field gets its own message and is never compared with
                                // pass.
                                if (password.isEmpty())
                                    Toast.makeText(getApplicationContext(), "Niste uneli lozinku.", Toast.LENGTH_SHORT).show();
                                else
                                {
                                    // The comparison is an exact string match: for example, if
                                    // pass is "4821", typing "4821" opens the dialer, while "482"
                                    // or "48210" shows the wrong-password toast.
                                    if (pass.equals(password))
                                    {
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in; the user still has to press call, and no call
                                        // permission is needed for this intent.
                                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                        // This is 192 from the info text, dialed as a short
                                        // code.
                                        callIntent.setData(Uri.parse("tel:192"));
                                        startActivity(callIntent);
                                    }
                                    else
                                        Toast.makeText(getApplicationContext(), "Pogrešna lozinka.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        passwordDialogBuilder.setNegativeButton("Ne", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.cancel();
                            }
                        });

                        // show() is called directly on the builder here, whereas the outer warning
                        // dialog is first created and then shown; both approaches display the
                        // dialog.
                        passwordDialogBuilder.show();
                    }
                });

                // create alert dialog
                AlertDialog emergencyDialog = emergencyDialogBuilder.create();

                // show it
                emergencyDialog.show();

            }
        });

        //FIREDEPARTMENT
        btnFireDepartment = findViewById(R.id.btnFireDepartment);
        // The fire department flow follows the police flow step for step; it differs only in the
        // title, icon, message wording and the number passed to the dialer.
        btnFireDepartment.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                AlertDialog.Builder emergencyDialogBuilder = new AlertDialog.Builder(EmergencyCallMenuItem.this);

                emergencyDialogBuilder.setTitle("VATROGASCI");
                emergencyDialogBuilder.setIcon(R.drawable.firedepartment);
                emergencyDialogBuilder.setMessage(
                        "Cena ovog poziva obračunava se prema važećem cenovniku operatera.\n" +
                                "Da li ste sigurni da želite da pozovete vatrogasce?");
                emergencyDialogBuilder.setCancelable(true);
                emergencyDialogBuilder.setNegativeButton("NE", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                });
                emergencyDialogBuilder.setPositiveButton("DA", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        AlertDialog.Builder passwordDialogBuilder = new AlertDialog.Builder(EmergencyCallMenuItem.this);

                        passwordDialogBuilder.setTitle("LOZINKA");

                        // Both fromHtml branches embed the same code string, so the number shown
                        // to the user is always the value that the check below compares against.
                        if (Build.VERSION.SDK_INT >= 24)
                            passwordDialogBuilder.setMessage(Html.fromHtml("Da biste pozvali vatrogasce, morate uneti sledeću lozinku:" + "<br>" + "<br>" + "<b><big>" + pass + "</big></b>", Html.FROM_HTML_MODE_COMPACT));
                        else
                            passwordDialogBuilder.setMessage(Html.fromHtml("Da biste pozvali vatrogasce, morate uneti sledeću lozinku:" + "<br>" + "<br>" + "<b><big>" + pass + "</big></b>"));

                        passwordDialogBuilder.setCancelable(true);

                        final EditText input = new EditText(EmergencyCallMenuItem.this);
                        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        passwordDialogBuilder.setView(input);
                        input.setGravity(Gravity.CENTER);
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);

                        passwordDialogBuilder.setPositiveButton("Da", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // The typed text is written into the same shared password field
                                // that the police and ambulance dialogs also use.
                                password = input.getText().toString();

                                if (password.isEmpty())
                                    Toast.makeText(getApplicationContext(), "Niste uneli lozinku.", Toast.LENGTH_SHORT).show();
                                else
                                {
                                    if (pass.equals(password))
                                    {
                                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                        // This is 193 from the info text, dialed as a short code.
                                        callIntent.setData(Uri.parse("tel:193"));
                                        // Dialing is reached only after two positive answers and a
                                        // matching code; every other path ends in a toast or a
                                        // dismissed dialog.
                                        startActivity(callIntent);
                                    }
                                    else
                                        Toast.makeText(getApplicationContext(), "Pogrešna lozinka.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        passwordDialogBuilder.setNegativeButton("Ne", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.cancel();
                            }
                        });

                        passwordDialogBuilder.show();
                    }
                });

                // create alert dialog
                AlertDialog emergencyDialog = emergencyDialogBuilder.create();

                // show it
                emergencyDialog.show();
            }
        });

        //AMBULANCE
        btnAmbulance = findViewById(R.id.btnAmbulance);
        // The ambulance flow is the third copy of the same two-dialog pattern; any change to the
        // confirmation logic has to be repeated in all three listeners.
        btnAmbulance.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                AlertDialog.Builder emergencyDialogBuilder = new AlertDialog.Builder(EmergencyCallMenuItem.this);

                emergencyDialogBuilder.setTitle("HITNA POMOĆ");
                emergencyDialogBuilder.setIcon(R.drawable.ambulance);
                emergencyDialogBuilder.setMessage(
                        "Cena ovog poziva obračunava se prema važećem cenovniku operatera.\n" +
                                "Da li ste sigurni da želite da pozovete hitnu pomoć?");
                emergencyDialogBuilder.setCancelable(true);
                emergencyDialogBuilder.setNegativeButton("NE", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                });
                emergencyDialogBuilder.setPositiveButton("DA", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        AlertDialog.Builder passwordDialogBuilder = new AlertDialog.Builder(EmergencyCallMenuItem.this);

                        passwordDialogBuilder.setTitle("LOZINKA");

                        if (Build.VERSION.SDK_INT >= 24)
                            passwordDialogBuilder.setMessage(Html.fromHtml("Da biste pozvali hitnu pomoć, morate uneti sledeću lozinku:" + "<br>" + "<br>" + "<b><big>" + pass + "</big></b>", Html.FROM_HTML_MODE_COMPACT));
                        else
                            passwordDialogBuilder.setMessage(Html.fromHtml("Da biste pozvali hitnu pomoć, morate uneti sledeću lozinku:" + "<br>" + "<br>" + "<b><big>" + pass + "</big></b>"));

                        passwordDialogBuilder.setCancelable(true);

                        final EditText input = new EditText(EmergencyCallMenuItem.this);
                        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        passwordDialogBuilder.setView(input);
                        input.setGravity(Gravity.CENTER);
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);

                        passwordDialogBuilder.setPositiveButton("Da", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Whitespace is not trimmed, so a stray space typed around the
                                // digits would make the comparison below fail.
                                password = input.getText().toString();

                                if (password.isEmpty())
                                    Toast.makeText(getApplicationContext(), "Niste uneli lozinku.", Toast.LENGTH_SHORT).show();
                                else
                                {
                                    if (pass.equals(password))
                                    {
                                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                        // This is 194, dialed as a short code. It must stay in step
                                        // with the third line of the info text in setFields.
                                        callIntent.setData(Uri.parse("tel:194"));
                                        startActivity(callIntent);
                                    }
                                    else
                                        Toast.makeText(getApplicationContext(), "Pogrešna lozinka.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        passwordDialogBuilder.setNegativeButton("Ne", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.cancel();
                            }
                        });

                        passwordDialogBuilder.show();
                    }
                });

                // create alert dialog
                AlertDialog emergencyDialog = emergencyDialogBuilder.create();

                // show it
                emergencyDialog.show();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true without inflating anything lets the menu be shown, but it contains no
        // items of its own, so miProfile is only reached if it is added elsewhere.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The item id decides whether the selection is handled here or passed to the superclass.
        int id = item.getItemId();

        switch (id)
        {
            //If the title bar back button is pressed
            case android.R.id.home:
                // Returning true right away marks the home selection as handled, so the superclass
                // never sees it.
                callParentPage();
                return true;

            // Profile selection opens Account and then breaks out of the switch instead of
            // returning, so the superclass still receives the item and its return value is what
            // gets reported.
            case R.id.miProfile:
                startActivity(new Intent(this, Account.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        //On mobile back button is pressed
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The back key is routed to callParentPage first, and the superclass is then given the
            // same event.
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    //Method for calling parent page
    private void callParentPage()
    {
        // A fresh MainMenu is started explicitly instead of relying on whatever is below this
        // activity on the back stack.
        Intent i = new Intent(this, MainMenu.class);
        startActivity(i);
        // finish removes this screen, so pressing back from MainMenu does not return to the
        // emergency screen.
        finish();
    }
}
