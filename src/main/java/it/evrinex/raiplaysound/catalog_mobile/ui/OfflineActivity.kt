/*
 * Shows the offline downloads page by itself. It inflates the offline graph, forces its start
 * destination to the download list, and sets it with arguments that turn on the header and give
 * its title. The download listener callbacks report no select mode and no selected items, and
 * ignore save and reset requests, so no selection state is kept here.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

import android.os.Bundle
import android.util.SparseBooleanArray
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.ActivityOfflineBinding

class OfflineActivity: BaseCatalogActivity(){

    private lateinit var navHostFragment: NavHostFragment
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        val binding = ActivityOfflineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val bundleExtra = Bundle()
        bundleExtra.putBoolean("SHOW_HEADER", true)
        bundleExtra.putString("HEADER_TITLE", this.resources.getString(R.string.download_offline_page))
        //start the offline downloads page
        navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navHostController = navHostFragment.navController
        val inflater = navHostController.navInflater
        val graph = inflater.inflate(R.navigation.offline_nav_graph)
        graph.setStartDestination(R.id.podcastDownloadFragment)

        navHostFragment.findNavController().setGraph(graph, bundleExtra)
    }

    override fun getDownloadSelectedMode(): Boolean {
        return false
    }

    override fun getDownloadSelectedItemsArray(): SparseBooleanArray? {
        return null
    }

    override fun goToOfflineDownload(){

    }


    override fun closeDialog(){

    }

    override fun saveDownloadViewState(
        selectMode: Boolean,
        selectedItemsArray: SparseBooleanArray,
        fragmentName: String
    ) {
    }

    override fun resetDownloadViewState() {
    }

    override fun isDownloadFragmentSelected() : Boolean{
        return false
    }

}
