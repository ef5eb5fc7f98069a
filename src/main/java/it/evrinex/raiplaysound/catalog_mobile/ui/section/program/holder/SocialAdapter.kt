package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.Social

class SocialAdapter(private val socials: List<Social>) :
    RecyclerView.Adapter<SocialItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialItemViewHolder {
        return SocialItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.social_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: SocialItemViewHolder, position: Int) {
        holder.bind(socials[position])
    }

    override fun getItemCount(): Int {
        return socials.size
    }
}
