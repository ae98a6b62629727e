/*
 * Shows one of three stored links in a WebView, chosen by the "fromScreen" extra; each link is
 * read from SharedPref under its own key.
 */
package com.synerix.actvity

import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.synerix.R
import com.synerix.utils.AppConstants
import com.synerix.utils.SharedPref

class WebviewActivity : AppCompatActivity() {
    var link=""
    var fromScreen=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // A missing extra becomes the text "null", which matches no branch.
        fromScreen=intent?.getStringExtra("fromScreen").toString()



        // An unmatched value leaves link empty, and the empty string is still passed to loadUrl.
        if (fromScreen.equals("term_condition")) {
            link=
                SharedPref.getInstance()
                    .getString(AppConstants.TERM_CONDITIONS).toString()

        } else if (fromScreen.equals("privacy_policy")) {
          link=
                SharedPref.getInstance().getString(AppConstants.PRIVACY_POLICY)
                    .toString()
        } else if (fromScreen.equals("play_store")) {
            link=
                SharedPref.getInstance().getString(AppConstants.RATE_ON_GOOGLE)
                    .toString()

        }

        // The back icon behaves like the system back action.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        Log.d("TAG", "onCreate: "+link)

        // Setting a WebViewClient keeps navigation inside this view rather than handing links to a
        // browser; JavaScript and zoom are turned on for the loaded page.
        findViewById<WebView>(R.id.webView).webViewClient= WebViewClient()
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled=true
        findViewById<WebView>(R.id.webView).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.webView).loadUrl(link)

    }
}
