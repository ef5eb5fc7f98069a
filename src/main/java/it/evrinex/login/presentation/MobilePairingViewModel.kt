/*
 * Drives a device-pairing screen through three LiveData streams: pairing by numeric PIN, loading
 * the list of paired devices, and unpairing one device. Each action launches a coroutine on the IO
 * dispatcher in viewModelScope, calls UserInfoRepository with endpoint URLs and domain keys from
 * LoginConfiguratorHelper, and turns the ResourceState result into a value for the matching
 * LiveData. Values are sent with postValue because they are produced off the main thread. Screens
 * receive them only after registering through the observe methods with a LifecycleOwner.
 */
package it.evrinex.login.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.domain.UserInfoRepository
import it.evrinex.login.domain.model.response.DevicePaired
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.presentation.utils.PairingResult
import it.evrinex.login.utils.LoginConfiguratorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MobilePairingViewModel(
    private val apiHelper: LoginConfiguratorHelper,
    private val loginRepository: LoginRepository,
    private val userInfoRepository: UserInfoRepository
) : ViewModel() {

    /**
     * Holds Success or Error, where Error has an empty message for a non-numeric PIN or an
     * unexpected response state.
     */
    private val pairingDeviceLD = MutableLiveData<PairingResult>()

    private val devicePairedLD = MutableLiveData<List<DevicePaired>>()

    /**
     * Gets the unpaired device on confirmed success and null on any failure, so observers tell the
     * outcomes apart by nullness.
     */
    private val unpairDeviceLD = MutableLiveData<DevicePaired?>()

    fun observePairingDevice(lifecycleOwner: LifecycleOwner, observer: Observer<PairingResult>) {
        pairingDeviceLD.observe(lifecycleOwner, observer)
    }

    fun observeDevicePaired(lifecycleOwner: LifecycleOwner, observer: Observer<List<DevicePaired>>) {
        devicePairedLD.observe(lifecycleOwner, observer)
    }

    fun observeUnpairingDevice(lifecycleOwner: LifecycleOwner, observer: Observer<DevicePaired?>) {
        unpairDeviceLD.observe(lifecycleOwner, observer)
    }

    fun pairingDevice(pin: String) {
        // A blank or whitespace-only PIN returns without posting anything, so observers get no
        // result for it.
        if (pin.isNotBlank()) {
            viewModelScope.launch(Dispatchers.IO) {
                // For example, "12a4" gives null and posts Error(""), while "0042" becomes 42 and
                // its leading zeros are not sent.
                val pinNumber = pin.toIntOrNull()
                if (pinNumber == null) {
                    pairingDeviceLD.postValue(PairingResult.Error(""))
                    return@launch
                }
                // With no active profile, an empty auth token is sent.
                val response = userInfoRepository.pairingDevice(
                    apiHelper.pairing().fullUrl,
                    apiHelper.pairing().domainKey,
                    pinNumber,
                    loginRepository.getActiveProfile()?.authToken ?: ""
                )
                // Any ResourceState other than success or error is reported as an Error with an
                // empty message.
                when(response) {
                    is ResourceState.OnSuccess -> {
                        pairingDeviceLD.postValue(PairingResult.Success)
                    }
                    is ResourceState.OnError -> {
                        pairingDeviceLD.postValue(PairingResult.Error(response.error.message ?: ""))
                    }
                    else -> {
                        pairingDeviceLD.postValue(PairingResult.Error(""))
                    }
                }
            }
        }
    }

    fun getDevicePaired() {
        viewModelScope.launch(Dispatchers.IO) {
            val response = userInfoRepository.getDevicePaired(
                apiHelper.deviceList().fullUrl,
                apiHelper.deviceList().domainKey
            )
            // States other than success or error post nothing, so the list keeps its last value.
            when(response) {
                is ResourceState.OnSuccess -> {
                    devicePairedLD.postValue(response.value)
                }
                is ResourceState.OnError -> {
                    // An error reaches observers as an empty list, the same as having no paired
                    // devices.
                    devicePairedLD.postValue(emptyList())
                }
                else -> {}
            }
        }
    }

    fun unpairDevice(device: DevicePaired) {
        viewModelScope.launch(Dispatchers.IO) {
            // The refresh-token URL is passed as well as the unpairing endpoint, and the device is
            // identified only by its uid.
            val response = userInfoRepository.unpairingDevice(
                apiHelper.unpairing().fullUrl,
                apiHelper.refreshTokenUrl().fullUrl,
                apiHelper.unpairing().domainKey,
                device.uid
            )
            if(response is ResourceState.OnSuccess) {
                val unpairingDeviceResponse = response.value
                // Only an "OK" response counts as a successful unpairing
                unpairDeviceLD.postValue(if (unpairingDeviceResponse.response == "OK") device else null)
            } else {
                // Any non-success state posts null, the same as a response other than "OK".
                unpairDeviceLD.postValue(null)
            }
        }
    }
}
