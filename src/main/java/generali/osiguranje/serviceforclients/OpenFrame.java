/*
 * Hosts one WebView screen whose start address and layout are picked in onCreate from the
 * "WhatToDo" intent extra. Some addresses are built from the logged-in user's name, email and id,
 * read from the local database, or from a token kept in shared preferences. The WebViewClient
 * sends http(s) links either into the view or, when they contain ".PDF", to the download path, and
 * sends "tel:" links to the dialer. Downloads go through requestPermissionAndDownload, an
 * explanation dialog and onRequestPermissionsResult to downloadPDF, which reads the
 * urlToDownloadPDF, downloadDisposition and downloadMimeType fields set just before the chain
 * starts. Page file uploads wait in uploadMessage or mUploadMessage until onActivityResult
 * delivers the picked files, and callParentPage reopens the screen named by "CallParentActivity"
 * and finishes this one.
 */
package generali.osiguranje.serviceforclients;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.InfoPopUp;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.LoginActivity;
import generali.osiguranje.srbija.MainMenu;
import generali.osiguranje.srbija.PETFirstPage;
import generali.osiguranje.srbija.R;
import generali.osiguranje.srbija.SignupActivity;

public class OpenFrame extends AppCompatActivity{

    /**
     * Filled by findViewById(R.id.webview) in onCreate after the layout is set; the action bar
     * listeners, onKeyDown and the download flow use it afterwards.
     */
    WebView myWebView;
    ProgressBar progressBar;
    ActionBar mActionBar;
    Button btnHistory;
    private Button btnPocetna;
    /**
     * Pending multi-file callback from onShowFileChooser. onActivityResult answers it under
     * REQUEST_SELECT_FILE and then clears it, so only one such request is outstanding at a time.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Single-Uri callback set by the openFileChooser overloads. onActivityResult answers it under
     * FILECHOOSER_RESULTCODE only when the SDK level is below 21.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Replaced in case "9" by the database row with id 1, whose button link is appended to the
     * site root.
     */
    InfoPopUp infoPopUp;
    /**
     * Start address chosen by the switch in onCreate and loaded at the end of onCreate. It stays
     * unset when no extras arrive or no case matches.
     */
    String url;

    // STATIC VARIABLES
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Request code for the single-file chooser. It differs from REQUEST_SELECT_FILE so
     * onActivityResult can tell the two upload flows apart.
     */
    private final static int FILECHOOSER_RESULTCODE=1;

    // SUPPORT VARIABLES
    String name = "";
    /**
     * Stays 0 when the database holds no registered user, and the chat and history URLs then carry
     * custUserId=0.
     */
    int IDUser  = 0;
    String email = "";
    Context context;
    DatabaseHandler myDb;
    RegistrationUser user;
    /**
     * Key compared in callParentPage to decide which screen to return to. A value that matches no
     * branch leaves the user on this screen.
     */
    String parentActivity = "";
    String whatLayoutToShow = "";
    /**
     * Defaults to "1" and is overwritten by the WhatToDo extra when extras exist. callParentPage
     * hands it back as "WhatLayout" for parent "4".
     */
    String whatToDo = "1";
    SharedPreferences sharedPrefsGenerali;
    /**
     * urlToDownloadPDF is the address that downloadPDF reads, and it is overwritten before every
     * download. xmlMenu is handed back to the parent menu, and idAplikacija is sent in the travel
     * URL of case "14".
     */
    private String urlToOpen = "",urlToDownloadPDF = "", xmlMenu = "", idAplikacija = "3";
    /**
     * Read from shared preferences only when the network check passes. Case "15" splits it at its
     * first colon into two query parameters.
     */
    private String token = "";
    /**
     * Set together with urlToDownloadPDF before each download. A null disposition leaves
     * URLUtil.guessFileName to name the file from the URL and MIME type alone.
     */
    private String downloadDisposition = null, downloadMimeType = null;
    /**
     * Result of the latest checkNetwork call. onCreate reads the token only when it is true.
     */
    boolean isConnected = false;
    MutualMethods mutualMethods = new MutualMethods();

