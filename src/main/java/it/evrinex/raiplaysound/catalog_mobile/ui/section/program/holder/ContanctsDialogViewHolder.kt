/*
 * Fills the contacts block of a program dialog. bind casts the item to ProgramDialogContacts. If
 * every contact field is blank, the whole row is hidden. Otherwise bind first hides all four
 * channel rows (phone, mail, SMS, WhatsApp). It then shows each non-blank channel with its raw
 * text and a spoken description.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.holder

import android.telephony.PhoneNumberUtils
import android.view.View

import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.ProgramContantDialogBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.AbstractDialogProgramItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramDialogContacts
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.isAllBlank

class ContanctsDialogViewHolder(view: View) :
    AbstractBottomDialogViewHolder<AbstractDialogProgramItem>(view) {
    override fun bind(item: AbstractDialogProgramItem) {

        // Throws ClassCastException if it is given any other AbstractDialogProgramItem subtype, so
        // this holder must only be bound to contacts items.
        val contanctsDialog = item as ProgramDialogContacts



        // The binding is recreated from itemView on every bind rather than kept in a field.
        val binding = ProgramContantDialogBinding.bind(itemView)
        if (!contanctsDialog.contacts.isAllBlank()) {
            // A recycled holder may have been hidden by the blank branch of an earlier bind, so
            // visibility is set again here.
            itemView.visibility = View.VISIBLE
            binding.titleTextview.text = item.title
            // Hiding all eight views first means a recycled row never keeps a channel from a
            // previous item. Only the non-blank fields below are shown again.
            binding.phoneImageview.visibility = View.GONE
            binding.phoneTextview.visibility = View.GONE
            binding.mailImageview.visibility = View.GONE
            binding.mailTextview.visibility = View.GONE
            binding.smsImageview.visibility = View.GONE
            binding.smsTextview.visibility = View.GONE
            binding.whatsappImageview.visibility = View.GONE
            binding.whatsappTextview.visibility = View.GONE

            // isNotBlank treats a value that is only whitespace as absent, so that channel stays
            // hidden.
            if (contanctsDialog.contacts.phoneNumber.isNotBlank()) {
                binding.phoneImageview.visibility = View.VISIBLE
                binding.phoneTextview.visibility = View.VISIBLE
                binding.phoneTextview.text = contanctsDialog.contacts.phoneNumber
                // The visible text keeps the raw value. Only the spoken description uses the
                // number formatted with country code "IT" (Italy).
                binding.phoneTextview.contentDescription =
                    binding.phoneTextview.context.resources.getString(
                        R.string.phone_number_label_content_description,
                        PhoneNumberUtils.formatNumber(
                            contanctsDialog.contacts.phoneNumber, "IT"
                        )
                    )
            }
            // The email goes into its description unformatted. The other three channels are
            // formatted as phone numbers.
            if (contanctsDialog.contacts.email.isNotBlank()) {
                binding.mailImageview.visibility = View.VISIBLE
                binding.mailTextview.visibility = View.VISIBLE
                binding.mailTextview.text = contanctsDialog.contacts.email
                binding.mailTextview.contentDescription =
                    binding.mailTextview.context.resources.getString(
                        R.string.email_label_content_description,
                        contanctsDialog.contacts.email
                    )
            }
            // Same steps as the phone row: raw text is shown and the "IT"-formatted number goes
            // into the description.
            if (contanctsDialog.contacts.sms.isNotBlank()) {
                binding.smsImageview.visibility = View.VISIBLE
                binding.smsTextview.visibility = View.VISIBLE
                binding.smsTextview.text = contanctsDialog.contacts.sms
                binding.smsTextview.contentDescription =
                    binding.smsTextview.context.resources.getString(
                        R.string.sms_label_content_description,
                        PhoneNumberUtils.formatNumber(
                            contanctsDialog.contacts.sms, "IT"
                        )
                    )
            }
            // WhatsApp is also treated as a phone number for the spoken description.
            if (contanctsDialog.contacts.whatsapp.isNotBlank()) {
                binding.whatsappImageview.visibility = View.VISIBLE
                binding.whatsappTextview.visibility = View.VISIBLE
                binding.whatsappTextview.text = contanctsDialog.contacts.whatsapp
                binding.whatsappTextview.contentDescription =
                    binding.whatsappTextview.context.resources.getString(
                        R.string.whatsapp_label_content_description,
                        PhoneNumberUtils.formatNumber(
                            contanctsDialog.contacts.whatsapp, "IT"
                        )
                    )
            }
        } else {
            // The item is set back to visible when a later bind has contacts.
            itemView.visibility = View.GONE
        }
    }
}
