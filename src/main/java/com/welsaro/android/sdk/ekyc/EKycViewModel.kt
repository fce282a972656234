/*
 * Runs an onboarding and eKYC flow by turning form fields held in Compose state into request
 * parameter maps, sending them through CommonRepo, and folding each ViewModelResponse into one
 * HomeViewState flow that the UI observes. Each action first replaces the state with a fresh
 * loading state. It then launches a coroutine in viewModelScope that collects the repository flow
 * and maps Success, Failed and Error to flags and an error message. Loading runs as a chain:
 * fetchStates loads the state list and then checks onboarding, which falls back to copying stored
 * onboarding data into the form fields. sendOtp stores the transaction ids that verifyOtp and ekyc
 * later read, so it must succeed before either of them is called.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The repository defaults to Graph.commonRepo, so a caller such as a test can pass its own
 * CommonRepo.
 */
class EKycViewModel(private val commonRepo: CommonRepo = Graph.commonRepo) : ViewModel() {
    /**
     * Internal rather than private, so other code in this module can push states straight into the
     * flow, while the UI reads it through the read-only state view below.
     */
    internal val _state = MutableStateFlow(HomeViewState())
    val state: StateFlow<HomeViewState> get() = _state

    private val refreshing = MutableStateFlow(false)

    /**
     * Each form field is read as a request parameter on submit and overwritten when onboarding
     * data is fetched, with null server values turned into empty strings.
     */
    val firstName = mutableStateOf("")
    val middleName = mutableStateOf("")
    val lastName = mutableStateOf("")
    val phone = mutableStateOf("")
    val email = mutableStateOf("")
    val address = mutableStateOf("")
    /**
     * merchantState holds the display name and merchantStateId the id; only the id is sent on
     * submit, and fetchOnboardingData sets both together from the states list.
     */
    val merchantState = mutableStateOf("")
    val merchantStateId = mutableStateOf("")
    val city = mutableStateOf("")
    val district = mutableStateOf("")
    val pincode = mutableStateOf("")
    val aadhar = mutableStateOf("")
    val pan = mutableStateOf("")
    val pin = mutableStateOf("")
    val otp = mutableStateOf("")
    val matmSerialNumber = mutableStateOf("")

    /**
     * The Aadhaar copy values are sent as they are on submit, and the Enabled flags are copied
     * from the server's onboarding data.
     */
    val aadharFront = mutableStateOf("")
    val aadharFrontEnabled = mutableStateOf(false)
    val aadharBack = mutableStateOf("")
    val aadharBackEnabled = mutableStateOf(false)

    /**
     * Set only when sendOtp succeeds and then read by verifyOtp and ekyc; until then those calls
     * send empty strings under these keys.
     */
    val encodeFPTxnId = mutableStateOf("")
    val primaryKeyId = mutableStateOf("")

    val deviceInfo = mutableStateOf<DeviceInfo?>(null)
    /**
     * Filled only when checkOnboarding succeeds.
     */
    val onboardingData = mutableStateOf<OnboardingData?>(null)
    /**
     * fetchStates fills this LiveData with postValue, and fetchOnboardingData reads its current
     * value to turn a state id into a name.
     */
    var states = MutableLiveData<List<State>>()

    /**
     * Sends the entered OTP together with the ids stored by sendOtp. Config values are read
     * through safe calls, so without an eKycConfig the apiToken and deviceImei keys map to null.
     */
    fun verifyOtp() {
        val params = hashMapOf<String, String?>()
        params["apiToken"] = EKycApp.instance.eKycConfig?.apiToken
        params["format"] = "json"
        // Kotlin writes null in a string template as the text null, so lat 12.97 and lng 77.59
        // give "12.97,77.59", and a missing config gives "null,null".
        params["latlong"] =
            "${EKycApp.instance.eKycConfig?.lat},${EKycApp.instance.eKycConfig?.lng}"
        params["deviceImei"] = EKycApp.instance.eKycConfig?.imei
        params["otp"] = otp.value
        params["encodeFPTxnId"] = encodeFPTxnId.value
        params["primaryKeyId"] = primaryKeyId.value

        // Replacing the whole state instead of copying it clears any earlier error message and
        // success flags before the request starts.
        _state.update { HomeViewState(isLoading = true) }

        // The collection is cancelled when the ViewModel is cleared; every emitted response
        // overwrites the state, so the last emission decides what the UI shows.
        viewModelScope.launch {
            commonRepo.verifyOtp(params)
                .collect {
                    when (it) {
                        is ViewModelResponse.Success -> {
                            // copy keeps the fields not named here, such as isOtpSentSuccessful,
                            // at whatever the loading state gave them.
                            _state.update { state ->
                                state.copy(
                                    isLoading = false, isErrorOccurred = false,
                                    isVerifyOtpSuccessful = true,
                                    errorMessage = null,
                                    isOnboardingSubmissionSuccessful = false
                                )
                            }
                        }
                        is ViewModelResponse.Failed -> {
                            // Failed carries a status from the server, which becomes the error
                            // text.
                            _state.update { state ->
                                state.copy(
                                    isLoading = false, isErrorOccurred = true,
                                    isVerifyOtpSuccessful = false,
                                    errorMessage = it.status,
                                    isOnboardingSubmissionSuccessful = false
                                )
                            }
                        }
                        is ViewModelResponse.Error -> {
                            // Error carries a throwable whose message may be null, so the UI can
                            // see isErrorOccurred with no text.
                            _state.update { state ->
                                state.copy(
                                    isLoading = false, isErrorOccurred = true,
                                    isVerifyOtpSuccessful = false,
                                    errorMessage = it.throwable?.message,
                                    isOnboardingSubmissionSuccessful = false
                                )
                            }
                        }
                    }
                }
            refreshing.value = false
        }
    }

