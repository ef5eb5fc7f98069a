/*
 * Shows a search screen's query list, mixing section headers, suggestions and past searches in one
 * RecyclerView. Each item's type picks a view type in getItemViewType, onCreateViewHolder turns
 * that code into a matching holder, and onBindViewHolder casts the item at the same position to
 * the model that holder expects. Suggestion and past-search rows share the item_query layout but
 * get different holders, and both get the listener for clicks and deletes. updateList replaces the
 * whole list and redraws every row.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.QueryType
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.AbstractQueryUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.QueryHeaderUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.SearchHistoryItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.SuggestionUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.AbstractExploreViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.query.HeaderViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.query.LastSearchViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.query.SuggestionsViewHolder

/**
 * View type codes only need to be distinct, and getItemViewType maps each QueryType onto one of
 * them.
 */
private const val HEADER = 0
private const val SUGGESTION = 1
private const val LASTSEARCH = 2

class QueryAdapter(private val listener: QueryListener) : RecyclerView.Adapter<AbstractExploreViewHolder<*>>() {

    private val listQuery = arrayListOf<AbstractQueryUI>()

    interface QueryListener{
        fun onQueryClik(keyword: String)
        fun onQueryDelete(keyword: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractExploreViewHolder<*> {

        return when(viewType){
            SUGGESTION -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_query,parent, false)
                SuggestionsViewHolder(view, listener)
            }
            LASTSEARCH -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_query,parent, false)
                LastSearchViewHolder(view, listener)
            }
            else -> {
                // Every other code, HEADER included, gets the header layout and a holder with no
                // listener.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_query_header,parent, false)
                HeaderViewHolder(view)
            }
        }

    }

    override fun onBindViewHolder(holder: AbstractExploreViewHolder<*>, position: Int) {

        // The casts rely on each item's type matching its class, so an item typed HEADER that is
        // not a QueryHeaderUI throws ClassCastException here.
        when (holder) {
            is HeaderViewHolder -> holder.bindData(listQuery[position] as QueryHeaderUI)
            is SuggestionsViewHolder -> holder.bindData(listQuery[position] as SuggestionUI)
            is LastSearchViewHolder -> holder.bindData(listQuery[position] as SearchHistoryItemUI)
        }

    }

    override fun getItemCount(): Int {
        return listQuery.size
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over QueryType, so a new QueryType value stops this from
        // compiling until it is given a code.
        return when(listQuery[position].type){
            QueryType.HEADER -> HEADER
            QueryType.SUGGESTION -> SUGGESTION
            QueryType.LASTSEARCH -> LASTSEARCH
        }
    }

    fun updateList(list: List<AbstractQueryUI>){
        // Clearing first drops the previous rows, so an empty list empties the view.
        // notifyDataSetChanged then rebinds all rows without change animations.
        listQuery.clear()
        listQuery.addAll(list)
        notifyDataSetChanged()
    }

}
