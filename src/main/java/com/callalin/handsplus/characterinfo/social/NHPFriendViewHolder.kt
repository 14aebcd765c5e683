package com.callalin.handsplus.characterinfo.social

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.callalin.handsplus.R
import com.callalin.handsplus.databinding.ListitemFriendLayoutBinding
import com.callalin.handsplus.struct.CharacterInfo
import com.callalin.handsplus.util.NHPImageUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NHPFriendViewHolder(private val mBinding: ListitemFriendLayoutBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    private val mContext = mBinding.root.context

    @SuppressLint("SetTextI18n", "StringFormatInvalid")
    fun onBind(fInfo: CharacterInfo._FriendInfo) {

        mBinding.apply {

            // Rows are recycled, so the placeholder is set first. Offline rows never load an
            // avatar and would otherwise keep the previous row's image.
            imgCharacter.setImageResource(R.drawable.list_thum_noimage)

            // nOnlineStatus 값이 0이면 오프라인, 0보다 크면 온라인
            if (fInfo.nOnlineStatus > 0) { // 온라인
                txtName.text = fInfo.sFriendNick
                txtCharacterName.visibility = View.VISIBLE
                txtCharacterName.text = txtCharacterName.context.getString(R.string.friend_list_item_connect_character, fInfo.sCharNameForAccountFriend)
                NHPImageUtils.displayDotImageFromUrl(mContext, fInfo.avatarURL, imgCharacter)
            } else {
                // 2. 오프라인일 경우
                txtName.text = fInfo.sFriendNick
                val sLastTime = fInfo.sLastTime
                val formatTime = getTimeFormatString(sLastTime)

                // getTimeFormatString 결과값(String)의 길이가 0이면 Gone 처리
                if (formatTime.isEmpty()) {
                    txtCharacterName.visibility = View.GONE
                } else {
                    txtCharacterName.visibility = View.VISIBLE
                    // 텍스트 설정
                    txtCharacterName.text = txtCharacterName.context.getString(R.string.friend_list_item_last_connect_time, formatTime)
                }
            }

            // 3. [tvStatus] 처리
            // ON/OFF 텍스트 설정 로직
            // fInfo.nOnlineStatus를 기준으로 처리
            when (fInfo.nOnlineStatus) { // switch-case 문을 통한 분기 처리
                1 -> { // 온라인
                    // ON 텍스트와 활성/선택 상태 설정
                    tvStatus.setText(R.string.member_status_on)
                    tvStatus.isEnabled = true
                    tvStatus.isSelected = true
                }
                2 -> { // 온라인
                    // ON 텍스트와 활성 상태 설정, 선택 해제
                    tvStatus.setText(R.string.member_status_on)
                    tvStatus.isEnabled = true
                    tvStatus.isSelected = false
                }
                0 -> { // 오프라인
                    // OFF 텍스트 설정 및 비활성화
                    tvStatus.setText(R.string.member_status_off)
                    tvStatus.isEnabled = false

                }
            }

            // 데이터 바인딩: 클릭 리스너에 전달할 데이터 설정
            itemView.tag = fInfo
        }
    }

    // 오프라인 상태 텍스트 포맷팅 로직 (분, 시간전, 날짜 포맷)
    private fun getTimeFormatString(sTime: String): String {
        try {
            val cal = Calendar.getInstance()
            // Seconds and milliseconds are cleared so that now has the same minute precision as
            // the "yyyyMMddHHmm" input. The difference is then a whole number of minutes.
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            val nowTime = cal.timeInMillis

            val fm = SimpleDateFormat("yyyyMMddHHmm", Locale.KOREA)
            val saveDate = fm.parse(sTime) ?: return ""

            val nTime = nowTime - saveDate.time

            return when {
                // 1시간(3600000ms) 미만: "n분 전"
                nTime < (60 * 60 * 1000) -> {
                    var nBalueMin = nTime / (60 * 1000)
                    // A difference of 0 minutes shows as 1 minute. A future time gives a negative
                    // difference, falls in this branch, and is also shown as 1 minute.
                    if (nBalueMin <= 0) nBalueMin = 1
                    "${nBalueMin}분 전"
                }
                // 24시간(86400000ms) 미만: "n시간 전"
                nTime < ((60 * 60 * 1000) * 24) -> {
                    // The hour count is truncated. Example: 150 minutes is 9,000,000 ms, which
                    // shows 2 hours.
                    val nBalueHour = nTime / (60 * 60 * 1000)
                    "${nBalueHour}시간 전"
                }
                // 24시간 이상: "yyyy-MM-dd" 포맷
                else -> {
                    val fmOut = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
                    fmOut.format(saveDate)
                }
            }
        } catch (e: Exception) {
            // An unparsable time yields "", and onBind then hides txtCharacterName.
            return ""
        }
    }
}
