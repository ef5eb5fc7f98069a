/*
 * Shows an alarm-clock settings screen where the user picks a radio channel from a list, sets a
 * time through a TimePickerDialog, chooses repeat days, and then saves or removes the alarm. Two
 * view-model streams drive the screen. The channel stream switches between the loading, error and
 * content states, and the stored-alarm stream fills in the time, channel, day buttons and action
 * buttons. The view model's daySelected set is the state that the day buttons toggle and the
 * repeat checkbox mirrors. Scheduling and cancelling go to the host through AlarmClockListener,
 * which the host must implement.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.alarm_clock

import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentClockAlarmBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.alarm_clock.AlarmClockViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.common_ui.custom_view.AlertAndCheckboxDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.player.adapter.PlayerOption
import it.evrinex.raiplaysound.player.adapter.PlayerOptionAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

class AlarmClockFragment: BaseCatalogFragment(), AlertAndCheckboxDialogFragment.AlertAndCheckboxDialogInterface {

    companion object {
        /**
         * Fallback time used when the stored hour or minute is empty, so an unset alarm shows as
         * 07:00.
         */
        private const val DEFAULT_HOUR: Int = 7
        private const val DEFAULT_MINUTE: Int = 0
    }
    
    private lateinit var binding: FragmentClockAlarmBinding
    private val alarmClockViewModel: AlarmClockViewModel by viewModel()
    private var alarmClockChannelAdapter: PlayerOptionAdapter? = null
    
    private var listener: AlarmClockListener? = null
    
    /**
     * Only updates the displayed digits, for example 7 and 5 become "07" and "05". Nothing is
     * saved until enable or reset is pressed.
     */
    private val onTimePickerListener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
        binding.hourTextview.text = "%02d".format(hourOfDay)
        binding.minuteTextview.text = "%02d".format(minute)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentClockAlarmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.pageHeader.pageTitleTextview.text = getString(R.string.alarm_clock_title)

        // The adapter is built before the observers are registered; they reach it through ?. and
        // would skip updates while it is null.
        alarmClockChannelAdapter = PlayerOptionAdapter(this::onClickChannel)
        setObserver()
        setListener()

        // Starts the channel load whose states the first observer handles. retry() runs the same
        // call after the error fragment is shown.
        alarmClockViewModel.getChannel()

        binding.channelsRecyclerview.apply{
            layoutManager = LinearLayoutManager(this.context)
            adapter = alarmClockChannelAdapter
        }
        setContentDescription()
    }

    override fun retry() {
        alarmClockViewModel.getChannel()
    }

    private fun setContentDescription() {
        binding.root.contentDescription = getString(R.string.alarm_page_layout_content_description)
        binding.root.requestFocus()
        binding.pageHeader.pageTitleTextview.contentDescription = getString(R.string.alarm_clock_title)
    }

    private fun setObserver(){
        alarmClockViewModel.observeChannelLiveData(this) { result ->
            when (result) {
                is ViewState.OnSuccess -> {
                    alarmClockChannelAdapter?.update(result.value)
                    binding.loadingProgressbar.visibility = View.GONE
                    binding.uiGroup.visibility = View.VISIBLE
                }
                is ViewState.OnError -> {
                    binding.loadingProgressbar.visibility = View.GONE
                    binding.uiGroup.visibility = View.GONE
                    showErrorFragment()
                }
                is ViewState.OnLoading -> {
                    binding.uiGroup.visibility = View.GONE
                    binding.loadingProgressbar.visibility = View.VISIBLE
                }
            }
        }

        // Restores the saved alarm into the view. An empty minutes field means no alarm is stored,
        // which shows only the enable button.
        alarmClockViewModel.observeAlarmClockSharePrefLiveData(this) {alarmClock ->
            alarmClockChannelAdapter?.updateItem(PlayerOption(alarmClock.channelName, alarmClock.channelName, true))
            // An empty stored channel leaves any channel already chosen in the view model
            // unchanged.
            if(alarmClock.channelName.isNotEmpty())
                alarmClockViewModel.channelSelected = alarmClock.channelName
            // Empty stored values fall back to the defaults, so an empty hour and minute display
            // as "07" and "00".
            val clockHour = "%02d".format(checkHour(alarmClock.hour))
            val clockMinute = "%02d".format(checkMinute(alarmClock.minutes))
            binding.clockLayout.contentDescription = getString(R.string.alarm_clock_layout_content_description, clockHour, clockMinute)
            binding.hourTextview.text = clockHour
            binding.minuteTextview.text = clockMinute
            visibilityButton(alarmClock.minutes.isEmpty())
            if(alarmClock.daySelected.isEmpty()) {
                unselectAllDay()
                binding.repeatAlarmCheckbox.isChecked = false
            }
            else {
                // selectDay toggles, so each stored day is first dropped from the view model's set
                // and then marked selected.
                for (day in alarmClock.daySelected){
                    alarmClockViewModel.daySelected.remove(day)
                    selectDay(day, dayMapper(day))
                }
            }
        }
    }

    /**
     * An empty string returns the default. Non-empty text that is not a number makes toInt throw
     * NumberFormatException.
     */
    private fun checkHour(hour : String) : Int {
        return if(hour.isNotEmpty()) hour.toInt()
        else DEFAULT_HOUR
    }

    private fun checkMinute(minute : String) : Int {
        return if(minute.isNotEmpty()) minute.toInt()
        else DEFAULT_MINUTE
    }

    private fun setListener() {
        binding.pageHeader.backImage.setOnClickListener {
            activity?.onBackPressed()
        }
        // Opens the picker at the time currently shown, in 24-hour mode.
        binding.clockLayout.setOnClickListener {
            val hour = checkHour(binding.hourTextview.text.toString())
            val minute = checkMinute(binding.minuteTextview.text.toString())

            TimePickerDialog(requireContext(), onTimePickerListener, hour, minute, true).show()
        }
        binding.enableButton.setOnClickListener {
            // The alarm is only saved and the buttons switched when the host reports the
            // permission as granted. Reset runs the same steps as enable.
            if(listener?.requestAlarmClockPermission() == true) {
                setAlarmClock()
                visibilityButton(false)
            }
        }
        binding.resetButton.setOnClickListener {
            if(listener?.requestAlarmClockPermission() == true) {
                setAlarmClock()
                visibilityButton(false)
            }
        }
        // Clears the stored alarm and asks the host to cancel it. The button visibility is not
        // changed here.
        binding.unableButton.setOnClickListener {
            alarmClockViewModel.removeAlarmClock()
            listener?.deleteAlarmClock()
            requireContext().buildMessage(getString(R.string.alarm_clock_unable_ok))
        }
        // The click listener runs after the checkbox has toggled, so isChecked is the new state.
        // When it becomes checked, daySelected is empty, because selectDay keeps the box in step
        // with the set. The toggles in selectAllDay therefore select all seven days.
        binding.repeatAlarmCheckbox.setOnClickListener {
            if(binding.repeatAlarmCheckbox.isChecked) selectAllDay()
            else unselectAllDay()
        }
        // When checked, the box is described with the no-repeat string; when unchecked, with the
        // repeat string.
        binding.repeatAlarmCheckbox.setOnCheckedChangeListener { _, isChecked ->
            binding.repeatAlarmCheckbox.contentDescription = if(isChecked) getString(R.string.no_repeat_content_description)
            else getString(R.string.repeat_content_description)
        }
        binding.mondayButton.setOnClickListener {
            selectDay(Calendar.MONDAY, it)
        }
        binding.tuesdayButton.setOnClickListener {
            selectDay(Calendar.TUESDAY,it)
        }
        binding.wednesdayButton.setOnClickListener {
            selectDay(Calendar.WEDNESDAY, it)
        }
        binding.thursdayButton.setOnClickListener {
            selectDay(Calendar.THURSDAY, it)
        }
        binding.fridayButton.setOnClickListener {
            selectDay(Calendar.FRIDAY, it)
        }
        binding.saturdayButton.setOnClickListener {
            selectDay(Calendar.SATURDAY, it)
        }
        binding.sundayButton.setOnClickListener {
            selectDay(Calendar.SUNDAY, it)
        }
    }

    /**
     * The hour and minute are read back from the text views as two-digit strings. They are saved
     * first, and then passed with the selected channel to the host for scheduling.
     */
    private fun setAlarmClock(){
        val hour = binding.hourTextview.text.toString()
        val minute = binding.minuteTextview.text.toString()
        alarmClockViewModel.saveAlarmClock(hour, minute)
        listener?.setAlarmManagerFromAlarmClock(alarmClockViewModel.channelSelected, hour, minute)
        requireContext().buildMessage(getString(R.string.alarm_clock_enable_ok))
        showInfoDialog()
    }

    /**
     * Toggles one day. For example, with {MONDAY} selected, tapping Monday removes it, turns the
     * button gray and unchecks the repeat box. Tapping Tuesday instead adds it and gives that
     * button the accent background.
     */
    private fun selectDay(day : Int, v : View) {
        if(alarmClockViewModel.daySelected.contains(day)) {
            alarmClockViewModel.daySelected.remove(day)
            v.background = ContextCompat.getDrawable(requireContext(), R.drawable.bkg_oval_gray)
            v.contentDescription = contentDescriptionDayMapper(day, false)
        }
        else {
            alarmClockViewModel.daySelected.add(day)
            v.background = ContextCompat.getDrawable(requireContext(), R.drawable.bkg_oval_accent)
            v.contentDescription = contentDescriptionDayMapper(day, true)
        }
        // Setting isChecked in code fires the checked-change listener, which updates the
        // description, but it does not fire the click listener. This means selectAllDay and
        // unselectAllDay are not re-entered.
        binding.repeatAlarmCheckbox.isChecked = alarmClockViewModel.daySelected.isNotEmpty()
    }

    private fun selectAllDay() {
        selectDay(Calendar.MONDAY, binding.mondayButton)
        selectDay(Calendar.TUESDAY, binding.tuesdayButton)
        selectDay(Calendar.WEDNESDAY, binding.wednesdayButton)
        selectDay(Calendar.THURSDAY, binding.thursdayButton)
        selectDay(Calendar.FRIDAY, binding.fridayButton)
        selectDay(Calendar.SATURDAY, binding.saturdayButton)
        selectDay(Calendar.SUNDAY, binding.sundayButton)
    }

    private fun unselectAllDay() {
        // The buttons are reset while the set still holds the days; clearing it first would leave
        // their accent backgrounds in place.
        for(day in alarmClockViewModel.daySelected){
            dayMapper(day).background = ContextCompat.getDrawable(requireContext(), R.drawable.bkg_oval_gray)
        }
        alarmClockViewModel.daySelected.clear()
    }


    /**
     * Monday through Saturday map to their own buttons. Any other value, Calendar.SUNDAY included,
     * maps to the Sunday button.
     */
    private fun dayMapper(day: Int) : View {
       return when(day) {
            Calendar.MONDAY -> binding.mondayButton
            Calendar.TUESDAY -> binding.tuesdayButton
            Calendar.WEDNESDAY -> binding.wednesdayButton
            Calendar.THURSDAY -> binding.thursdayButton
            Calendar.FRIDAY -> binding.fridayButton
            Calendar.SATURDAY -> binding.saturdayButton
            else -> binding.sundayButton
        }
    }

    /**
     * A selected day gets the "no_" string, and an unselected day gets the plain one. Values
     * outside Monday–Saturday fall to the Sunday strings.
     */
    private fun contentDescriptionDayMapper(day: Int, isSelected : Boolean) : String {
        return when (day) {
            Calendar.MONDAY -> if(isSelected) getString(R.string.no_monday_content_description)
                else getString(R.string.monday_content_description)
            Calendar.TUESDAY -> if(isSelected) getString(R.string.no_tuesday_content_description)
                else getString(R.string.tuesday_content_description)
            Calendar.WEDNESDAY -> if(isSelected) getString(R.string.no_wednesday_content_description)
                else getString(R.string.wednesday_content_description)
            Calendar.THURSDAY -> if(isSelected) getString(R.string.no_thursday_content_description)
                else getString(R.string.thursday_content_description)
            Calendar.FRIDAY -> if(isSelected) getString(R.string.no_friday_content_description)
                else getString(R.string.friday_content_description)
            Calendar.SATURDAY -> if(isSelected) getString(R.string.no_saturday_content_description)
                else getString(R.string.saturday_content_description)
            else -> if(isSelected) getString(R.string.no_sunday_content_description)
                else getString(R.string.sunday_content_description)
        }
    }

    /**
     * Called by the adapter when a channel is tapped. It stores the name as the channel to
     * schedule and marks that row selected.
     */
    internal fun onClickChannel(channel: String) {
        alarmClockViewModel.channelSelected = channel
        alarmClockChannelAdapter?.updateItem(PlayerOption(channel, channel, true))
    }

    /**
     * Enable is shown when there is no alarm. Reset and unable are shown once one exists.
     */
    private fun visibilityButton(shouldBeVisible : Boolean) {
        binding.enableButton.visibility = if(shouldBeVisible) View.VISIBLE else View.GONE
        binding.resetButton.visibility = if(!shouldBeVisible) View.VISIBLE else View.GONE
        binding.unableButton.visibility = if(shouldBeVisible) View.GONE else View.VISIBLE
    }

    /**
     * The dialog is shown only when canShowAlertDialog() returns false. Its message comes from the
     * remote configuration key if present, otherwise from the local string resource.
     */
    private fun showInfoDialog(){
        if(!alarmClockViewModel.canShowAlertDialog()){
            AlertAndCheckboxDialogFragment.showDialog(
                childFragmentManager,
                true,
                RaiPlaySoundConfiguration.config?.messages?.get("alarmClockAlertMessage") ?: resources.getString(R.string.alarm_clock_dialog_message),
                imageResource = R.drawable.power_mode_bkg,
                alertAndCheckboxDialogInterface = this
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is cast to AlarmClockListener. A non-null context that does not
        // implement it makes the cast throw ClassCastException.
        listener = context as AlarmClockListener?
    }

    /**
     * Callback from the info dialog's checkbox; the choice is passed to the view model for saving.
     */
    override fun saveUserChoice(choice: Boolean) {
        alarmClockViewModel.saveAlarmManagerAlertChoice(choice)
    }

    /**
     * Implemented by the host. requestAlarmClockPermission must return true before the enable or
     * reset buttons save anything.
     */
    interface AlarmClockListener{
        fun setAlarmManagerFromAlarmClock(channel : String, hour: String, minutes : String)
        fun deleteAlarmClock()
        fun requestAlarmClockPermission() : Boolean
    }
}
