/*
 * Shows a web page in an overlay on top of an activity: a hidden vertical layout holding a WebView
 * and a close button. newWebView builds this view once into static fields and adds it to the
 * activity, and OpenWebUrl makes it visible and loads a URL, so newWebView must run first or the
 * static fields are still null. The close button only hides the layout, leaving the page loaded in
 * the WebView.
 */
package com.dralaren.mionlinely;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

public class WebView_Interface {
    private static LinearLayout linearLayout;
    private static WebView webView;
    private static Button button;
    public static void newWebView(Activity activity){
        // The static guard means later calls, even with another activity, reuse the views attached
        // to the first activity.
        if(linearLayout!= null)return;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setVisibility(View.GONE);
        webView = new WebView(activity);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The WebView takes 80% of the display height, e.g. 1920 px gives 1536 px, leaving room
        // for the button below it.
        linearLayout.addView(webView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(point.y * 0.8)));
        button = new Button(activity);
        button.setText("关闭");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding keeps the WebView and its page; the next OpenWebUrl replaces the page
                // with loadUrl.
                linearLayout.setVisibility(View.GONE);
            }
        });
        linearLayout.addView(button,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setGravity(Gravity.CENTER);
        // The overlay is added over the activity's existing content at full size, and its children
        // are centered by the gravity set above.
        activity.addContentView(linearLayout, layoutParams);
    }
    public static void OpenWebUrl(String url){
        linearLayout.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }
}
