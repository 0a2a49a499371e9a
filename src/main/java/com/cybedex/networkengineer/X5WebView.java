/*
 * Web view of the perception page and the custom tools, on Tencent's X5 WebView (the system
 * WebView where X5 is not installed): JavaScript and DOM storage on, links open in the view.
 */
package com.cybedex.networkengineer;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();
        //测速页面需要JavaScript和本地存储
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        //页面内的链接在本控件中打开，不跳转到外部浏览器
        this.setWebViewClient(new WebViewClient());
    }
}
