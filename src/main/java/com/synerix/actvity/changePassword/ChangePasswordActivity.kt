/*
 * Collects the current, new and confirm passwords, checks them on the device, and passes the
 * accepted values to ChangePasswordPresenter. The presenter calls the web service and reports back
 * through the ChangePasswordView methods this activity implements. Control runs from onCreate,
 * through allClick wiring the submit and back buttons, to the onClick checks, then the presenter,
 * and ends in either the onSuccess dialog or showToast. The presenter is created in onCreate and
 * must exist before any submit click, since onClick uses it without a check.
 */
package com.synerix.actvity.changePassword

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.synerix.R
import com.synerix.actvity.changePassword.model.ChangePasswordModelClass
import com.synerix.actvity.changePassword.presenter.ChangePasswordPresenter
import com.synerix.actvity.changePassword.view.ChangePasswordView
import com.synerix.utils.CommonMethods
import java.util.regex.Matcher
import java.util.regex.Pattern

class ChangePasswordActivity : AppCompatActivity(), View.OnClickListener, ChangePasswordView {

    /**
     * Created in onCreate with this activity as its view; because it is lateinit, reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var changePasswordPresenter: ChangePasswordPresenter

    fun isValidPassword(password: String): Boolean {
        val pattern: Pattern
        val matcher: Matcher
        val PASSWORD_PATTERN =
            "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=!_])(?=\\S+$).{10,20}$"

        pattern = Pattern.compile(PASSWORD_PATTERN)
        matcher = pattern.matcher(password)
        return matcher.matches()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        findViewById<TextView>(R.id.tvTitleSetting).text = "Change Password"

        changePasswordPresenter = ChangePasswordPresenter(this)

        allClick()
    }

    private fun allClick() {
        findViewById<AppCompatButton>(R.id.submit).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_backSetting).setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        when (p0!!.id) {

            R.id.iv_backSetting -> onBackPressed()

            R.id.submit -> {
                // Checks run top to bottom and only the first failing one shows a toast, so each
                // later check can assume the earlier ones passed; for example, an empty current
                // password stops at this branch even when the other two fields are filled.
                when {
                    findViewById<AppCompatEditText>(R.id.etOldPassword).text!!.toString()
                        .trim().isEmpty() -> showToast("Please enter  current password")

                    findViewById<AppCompatEditText>(R.id.etNewPassword).text.toString()
                        .trim().isEmpty() -> showToast("Please enter  new password")

                    // The format check runs only after the new password is known to be non-empty,
                    // so an empty field gets its own toast instead of the format message.
                    !CommonMethods.isValidPassword(
                        findViewById<AppCompatEditText>(R.id.etNewPassword).text.toString()
                    ) -> showToast(getString(R.string.wrong_password))

                    findViewById<AppCompatEditText>(R.id.etConfirmPassword).text.toString()
                        .trim().isEmpty() -> showToast("Please enter  confirm password")

                    // Both sides are trimmed before comparing, so "Abc123" and "Abc123 " count as
                    // equal here.
                    findViewById<AppCompatEditText>(R.id.etNewPassword).text.toString()
                        .trim() != findViewById<AppCompatEditText>(R.id.etConfirmPassword).text.toString()
                        .trim() -> showToast(getString(R.string.different_password))

                    else -> {
                        // All three values are trimmed, and the map goes unchanged to the
                        // presenter, which hands it as is to WebServices.change_password.
                        val hashMap = HashMap<String, String>()
                        hashMap["current_password"] =
                            findViewById<AppCompatEditText>(R.id.etOldPassword).text.toString()
                                .trim()
                        hashMap["password"] =
                            findViewById<AppCompatEditText>(R.id.etNewPassword).text.toString()
                                .trim()
                        hashMap["password_confirmation"] =
                            findViewById<AppCompatEditText>(R.id.etConfirmPassword).text.toString()
                                .trim()

                        changePasswordPresenter.changePassword(hashMap)
                    }
                }
            }
        }
    }

    /**
     * Shows the server's message in a dialog that cannot be cancelled, so the Ok button, which
     * calls onBackPressed to leave this screen, is the only way to close it; the dialog actually
     * shown is created after that button is set, so it carries it.
     */
    override fun onSuccess(response: ChangePasswordModelClass) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(R.string.dialogTitle)
        alertDialog.setMessage(response.message)
        alertDialog.setIcon(R.mipmap.ic_launcher_foreground)
        val dialog = alertDialog.create()
        alertDialog.setPositiveButton(
            "Ok"
        ) { dialogInterface, i ->
            onBackPressed()
            dialog.dismiss()
        }
        val dialogg = alertDialog.create()
        dialogg.setCancelable(false)
        dialogg.show()
    }

    override fun showToast(message: String) {
        CommonMethods.showToast(this,message)
    }

    override fun showProgressBar() {
        CommonMethods.showBaseProgressDialog(this)

    }

    override fun hideProgressBar() {
        CommonMethods.hideBaseProgressDialog()
    }

}
