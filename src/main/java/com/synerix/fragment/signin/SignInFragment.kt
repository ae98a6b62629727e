/*
 * Runs a sign-in screen that offers email and password login plus Facebook and Google login, and
 * every path ends in a call on signInPresenter. onActivityCreated starts an asynchronous FCM token
 * fetch into the shared token field, builds the Google client and the Facebook CallbackManager,
 * creates the presenter, then registers the click listeners and the Facebook callback. Clicks
 * either check the form or start a provider flow. Provider results come back through
 * onActivityResult, and social profile data passes between callbacks in the mutable fields. The
 * presenter reports back through the view methods, whose success handlers save the session in
 * SharedPref and open MainActivity.
 */
package com.synerix.fragment.signin

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.synerix.R
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.fragment.BaseFragment
import com.synerix.fragment.forgotPasssword.ForgotPassword
import com.synerix.fragment.signUp.SignUpFragment
import com.synerix.fragment.signUp.model.SignUpModel
import com.synerix.fragment.signin.presenter.signInPresenter
import com.synerix.fragment.signin.view.signInPreseneterView
import com.synerix.utils.CommonMethods
import com.synerix.utils.SharedPref
import kotlinx.android.synthetic.main.fragment_sign_in.*
import java.util.Arrays

/**
 * Implements signInPreseneterView so the presenter created in onActivityCreated can report
 * results, toasts and progress state back to this screen.
 */
class SignInFragment : BaseFragment(), View.OnClickListener, signInPreseneterView {
    lateinit var mContext: Context
    lateinit var mPresenter: signInPresenter
    lateinit var userType: String
    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to pick out
     * the Google result.
     */
    private val RC_SIGN_IN = 7
    lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * socialId through profileImage carry Facebook profile values from the Graph callback into the
     * nested FCM callback that builds the request.
     */
    var socialId = ""
    var firstName = ""
    var userName = ""
    var emailFacebook = ""
    var lastname = ""
    var profileImage = ""
    lateinit var callbackManager: CallbackManager
    lateinit var mGoogleSignInOptions: GoogleSignInOptions
    var lastNameGmail = ""
    /**
     * Stays "empty" until the FCM fetch in onActivityCreated succeeds, so an email login sent
     * before that fetch finishes, or after it fails, sends "empty" as device_token.
     */
    var token = "empty"
    private val emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"
    /**
     * Sent unchanged as user_type in both the Facebook and the Google payloads.
     */
    var user_value = "2"
    override fun getLayoutToInsert(): Int {
        return R.layout.fragment_sign_in
    }

