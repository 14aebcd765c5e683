package com.callalin.handsplus.util.kt

import android.annotation.SuppressLint
import android.content.Context

import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.R
import com.callalin.handsplus.util.NXLog

import java.text.DecimalFormat
import java.text.SimpleDateFormat

@SuppressLint("LogNotTimber")
object NHPNumberUtil {
    var MAXIMUM_MESO_PRICE: Long = Long.MAX_VALUE

    /**
     * 코리아 유닛 표현 + 단위(메소) 붙여서 문자열로 변환
     *
     * @param text
     * @param getUnitText
     * @return
     */
    fun addNumberMesoText(text: String?, getUnitText: Boolean): String? {
        val context = NHPApplication.mInstance.applicationContext
        // Returns null when the text cannot be converted; otherwise the unit text is appended
        // after a space.
        convertNumberKoreaUnit(text)?.let {
            return if (getUnitText) "$it ${context.getString(R.string.auction_meso)}" else it
        } ?: return null
    }

    /**
     * 한국 유닛 단위로 숫자 변환
     *
     * @param text 변환할 문자열
     */
    fun convertNumberKoreaUnit(text: String?): String? {
        val context = NHPApplication.mInstance.applicationContext
        return runCatching {
            if (text.isNullOrBlank()) return null

            //코리아형식으로 스플릿하여 리턴
            runCatching { text.replace(",", "").toLong() }.getOrNull()?.let {
                // Groups by four digits, e.g. 123456789 -> "1,2345,6789" -> three parts. Groups
                // after the first keep leading zeros, so 10000 gives "1" and "0000". A Long has at
                // most 19 digits, so there are never more than five parts.
                val informationStrings: List<String> = DecimalFormat("#,####").format(it).split(",")

                when(informationStrings.size) {
                    1 -> informationStrings[0]
                    2 -> context.getString(R.string.auction_purchase_display_meso_2, informationStrings[0], informationStrings[1])
                    3 -> context.getString(R.string.auction_purchase_display_meso_3, informationStrings[0], informationStrings[1], informationStrings[2])
                    4 -> context.getString(R.string.auction_purchase_display_meso_4, informationStrings[0], informationStrings[1], informationStrings[2], informationStrings[3])
                    else -> context.getString(R.string.auction_purchase_display_meso_5, informationStrings[0], informationStrings[1], informationStrings[2], informationStrings[3], informationStrings[4])
                }
            } ?: null
        }.onFailure { NXLog.error("##### NHPNumberUtil addNumberMesoText error : ${it.message}") }.getOrNull()
    }

    /**
     * 콤마 추가 문자열 반환;
     *
     * @param text 콤마를 붙일 문자열
     * @return 콤마가 붙어있는 문자열
     */
    fun addNumberCommaText(text: String?): String? {
        val f = DecimalFormat("#,###")
        if (text.isNullOrBlank()) return null

        // Existing commas are stripped first, so formatted input is reformatted, e.g. "1234,567"
        // -> "1,234,567". Non-numeric or out-of-range text returns null.
        return runCatching { text.replace(",", "").toLong() }.getOrNull()?.let {
            f.format(it)
        }
    }

    /**
     * 콤마 추가 문자열 반환;
     *
     * @param value 콤마를 붙일 숫자
     * @return 콤마가 붙어있는 문자열
     */
    fun addNumberCommaText(value: Long): String {
        val f = DecimalFormat("#,###")
        return f.format(value)
    }

    /**
     * 콤마 제거 문자열 반환;
     *
     * @param text 콤마를 제거할 문자열
     * @return 콤마가 제거된 문자열
     */
    fun removeNumberCommaText(text: String?): String? {
        if (text.isNullOrBlank()) return null
        return runCatching{ text.replace(",", "") }.getOrNull().toString()
    }

    /**
     * 시간을 포메팅 하여 방금 전, 00시간 전, 00일 전, 7일 이상 형태로 반환
     *
     * @param strTime [String]
     * @return [String]
     */
    @SuppressLint("SimpleDateFormat")
    fun getTimeFormatString(strTime: String): String {
        return try {
            // Expects 12 digits: year, month, day, hour and minute, read in the device time zone.
            // A parse failure returns "".
            val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
            val date = simpleDateFormat.parse(strTime)
            val nowTime = System.currentTimeMillis()
            val timeStamp = date.time
            // A time in the future gives a negative interval and falls into the first branch.
            val intervalTime = nowTime - timeStamp
            when {
                intervalTime < 60 * 60 * 1000 -> {
                    "방금 전"
                }
                intervalTime < 24 * 60 * 60 * 1000 -> {
                    (intervalTime / (60 * 60 * 1000)).toString() + "시간 전"
                }
                intervalTime < 7 * 24 * 60 * 60 * 1000 -> {
                    (intervalTime / (24 * 60 * 60 * 1000)).toString() + "일 전"
                }
                else -> {
                    "7일 이상"
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
    }

}
