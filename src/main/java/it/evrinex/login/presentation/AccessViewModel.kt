/*
 * Runs social sign-in through the Gigya SDK followed by a backend social login, plain and social
 * registration, password recovery and activation-email resend. Most actions launch on
 * viewModelScope with Dispatchers.IO, take a URL and keys from LoginConfiguratorHelper, and call
 * LoginRepository. They then map the ResourceState reply to a LoginResult or RegistrationResult
 * and post it to a private LiveData that screens reach through the observe methods.
 * socialDataLiveData is shared state: the social flow or getDataFromLogin posts a profile that
 * registration later reads to choose plain or social registration. Successful logins and social
 * registrations store the returned token and user via addNewUser.
 */
package it.evrinex.login.presentation

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.account.models.Profile
import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.domain.model.GigyaRegistrationResponse
import it.evrinex.login.domain.model.request.Data
import it.evrinex.login.domain.model.request.ProfileGigya
import it.evrinex.login.domain.model.request.SocialLoginFromGigya
import it.evrinex.login.domain.model.response.Login
import it.evrinex.login.domain.model.response.Raisso
import it.evrinex.login.domain.model.response.Registration
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.presentation.gigya.GigyaListener
import it.evrinex.login.presentation.gigya.GigyaManager
import it.evrinex.login.presentation.utils.LoginResult
import it.evrinex.login.presentation.utils.RegistrationResult
import it.evrinex.login.utils.AppType
import it.evrinex.login.utils.LoginConfiguratorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