    /**
     * The context is kept here because every toast, progress dialog and connectivity check below
     * uses mContext, so those calls need the fragment to be attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The Facebook SDK is initialised before fbLogin uses LoginManager later in this method.
        FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext())

      // The listener runs later, so token may still be "empty" when the rest of this method and
      // early clicks execute.
      FirebaseMessaging.getInstance().token.addOnCompleteListener{
        if (!it.isSuccessful) {
            Log.w("", "Fetching FCM registration token failed", it.exception)
            return@addOnCompleteListener
        }

        // Get new FCM registration token
        token = it.result

        Log.e("FcmTest", token.toString())
    }

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        mGoogleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        // The client's sign-in intent is launched from the Google button in onClick.
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, mGoogleSignInOptions)

        // The manager must exist before fbLogin registers on it and before onActivityResult
        // forwards results to it.
        callbackManager = CallbackManager.Factory.create()
        // The presenter is created before onClicks, because the listeners registered there call
        // mPresenter.
        mPresenter = signInPresenter(this)
        onClicks()
        fbLogin()

    }

    private fun onClicks() {
        tvNotHaveAnAccount.setOnClickListener(this)
        BtnLogin.setOnClickListener(this)
        tvForgotPassword.setOnClickListener(this)
        layoutGoogleLogin.setOnClickListener(this)
        layoutFacebookLogin.setOnClickListener(this)

    }

    override fun onClick(p0: View?) {
        // A null view here throws, because of the non-null assertion.
        when (p0!!.id)
        {
            R.id.tvForgotPassword ->
            {
                CommonMethods.replaceFragmentScreenWithBackStack(fragmentManager,ForgotPassword(),R.id.splashContainer)
            }
            R.id.tvNotHaveAnAccount ->
            {
                CommonMethods.replaceFragmentScreenWithBackStack(fragmentManager, SignUpFragment(), R.id.splashContainer)
            }
            R.id.BtnLogin ->
            {
                // Checks run in order (empty email, bad email format, empty password), and only
                // the first failure shows a toast; for example, an email of "  " trims to empty
                // and shows please_enter_email.
                if (ET_Edittext.text?.trim().toString().isEmpty())
                {
                    CommonMethods.showToast(mContext!!, getString(R.string.please_enter_email))
                }
                else if (!CommonMethods.emailValidator(ET_Edittext.text?.trim().toString()))
                {
                    CommonMethods.showToast(mContext!!, getString(R.string.enter_valid_email))
                }
                else if(ET_Password.text?.trim().toString().isEmpty())
                {
                    CommonMethods.showToast(mContext!!, getString(R.string.please_enter_password))
                }
                else
                {
                    // The password is trimmed as well, so leading or trailing spaces are removed
                    // before sending.
                    val map = HashMap<String,String>()
                    map["email"]=ET_Edittext.text?.trim().toString()
                    map["password"]=ET_Password.text?.trim().toString()
                    map["device_token"]=token
                    map["device_type"]="Android"
                    mPresenter.signIn(map)
                }
            }
            R.id.layoutFacebookLogin ->
            {
                if(CommonMethods.phoneIsOnline(mContext))
                {
                    val loginManager: LoginManager = LoginManager.getInstance()
                    // The outcome comes back through onActivityResult, then callbackManager, then
                    // the callback registered in fbLogin.
                    loginManager.logInWithReadPermissions(
                        this,
                        Arrays.asList("public_profile", "email")
                    )
                }
                else{
                    CommonMethods.showToast(mContext,"Internet connection not available!")
                }
            }
            R.id.layoutGoogleLogin ->
            {
                if(CommonMethods.phoneIsOnline(mContext))
                {
                    val signInIntent = mGoogleSignInClient.signInIntent
                    // The result returns to onActivityResult with request code 7.
                    startActivityForResult(signInIntent, RC_SIGN_IN)
                }
                else{
                    CommonMethods.showToast(mContext,"Internet connection not available!")
                }
            }
        }
    }

    /**
     * Marks the session as non-social, then saves the user id, access token, card frequency, QR
     * code and the whole user object as JSON.
     */
    override fun onSuccessFullySignIn(response: SignUpModel) {
        SharedPref.getInstance().setBoolean("social_login",false)
        Log.e("social",SharedPref.getInstance().getBoolean("social_login").toString())
        SharedPref.getInstance().setString("user_id",response.data.id.toString())
        SharedPref.getInstance().setString("access_token",response.access_token)
        SharedPref.getInstance().setString("card_frequency",response.data.card_frequency)
        SharedPref.getInstance().setString("qr_code",response.data.qr_code)
        SharedPref.getInstance().setString("user_data",Gson().toJson(response.data))
        // When an expiry date exists, the trial is marked expired and subscriptionDate is derived
        // from that expiry. Otherwise it is derived from the account's created_at, and any earlier
        // free_trial_expired value is left as it was.
        if (response.data.subscription_expiry_date != null && response.data.subscription_expiry_date.isNotEmpty()){
            SharedPref.getInstance().setBoolean("free_trial_expired",true)
            SharedPref.getInstance().setString("subscriptionDate",CommonMethods.getDateAfter30DaySubscription(response.data.subscription_expiry_date.toString()))
        }else {
            SharedPref.getInstance().setString("subscriptionDate",CommonMethods.getDateAfter30DayFromCurrentDate(CommonMethods.getDateForDisplay(response.data.created_at)))
        }
        Log.d("TAG", "onSuccessFullySignIn: ++++++++")
        // Unlike the social handler, this one does not finish the current activity.
        startActivity(Intent(mContext,MainActivity::class.java))
    }

