/*
 * Inflates and fills one character card with the avatar, background, world icon, name, level, job
 * and favorite star. The adapter creates the binding through createBinding, attaches its listeners
 * to the binding's views, and calls onBind each time a position is shown. Because holders are
 * recycled, onBind sets every view it touches rather than leaving earlier values in place.
 */
package com.callalin.handsplus.main

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callalin.handsplus.R
import com.callalin.handsplus.databinding.ListItemCharacterFocusItemLayoutBinding
import com.callalin.handsplus.struct.CharacterBasicData
import com.callalin.handsplus.util.NHPImageUtils
import com.callalin.handsplus.util.NHPUtil
import com.callalin.handsplus.watchface.NHPImagePreset

class NHPCharacterFocusViewHolder(private val mBinding: ListItemCharacterFocusItemLayoutBinding): RecyclerView.ViewHolder(mBinding.root) {
    companion object {
        public fun createBinding(containerView: ViewGroup): ListItemCharacterFocusItemLayoutBinding {
            // Not attached to the parent here, because RecyclerView adds the item view itself.
            val binding = ListItemCharacterFocusItemLayoutBinding.inflate(
                LayoutInflater.from(containerView.context),
                containerView,
                false)
            return binding
        }
    }

    fun onBind(characterInfo: CharacterBasicData) {
        // Shows the placeholder first so a recycled card does not show the previous avatar while
        // the new image loads.
        mBinding.imageCharacter.setImageResource(R.drawable.main_noimage)
        NHPImageUtils.displayDotImageFromUrl(mBinding.imageCharacter.context, characterInfo.avatarUrl, mBinding.imageCharacter)
        // A non-empty background that names a preset is shown from local resources. Any other
        // non-empty value is loaded as a URL. An empty value clears the background so no earlier
        // image remains.
        if (!TextUtils.isEmpty(characterInfo.avatarBackground)) {
            if (NHPImagePreset.IMAGE_PRESET_MAP.containsKey(characterInfo.avatarBackground)) {
                mBinding.imageBackground.setImageResource(NHPImagePreset.IMAGE_PRESET_MAP[characterInfo.avatarBackground]!!)
            } else {
                NHPImageUtils.displayDotImageFromUrl(mBinding.imageBackground.context, characterInfo.avatarBackground, mBinding.imageBackground)
            }
        } else {
            mBinding.imageBackground.setImageBitmap(null)
        }
        // The world ID is mapped to a server icon resource, and world_icon_none is passed as the
        // fallback.
        NHPImageUtils.displayDotImageFromResource(mBinding.root.context, NHPUtil.GetResourceIDFromWorldID(characterInfo.nGameWorldID), R.drawable.world_icon_none, mBinding.imageServerIcon);
        mBinding.textCharacterName.text = characterInfo.sCharacterName
        mBinding.textCharacterLevel.text = characterInfo.Level.toString()
        mBinding.textCharacterJob.text = characterInfo.sJobName
        if (characterInfo.isFavorite) {
            mBinding.imageFavoriteIcon.setImageResource(R.drawable.main_card_star_select)
        } else {
            mBinding.imageFavoriteIcon.setImageResource(R.drawable.main_card_star_n)
        }
        // Both tags hold the character so the shared item and favorite listeners can read which
        // character was clicked.
        mBinding.root.tag = characterInfo
        mBinding.imageFavoriteIcon.tag = characterInfo
    }
}
