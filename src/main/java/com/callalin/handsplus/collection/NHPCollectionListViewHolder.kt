/*
 * Binds one collection card cell in a RecyclerView list. It picks a placeholder image, a remote
 * thumbnail, a badge and a card number from the card info's isOwned value. getBinding inflates the
 * cell layout for the adapter to pass into the constructor, and onBind resets and refills the
 * reused views on every bind.
 */
package com.callalin.handsplus.collection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.callalin.handsplus.R
import com.callalin.handsplus.databinding.ListItemCollectionCardBinding
import com.callalin.handsplus.util.NHPImageUtils

class NHPCollectionListViewHolder(private val mBinding: ListItemCollectionCardBinding) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun getBinding(parent: ViewGroup): ListItemCollectionCardBinding {
            return ListItemCollectionCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
    }


    fun onBind(info: NHPCollectionCardInfo?) {
        with(mBinding) {
            // Clearing any pending Glide load first stops a request started for this holder's
            // previous item from landing on the recycled view.
            Glide.with(ivCard.context).clear(ivCard)
            ivCard.setImageResource(R.drawable.img_collection_list_item_default)
            root.tag = info

            // The thumbnail loads only when info is present, its URL is non-empty and isOwned is
            // nonzero; a null info, an empty URL or isOwned 0 keeps the placeholder.
            if (info != null && info.thumbUrl.isNotEmpty() && info.isOwned != 0) {
                NHPImageUtils.displayImageFromUrl(
                    ivCard.context,
                    info.thumbUrl,
                    R.drawable.img_collection_list_item_error,
                    ivCard
                )
            } else {
                ivCard.setImageResource(R.drawable.img_collection_list_item_default)
            }

            if (info != null && info.isOwned == 2) {
                ivNewBadge.visibility = View.VISIBLE
            } else {
                ivNewBadge.visibility = View.GONE
            }

            if (info != null && info.isOwned == 0) {
                // The number is cardId minus 1000, zero-padded to three digits, so cardId 1007
                // shows "007" and 1123 shows "123".
                tvCardNumber.text = String.format("%03d", info.cardId - 1000)
                tvCardNumber.visibility = View.VISIBLE
            } else {
                tvCardNumber.visibility = View.GONE
            }
        }
    }
}
