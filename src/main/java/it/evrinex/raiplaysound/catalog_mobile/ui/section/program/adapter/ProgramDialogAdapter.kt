/*
 * Renders the program-info bottom dialog with one holder type for each item class. getItemViewType
 * maps an item's runtime class to a private int, and onCreateViewHolder maps that int back to a
 * holder and a layout, so the two when expressions must stay in step. PRESENTER and SOCIAL inflate
 * the same program_list_dialog layout but use different holders. Any item not matched falls
 * through to the CONTANTS view type.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.AbstractDialogProgramItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramDialogDescription
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramDialogPresenter
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramDialogSocial
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramDialogTime
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.holder.ContanctsDialogViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.holder.DescriptionDialogViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.holder.PresenterDialogViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.holder.SocialDialogViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.holder.TimeDialogViewHolder
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogAdapter
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder

/**
 * View type ids local to this adapter; each one must be distinct because RecyclerView pools
 * holders by view type.
 */
private const val DESCRIPTION = 0
private const val LIVE_TIME = 1
private const val PRESENTER = 2
private const val SOCIAL = 3
private const val CONTANTS = 4

class ProgramDialogAdapter : AbstractBottomDialogAdapter<AbstractDialogProgramItem>() {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AbstractBottomDialogViewHolder<AbstractDialogProgramItem> {
        val layoutInflater = LayoutInflater.from(parent.context)

        // The else branch covers CONTANTS and any other int.
        return when (viewType) {
            DESCRIPTION -> DescriptionDialogViewHolder(layoutInflater.inflate(R.layout.program_description_dialog,parent,false))
            LIVE_TIME -> TimeDialogViewHolder(layoutInflater.inflate(R.layout.program_time_dialog,parent,false))
            PRESENTER -> PresenterDialogViewHolder(layoutInflater.inflate(R.layout.program_list_dialog,parent,false))
            SOCIAL -> SocialDialogViewHolder(layoutInflater.inflate(R.layout.program_list_dialog,parent,false))
            else -> ContanctsDialogViewHolder(layoutInflater.inflate(R.layout.program_contant_dialog,parent,false))
        }
    }




    override fun getItemViewType(position: Int): Int {
        // Branches are checked in order, so the first matching class wins. Example: an item that
        // is none of the four classes gets 4 and is shown by ContanctsDialogViewHolder.
        return when(items[position]){
            is ProgramDialogDescription -> DESCRIPTION
            is ProgramDialogTime -> LIVE_TIME
            is ProgramDialogPresenter -> PRESENTER
            is ProgramDialogSocial -> SOCIAL
            else -> CONTANTS
        }
    }

}
