/*
 * Dialog that shows a character's name, level, world, job and avatar with a QR code built from a
 * supplied QR string, plus a toggle that hides or shows the name. Values come from the arguments
 * set by newInstance or, after recreation, from saved instance state under the same keys. Two QR
 * bitmaps are built lazily and cached: prefix 00/ for the name-shown state and 01/ for the hidden
 * state. Each toggle swaps bitmap and labels and sends a click log whose Value is 1 for hidden and
 * 0 for shown.
 */
package com.callalin.handsplus

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.databinding.FragmentQrCodeDialogBinding
import com.callalin.handsplus.struct.CharacterBasicData
import com.callalin.handsplus.util.NHPImageUtils
import com.callalin.handsplus.util.kt.toPx

class NHPQRFragmentDialog : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; click handlers read it through a null
     * check.
     */
    private var mBinding: FragmentQrCodeDialogBinding? = null
    private var mCharacterName: String = ""
    private var mCharacterQRString: String = ""
    private var mWorldName: String = ""
    private var mJobName: String = ""
    private var mAvatarUrl: String = ""
    private var mLevel: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is preferred over arguments so values survive recreation; a missing QR
        // string in either source leaves it empty rather than null.
        savedInstanceState?.let {
            mCharacterName = it.getString("key_extra_character_name", "")
            mLevel = it.getInt("key_extra_character_level")
            mWorldName = it.getString("key_extra_character_world_name", "")
            mJobName = it.getString("key_extra_character_job_name", "")
            mAvatarUrl = it.getString("key_extra_character_avatar_url", "")
            it.getString("key_extra_qr_data")?.let { qrData ->
                mCharacterQRString = qrData
            }
        } ?: run {
            mCharacterName = this.arguments?.getString("key_extra_character_name", "") ?: ""
            // getInt gives 0 for an absent key and the elvis covers null arguments, so a missing
            // level shows as Lv. 0.
            mLevel = this.arguments?.getInt("key_extra_character_level") ?: 0
            mWorldName = this.arguments?.getString("key_extra_character_world_name", "") ?: ""
            mJobName = this.arguments?.getString("key_extra_character_job_name", "") ?: ""
            mAvatarUrl = this.arguments?.getString("key_extra_character_avatar_url", "") ?: ""
            this.arguments?.getString("key_extra_qr_data")?.let { qrData ->
                mCharacterQRString = qrData
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("key_extra_character_name", mCharacterName)
        outState.putInt("key_extra_character_level", mLevel)
        outState.putString("key_extra_character_world_name", mWorldName)
        outState.putString("key_extra_character_job_name", mJobName)
        outState.putString("key_extra_character_avatar_url", mAvatarUrl)
        outState.putString("key_extra_qr_data", mCharacterQRString)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentQrCodeDialogBinding.inflate(inflater, container, false)
        return mBinding?.root
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume because the dialog window exists by then; earlier, window would be null
        // and the safe calls would skip silently.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)  // 전체 폭
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Cached QR bitmaps, built on first request and cleared in onDestroy, so they outlive
     * onDestroyView and a rebuilt view reuses them.
     */
    private var _imageCharacterNameOn: Bitmap? = null
    private var _imageCharacterNameOff: Bitmap? = null

    private fun getImageCharacterNameOn(): Bitmap {
        if (_imageCharacterNameOn == null) {
            // Example: a QR string ABC is encoded as 00/ABC.
            _imageCharacterNameOn = createQRCode("00/" + mCharacterQRString)
        }
        // A null from createQRCode makes this !! throw NullPointerException.
        return _imageCharacterNameOn!!
    }

    private fun getImageCharacterNameOff(): Bitmap {
        if (_imageCharacterNameOff == null) {
            // Same QR string with prefix 01/, used while the name is hidden.
            _imageCharacterNameOff = createQRCode("01/" + mCharacterQRString)
        }
        return _imageCharacterNameOff!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding?.apply {
            tvCharacterName.text = mCharacterName
            tvCharacterName.setTextColor(resources.getColor(R.color.textColor_3D4148))

            tvLevel.text = "Lv. ${mLevel}"
            tvServerName.text = mWorldName
            tvJobName.text = mJobName

            NHPImageUtils.displayDotCircleImageFromUrl(requireContext(), mAvatarUrl, ivCharacterImage)
            llCharacterInfoLayout.visibility = View.VISIBLE
            // Each new view starts in the name-shown state, matching the toggle's default
            // unselected state.
            tvCharacterHideHelpMsg.visibility = View.GONE

            tvBtnCharacterName.text = getString(R.string.qr_dialog_btn_character_name_hide)

            NHPImageUtils.displayDotImageFromBitmap(context, getImageCharacterNameOn(), ivQRCode)

            // Tapping the root dismisses the dialog; the name toggle has its own click listener,
            // which takes its taps instead.
            root.setOnClickListener {
                dismiss()
            }

            llShowCharacterName.setOnClickListener { it ->

                it.isSelected = !it.isSelected

                // Name is fixed; Value records the new state, e.g. 1 after hiding, 0 after
                // showing.
                val logParams = HashMap<String, String>()
                logParams["Name"] = "CharacterName"

                // isSelected was just flipped, so true means the user has now asked to hide the
                // name.
                if( it.isSelected )
                {
                    // 캐릭터 명 숨기기
                    mBinding?.let { binding ->
                        NHPImageUtils.displayDotImageFromBitmap(context, getImageCharacterNameOff(), binding.ivQRCode)
                        binding.tvCharacterName.text = getString(R.string.qr_dialog_character_name_hide)
                        binding.tvCharacterName.setTextColor(Color.parseColor("#A1A7B5"))
                        // INVISIBLE, unlike GONE, keeps the info block's space in the layout while
                        // the help message is shown.
                        binding.llCharacterInfoLayout.visibility = View.INVISIBLE
                        binding.tvCharacterHideHelpMsg.visibility = View.VISIBLE
                        binding.tvBtnCharacterName.text = getString(R.string.qr_dialog_btn_character_name_show)
                    }

                    logParams["Value"] = "1"
                }
                else
                {
                    // 캐릭터 명 보여주기
                    mBinding?.let { binding ->
                        NHPImageUtils.displayDotImageFromBitmap(context, getImageCharacterNameOn(), binding.ivQRCode)
                        binding.tvCharacterName.text = mCharacterName
                        binding.tvCharacterName.setTextColor(resources.getColor(R.color.textColor_3D4148))
                        binding.llCharacterInfoLayout.visibility = View.VISIBLE
                        binding.tvCharacterHideHelpMsg.visibility = View.GONE

                        binding.tvBtnCharacterName.text = getString(R.string.qr_dialog_btn_character_name_hide)
                    }

                    logParams["Value"] = "0"
                }

                // Sent only while the fragment is attached to a context.
                context?.let { context ->
                    HandsLog(context).SendA2SClickLog("NHPCharacterQRCode", "AMH_QRCode", logParams)
                }

            }
        }
    }

    override fun onDestroyView() {
        mBinding = null
        super.onDestroyView()
    }

    private fun createQRCode(id: String): Bitmap? {
        try {
            val barcodeEncoder = BarcodeEncoder()
            val hints: HashMap<EncodeHintType, Any> = HashMap()
            // No quiet-zone margin and the highest error-correction level; the bitmap is square,
            // 400.toPx on each side.
            hints[EncodeHintType.MARGIN] = 0
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            val buffer = 400.toPx
            return barcodeEncoder.encodeBitmap(id, BarcodeFormat.QR_CODE, buffer, buffer, hints)
        } catch (e: Exception) {
            // Any encoding failure is swallowed and reported as null.
            return null
        }
    }

    override fun onDestroy() {
        // Cached bitmaps are dropped only when the fragment itself is destroyed, not on view
        // teardown.
        _imageCharacterNameOn = null
        _imageCharacterNameOff = null
        super.onDestroy()
    }

    companion object {

        @JvmStatic
        fun newInstance(characterData: CharacterBasicData, qrData: String): NHPQRFragmentDialog {
            val args = Bundle()
            val fragment = NHPQRFragmentDialog()
            args.putString("key_extra_character_name", characterData.sCharacterName)
            args.putInt("key_extra_character_level", characterData.Level)
            args.putString("key_extra_character_world_name", characterData.sWorldName)
            args.putString("key_extra_character_job_name", characterData.sJobName)
            args.putString("key_extra_character_avatar_url", characterData.avatarUrl)
            args.putString("key_extra_qr_data", qrData)
            fragment.arguments = args
            return fragment
        }
    }
}
