/*
 * Binds one GuildMember into a guild roster row. The constructor's world ID and name identify the
 * viewer's own character, which gets an activated "my" status badge. Other members show an online
 * badge, or a last-seen time when they are offline. onBind also stores the member as the row
 * root's tag so the fragment's click callback can read it back.
 */
package com.callalin.handsplus.characterinfo.social

import android.view.View

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.callalin.handsplus.R
import com.callalin.handsplus.databinding.ListitemGuildmemberLayoutBinding
import com.callalin.handsplus.struct.GuildMember
import com.callalin.handsplus.util.NHPDeviceUtil
import com.callalin.handsplus.util.NHPImageUtils
import com.callalin.handsplus.util.kt.NHPNumberUtil

class NHPGuildViewHolder(
    private val mBinding: ListitemGuildmemberLayoutBinding,
    private val nGameWorldID: Int,
    private val sCharacterName: String?
) : RecyclerView.ViewHolder(mBinding.root) {

    private val mContext = itemView.context

    fun onBind(gInfo: GuildMember) {
        // With a comma-grouping locale, nLevel 1234 becomes "Lv.1,234"; a level of 0 or below
        // shows "Lv.???".
        val level =
            if (gInfo.nLevel > 0) String.format("Lv.%,d", gInfo.nLevel) else "Lv.???"

        mBinding.apply {
            root.tag = gInfo
            // The placeholder is set first so that a recycled row does not keep the previous
            // member's avatar while the URL image loads.
            imgCharacter.setImageResource(R.drawable.guild_noimage)
            NHPImageUtils.displayDotImageFromUrl(
                mContext,
                gInfo.avatarUrl,
                imgCharacter
            )
            txtLevel.text = level
            // Name, job and grade go through HtmlCompat, so markup inside them is rendered rather
            // than shown as raw tags.
            txtName.text = HtmlCompat.fromHtml(gInfo.sCharacterName, 0)
            txtName.compoundDrawablePadding =
                NHPDeviceUtil.dipToPix(mContext, 5.0).toInt()

            if (gInfo.nGameWorldID == nGameWorldID && gInfo.sCharacterName == sCharacterName) {
                tvStatus.apply {
                    text = mContext.getString(R.string.member_status_my)
                    isActivated = true
                    visibility = View.VISIBLE
                }

                if (gInfo.bOnline) {
                    txtTime.visibility = View.GONE
                } else {
                    txtTime.visibility = View.VISIBLE
                }
            } else {
                tvStatus.isActivated = false
                if (gInfo.bOnline) {
                    tvStatus.text = mContext.getString(R.string.member_status_on)
                    tvStatus.isSelected = true
                    tvStatus.visibility = View.VISIBLE
                    txtTime.visibility = View.GONE
                } else {
                    tvStatus.visibility = View.GONE
                    txtTime.visibility = View.VISIBLE
                }
            }

            // The time text is set on every row, even when txtTime is hidden.
            txtTime.text = NHPNumberUtil.getTimeFormatString(gInfo.lastTime)
            txtJob.text = HtmlCompat.fromHtml(gInfo.sJobName, 0)
            txtGrade.text =
                HtmlCompat.fromHtml("직위 : " + gInfo.sGrade, 0)
            // The commitment value uses grouping separators in the same way as the level.
            txtCommitment.text =
                String.format("기여도 : %,d", gInfo.nCommitment)
        }
    }
}