    /**
     * Stores the same session keys as onSuccessFullySignIn, with the only difference that
     * social_login is true.
     */
    override fun onSuccessFullySocialLogin(response: SignUpModel) {
        SharedPref.getInstance().setBoolean("social_login",true)
        Log.e("social_tester",SharedPref.getInstance().getBoolean("social_login").toString())
        SharedPref.getInstance().setString("user_id",response.data.id.toString())
        SharedPref.getInstance().setString("access_token",response.access_token)
        SharedPref.getInstance().setString("card_frequency",response.data.card_frequency)
        SharedPref.getInstance().setString("qr_code",response.data.qr_code)
        SharedPref.getInstance().setString("user_data",Gson().toJson(response.data))
        if (response.data.subscription_expiry_date != null && response.data.subscription_expiry_date.isNotEmpty()){
            SharedPref.getInstance().setBoolean("free_trial_expired",true)
            SharedPref.getInstance().setString("subscriptionDate",CommonMethods.getDateAfter30DaySubscription(response.data.subscription_expiry_date.toString()))
        }else {
            SharedPref.getInstance().setString("subscriptionDate",CommonMethods.getDateAfter30DayFromCurrentDate(CommonMethods.getDateForDisplay(response.data.created_at)))
        }
        Log.d("TAG", "onSuccessFullySocialLogin: qwertyui")
        startActivity(Intent(mContext,MainActivity::class.java))
        // finishAffinity closes this activity and those below it with the same affinity, so Back
        // does not return to sign-in.
        requireActivity().finishAffinity()
    }
    override fun showToast(message: String) {
        CommonMethods.showToast(mContext, message)
    }

    override fun showProgressBar() {
        CommonMethods.showBaseProgressDialog(mContext)
    }

