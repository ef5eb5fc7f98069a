/*
 * Backs a settings screen with storage-usage percentages and two Wi-Fi-only preferences, each
 * exposed through its own LiveData. observeListDownload registers a callback on the download
 * tracker. Each change to the download map turns the downloads' sizes into bytes and recomputes
 * the percentages from StatFs figures for the same volume. The load and save methods run the
 * setting use cases on IO-dispatcher coroutines, and the load methods post results only on
 * success. Callers must register observers and then call observeListDownload or the load methods
 * before any values arrive.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.settings

import android.content.Context
import android.os.Environment
import android.os.StatFs
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingDownloadWifi
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingStreamingWifi
import it.evrinex.raiplaysound.core.common_api.domain.usecases.SaveSettingDownloadWifi
import it.evrinex.raiplaysound.core.common_api.domain.usecases.SaveSettingStreamingWifi
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val raiDownloadTracker: RaiDownloadTracker,
    private val saveSettingStreamingWifi: SaveSettingStreamingWifi,
    private val saveSettingDownloadWifi: SaveSettingDownloadWifi,
    private val loadSettingStreamingWifi: LoadSettingStreamingWifi,
    private val loadSettingDownloadWifi: LoadSettingDownloadWifi
): ViewModel() {

    private val memoryLiveData = MutableLiveData<Triple<Int, Int, Int>>() // Triple<UsedMemory, AvailableMemory, DownloadedMemory> in percent
    private val streamingWifiLiveData = MutableLiveData<Boolean>()
    private val downloadWifiLiveData = MutableLiveData<Boolean>()

    fun observeMemoryLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<Triple<Int, Int, Int>>) {
        memoryLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * Download sizes are converted from MB to bytes before summing, so a 3 MB item counts as
     * 3,145,728 bytes. The callback stays bound to the given lifecycleOwner.
     */
    fun observeListDownload(context: Context, lifecycleOwner: LifecycleOwner) {

        raiDownloadTracker.addDownloadMapObserver(lifecycleOwner) {

            val appMem = it.map {
                it.downloadSizeMb * 1024 * 1024
            }.sum()

            getMemoryUsage(context, appMem)

        }

    }

    fun observeStreamingLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        streamingWifiLiveData.observe(lifecycleOwner, observer)
    }

    fun observeDownloadLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        downloadWifiLiveData.observe(lifecycleOwner, observer)
    }

    private fun getMemoryUsage(context: Context, appMem: Long) {

        val freeMem = freeMemory(context).toDouble()
        val totalMem = totalMemory(context).toDouble()

        // The first value is the used share of the volume (total minus free minus downloads), rounded up.
        // Downloads already sit on that volume, so they are taken out of it. Example: 100 GB total,
        // 40 GB free and 5 GB downloaded give 55, 40 and 5.
        val freeMemPerc = Math.ceil(100.toDouble() * (totalMem - freeMem - appMem) / totalMem)
        // The middle value is 100 minus the other two rounded-up values, so the three always sum
        // to 100 and the middle one absorbs the rounding. With 100 GB total, 40 GB free and 5.5 GB
        // downloaded, the values are 55, 6 and 39.
        val appMemPerc = Math.ceil(100.toDouble() * appMem / totalMem)

        memoryLiveData.postValue(
            Triple(freeMemPerc.toInt(), (100.toDouble() - appMemPerc - freeMemPerc).toInt(), appMemPerc.toInt())
        )
    }

    /**
     * The downloaded items are requested only after removal has been asked for.
     */
    fun removeAllDownloads() {
        raiDownloadTracker.removeAllDownloads()
        getDownloadItems()
    }

    /**
     * Any value returned by the tracker is ignored here.
     */
    fun getDownloadItems() {
        raiDownloadTracker.getDownloadedItems()
    }

    /**
     * Reads the first external files directory. If that throws, for example on an empty array, it
     * falls back to the system root partition and multiplies available blocks by block size.
     */
    @Suppress("DEPRECATION")
    private fun freeMemory(context: Context): Long {
        return try {
            val stat = StatFs(ContextCompat.getExternalFilesDirs(context, null)[0].path)
            stat.availableBytes
        } catch (e: Exception) {
            val stat = StatFs(Environment.getRootDirectory().absolutePath)
            stat.availableBlocksLong * stat.blockSizeLong
        }
    }

    /**
     * This picks its volume in the same way as freeMemory, so both figures normally describe one
     * volume.
     */
    @Suppress("DEPRECATION")
    private fun totalMemory(context: Context): Long {
        return try {
            val stat = StatFs(ContextCompat.getExternalFilesDirs(context, null)[0].path)
            stat.totalBytes
        } catch (e: Exception) {
            val stat = StatFs(Environment.getRootDirectory().absolutePath)
            stat.blockCountLong * stat.blockSizeLong
        }
    }

    /**
     * The save runs on the IO dispatcher, and nothing reports its outcome back to the caller.
     */
    fun saveStreamingWifi(enable: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            saveSettingStreamingWifi.execute(enable)
        }
    }

    fun saveDownloadWifi(enable: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            saveSettingDownloadWifi.execute(enable)
        }
    }

    /**
     * If the load is not successful, nothing is posted, and observers keep whatever value they
     * last had.
     */
    fun loadStreamingWifi() {
        CoroutineScope(Dispatchers.IO).launch {
            val state = loadSettingStreamingWifi.execute(Unit)
            if (state.isSuccessful()){
                streamingWifiLiveData.postValue(state.getValue())
            }
        }
    }

    fun loadDownloadWifi() {
        CoroutineScope(Dispatchers.IO).launch {
            val state = loadSettingDownloadWifi.execute(Unit)
            if (state.isSuccessful()){
                downloadWifiLiveData.postValue(state.getValue())
            }
        }
    }

}
