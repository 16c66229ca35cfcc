/*
 * Shows a titled web page in a WebView. The URL and title come from the launching intent's "url"
 * and "title" extras. The progress bar is visible while a page loads and hidden when it finishes,
 * and the close button ends the screen.
 */
package com.jalvelia.kidsabctv;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class PagesActivity extends AppCompatActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.progressBar)
    ProgressBar mProgress;

    // Load webview with url

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pages);
        ButterKnife.bind(this);
        Intent intent = getIntent();

        if (intent != null) {
            String title = intent.getStringExtra("title");
            // Any title containing "Terms & Conditions" is displayed as "Terms and Conditions"
            // instead.
            if(title.contains("Terms & Conditions")){
                mTitle.setText("Terms and Conditions");
            }else{
                mTitle.setText(title);
            }
            String url = intent.getStringExtra("url");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            // Setting a WebViewClient keeps link navigation inside this WebView and supplies the
            // start and finish callbacks that toggle the loader.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    showLoader();
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    hideLoader();
                }
            });
        }
    }


    @OnClick(R.id.btn_close)
    void onClose() {
        this.finish();
    }

    private void showLoader(){
        mProgress.setVisibility(View.VISIBLE);
    }

    private void hideLoader(){
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the page does not
        // shift when loading ends.
        mProgress.setVisibility(View.INVISIBLE);
    }
}
