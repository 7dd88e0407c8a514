package melvinex.lockscreen.emoji.Splash.Splesh;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import unnamed.AppConfig;

import melvinex.lockscreen.emoji.R;

/**
 * Shows the page at AppConfig.blogUrl, which the splash JSON's privacy_link may have replaced.
 */
public class WebActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getWindow().setFlags(1024, 1024);
        webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {

                // http and https links stay in this WebView; any other scheme goes to the system
                // through ACTION_VIEW, and is dropped when nothing handles it.
                if (str.startsWith("http:") || str.startsWith("https:")) {
                    return false;
                }

                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            public void onReceivedError(WebView webView, int i, String str, String str2) {
                // Shows the error description text as a short toast.
                Toast.makeText(WebActivity.this, str, 0).show();
            }
        });
        webView.loadUrl(AppConfig.blogUrl);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen rather than stepping back through WebView history.
        finish();
    }


}
