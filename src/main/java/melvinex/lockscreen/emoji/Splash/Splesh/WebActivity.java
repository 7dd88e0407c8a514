/*
 * Shows AppConfig.blogUrl in a full-screen WebView with JavaScript on. Web links stay inside the
 * WebView, other schemes are handed to the system, and load errors appear as toasts.
 */
package melvinex.lockscreen.emoji.Splash.Splesh;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import unnamed.AppConfig;

import melvinex.lockscreen.emoji.R;

public class WebActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled and allowed to open windows on its own. Only the page that gets
        // loaded decides whether these are used.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // http and https links stay in this WebView; any other scheme goes to the system
                // through ACTION_VIEW, and is dropped when nothing handles it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            // This is the older error callback, which takes an error code and a description. The
            // toast shows the description text as given.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        // Loads blogUrl as it is at this moment, which may be the splash JSON's privacy_link set
        // earlier by StartBtnActivity.
        webView.loadUrl(AppConfig.blogUrl);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen at once instead of stepping back through the WebView's page
        // history.
        finish();
    }


}
