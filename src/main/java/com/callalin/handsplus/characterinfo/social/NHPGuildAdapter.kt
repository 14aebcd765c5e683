/*
 * Turns guild members into RecyclerView rows the same way the friend adapter does, except that
 * each NHPGuildViewHolder is also given the world ID and character name this adapter was built
 * with.
 */
package com.callalin.handsplus.characterinfo.social

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.callalin.handsplus.databinding.ListitemGuildmemberLayoutBinding
import com.callalin.handsplus.struct.GuildMember

class NHPGuildAdapter(
    private val nGameWorldID: Int,
    private val sCharacterName: String?,
    private val items: List<GuildMember>,
    private val mItemClickListener: View.OnClickListener?
) :  RecyclerView.Adapter<NHPGuildViewHolder>() {


    override fun onBindViewHolder(holder: NHPGuildViewHolder, position: Int) {
        holder.onBind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NHPGuildViewHolder {

        val binding = ListitemGuildmemberLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        binding.root.setOnClickListener(mItemClickListener)

        // Both values are fixed when the adapter is built, so showing them for another character
        // needs a new adapter.
        return NHPGuildViewHolder(binding, nGameWorldID, sCharacterName)
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
