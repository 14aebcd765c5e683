/*
 * Feeds character cards to a RecyclerView, and shows two or more characters as an endless,
 * wrapping list. The two constructor listeners are shared by every card, and the view holder tags
 * views with their character so the listeners can tell which card was hit.
 */
package com.callalin.handsplus.main

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callalin.handsplus.struct.CharacterBasicData

class NHPCharacterFocusAdapter(private val mArrCharacterInfo: List<CharacterBasicData>,
                          private val mOnFavoriteClickListener: View.OnClickListener,
                          private val mOnItemClickListener: View.OnClickListener): RecyclerView.Adapter<NHPCharacterFocusViewHolder>() {
    override fun getItemCount(): Int {
        // With zero or one character the real size is used, so an empty list binds nothing and the
        // modulo below never divides by zero.
        return if (this.mArrCharacterInfo.size <= 1 ) {
            this.mArrCharacterInfo.size
        } else {
            Int.MAX_VALUE
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): NHPCharacterFocusViewHolder {
        val binding = NHPCharacterFocusViewHolder.createBinding(containerView = container)
        binding.getRoot().setOnClickListener(mOnItemClickListener)
        binding.imageFavoriteIcon.setOnClickListener(mOnFavoriteClickListener)
        return NHPCharacterFocusViewHolder(mBinding = binding)
    }

    override fun onBindViewHolder(holder: NHPCharacterFocusViewHolder, position: Int) {
        // Positions wrap around the list: with 3 characters, position 7 shows index 7 % 3 = 1.
        holder.onBind(characterInfo = mArrCharacterInfo[position % mArrCharacterInfo.size])
    }
}
