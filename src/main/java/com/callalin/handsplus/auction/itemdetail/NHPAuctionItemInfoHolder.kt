/*
 * A header row for one auction entry, showing enforce counts, name, category, image and status
 * icons. set accepts three alternative sources for these views: a regular item, a bundle or a pet.
 * An item wins over a bundle, and a bundle wins over a pet. A separate set-data argument drives
 * the set-effect button. The current mark status is kept in mMarkStatus, so the wishlist button
 * reports the latest status even after updateItemMarkStatus changes it without calling set again.
 * Clicks go out through the onClickMark and onClickSetEffect properties, which the owner assigns.
 */
package com.callalin.handsplus.auction.itemdetail

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.auction.network.result.NHPAuctionBundleItemData
import com.callalin.handsplus.auction.network.result.NHPAuctionItemDetailData
import com.callalin.handsplus.auction.network.result.NHPAuctionPetItemData
import com.callalin.handsplus.auction.network.result.NHPAuctionSetItemData
import com.callalin.handsplus.databinding.ListitemAuctionItemInfoLayoutBinding
import com.callalin.handsplus.util.NHPImageUtils

class NHPAuctionItemInfoHolder private constructor(context: Context) : ConstraintLayout(context) {
    companion object Creator {
        fun create(context: Context): NHPAuctionItemInfoHolder {
            return NHPAuctionItemInfoHolder(context)
        }
    }