internal class AccessViewModel(
    private val gigyaManager: GigyaManager,
    private val loginRepository: LoginRepository,
    private val userApiHelper: LoginConfiguratorHelper
) :
    AbstractLoginViewModel(userApiHelper, loginRepository) {

    /**
     * Each LiveData is private and exposed only through its observe method, and every write uses
     * postValue, so it can come from IO coroutines. Posts that arrive before the main thread
     * dispatches are merged, so observers may see only the last one, for example LOADING followed
     * at once by FAIL.
     */
    private val registrationLiveData = MutableLiveData<Pair<RegistrationResult, Registration?>>()
    private val loginLiveData = MutableLiveData<Pair<LoginResult, Login?>>()
    /**
     * Holds the result of the social flow, the profile used to prefill registration (null on
     * success or loading) and the backend Login reply. registration() also reads its current value
     * to learn whether a social account is being completed.
     */
    private val socialDataLiveData =
        MutableLiveData<Triple<LoginResult, GigyaRegistrationResponse?, Login?>>()
    private val lostPasswordLiveData = MutableLiveData<ResourceState<ResponseBody>>()
    private val resendEmailLiveData = MutableLiveData<ResourceState<Unit>>()

    init {
        //Se l'app è un'app mobile inizializzo Gigya Manager
        if (userApiHelper.appType() == AppType.MOBILE) {
            gigyaManager.initialize(userApiHelper.gigyaInfos())
        }
    }

    /**
     * Implements the AbstractLoginViewModel hook by posting to loginLiveData, the stream that
     * observeLoginLiveData exposes.
     */
    override fun postLoginLiveData(result: Pair<LoginResult, Login?>) {
        loginLiveData.postValue(result)
    }

    fun observeRegistrationLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Pair<RegistrationResult, Registration?>>
    ) {
        registrationLiveData.observe(lifecycleOwner, observer)
    }

    fun observeSocialLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Triple<LoginResult, GigyaRegistrationResponse?, Login?>>
    ) {
        socialDataLiveData.observe(lifecycleOwner, observer)
    }

    fun observeLoginLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Pair<LoginResult, Login?>>
    ) {
        loginLiveData.observe(lifecycleOwner, observer)
    }

    fun observeLostPasswordLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<ResourceState<ResponseBody>>
    ) {
        lostPasswordLiveData.observe(lifecycleOwner, observer)
    }

    fun observeResendEmailLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<ResourceState<Unit>>
    ) {
        resendEmailLiveData.observe(lifecycleOwner, observer)
    }

    //************* Social Login *******************

    fun getDataFromSocial(provider: String, gigyaListener: GigyaListener) {
        // Posts LOADING, then waits for the Gigya social login and stops with CANCELED, without
        // contacting the backend, when that login is cancelled. Any other Gigya outcome, including
        // a null account, goes on to the backend login, which turns a missing or non-200 account
        // into FAIL.
        viewModelScope.launch(Dispatchers.IO) {
            socialDataLiveData.postValue(Triple(LoginResult.LOADING, null, null))

            //Prima cosa fare il login social tramite Gigya, ottenere l'account e fare il login tramite RaiPlay.
            val resultSocialLogin: Pair<GigyaAccount?, GigyaManager.GigyaResult?> =
                gigyaManager.loginSocial(provider, gigyaListener)
            if (resultSocialLogin.second == GigyaManager.GigyaResult.CANCELED) {
                socialDataLiveData.postValue(Triple(LoginResult.CANCELED, null, null))
                return@launch
            }
            val gigyaAccount = resultSocialLogin.first

            //Fare loginSocial da chiamata login
            val loginResult = loginRaiSocialAndSaveUser(gigyaAccount)
            // Success carries no extra data because the user has already been saved. Every other
            // result sends the Gigya profile, with missing fields replaced by empty strings, so
            // the screen can offer prefilled registration. It also sends the backend Login, which
            // is null when the call ended in an error.
            if (loginResult.first == LoginResult.SUCCESS) {
                socialDataLiveData.postValue(Triple(LoginResult.SUCCESS, null, null))
            } else {
                val gigyaRegistrationResponse = GigyaRegistrationResponse(
                    gigyaAccount?.profile?.firstName ?: "",
                    gigyaAccount?.profile?.lastName ?: "",
                    gigyaAccount?.profile?.email ?: "",
                    gigyaAccount?.uid ?: "",
                    gigyaAccount?.loginProvider ?: ""
                )
                socialDataLiveData.postValue(
                    Triple(
                        loginResult.first,
                        gigyaRegistrationResponse,
                        loginResult.second
                    )
                )
            }
        }
    }

    /**
     * Puts an already known profile into the same stream as COMPLETE_REGISTRATION_REQUIRED, so a
     * later registration() call treats it as social registration when its email is not blank.
     */
    fun getDataFromLogin(gigyaRegistrationResponse: GigyaRegistrationResponse) {
        socialDataLiveData.postValue(
            Triple(
                LoginResult.COMPLETE_REGISTRATION_REQUIRED,
                gigyaRegistrationResponse,
                null
            )
        )
    }

    private suspend fun loginRaiSocialAndSaveUser(gigyaAccount: GigyaAccount?): Pair<LoginResult, Login?> {
        // A null account also fails here because null != 200; past this check gigyaAccount is
        // smart-cast to non-null.
        if (gigyaAccount?.statusCode != 200) {
            return Pair(LoginResult.FAIL, null)
        }

        // Takes the first verified email, or an empty string when the account has no verified
        // emails.
        val email =
            if ((gigyaAccount.emails?.verified?.size ?: 0) > 0) gigyaAccount.emails?.verified?.get(0)
            else ""
        // fullUrl is the endpoint, while the domain key travels inside the request body as its
        // last field.
        val socialLoginServiceData = userApiHelper.socialLoginServiceUrl()
        val gigyaData = SocialLoginFromGigya(
            gigyaAccount.uid,
            gigyaAccount.socialProviders,
            Data(),
            gigyaAccount.oldestDataUpdatedTimestamp,
            gigyaAccount.uidSignature,
            gigyaAccount.signatureTimestamp,
            gigyaAccount.isActive,
            gigyaAccount.apiVersion,
            gigyaAccount.createdTimestamp,
            getProfile(gigyaAccount.profile, email),
            gigyaAccount.isVerified,
            gigyaAccount.lastUpdated,
            gigyaAccount.lastUpdatedTimestamp,
            gigyaAccount.registered,
            gigyaAccount.isRegistered,
            gigyaAccount.lastLoginTimestamp,
            gigyaAccount.created,
            gigyaAccount.oldestDataUpdated,
            gigyaAccount.loginProvider,
            gigyaAccount.registeredTimestamp,
            gigyaAccount.lastLogin,
            socialLoginServiceData.domainKey
        )
        val loginResponse = loginRepository.loginSocial(socialLoginServiceData.fullUrl, gigyaData)
        return onLoginResponse(loginResponse)
    }

    private fun getProfile(profile: Profile?, email: String?): ProfileGigya {
        return ProfileGigya(
            profile?.firstName,
            profile?.lastName,
            profile?.gender,
            profile?.photoURL,
            profile?.country,
            profile?.nickname,
            profile?.thumbnailURL,
            email
        )
    }

    /**
     * An OnError, or any state other than OnSuccess, gives FAIL with no Login. A body whose
     * response is KO maps its detail to a result, for example detail NOUSER yields NO_USER
     * together with the body, and unknown details yield FAIL. Any other response succeeds only
     * when raisso is present: the user and authorization are saved first and SUCCESS is returned
     * after.
     */
    private suspend fun onLoginResponse(loginResponse: ResourceState<Login>): Pair<LoginResult, Login?> {
        when (loginResponse) {
            is ResourceState.OnError -> {
                return Pair(LoginResult.FAIL, null)
            }
            is ResourceState.OnSuccess -> {
                if (loginResponse.value.response == "KO") {
                    return when (loginResponse.value.detail) {
                        "ACTIVATIONREQUIRED" -> {
                            Pair(LoginResult.ACTIVATION_REQUIRED, loginResponse.value)
                        }
                        "NOUSER" -> {
                            Pair(LoginResult.NO_USER, loginResponse.value)
                        }
                        "NOUSERDOMAIN" -> {
                            Pair(LoginResult.NO_USER_DOMAIN, loginResponse.value)
                        }
                        else -> {
                            Pair(LoginResult.FAIL, loginResponse.value)
                        }
                    }
                } else {
                    if (loginResponse.value.raisso != null) {
                        addNewUser(loginResponse.value.authorization, loginResponse.value.raisso)
                    } else {
                        return Pair(LoginResult.FAIL, loginResponse.value)
                    }
                }
                return Pair(LoginResult.SUCCESS, loginResponse.value)
            }
            else -> {
                return Pair(LoginResult.FAIL, null)
            }
        }
    }

    //************* Registration *******************
    fun registration(
        email: String,
        password: String,
        lastName: String,
        firstName: String,
        gender: String,
        birthDate: String,
        privacyPolicy: Boolean,
        personalizzazione: Boolean,
        privacyPolicyDomain: Boolean,
        pubblicitaProfilata: Boolean
    ) {
        // LOADING is posted before validation, so invalid input also reports loading first. All
        // six text fields must be non-empty and privacyPolicy must be true; the other three
        // consents may be false.
        registrationLiveData.postValue(Pair(RegistrationResult.LOADING, null))
        if (TextUtils.isEmpty(email) ||
            TextUtils.isEmpty(password) ||
            TextUtils.isEmpty(lastName) ||
            TextUtils.isEmpty(firstName) ||
            TextUtils.isEmpty(gender) ||
            TextUtils.isEmpty(birthDate) ||
            !privacyPolicy
        ) {
            registrationLiveData.postValue(Pair(RegistrationResult.FAIL, null))
            return
        }
        // A birthDate without slashes passes through unchanged.
        val datePieces = birthDate.split("/")
        var formattedDate = ""
        // Reverses the date pieces by prepending each one, hyphen-separated, so "31/12/1990"
        // becomes "1990-12-31".
        datePieces.forEach { formattedDate = if (formattedDate.isEmpty()) it else "${it}-${formattedDate}" }
        viewModelScope.launch(Dispatchers.IO) {
            // The social profile is read from the stream's current value. When no social flow has
            // posted one, socialId is empty and a plain registration is sent.
            val socialLoginData = socialDataLiveData.value?.second
            val socialId = socialLoginData?.socialId.orEmpty()
            val mail = socialLoginData?.email
            val registrationService = userApiHelper.registrationServiceUrl()
            //Chiama la post registration
            val isSocial = !mail.isNullOrBlank()
            // The plain call also sends pubblicitaProfilata and the provider, which is empty when
            // absent; the social call omits pubblicitaProfilata.
            val registrationResult = if (!isSocial) {
                loginRepository.registration(
                    registrationService.fullUrl,
                    email,
                    password,
                    lastName,
                    firstName,
                    registrationService.domainKey,
                    gender,
                    formattedDate,
                    privacyPolicy,
                    personalizzazione,
                    privacyPolicyDomain,
                    pubblicitaProfilata,
                    socialId,
                    registrationService.apiKey, socialLoginData?.loginProvider ?: ""
                )
            } else {
                loginRepository.registrationSocial(
                    registrationService.fullUrl,
                    email,
                    password,
                    lastName,
                    firstName,
                    registrationService.domainKey,
                    gender,
                    formattedDate,
                    privacyPolicy,
                    personalizzazione,
                    privacyPolicyDomain,
                    socialId,
                    registrationService.apiKey,
                    socialLoginData!!.loginProvider
                )
            }
            checkRegistrationResult(registrationResult, isSocial)
        }
    }


    /**
     * Only OnSuccess and OnError post a result; any other state posts nothing and leaves observers
     * on LOADING.
     */
    private suspend fun checkRegistrationResult(
        registrationResult: ResourceState<Registration>,
        isSocial: Boolean
    ) {
        when (registrationResult) {
            is ResourceState.OnSuccess -> {
                onRegistrationResponseSuccess(registrationResult.value, isSocial)
            }
            is ResourceState.OnError -> {
                onRegistrationResponseError()
            }
            else -> {}
        }
    }

    private fun onRegistrationResponseError() {
        registrationLiveData.postValue(Pair(RegistrationResult.FAIL, null))
    }

    /**
     * A non-OK reply becomes FAIL_WITH_MESSAGE carrying the body when it has a message, and FAIL
     * otherwise. An OK plain registration is SUCCESS_IN_PENDING with the body. An OK social
     * registration saves the returned authorization and user, then reports SUCCESS_AND_COMPLETED
     * without a body.
     */
    private suspend fun onRegistrationResponseSuccess(value: Registration, isSocial: Boolean) {
        if (value.response != "OK") {
            if (value.message.isNullOrBlank().not()) {
                registrationLiveData.postValue(Pair(RegistrationResult.FAIL_WITH_MESSAGE, value))
            } else {
                registrationLiveData.postValue(Pair(RegistrationResult.FAIL, null))
            }
            return
        }

        // if not social registration
        if (isSocial.not()) {
            registrationLiveData.postValue(Pair(RegistrationResult.SUCCESS_IN_PENDING, value))
            return
        }
        addNewUser(value.authorization, value.raisso)
        registrationLiveData.postValue(Pair(RegistrationResult.SUCCESS_AND_COMPLETED, null))
    }

    fun lostPassword(email: String) {
        // Posts the repository's ResourceState as it is, with no LOADING state first; the recovery
        // URL is resolved inside the IO coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            val recoverPassword = userApiHelper.recoverPasswordUrl()
            lostPasswordLiveData.postValue(
                loginRepository.lostPassword(
                    recoverPassword.fullUrl,
                    email
                )
            )
        }
    }

    fun resendEmail(email: String) {
        // Unlike lostPassword, the URL and domain key are resolved on the calling thread before
        // the coroutine starts.
        val resendEmailService =
            userApiHelper.resendActivationEmailUrl()
        viewModelScope.launch(Dispatchers.IO) {
            resendEmailLiveData.postValue(
                loginRepository.resendEmail(
                    resendEmailService.fullUrl,
                    email,
                    resendEmailService.domainKey
                )
            )
        }
    }

    /**
     * Shared by backend login and social registration to store the token and user through
     * LoginRepository.saveUser; both callers run it before they report success.
     */
    private suspend fun addNewUser(token: String?, user: Raisso?) {
        loginRepository.saveUser(token, user)
    }
}
