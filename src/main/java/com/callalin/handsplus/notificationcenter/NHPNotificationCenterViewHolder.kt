/*
 * Binds one push notification to a list row: the push type picks the icon and the label badge, the
 * message is rendered from HTML, and the info object is stored as the row's tag so the adapter's
 * click listener can read it back.
 */
package com.callalin.handsplus.notificationcenter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.callalin.handsplus.R
import com.callalin.handsplus.characterinfo.contents.IconRequest
import com.callalin.handsplus.databinding.ListitemNotificationCenterBinding
import com.callalin.handsplus.struct.PushNotificationInfo
import com.callalin.handsplus.util.NHPImageUtils

class NHPNotificationCenterViewHolder(private val mBinding: ListitemNotificationCenterBinding) : RecyclerView.ViewHolder(mBinding.root) {
    companion object {
        fun createBinding(parent: ViewGroup) = ListitemNotificationCenterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    fun onBinding(pushNotificationInfo: PushNotificationInfo) {
        val context = mBinding.root.context
        // Types 1 and 2 show an item icon loaded from a URL built from nItemID, after a
        // placeholder is set so the row does not start from the previous item's icon; every other
        // type uses the fixed notice icon.
        when (pushNotificationInfo.nPushType.toInt()) {
            1, 2 -> {
                val reqItemIcon = IconRequest(IconRequest.IMGTYPE.ITEMICON)
                reqItemIcon.nItemID = pushNotificationInfo.nItemID
                mBinding.notiIcon.setImageResource(R.drawable.guild_noimage)
                NHPImageUtils.displayDotImageFromUrl(context, reqItemIcon.EncryptUrl(), mBinding.notiIcon)
            }

            else -> {
                mBinding.notiIcon.setImageResource(R.drawable.notification_notice)
            }
        }
        // Badge by type: 1 is red sale, 2 is grey expiration, anything else orange news; each
        // branch sets background, text color and text, so nothing carries over from a recycled
        // row.
        when (pushNotificationInfo.nPushType.toInt()) {
            1 -> {
                mBinding.saleIcon.setBackgroundResource(R.drawable.notification_red)
                mBinding.saleIcon.setTextColor(Color.parseColor("#FFFFFF"))
                mBinding.saleIcon.text = context.getString(R.string.notification_sale)
            }

            2 -> {
                mBinding.saleIcon.setBackgroundResource(R.drawable.notification_grey)
                mBinding.saleIcon.setTextColor(ContextCompat.getColor(context, R.color.textColor_FFFFFF))
                mBinding.saleIcon.text = context.getString(R.string.notification_expiration)
            }

            else -> {
                mBinding.saleIcon.setBackgroundResource(R.drawable.notification_orange)
                mBinding.saleIcon.setTextColor(Color.parseColor("#FFFFFF"))
                mBinding.saleIcon.text = context.getString(R.string.notification_news)
            }
        }
        // sMsg is parsed as HTML, so its markup styles the text instead of showing as tags;
        // sSendDate is shown as received.
        mBinding.notiDesc.text = HtmlCompat.fromHtml(pushNotificationInfo.sMsg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        mBinding.notiTime.text = pushNotificationInfo.sSendDate
        // Set after all views are bound; the adapter's click handler reads this tag.
        mBinding.root.tag = pushNotificationInfo
    }
}