    /**
     * Submits the whole onboarding form in one request; every field is sent even when empty.
     */
    fun submitKycDetails() {
        val params = hashMapOf<String, String?>()
        params["apiToken"] = EKycApp.instance.eKycConfig?.apiToken
        params["format"] = "json"
        params["latlong"] =
            "${EKycApp.instance.eKycConfig?.lat},${EKycApp.instance.eKycConfig?.lng}"
        params["firstname"] = firstName.value
        params["middlename"] = middleName.value
        params["lastname"] = lastName.value
        params["merchantAddress"] = address.value
        // The id, not the display name, goes under merchantState, so it has to match an id from
        // the fetched states list.
        params["merchantState"] = merchantStateId.value
        params["merchantCityName"] = city.value
        params["merchantDistrictName"] = district.value
        params["merchantPinCode"] = pincode.value
        params["aadhaarNumber"] = aadhar.value
        params["userPan"] = pan.value
        params["merchantLoginPin"] = pin.value
        params["aadhaarcopyfront"] = aadharFront.value
        params["aadhaarcopyback"] = aadharBack.value

        // Same reset as in verifyOtp; on success only isOnboardingSubmissionSuccessful is raised,
        // while the OTP flag is cleared.
        _state.update { HomeViewState(isLoading = true) }

        viewModelScope.launch {
            commonRepo.onboardUser(params)
                .collect {
                    when (it) {
                        is ViewModelResponse.Success -> {
                            _state.update { state ->
                                state.copy(
                                    isLoading = false, isErrorOccurred = false,
                                    isVerifyOtpSuccessful = false,
                                    errorMessage = null,
                                    isOnboardingSubmissionSuccessful = true
                                )
                            }
                        }
                        is ViewModelResponse.Failed -> {
                            _state.update { state ->
                                state.copy(
                                    isLoading = false, isErrorOccurred = true,
                                    isVerifyOtpSuccessful = false,
                                    errorMessage = it.status,
                                    isOnboardingSubmissionSuccessful = false
                                )
                            }
                        }
                        is ViewModelResponse.Error -> {
                            _state.update { state ->
                                state.copy(
                                    isLoading = false, isErrorOccurred = true,
                                    isVerifyOtpSuccessful = false,
                                    errorMessage = it.throwable?.message,
                                    isOnboardingSubmissionSuccessful = false
                                )
                            }
                        }
                    }
                }
            refreshing.value = false
        }
    }

    /**
     * Starts the load chain. Only a successful states call goes on to checkOnboarding; Failed or
     * Error stops the chain with an error state.
     */
    fun fetchStates() {
        _state.update { HomeViewState(isLoading = true) }

        viewModelScope.launch {
            commonRepo.getStates()
                .collect {
                    when (it) {
                        is ViewModelResponse.Success -> {
                            // postValue delivers the list to observers on the main thread rather
                            // than setting it in place.
                            states.postValue(it.data.states)
                            checkOnboarding()
                        }
                        is ViewModelResponse.Failed -> {
                            // The failure builds a new state, so the loading flag set at the start
                            // is dropped with it.
                            _state.update { _ -> HomeViewState(isErrorOccurred = true, errorMessage = it.status) }
                        }
                        is ViewModelResponse.Error -> {
                            _state.update { _ ->
                                HomeViewState(
                                    isErrorOccurred = true,
                                    errorMessage = it.throwable?.message
                                )
                            }
                        }
                    }
                }
            refreshing.value = false
        }
    }

