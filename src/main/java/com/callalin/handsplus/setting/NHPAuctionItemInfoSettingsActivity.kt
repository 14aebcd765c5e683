/*
 * Settings screen where the user picks one of two item-info options for auctions. The choice is
 * stored as an int in mPref.auctionSettingItemInfo: 0 for the attack layout and 1 for the combat
 * layout. The two layouts behave like a radio pair through isSelected, and each tap saves the
 * value right away and shows a confirming toast.
 */
package com.callalin.handsplus.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.callalin.handsplus.NHPActivity
import com.callalin.handsplus.R
import com.callalin.handsplus.databinding.ActivityAuctionItemInfoSettingsLayoutBinding

class NHPAuctionItemInfoSettingsActivity: NHPActivity() {

    private val mBinding by lazy { ActivityAuctionItemInfoSettingsLayoutBinding.inflate(layoutInflater) }

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent {
            return Intent(context, NHPAuctionItemInfoSettingsActivity::class.java).apply {
                // CLEAR_TOP means that if this activity is already in the task, the activities
                // above it are finished and it comes to the front instead of a second copy being
                // stacked.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mBinding.root)

        mBinding.apply {
            // Any stored value other than 0 selects combat, so only 0 means attack.
            if (mPref.auctionSettingItemInfo == 0) {
                llAttackLayout.isSelected = true
            }
            else {
                llCombatLayout.isSelected = true
            }

            llAttackLayout.setOnClickListener {
                // Each listener deselects the other layout, so exactly one stays selected.
                it.isSelected = true
                llCombatLayout.isSelected = false
                mPref.auctionSettingItemInfo = 0

                showToast(R.string.app_setting_auction_option_item_info_attack_power_result_message)
            }

            llCombatLayout.setOnClickListener {
                it.isSelected = true
                llAttackLayout.isSelected = false
                mPref.auctionSettingItemInfo = 1

                showToast(R.string.app_setting_auction_option_item_info_combat_power_result_message)
            }

            ivClose.setOnClickListener {
                finish()
            }
        }
    }

    private fun showToast(messageId: Int) {
        // A toast failure is ignored, because the choice has already been saved.
        try {
            Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {}
    }

}
