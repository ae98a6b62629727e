/*
 * Launch screen that fills the window and shows the sign-in fragment when started with fromScreen
 * "logout", or the splash fragment otherwise. It then logs a Base64 SHA digest of each signing
 * certificate of the app's own package. Lookup and algorithm errors are caught and logged.
 */
package com.synerix.actvity.splash

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.synerix.R
import com.synerix.fragment.signin.SignInFragment
import com.synerix.fragment.splash.SplashFragment
import com.synerix.utils.CommonMethods

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class SplashActivity : AppCompatActivity() {

    var fromScreen="";
    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags are set before the layout is attached, so the content is laid out full
        // screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash_actvity)
        super.onCreate(savedInstanceState)

        // A missing extra becomes the text "null" through toString, so it falls through to the
        // splash fragment.
        fromScreen=intent?.getStringExtra("fromScreen").toString()
        if(fromScreen=="logout")
        {
            CommonMethods.addFragmentActivity(supportFragmentManager, SignInFragment(),R.id.splashContainer);

        }
        else
        {
            CommonMethods.addFragmentActivity(supportFragmentManager,SplashFragment(),R.id.splashContainer);

        }
        try {
            // Log the SHA hash of each signing certificate
            val info = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            )
            // orEmpty makes a null signatures array loop zero times.
            for (signature in info.signatures.orEmpty()) {
                // A fresh digest per certificate keeps each logged hash to one certificate only.
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                // Base64.DEFAULT wraps lines and ends the logged text with a newline.
                Log.i("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("name not found", e.toString())
        } catch (e: NoSuchAlgorithmException) {
            Log.e("no such an algorithm", e.toString())
        }
    }

}
