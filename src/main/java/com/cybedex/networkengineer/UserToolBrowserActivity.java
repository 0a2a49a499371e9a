package com.cybedex.networkengineer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opens a custom tool's link, handed over by ToolAdapter under "extra_url", in an X5WebView.
 */
public class UserToolBrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tool_browser);

        X5WebView webView = (X5WebView) findViewById(R.id.webViewUserTool);
        String url = getIntent().getStringExtra("extra_url");
        webView.loadUrl(url);
    }
}