    private fun verifyOtpLogin() {
        val params = hashMapOf<String, String?>()
        params["apiToken"] = EKycApp.instance.eKycConfig?.apiToken
        params["format"] = "json"
        params["deviceImei"] = EKycApp.instance.eKycConfig?.imei

        _state.update { HomeViewState(isLoading = true) }

        viewModelScope.launch {
            commonRepo.sendOtp(params)
                .collect {
                    when (it) {
                        is ViewModelResponse.Success -> {
                            encodeFPTxnId.value = it.data.encodeFPTxnId
                            primaryKeyId.value = it.data.primaryKeyId

                            _state.update { _ ->
                                HomeViewState(
                                    isOtpSentSuccessful = true
                                )
                            }
                        }
                        is ViewModelResponse.Failed -> {
                            _state.update { _ ->
                                HomeViewState(
                                    isErrorOccurred = true,
                                    errorMessage = it.status
                                )
                            }
                        }
                        is ViewModelResponse.Error -> {
                            _state.update { _ ->
                                HomeViewState(
                                    isErrorOccurred = true,
                                    errorMessage = it.throwable?.message
                                )
                            }
                        }
                    }
                }
        }
    }

    /**
     * Copies the saved onboarding record into the form fields; checkOnboarding calls it when its
     * request returns Failed.
     */
    internal fun fetchOnboardingData() {
        _state.update { HomeViewState(isLoading = true) }

        viewModelScope.launch {
            commonRepo.getOnboardingData()
                .collect {
                    when (it) {
                        is ViewModelResponse.Success -> {
                            val data = it.data
                            // Each nullable field falls back to an empty string, so a missing
                            // value also clears what the user typed before.
                            firstName.value = data.firstname ?: ""
                            middleName.value = data.middlename ?: ""
                            lastName.value = data.lastname ?: ""
                            phone.value = data.merchantPhoneNumber ?: ""
                            email.value = data.emailId ?: ""
                            // The address text and its state id both sit inside merchantAddress;
                            // if that object is null, the address becomes empty and no state
                            // matches in the loop below.
                            address.value = data.merchantAddress?.merchantAddress ?: ""
                            city.value = data.merchantCityName ?: ""
                            district.value = data.merchantDistrictName ?: ""
                            pincode.value = data.merchantPinCode ?: ""
                            aadhar.value = data.kyc?.aadhaarNumber ?: ""
                            pan.value = data.kyc?.userPan ?: ""
                            pin.value = data.merchantLoginPin ?: ""
                            aadharFront.value = data.kyc?.aadhaarcopyfront ?: ""
                            aadharFrontEnabled.value = data.enable_file_aadhaar_front
                            aadharBack.value = data.kyc?.aadhaarcopyback ?: ""
                            aadharBackEnabled.value = data.enable_file_aadhaar_back

                            // Scans the whole list and keeps the last match. For a record whose
                            // state id is "5", the entry with stateId "5" supplies both name and
                            // id; if states holds no list yet or no id matches, both fields keep
                            // their previous values.
                            states.value?.forEach { state ->
                                if (state.stateId == data.merchantAddress?.merchantState) {
                                    merchantState.value = state.state
                                    merchantStateId.value = state.stateId
                                }
                            }

                            // Success is published as a fresh state with only
                            // isVerifyOtpSuccessful raised, the same flag a successful verifyOtp
                            // sets.
                            _state.update { _ ->
                                HomeViewState(
                                    isVerifyOtpSuccessful = true
                                )
                            }
                        }
                        is ViewModelResponse.Failed -> {
                            _state.update { _ ->
                                HomeViewState(
                                    isErrorOccurred = true,
                                    errorMessage = it.status
                                )
                            }
                        }
                        is ViewModelResponse.Error -> {
                            _state.update { _ ->
                                HomeViewState(
                                    isErrorOccurred = true,
                                    errorMessage = it.throwable?.message
                                )
                            }
                        }
                    }
                }
        }
    }

    /**
     * Requests an OTP bound to the device serial number and IMEI; on success it stores the two ids
     * that verifyOtp and ekyc send back later.
     */
    internal fun sendOtp() {
        val params = HashMap<String, String?>()
        params["apiToken"] = EKycApp.instance.eKycConfig?.apiToken
        params["format"] = "json"
        params["latlong"] =
            "${EKycApp.instance.eKycConfig?.lat},${EKycApp.instance.eKycConfig?.lng}"
        // matmSerialNumber is never assigned in this class, so it must be filled from outside
        // before this call, or an empty string is sent.
        params["matmSerialNumber"] = matmSerialNumber.value
        params["deviceImei"] = EKycApp.instance.eKycConfig?.imei

        _state.update { HomeViewState(isLoading = true) }

        viewModelScope.launch {
            commonRepo.sendOtp(params)
                .collect {
                    when (it) {
                        is ViewModelResponse.Success -> {
                            // These overwrite the ids from any earlier request, so later calls
                            // always send the most recent pair.
                            encodeFPTxnId.value = it.data.encodeFPTxnId
                            primaryKeyId.value = it.data.primaryKeyId
                            _state.update { _ ->
                                HomeViewState(
                                    isOtpSentSuccessful = true
                                )
                            }
                        }
                        is ViewModelResponse.Failed -> {
                            _state.update { _ ->
                                HomeViewState(
                                    isErrorOccurred = true,
                                    errorMessage = it.status
                                )
                            }
                        }
                        is ViewModelResponse.Error -> {
                            _state.update { _ ->
                                HomeViewState(
                                    isErrorOccurred = true,
                                    errorMessage = it.throwable?.message
                                )
                            }
                        }
                    }
                }
        }
    }