    // PERMISSION
    int REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    boolean requestOk = false;
    boolean downloadPDF = false;

    // SPLITING TOKEN
    private String cutTokenBefore(String tokenToCut){
        // Copies characters up to the first ':' into a buffer of the token's length, then rebuilds
        // a string that skips the unfilled '\0' slots. "abc:xyz" gives "abc", a token with no
        // colon comes back whole, and an empty token gives "".
        char[] charToken = tokenToCut.toCharArray();
        int charTokenLenght = charToken.length;
        char[] newCharToken = new char[charTokenLenght];

        for(int i = 0; i < charTokenLenght && charToken[i] != ':'; i++){
            newCharToken[i] = charToken[i];
        }

        String newStringToken = "";

        for(int i = 0; i< charTokenLenght; i++){
            if(newCharToken[i] != '\0') {
                newStringToken += newCharToken[i];
            }
        }

        return newStringToken;
    }

    private String cutTokenAfter(String tokenToCut){
        // Advances to the first ':', copies what follows to the front of a same-length buffer,
        // then drops the unused '\0' tail. "abc:xyz" gives "xyz", while "abc:" and a token with no
        // colon both give "".
        char[] charToken = tokenToCut.toCharArray();
        int charTokenLenght = charToken.length;
        char[] newCharToken = new char[charTokenLenght];

        int i = 0;
        while (i < charTokenLenght && charToken[i] != ':'){
            i++;
        }
        // Steps over the colon itself. When no colon exists, i already equals the length, so it
        // ends one past it and the copy loop below never runs.
        i++;
        int index = 0;
        while (i < charToken.length){
            newCharToken[index] = charToken[i];
            i++;
            index++;
        }

        String newStringToken = "";

        for(i = 0; i< charTokenLenght; i++){
            if(newCharToken[i] != '\0') {
                newStringToken += newCharToken[i];
            }
        }
        return newStringToken;
    }

    // SUPPORT METHODS
    private void checkInternetConnection() {
        // When offline, shows a dialog and returns at once, so onCreate carries on with
        // isConnected false. The positive button opens system settings and finishes this activity,
        // and the negative one only dismisses the dialog.
        isConnected = mutualMethods.checkNetwork(context);
        if(!isConnected){
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setTitle("Ne postoji internet konekcija");
            builder2.setMessage("Konektuj se na internet?");
            builder2.setCancelable(true);

            builder2.setPositiveButton("DA",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {

                            Intent intent = new Intent();
                            // Below API 14 the wireless settings screen is addressed by its
                            // component name. Newer levels use the general settings action with a
                            // new-task flag.
                            if(Build.VERSION.SDK_INT < 14) {
                                intent.setComponent(new ComponentName(
                                        "com.android.settings",
                                        "com.android.settings.WirelessSettings"));
                            }else{
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_SETTINGS);
                            }
                            startActivity(intent);
                            finish();
                        }
                    });

