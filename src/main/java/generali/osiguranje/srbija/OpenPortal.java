package generali.osiguranje.srbija;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import generali.osiguranje.serviceforclients.ExpandableMenuItem;
import generali.osiguranje.serviceforclients.LoginToPortal;

/**
 * Client portal in a web view. LoginToPortal sends Email, Password and the login URL, and the
 * credentials are posted there. Opened from a menu without a URL, it sends the user to
 * LoginToPortal first. Back returns to the ExpandableMenuItem list given in WhatLayout.
 */
public class OpenPortal extends AppCompatActivity {

    private static final String TAG = "OpenPortal";

    WebView myWebView;
    ProgressBar progressBar;
    ActionBar mActionBar;

    String whatLayout, email, password, url;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        whatLayout = intent.getStringExtra("WhatLayout");
        email = intent.getStringExtra("Email");
        password = intent.getStringExtra("Password");
        url = intent.getStringExtra("URL");

        if (url == null || email == null || password == null) {
            Intent loginIntent = new Intent(this, LoginToPortal.class);
            loginIntent.putExtra("WhatLayout", whatLayout);
            startActivity(loginIntent);
            finish();
            return;
        }

        setContentView(R.layout.activity_open_portal);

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
                    startActivity(new Intent(OpenPortal.this, Account.class));
                }
            });
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        myWebView = (WebView) findViewById(R.id.webview);
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        Log.d(TAG, "Portal " + url + " za " + email);
        String postData = "Email=" + Uri.encode(email) + "&Password=" + Uri.encode(password);
        myWebView.postUrl(url, postData.getBytes());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && myWebView != null && myWebView.canGoBack()) {
            myWebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void callParentPage() {
        Intent intent = new Intent(this, ExpandableMenuItem.class);
        intent.putExtra("WhatLayout", whatLayout);
        startActivity(intent);
        finish();
    }
}