    /**
     * Asks the server whether the user is onboarded. Success stores the returned data and raises
     * isOnboardingSubmissionSuccessful, Failed hands off to fetchOnboardingData, and Error ends in
     * an error state.
     */
    fun checkOnboarding() {
        _state.update { HomeViewState(isLoading = true) }

        viewModelScope.launch {
            commonRepo.checkOnboarding()
                .collect {
                    // The status carried by Failed is not shown; the loading state stays until
                    // fetchOnboardingData resets it and resolves with its own result.
                    if (it is ViewModelResponse.Success) {
                        onboardingData.value = it.data
                        _state.update { _ ->
                            HomeViewState(
                                isOnboardingSubmissionSuccessful = true
                            )
                        }
                    } else if (it is ViewModelResponse.Failed) {
                        // Not onboarded yet: load the existing onboarding data instead
                        fetchOnboardingData()
                    } else if (it is ViewModelResponse.Error) {
                        // Unlike Failed, an Error does not fall back to loading data; the chain
                        // stops here with the throwable's message.
                        _state.update { _ ->
                            HomeViewState(
                                isErrorOccurred = true,
                                errorMessage = it.throwable?.message
                            )
                        }
                    }
                }
            refreshing.value = false
        }
    }

    /**
     * Sends each CaptureResponse field under its own key, plus rawPid as orgPidData, together with
     * the OTP ids stored by sendOtp.
     */
    fun ekyc(captureResponse: CaptureResponse, rawPid: String?) {
        val params = hashMapOf<String, String?>()
        params["apiToken"] = EKycApp.instance.eKycConfig?.apiToken
        params["latlong"] =
            "${EKycApp.instance.eKycConfig?.lat},${EKycApp.instance.eKycConfig?.lng}"
        params["deviceImei"] = EKycApp.instance.eKycConfig?.imei
        params["encodeFPTxnId"] = encodeFPTxnId.value
        params["primaryKeyId"] = primaryKeyId.value
        // requestRemarks is always sent empty, and unlike the other requests this map carries no
        // format key.
        params["requestRemarks"] = ""

        // Capture values are copied as they are; the server receives whatever the capture response
        // held, including its error code and info.
        params["errCode"] = captureResponse.errCode
        params["errInfo"] = captureResponse.errInfo
        params["fCount"] =
            captureResponse.fCount
        params["fType"] =
            captureResponse.fType
        params["iCount"] = captureResponse.iCount
        params["iType"] = captureResponse.iType
        params["pCount"] = captureResponse.pCount
        params["pType"] = captureResponse.pType
        params["nmPoints"] = captureResponse.nmPoints
        params["qScore"] = captureResponse.qScore
        params["dpID"] = captureResponse.dpID
        params["rdsID"] = captureResponse.rdsID
        params["rdsVer"] = captureResponse.rdsVer
        params["dc"] = captureResponse.dc
        params["mi"] = captureResponse.mi
        params["mc"] =
            captureResponse.mc
        params["ci"] = captureResponse.ci
        params["sessionKey"] =
            captureResponse.sessionKey
        params["hmac"] =
            captureResponse.hmac
        params["PidDatatype"] =
            captureResponse.pidDatatype
        params["Piddata"] =
            captureResponse.piddata
        params["orgPidData"] = rawPid

        // Same reset to a fresh loading state as in the other actions.
        _state.update { HomeViewState(isLoading = true) }

        viewModelScope.launch {
            commonRepo.ekyc(params)
                .collect {
                    // Any response other than Success becomes a fresh error state; the when yields
                    // the Failed status or the throwable message, and null for any other type.
                    if (it is ViewModelResponse.Success) {
                        // Success clears every listed flag, including isOtpSentSuccessful, so it
                        // shows only as isLoading false with no error.
                        _state.update { state ->
                            state.copy(
                                isLoading = false, isErrorOccurred = false,
                                isVerifyOtpSuccessful = false,
                                errorMessage = null,
                                isOnboardingSubmissionSuccessful = false,
                                isOtpSentSuccessful = false
                            )
                        }
                    } else _state.update { _ ->
                        HomeViewState(isErrorOccurred = true, errorMessage = when (it) {
                            is ViewModelResponse.Failed -> it.status
                            is ViewModelResponse.Error -> it.throwable?.message
                            else -> null
                        })
                    }
                }
            refreshing.value = false
        }
    }
}