            builder2.setNegativeButton("NE",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert11 = builder2.create();
            alert11.show();

        }else{
            isConnected = mutualMethods.checkNetwork(context);
        }
    }

    // ACTIVITY RESULT OVERRIDE METHO
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On API 21 and up, only REQUEST_SELECT_FILE is handled and other codes pass silently.
        // Below 21, FILECHOOSER_RESULTCODE is handled and any other code shows the failure toast.
        if(Build.VERSION.SDK_INT >= 21){
            if (requestCode == REQUEST_SELECT_FILE){
                if (uploadMessage == null)
                    return;
                // parseResult yields null when the user cancelled, which tells the page that no
                // file was chosen. Clearing the field afterwards lets onShowFileChooser start the
                // next request fresh.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadMessage = null;
            }
        }
        else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled pick or missing result intent is reported as null, so the page's file
            // input is still released.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        else {
            Toast.makeText(OpenFrame.this,"Failed to Upload Image",Toast.LENGTH_LONG).show();
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records the running SDK level in the same preferences file that later receives the user
        // id and supplies the token.
        sharedPrefsGenerali = getSharedPreferences("GENERALI_INSURANCE", MODE_PRIVATE);
        sharedPrefsGenerali.edit().putInt("AndroidVersion", Build.VERSION.SDK_INT).apply();

        context = getApplicationContext();

        // Replaces the default title with a custom view holding the logo, a hidden back button, a
        // home button and an account button.
        mActionBar = getSupportActionBar();
        if(mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView ivLogo = (ImageView)mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            // BACK BUTTON U GORNJEM DELU MENIJA
            final ImageButton myButton = (ImageButton)mCustomView.findViewById(R.id.btnBack);
            myButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(Build.VERSION.SDK_INT >= 19){

                        // Switches to cache-first loading before leaving. callParentPage then
                        // starts the parent and finishes this screen when the key matches;
                        // otherwise only the history step back takes effect. Below API 19 the tap
                        // does nothing.
                        myWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        if(myWebView.canGoBack()) {
                            myWebView.goBack();
                        }
                        callParentPage();
                    }
                }
            });

            // The back button is hidden; the home button below carries the same handler.
            myButton.setVisibility(View.GONE);

            // POCETNA
            btnPocetna = (Button)mCustomView.findViewById(R.id.btnPocetna);
            btnPocetna.setVisibility(View.VISIBLE);
            btnPocetna.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Build.VERSION.SDK_INT >= 19){
                        myWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        if(myWebView.canGoBack()) {
                            myWebView.goBack();
                        }
                        callParentPage();
                    }
                }
            });

            // Opens Account on top of this screen without finishing it, so returning from Account
            // lands here again.
            Button btnNalog = (Button)mCustomView.findViewById(R.id.btnAccount);

            btnNalog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent goToAccount = new Intent(OpenFrame.this, Account.class);
                    startActivity(goToAccount);
                }
            });
        }


        infoPopUp = new InfoPopUp();
        progressBar = (ProgressBar)findViewById(R.id.progressBar);


        myDb = new DatabaseHandler(this);
        // The user fields keep their defaults ("" and 0) when no registration row exists.
        int numberOfUsers = myDb.countRegistrationUsers();

        if(numberOfUsers > 0){
            // USER DATA
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());

            name = user.getFirst_name();
            // Names longer than 20 characters are cut to their first 19. A 21-character name
            // becomes 19 characters, while a 20-character name is kept whole.
            if(name.length() > 20){
                name = name.substring(0,19);
            }

            email = user.getEmail();
            IDUser =user.getId();
            sharedPrefsGenerali.edit().putInt("UserID", IDUser).apply();
            Log.d("TAG", "user" + IDUser);
        }

        // PROVERA INTERNET KONEKCIJE
        checkInternetConnection();

        // When the check above found no network, the token keeps its initial "", and case "15"
        // then sends two empty token parameters.
        if(isConnected) {
            try {
                // DOHVATANJE TOKENA
                token = sharedPrefsGenerali.getString("token", token);
                Log.d("TAG", "Uzima token");
            } catch (Exception e) {
                Log.d("TAG", "Exception " + e);
            }
        }

        Intent myIntent = getIntent();

        // ODREDJIVANJE TIPA FRAGMENTA, PREUZIMANJE URL-A ZA UCITAVANJE SADRZAJA U WEB VIEW

        if(myIntent.getExtras() != null) {
            // Each extra may be absent. A WhatToDo key not listed in the switch sets neither the
            // address nor the layout.
            whatToDo = myIntent.getStringExtra("WhatToDo");
            // PROSLEDJUJE SE DALJE PRI OTVARANJU ISTORIJE CETA
            whatLayoutToShow = myIntent.getStringExtra("WhatLayout");
            // SLUZI ZA ODREDJIVANJE U KOJI FRAGMENT SE VRACAMO NAKON KORISCENJA DUGMETA NAZAD
            parentActivity = myIntent.getStringExtra("CallParentActivity");
            // URL KOJI SE UCITAVA U SLUCAJEVIMA 4 I 6
            urlToOpen = myIntent.getStringExtra("URL");
            xmlMenu = myIntent.getStringExtra("XmlMenu");

            // Each case picks the start address and the content layout. Cases "2" and "3" use the
            // chat layout with its history button, and the rest use the plain web layout.
            switch (whatToDo) {
                case "1":
                    url = "https://ipocc-go.insurer.example:28443/webrtc/";
                    setContentView(R.layout.activity_web_view);
                    break;
                case "2":
                    // Name and email are percent-encoded so spaces or '&' cannot split the query.
                    // For example, the name "Ana Marija" is sent as Ana%20Marija.
                    url = "https://ipocc-go.insurer.example:28443/chat/WebChatDialog/webChatDialog.html?custUserName=" + Uri.encode(name) + "&custUserEmail=" + Uri.encode(email) + "&custUserId=" + IDUser + "&topicName=2-TP-Chat";
                    setContentView(R.layout.activity_algotech_chat);
                    btnHistory = (Button) findViewById(R.id.btnHistory);
                    btnHistory.setVisibility(View.VISIBLE);
                    // Opens a fresh instance in history mode "3" and passes on the layout and
                    // parent keys, so back from the history leads to the same parent. It then
                    // finishes the chat screen.
                    btnHistory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent myintent = new Intent(context, OpenFrame.class);
                            myintent.putExtra("WhatToDo", "3");
                            myintent.putExtra("WhatLayout", whatLayoutToShow);
                            myintent.putExtra("CallParentActivity", parentActivity);
                            startActivity(myintent);
                            finish();
                        }
                    });
                    break;
                case "3":
                    // Chat history is looked up by the local user id alone.
                    url = "https://ipocc-go.insurer.example:28443/ChatHistoryIpocc_2/?custUserId=" + IDUser + "&separator=_";
                    setContentView(R.layout.activity_algotech_chat);
                    btnHistory = (Button) findViewById(R.id.btnHistory);
                    btnHistory.setVisibility(View.GONE);
                    break;
                case "4":
                    url = urlToOpen;
                    setContentView(R.layout.activity_web_view);
                    break;
                case "5":
                    url = "https://www.insurer.example/fizicka_lica/zdravlje_i_nezgoda/lecenje_u_zemlji/pogodnosti_za_klijente_.1198.html?partner=neki";
                    setContentView(R.layout.activity_web_view);
                    break;
                case "6":
                    url = urlToOpen;
                    setContentView(R.layout.activity_web_view);
                    break;
                case "7":
                    url = "https://www.insurer.example/zdravstveno__nezgode/prijava_stete/prijava_stete.1045.html?content=1";
                    setContentView(R.layout.activity_web_view);
                    break;
                case "9":
                    // Reads the info pop-up stored under id 1 and appends its button link to the
                    // site root.
                    infoPopUp = myDb.getInfoPopUp(1);
                    url = " https://www.insurer.example" + infoPopUp.getButtonLink();
                    setContentView(R.layout.activity_web_view);
                    break;
                case "8":
                    url = "https://www.insurer.example/fizicka_lica/poljoprivreda_i_zivotinje/osiguranje_kucnih_ljubimaca.3365.html?contentnomenu=1";
                    setContentView(R.layout.activity_web_view);
                    break;
                case "14":

                    // The travel page identifies the user by the encoded email together with the
                    // application id from idAplikacija.
                    url = "https://ws.insurer.example/travelapp/?username=" + Uri.encode(email) + "&idAplikacija="+ idAplikacija;

                    Log.d("TAG", "Travel app url" + url);
                    setContentView(R.layout.activity_web_view);
                    break;
                case "13":
                    url = "https://www.insurer.example/kontakt.976.html?oblast=&razlog=2&contentnomenu=1";
                    setContentView(R.layout.activity_web_view);
                    break;
                case "10":
                    url = "https://www.insurer.example/pronadji_agenta/pronadji_agenta.1224.html?contentnomenu=1";
                    setContentView(R.layout.activity_web_view);
                    break;
                case "11":
                    url = "https://www.insurer.example/fizicka_lica/footer.3450.html";
                    setContentView(R.layout.activity_web_view);
                    break;
                case "15":
                {
                    // The stored token is split at its first colon, so "abc:xyz" is sent as
                    // token1=abc and token2=xyz.
                    String Token1 = cutTokenBefore(token);
                    String Token2 = cutTokenAfter(token);

                    url = "https://w3.insurer.example/webis/Saglasnost/Main.aspx?token1="+Token1+"&token2="+Token2;
                    setContentView(R.layout.activity_web_view);
                    break;
                }

                case "LayoutRDDzo":{

                    url = "https://www.insurer.example/zdravlje_&_nezgoda/prijava_stete/prijava_stete.1116.html?hideMenuMobile=1";

                    setContentView(R.layout.activity_web_view);
                    break;
                }
            }
        }
        // WEB VIEW SETTINGS
        CookieSyncManager.createInstance(context);

        // Loads the cookie manager and lets file-scheme URLs keep cookies. downloadPDF later reads
        // cookies from this same manager.
        CookieManager.getInstance();
        CookieManager.setAcceptFileSchemeCookies(true);

        // Looked up only after setContentView in the switch, because the view lives in the chosen
        // layout.
        myWebView = (WebView) findViewById(R.id.webview);
        myWebView.setWebChromeClient(new MyWebChromeClient());
        myWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler sslErrorHandler, SslError sslError) {
                // Logs the error and lets the default handling run, which cancels the load. It
                // then leaves for the parent page.
                Log.d("GRESKA OPENFRAME", sslError.toString());
                super.onReceivedSslError(view, sslErrorHandler, sslError);
                callParentPage();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Shows the spinner on every navigation attempt. PDF links hide it again at once
                // because they do not change the page.
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                // http(s) links containing ".PDF" in any letter case go to the download path with
                // a fixed PDF MIME type, and other http(s) links load in this same view. Returning
                // true tells the WebView the link was handled here.
                if(url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    if (url.toUpperCase().contains(".PDF")) {
                        urlToDownloadPDF = url;
                        downloadDisposition = null;
                        downloadMimeType = "application/pdf";
                        requestPermissionAndDownload();
                        progressBar.setVisibility(View.GONE);
                    }else{
                        view.loadUrl(url);
                    }
                    return true;
                }
                else if (url.startsWith("tel:") && url != null)
                {
                    // Opens the dialer with the number filled in; the user still has to start the
                    // call.
                    Intent I= new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(I);
                    return true;
                }
                else{
                    // Any other scheme is left to the WebView's own handling.
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the spinner once a page has loaded, balancing onPageStarted below.
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }


        });

        // Empties the cache before the first load, so content is fetched fresh when the screen
        // opens.
        myWebView.clearCache(true);
        myWebView.getSettings().setLoadsImagesAutomatically(true);

        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);

        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages need JavaScript and DOM storage, and they may open windows from script.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);

        // Receives responses the view cannot display, together with the server's disposition and
        // MIME type, which downloadPDF uses to name the saved file.
        myWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                urlToDownloadPDF = url;
                downloadDisposition = contentDisposition;
                downloadMimeType = mimetype;
                requestPermissionAndDownload();
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);

            }});
        // Loads the address chosen by the switch above.
        myWebView.loadUrl(url);
    }

    // TRAZI SE DOZVOLA ZA MEMORIJU TELEFONA AKO JOS NIJE DATA, INACE SE ODMAH PREUZIMA DOKUMENT
    private void requestPermissionAndDownload() {

        // Downloads at once when write-storage permission is already held. Otherwise it defers to
        // the explanation dialog, and onRequestPermissionsResult resumes the download if the user
        // grants it.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {
            requestWriteStoragePermission();
        }else {
            downloadPDF();
        }
    }

    // OKIDA SE DIJALOG SA ZAHTEVOM ZA UPISIVANJE PODATAKA U PAMET TELEFONA
    private void requestWriteStoragePermission()
    {

        // Checks the permission again so the method also works when called on its own. The dialog
        // has one button, which starts the system request; cancelling the dialog drops the pending
        // download.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {

            androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder2.setCancelable(true);
            builder2.setTitle("Dozvole za aplikaciju Sigurna Luka");
            builder2.setMessage("Aplikaciji Sigurna Luka potrebno je dozvoliti pristup memoriji telefona kako bi se preuzela dokumentacija.");

            builder2.setPositiveButton(android.R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {

                            // Uses request code 1, which onRequestPermissionsResult matches.
                            ActivityCompat.requestPermissions(OpenFrame.this, new String[]
                                    {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
                        }
                    });

            androidx.appcompat.app.AlertDialog alert11 = builder2.create();
            alert11.show();
        }else {
            downloadPDF();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant runs the pending download with the URL and type fields stored before the
        // request. An empty result array, such as from an interrupted request, counts as a denial
        // and shows the toast.
        if(requestCode == 1){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // DOZOLJENJE DOBIJENO
                requestOk = true;
                downloadPDF();
            } else {
                Toast.makeText(context, "Morate odobriti dozvole aplikaciji kako bi se preuzeo dokument.", Toast.LENGTH_LONG).show();
            }
        }
    }

    // IME FAJLA NA OSNOVU TRENUTNOG VREMENA
    public String getFileName(String url) {
        // Builds a name from the current time in milliseconds with a ".mp4" suffix and ignores the
        // url argument. A clock value of 12345 would give "12345.mp4".
        long millis = System.currentTimeMillis();
        String filename = String.valueOf(millis + ".mp4");
        return filename;
    }

    // KOD OVE METODE SE VRSI PREUZIMANJE DOKUMENTACIJE SA INTERNETA ILI LOKALNOG SERVERA
    private void downloadPDF() {

        // Copies the WebView's cookies for the download address into the request, because the
        // system download manager runs outside the WebView and has no session of its own.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlToDownloadPDF));
        String cookie = CookieManager.getInstance().getCookie(urlToDownloadPDF);
        request.addRequestHeader("Cookie", cookie);
        request.allowScanningByMediaScanner();
        Environment.getExternalStorageDirectory();
        getApplicationContext().getFilesDir().getPath();

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves into the public Downloads folder under a name guessed from URL, disposition and
        // MIME type. For example, ".../report.pdf" with no disposition would be saved as
        // report.pdf.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(urlToDownloadPDF, downloadDisposition, downloadMimeType));
        String title = "Preuzimanje dokumenta";
        request.setTitle(title);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once while the transfer runs in the background, and the system
        // notification appears when it completes.
        manager.enqueue(request);
        Toast.makeText(context, "Dokument je preuzet.", Toast.LENGTH_LONG).show();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home returns to the parent page and consumes the event. The profile item opens Account
        // and still passes the item on to the superclass.
        int id = item.getItemId();

        switch(id){
            case android.R.id.home:
                // DUGME BACK VRACA NA PARENT STRANICU
                callParentPage();
                return true;
            case R.id.miProfile:
                startActivity(new Intent(OpenFrame.this, Account.class));
                return super.onOptionsItemSelected(item);

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // POZIV PARENT PAGE-a U ZAVISNOSTI OD TIPA CONTENT-a KOJI SE PRIKAZUJE
    private void callParentPage(){

        // Maps the CallParentActivity key to the screen to reopen. Each matching branch starts
        // that screen and finishes this activity, while an unmatched key does nothing.
        if(parentActivity.equals(Dictionaries.MAIN_MENU)){
            // POVRATAK NA GLAVNU STRANICU (MAIN MENU)
            Intent callMainMenuIntent = new Intent(OpenFrame.this, MainMenu.class);
            startActivity(callMainMenuIntent);
            finish();
        } else if(parentActivity.equals("0")){
            Intent callInsuranceIntent = new Intent(OpenFrame.this, ExpandableMenuItem.class);
            callInsuranceIntent.putExtra("WhatLayout", "0");
            startActivity(callInsuranceIntent);
            finish();
        } else if(parentActivity.equals("9") || parentActivity.equals("3")){
            // Keys "9" and "3" are passed through unchanged as the menu layout to open.
            Intent callAssistanceActivity = new Intent(OpenFrame.this, ExpandableMenuItem.class);
            callAssistanceActivity.putExtra("WhatLayout", parentActivity);
            startActivity(callAssistanceActivity);
            finish();
        } else if(parentActivity.equals("5.1")){
            Intent callContract = new Intent(OpenFrame.this, LoginToPortal.class);
            callContract.putExtra("WhatLayout", parentActivity);
            startActivity(callContract);
            finish();
        } else if(parentActivity.equals("LayoutLogin")){
            Intent callLogin = new Intent(OpenFrame.this, LoginActivity.class);
            startActivity(callLogin);
            finish();
        } else if(parentActivity.equals("LayoutSignUp")){
            Intent callSignUp = new Intent(OpenFrame.this, SignupActivity.class);
            startActivity(callSignUp);
            finish();
        } else if(parentActivity.equals("4")){
            Intent callServiceForClients = new Intent(OpenFrame.this, ExpandableMenuItem.class);
            // Parent "4" receives this screen's own WhatToDo value and the XmlMenu it was opened
            // with.
            callServiceForClients.putExtra("WhatLayout", whatToDo);
            callServiceForClients.putExtra("XmlMenu", xmlMenu);
            startActivity(callServiceForClients);
            finish();
        } else if(parentActivity.equals("LayoutWTDPET")){
            Intent callPETPage = new Intent(OpenFrame.this, PETFirstPage.class);
            startActivity(callPETPage);
            finish();
        } else if(parentActivity.equals("11")){
            Intent callFooter = new Intent(OpenFrame.this, ExpandableMenuItem.class);
            // Parent "11" reopens the menu with layout "9", not "11".
            callFooter.putExtra("WhatLayout", "9");
            startActivity(callFooter);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web history. On the first page it calls callParentPage and
        // still passes the key on to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
            myWebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routes page file inputs to a system picker. onShowFileChooser builds its intent from the
     * page's own parameters, while the openFileChooser overloads take single-Uri callbacks and
     * always ask for images.
     */
    private class MyWebChromeClient extends WebChromeClient {

        protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

            // Kept until onActivityResult answers it under FILECHOOSER_RESULTCODE. The acceptType
            // argument is not used.
            mUploadMessage = uploadMsg;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);

            i.addCategory(Intent.CATEGORY_OPENABLE);

            i.setType("image/*");

            startActivityForResult(Intent.createChooser(i,"File Chooser"), FILECHOOSER_RESULTCODE);

        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {

            // An earlier callback that was never answered gets null first, so that request is not
            // left waiting before the new one replaces it.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            uploadMessage = filePathCallback;

            // The intent follows the page's accept types and multiple-file settings.
            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                // No app can pick files, so the callback is dropped; returning false tells the
                // WebView that no chooser is shown.
                uploadMessage = null;
                Toast.makeText(OpenFrame.this, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Same flow as the two-argument overload, for callers that pass no accept type.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

            // Same flow again; both the accept type and the capture hint are ignored, and only
            // images are requested.
            mUploadMessage = uploadMsg;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);

            i.addCategory(Intent.CATEGORY_OPENABLE);

            i.setType("image/*");

            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

    }

}
