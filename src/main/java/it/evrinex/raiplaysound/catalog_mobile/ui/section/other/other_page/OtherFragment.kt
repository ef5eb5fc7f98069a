/*
 * Builds and keeps up the "other" page menu in a RecyclerView: a login box, notification and
 * settings entries, configured secondary entries and an app version row. menuList is filled once,
 * on the first user update, and handed to the adapter. After that, user changes edit the login box
 * in place and refresh only its row. User data comes from two LiveData observers set up in
 * onCreate and from onResume. Adapter clicks are passed to the host, which onAttach requires to
 * implement OtherFragmentListener.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import it.evrinex.login.domain.model.response.User
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.presentation.UserViewModel
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentOther2Binding
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.menu.ElementsItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.adapter.OtherPageAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.adapter.OtherPageAdapterInterface
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.AbstractOtherPageElementUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.AppVersionElementUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.LoginBoxUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.MainElementType
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.MainElementUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.SecondaryElementUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.SeparatorUI
import it.evrinex.raiplaysound.catalog_mobile.utils.constants.OtherPageConstants
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class OtherFragment : Fragment(), OtherPageAdapterInterface {
    private var listener: OtherFragmentListener? = null

    /**
     * Shared with the hosting activity's scope, so login or logout done elsewhere reaches this
     * page through the same observers.
     */
    private val userViewModel: UserViewModel by sharedViewModel()

    /**
     * Created along with the fragment and given this fragment as its click callback, so it lives
     * across view recreation.
     */
    private val otherPageAdapter = OtherPageAdapter(this)
    /**
     * Only valid from onCreateView on; onViewCreated reads it.
     */
    private lateinit var binding: FragmentOther2Binding
    /**
     * Acts as the "built" flag: empty means createMenu has not run yet, and setUserInfo relies on
     * that.
     */
    private val menuList= mutableListOf<AbstractOtherPageElementUI>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOther2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLiveData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.otherRecyclerview.apply {

            adapter = otherPageAdapter

            layoutManager = LinearLayoutManager(context)

        }
    }

    /**
     * Appends to menuList rather than a fresh list, so it must run only while menuList is empty;
     * setUserInfo ensures this. A null user yields a logged-out box with empty strings.
     */
    private fun createMenu(user: User?): List<AbstractOtherPageElementUI> {

        menuList.add(
            LoginBoxUI(
                userIsLogged = user != null,
                userImage = user?.photoPath ?: "",
                userFirstName = user?.firstName ?: "",
                userLastName = user?.lastName ?: "",
                userAuthToken = user?.authToken ?: "",
                userRefreshToken = user?.refreshToken ?: ""
            )
        )
        menuList.add(SeparatorUI)

        menuList.add(
            MainElementUI(type = MainElementType.NOTIFICATION, label = resources.getString(R.string.notification))
        )

        menuList.add(
            MainElementUI(type = MainElementType.SETTING, label = resources.getString(R.string.settings_button_label))
        )
        menuList.add(SeparatorUI)

        // Keeps only configured items whose type is in OtherPageConstants.otherPageList; a missing
        // config or item list gives an empty list.
        val secondaryElemetUIList = RaiPlaySoundConfiguration.config?.menuAltroItems?.
            filter{ OtherPageConstants.otherPageList.contains(it.type)}
            ?.map{
                it.mapToUI()
            }?: emptyList()

        // The trailing separator is added only when there are secondary items, so no two
        // separators sit side by side.
        if(secondaryElemetUIList.isNotEmpty()){
            secondaryElemetUIList.forEach{
                menuList.add(it)
            }
            menuList.add(SeparatorUI)
        }

        val appVersionName =  getString(R.string.app_version, requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName)
        // longVersionCode exists from API 28 on; older devices use the int versionCode.
        val appVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
             getString(R.string.app_version, requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).longVersionCode.toString())
        else
             getString(R.string.app_version, requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionCode.toString())


        // Last two characters of the formatted version code, without a leading zero
        val versionCode = appVersionCode.takeLast(2).let { s ->
            if (s.startsWith("0")) s.takeLast(1) else s
        }

        menuList.add(
            AppVersionElementUI(
                version = appVersionName,
                build = versionCode
            )
        )
        return menuList
    }

    /**
     * Both observers use this fragment as lifecycle owner, so they are set up once in onCreate and
     * not on every view creation.
     */
    private fun observeLiveData(){
        // Error states are ignored, so the menu keeps its last user data.
        userViewModel.observeUserInfoUpdatedLiveData(this){ resourceState ->
            if (resourceState is ResourceState.OnSuccess) {
                setUserInfo(resourceState.value)
            } else if (resourceState is ResourceState.OnError) {
            }
        }
        // Takes the first stored user, or null when the map is null or empty, which shows the
        // logged-out box.
        userViewModel.observeAllUsersLiveData(this){ user ->
            setUserInfo(user?.values?.firstOrNull())
        }
    }

    /**
     * On first call it builds and submits the whole menu. Later calls change only the LoginBoxUI
     * fields and notify that one position, so the other rows keep their state.
     */
    private fun setUserInfo(user: User?){
        if(menuList.isNotEmpty()){
            val indexLoginBox = menuList.indexOfFirst { it is LoginBoxUI }
            // indexOfFirst returns -1 when no login box is present; then nothing is updated.
            if(indexLoginBox > -1) {
                (menuList[indexLoginBox] as LoginBoxUI).run {
                    userIsLogged = user != null
                    userImage = user?.photoPath ?: ""
                    userFirstName = user?.firstName ?: ""
                    userLastName = user?.lastName ?: ""
                    userAuthToken = user?.authToken ?: ""
                    userRefreshToken = user?.refreshToken ?: ""
                }
                otherPageAdapter.notifyItemChanged(indexLoginBox)
            }
        }else {
            otherPageAdapter.submitList(createMenu(user))
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the active user on every return to the page, even if no LiveData event fired
        // while it was paused.
        setUserInfo(userViewModel.getActiveUser())
    }

    /**
     * NOTIFICATION is opened only when checkUserLogged runs its first callback; every other type
     * goes to settings.
     */
    override fun onMainElementClicked(mainElementType: MainElementType) {
        if(mainElementType == MainElementType.NOTIFICATION){
            userViewModel.checkUserLogged({
                this.listener?.goToNotification()
            },{})
        }else{
            this.listener?.goToSettings()
        }
    }

    override fun onSecondaryItemClicked(secondaryElementUI: SecondaryElementUI) {
        // Rebuilds the menu model the host expects from the clicked row's pathId, subType and
        // name.
        this.listener?.goToOtherMemuItems(ElementsItemUI(secondaryElementUI.pathId, secondaryElementUI.subType, secondaryElementUI.name))
    }

    override fun onLoginButtonClicked() {
        this.listener?.goToLogin()
    }

    override fun onRegistrationButtonClicked() {
        this.listener?.goToRegistration()
    }

    override fun onManageButtonClicked(authToken: String, refreshToken: String) {
        this.listener?.goToAccountManager(authToken, refreshToken)
    }

    override fun onLogoutButtonClicked() {
        // Only asks the view model to log out; the login box changes only when an observer or
        // onResume delivers the new user.
        userViewModel.logout()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the host cannot receive navigation callbacks.
        if (context !is OtherFragmentListener) {
            throw RuntimeException("$context must implement OtherFragmentListener")
        } else {
            listener = context as OtherFragmentListener?
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that clicks after detach call no host; every use goes through listener?.
        listener = null
    }

    interface OtherFragmentListener {
        public fun goToSettings()
        public fun goToNotification()
        public fun goToLogin()
        public fun goToRegistration()
        public fun goToOtherMemuItems(data: ElementsItemUI)
        public fun goToAccountManager(authToken: String, refreshToken: String)
    }

}