    private val binding: ListitemAuctionItemInfoLayoutBinding by lazy {
        ListitemAuctionItemInfoLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Starting as INVISIBLE keeps the wishlist button hidden until a status is supplied.
     */
    private var mMarkStatus = NHPAuctionItemMarkStatus.INVISIBLE

    /**
     * Receives the status as it was at click time, not a toggled one; the owner has to push the
     * new status back through updateItemMarkStatus.
     */
    var onClickMark: ((NHPAuctionItemMarkStatus) -> Unit)? = null
    var onClickSetEffect: ((NHPAuctionSetItemData, Boolean) -> Unit)? = null      // AuctionSetItemData, 펫아이템인지

    /**
     * When item, bundle and pet are all null, the name and category are empty, no image is loaded
     * and the world, cash, seed ring and anvil icons are hidden.
     */
    fun set(item: NHPAuctionItemDetailData?, bundle: NHPAuctionBundleItemData?, pet: NHPAuctionPetItemData?, set: NHPAuctionSetItemData?, markStatus: NHPAuctionItemMarkStatus) {
        mMarkStatus = markStatus

        binding.tvStarEnforce.apply {
            // Zero or less hides the label; for example, baseStarForce 12 shows "+12".
            if (item != null && item.baseStarForce > 0) {
                text = "+" + item.baseStarForce
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        }
        binding.tvScrollEnforce.apply {
            // Same rule as the star label: itemScrollCount 3 shows "+3", and 0 hides it.
            if (item != null && item.itemScrollCount > 0) {
                text = "+" + item.itemScrollCount
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        }

        binding.tvItemName.apply {
            // Bundle and pet names are used only when item is null, and bundle is checked before
            // pet.
            text = if (item != null) {
                item.GetItemDisplayName(context)
            } else {
                if (bundle != null) {
                    bundle.itemName
                } else if (pet != null) {
                    pet.itemName
                } else {
                    ""
                }
            }
        }
        binding.tvItemCategory.apply {
            text = if (item != null) {
                item.GetItemDisplayDesc(context)
            } else {
                if (bundle != null) {
                    bundle.GetItemDisplayCount(context)
                } else if (pet != null) {
                    pet.wonderGradeString
                } else {
                    ""
                }
            }
        }


        // The listener reads mMarkStatus when clicked, not the markStatus argument, so later
        // status updates are what gets reported.
        binding.ivAddWishlistButton.setOnClickListener {
            onClickMark?.invoke(mMarkStatus)
        }
        updateItemMarkLayout(mMarkStatus)

        binding.tvItemSetEffect.apply {
            // The click log is sent even when set is null; isPet is true whenever a pet was
            // passed, even if an item was passed too.
            setOnClickListener {
                set?.apply {
                    val isPet = pet != null
                    onClickSetEffect?.invoke(this, isPet)
                }
                HandsLog(context).SendA2SClickLog(
                    "NHPAuctionItemDetailActivity",
                    "AMH_SEARCH_TAB", "Set"
                )
            }
            // A set object that exists but reports no info via hasInfo still hides the button.
            visibility = if (set != null && set.hasInfo()) VISIBLE else GONE
        }

        val imageUrl = if (item != null) {
            item.GetItemImageUrl()
        } else if (bundle != null) {
            bundle.GetItemImageUrl()
        } else {
            pet?.GetItemImageUrl()
        }
        // When no source gives a URL, no image load is started for this call.
        imageUrl?.let {
            loadImage(binding.ivItemImage, it)
        }

        // The icon is loaded on every call, and only its visibility depends on the data.
        loadResImage(binding.ivOtherWorldIcon, R.drawable.ico_other_world)
        // The world flags are bytes, and isTrue accepts only exactly 1, so a value such as 2 hides
        // the icon.
        binding.ivOtherWorldIcon.visibility = if (item != null) {
            if (item.isShowWorldIcon.isTrue()) VISIBLE else GONE
        } else if (bundle != null) {
            if (bundle.isShowWorldIcon.isTrue()) VISIBLE else GONE
        } else if (pet != null) {
            if (pet.isShowWorldIcon.isTrue()) VISIBLE else GONE
        } else {
            GONE
        }

        // The labels are drawable resource ids, chosen with the same item, bundle, pet precedence;
        // null hides the cash icon.
        val cashLabel = if (item != null) {
            item.GetCashLabel()
        } else if (bundle != null) {
            bundle.GetLabel()
        } else {
            pet?.GetPetLabel()
        }
        if (cashLabel != null) {
            loadResImage(binding.ivCashIcon, cashLabel)
            binding.ivCashIcon.visibility = VISIBLE
        } else {
            binding.ivCashIcon.visibility = GONE
        }

        // Only a regular item can show the seed ring icon; a bundle or pet always hides it.
        item?.GetSeedRingLabel()?.let {
            loadResImage(binding.ivSeedRingIcon, it)
            binding.ivSeedRingIcon.visibility = VISIBLE
        } ?: run {
            binding.ivSeedRingIcon.visibility = GONE
        }

        // The first let yields the anvil drawable when lookChange is nonzero. The second let is a
        // plain let on a nullable value, so it still runs when item is null and then hides the
        // icon.
        item?.let {
            if (item.lookChange != 0.toByte()) R.drawable.icon_small_anvil2 else null
        }.let {
            if (it != null) {
                loadResImage(binding.ivAnvilIcon, it)
                binding.ivAnvilIcon.visibility = VISIBLE
            } else {
                binding.ivAnvilIcon.visibility = GONE
            }
        }
    }

    /**
     * DISABLED keeps the button visible but disabled, so its click listener does not fire;
     * INVISIBLE removes it from layout with GONE.
     */
    private fun updateItemMarkLayout(status: NHPAuctionItemMarkStatus) {
        binding.ivAddWishlistButton.apply {
            when (status) {
                NHPAuctionItemMarkStatus.MARKED -> {
                    isSelected = true
                    isEnabled = true
                    visibility = VISIBLE
                }
                NHPAuctionItemMarkStatus.UNMARKED -> {
                    isSelected = false
                    isEnabled = true
                    visibility = VISIBLE
                }
                NHPAuctionItemMarkStatus.DISABLED -> {
                    isSelected = false
                    isEnabled = false
                    visibility = VISIBLE
                }
                NHPAuctionItemMarkStatus.INVISIBLE -> {
                    isSelected = false
                    isEnabled = false
                    visibility = GONE
                }
            }
        }
    }

    /**
     * Both the stored status and the layout are updated, so the next click reports this status.
     */
    fun updateItemMarkStatus(markStatus: NHPAuctionItemMarkStatus) {
        mMarkStatus = markStatus
        updateItemMarkLayout(markStatus)
    }

    private fun loadImage(view: ImageView, imageUrl: String){
        NHPImageUtils.displayDotImageFromUrl(this.context, imageUrl, view)
    }

    private fun loadResImage(view: ImageView, resId: Int){
        NHPImageUtils.displayDotImageFromResource(view.context, resId, resId, view)
    }

    /**
     * Any value other than 1, including 0 or negative bytes, counts as false.
     */
    private fun Byte.isTrue() = this.toInt() == 1
}
