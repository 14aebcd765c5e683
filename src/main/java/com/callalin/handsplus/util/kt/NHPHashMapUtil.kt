package com.callalin.handsplus.util.kt

import java.util.HashMap

object NHPHashMapUtil {

    //key에 해당하는 값 리턴, 없거나 null이면 defaultData 리턴
    fun getArgsData(targetArgs: HashMap<*,*>, key: String, defaultData: Any): Any {
        // Falls back to defaultData both when the key is absent and when it maps to null.
        return if (targetArgs.containsKey(key)) targetArgs[key] ?: defaultData
        else defaultData
    }
}