    override fun hideProgressBar() {
        CommonMethods.hideBaseProgressDialog()
    }
    /**For fb login*/
    private fun fbLogin() {
        // Registered once per onActivityCreated; Facebook login results reach this callback only
        // through callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {

                // Requests the user's profile with the fields set in parameters below; the lambda
                // gets the JSON object, or null.
                val request = GraphRequest.newMeRequest(
                    loginResult.accessToken
                ) { `object`, response ->
                    try {

                        // The Facebook session is cleared as soon as the profile arrives, so the
                        // SDK keeps no login between attempts.
                        LoginManager.getInstance().logOut()
                        AccessToken.setCurrentAccessToken(null)
                        if (`object` != null) {
                            socialId = `object`.getString("id")
                        }
                        if (`object` != null) {
                            userName = `object`.getString("name")
                        }

                        // A null object or a missing first_name throws here, and the outer catch
                        // only logs it, so no login request is sent.
                        firstName = `object`!!.getString("first_name")

                        if (`object`.has("last_name")) {
                            lastname = `object`.getString("last_name")
                        }

                        // A Facebook account without an email sends an empty string as email.
                        if (`object`.has("email")) {
                            emailFacebook = `object`.getString("email")
                        } else {
                            emailFacebook = ""
                        }
                        `object`.getString("picture")
                        // The fetched token only decides whether the request is sent; the payload
                        // uses the token field that was set in onActivityCreated.
                        FirebaseMessaging.getInstance().token.addOnCompleteListener(
                            OnCompleteListener { task ->
                                if (!task.isComplete) {
                                    return@OnCompleteListener
                                }
                                try {
                                    // Fails when no token was fetched, which skips the login request
                                    task.result.toString()
                                    val data = HashMap<String,String>()
                                    data["email"] = emailFacebook
                                    // "1" marks a Facebook login and the Google path sends "2",
                                    // alongside facebook_id or google_id.
                                    data["type"] = "1"
                                    data["facebook_id"] = socialId
                                    data["name"] = firstName
                                    data["first_name"] = firstName
                                    data["last_name"] = lastname
                                    data["device_token"] = token
                                    data["user_type"] = user_value
                                    data["device_type"] = "android"
                                    // On success the presenter calls onSuccessFullySocialLogin,
                                    // which saves the session and opens MainActivity.
                                    mPresenter.onSuccessFullySocialLogin(data)
                                } catch (e: java.lang.Exception) {
                                }
                            })

                        Log.i(
                            "FacebookSingIn",
                            "Response  :$socialId  $emailFacebook f $firstName l $lastname u $userName"
                        )

                    } catch (erre: Exception) {
                        Log.i("FacebookSingIn", "Response error  :" + erre.message)
                    }
                }
                val parameters = Bundle()
                // These fields decide which keys the Graph response contains; the has() checks
                // above cover last_name and email being left out.
                parameters.putString("fields", "email,name,first_name, last_name,picture")
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onCancel() {
                // A cancelled Facebook dialog only shows a toast, and the entered fields are left
                // as they are.
                showToast("Login Cancel")
            }

            override fun onError(exception: FacebookException) {
                showToast(exception.message.toString())
            }
        })
    }

    /**Handles the Facebook and Google sign-in results and sends the Google account to the server*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to the Facebook manager first, whatever the request code, before
        // the Google check below.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, a cancelled Google dialog included, is only logged, so
        // the cancel toast below appears only when an OK result carries a failed task.
        if(resultCode== RESULT_OK){
            if (requestCode == RC_SIGN_IN) {
                // The Task returned from this call is always completed, no need to attach
                // a listener.
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                GoogleSignIn.getLastSignedInAccount(mContext)
                try {
                    // getResult throws ApiException when the Google task failed, which goes to the
                    // catch below.
                    val account = task.getResult(ApiException::class.java)!!
                    firstName = account.givenName.toString()
                    // When familyName is null, lastname keeps its earlier value, which starts as
                    // empty.
                    if (account.familyName != null) lastname = account.familyName.toString()
                    val email = account.email.toString()

                    // This local value hides the socialId field, so the Google id never goes into
                    // the shared field.
                    val socialId = account.id.toString()
                    Log.e("socialId","msd"+socialId+firstName+"  "+lastname)
                    // As on the Facebook path, the fetch only decides whether the request is sent,
                    // and device_token comes from the token field.
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(
                        OnCompleteListener { task ->
                            if (!task.isComplete) {
                                return@OnCompleteListener
                            }
                            try {
                                // Fails when no token was fetched, which skips the login request
                                task.result.toString()
                                val data = HashMap<String,String>()
                                data["email"] = email
                                data["type"] = "2"
                                data["google_id"] = socialId
                                data["name"] = firstName
                                data["first_name"] = firstName
                                data["last_name"] = lastname
                                data["device_token"] = token
                                data["user_type"] = user_value
                                data["device_type"] = "android"
                                mPresenter.onSuccessFullySocialLogin(data)

                            } catch (e: java.lang.Exception) {
                            }
                        })
                } catch (e: ApiException) {
                    // The connectivity check picks the message: online means the failure is shown
                    // as a cancellation, and offline shows the connection message.
                    if(CommonMethods.phoneIsOnline(mContext)) {
                        CommonMethods.showToast(mContext!!, "Google Sign In Cancel")
                    } else
                    {
                        CommonMethods.showToast(mContext!!, "Internet connection not available")
                    }
                } }
        }else{
            // Reached for every non-OK result, from Facebook or Google, after callbackManager has
            // already seen it.
            Log.e("account","accountTyopeerror")
        }
    }

}
