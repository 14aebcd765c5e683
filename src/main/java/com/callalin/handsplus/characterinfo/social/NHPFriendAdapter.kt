/*
 * Turns a list of friend entries into RecyclerView rows: each created row is inflated from the
 * friend item layout, gets the one shared click listener, and is filled by NHPFriendViewHolder.
 */
package com.callalin.handsplus.characterinfo.social

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.callalin.handsplus.databinding.ListitemFriendLayoutBinding
import com.callalin.handsplus.struct.CharacterInfo

/**
 * items is kept by reference and read on every count and bind, so whoever owns the list must
 * notify the adapter after changing it.
 */
class NHPFriendAdapter(private val items: List<CharacterInfo._FriendInfo>, private val mItemClickListener: View.OnClickListener?) : RecyclerView.Adapter<NHPFriendViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NHPFriendViewHolder {

        val binding = ListitemFriendLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // The listener is attached once per created view, not per bind, so it learns which entry
        // was tapped from the view tag set during binding.
        binding.root.setOnClickListener(mItemClickListener)

        return NHPFriendViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NHPFriendViewHolder, position: Int) {
        holder.onBind(items[position])
    }
}
