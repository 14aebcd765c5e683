/*
 * Records which item is selected at each depth of a nested category tree for one bottom-sheet
 * type, and turns those indices into category info objects. It walks
 * NHPBottomSheetCategory.CATEGORY_MAP, starting from the type's root list and following each
 * selected item's subCategoryTag. updateSelection writes one depth and resets every deeper depth
 * to 0. The lookups catch any throwable, log it, and return null or false. export and restore
 * round-trip the state as JSON.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.util.NXLog
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

// selectionInfos[depth] = 해당 depth에서 선택된 카테고리 index
class NHPCategorySelectionData(
    val category: NHPBottomSheetType,
    val selectionInfos:Array<Int> = Array(NHPBottomSheetCategory.getCategoryDatas(category.value)!!.first().depthSize()){
        /**
         * By default the array is as long as depthSize() of the first entry in the category's
         * data, and every depth starts at index 0.
         */
        0
    },
) : Serializable {
    // Returns false instead of throwing. The depth must lie within selectionInfos, and the value
    // must be -1 or a valid index into the list that getCategoryList resolves from the current
    // shallower selections.
    fun updateSelection(value:Int, depth:Int):Boolean{
        return try{
            if(depth < 0 || depth >= selectionInfos.size){
                throw IllegalArgumentException("Invalid depth : $depth")
            }
            // If the depth's list has 3 items, values 0..2 and -1 pass and 3 fails. If the list
            // can't be resolved its size counts as 0, so only -1 passes.
            if(value != -1 && ( value < 0||(getCategoryList(depth)?.size?:0)
                    <=value))
            {
                throw IllegalArgumentException("Invalid value : $value")
            }
            selectionInfos[depth] = value

            // Deeper indices pointed into sublists of the old choice, so they go back to 0. For
            // example, [2,1,3] updated with value 0 at depth 0 becomes [0,0,0].
            for(i in depth + 1 until selectionInfos.size){
                selectionInfos[i] = 0
            }
            NXLog.debug("##### updateSelection value : $value, depth : $depth, / selectInfos : [ ${selectionInfos.joinToString(" ")} ]")
            true
        }catch (e:Throwable){
            NXLog.error("##### updateSelection error : ${e.message}")
            false
        }
    }

    // Has one entry per depth, padded with null past a missing sublist. It is null when any lookup
    // throws, such as an index outside its list.
    val allSelectionDatas: List<NHPCategoryInfo?>? get() {
        return try {
            var currentCategoryList = NHPBottomSheetCategory.CATEGORY_MAP[category.value]!!
            val retValue = arrayListOf<NHPCategoryInfo?>()
            retValue.add(currentCategoryList[selectionInfos[0]])
            NXLog.debug("##### getAllSelectionDatas start : $retValue, currentDepth : 0")
            // depth가 증가할 때마다 해당 subCategory를 찾아서 retValue에 저장한다.
            var currentDepth = 0
            // Each pass uses the subCategoryTag of the item chosen at currentDepth to fetch the
            // next depth's list.
            while (currentDepth + 1 < selectionInfos.size) {
                val nextCategoryList = NHPBottomSheetCategory.CATEGORY_MAP[currentCategoryList[selectionInfos[currentDepth]].subCategoryTag]
                // When the selected item has no subcategory list, this depth and every deeper one
                // get null instead of failing.
                if(nextCategoryList != null){
                    retValue.add(nextCategoryList[selectionInfos[currentDepth+1]])
                    NXLog.debug("##### getAllSelectionDatas add : ${nextCategoryList[selectionInfos[currentDepth+1]]}")
                    currentCategoryList = nextCategoryList
                }else{
                    // 하위 카테고리가 없는 경우, null을 저장한다.
                    while (retValue.size < selectionInfos.size) {
                        retValue.add(null)
                    }
                    NXLog.debug("##### getAllSelectionDatas add : null")
                    break
                }
                currentDepth++
            }
            NXLog.debug("##### getAllSelectionDatas result : $retValue")
            retValue.toList()
        }catch (e:Throwable){
            NXLog.error("##### getAllSelectionDatas error : ${e.message}")
            null
        }
    }
    // Follows the same path as getCategoryList and then picks the selected item. A missing sublist
    // on the way throws through !! and yields null, whereas allSelectionDatas pads with null
    // instead.
    fun getSelectionData(depth: Int = 0): NHPCategoryInfo?{
        return try {
            if(depth < 0 || depth >= selectionInfos.size){
                NXLog.debug("##### depth : $depth, selectionInfos.size : ${selectionInfos.size}. invalid depth. return null")
                return null
            }
            var currentCategoryList = NHPBottomSheetCategory.CATEGORY_MAP[category.value]!!
            for(i in 0 until depth){
                currentCategoryList = NHPBottomSheetCategory.CATEGORY_MAP[currentCategoryList[selectionInfos[i]].subCategoryTag]!!
            }
            val retValue = currentCategoryList[selectionInfos[depth]]
            NXLog.debug("##### depth : $depth, selectionInfos.size : ${selectionInfos.size}. retValue : $retValue")
            retValue
        }catch (e:Throwable){
            NXLog.error("##### depth : $depth, selectionInfos.size : ${selectionInfos.size}. exception : ${e.message}")
            null
        }
    }

    // Returns the list that the index at this depth points into. Depth 0 is the category's root
    // list.
    fun getCategoryList(depth: Int):List<NHPCategoryInfo>?{
        return try {
            if(depth < 0|| depth >= selectionInfos.size){
                return null
            }
            var currentCategoryList = NHPBottomSheetCategory.CATEGORY_MAP[category.value]!!
            for(i in 0 until depth){
                currentCategoryList = NHPBottomSheetCategory.CATEGORY_MAP[currentCategoryList[selectionInfos[i]].subCategoryTag]!!
            }
            currentCategoryList
        }catch (e:Throwable){
            null
        }
    }

    override fun equals(other: Any?): Boolean {
        if(this === other){
            return true
        }
        if(javaClass != other?.javaClass){
            return false
        }
        val typedOther = other as? NHPCategorySelectionData
        val retValue = typedOther?.let {
            // Arrays are compared by content, because array == compares identity.
            this.category == it.category &&
                    this.selectionInfos.contentEquals(it.selectionInfos)
        } ?: false
        NXLog.debug("##### NHPCategorySelectionData equals : $retValue")
        return retValue
    }

    override fun hashCode(): Int {
        var result = category.hashCode()
        // contentHashCode matches the contentEquals used in equals, so equal selections hash
        // alike.
        result = 31 * result + selectionInfos.contentHashCode()
        return result
    }

    @Throws(JSONException::class)
    fun export(): String {
        val jsonObject = JSONObject()
        jsonObject.put("category", category.value)
        // Indices are stored as one comma-joined string such as "2,0,1", which restore splits back
        // apart.
        jsonObject.put("selectionInfos", selectionInfos.joinToString(","))
        return jsonObject.toString()
    }

    override fun toString(): String {
        return "NHPCategorySelectionData(category=$category, selectionInfos=${selectionInfos.contentToString()})"
    }

    companion object{
        /**
         * copyOf gives the copy its own array, so updateSelection on the copy leaves source
         * unchanged.
         */
        fun deepCopy(source: NHPCategorySelectionData): NHPCategorySelectionData {
            return NHPCategorySelectionData(source.category, source.selectionInfos.copyOf())
        }

        /**
         * Returns null on malformed JSON or a non-integer index. The restored array's length comes
         * from the stored string, not from depthSize.
         */
        fun restore(jsonString: String): NHPCategorySelectionData? {
            return try {
                val jsonObject = JSONObject(jsonString)
                val category = NHPBottomSheetType.fromValue(jsonObject.getString("category"))
                val selectionInfos = jsonObject.getString("selectionInfos").split(",").map {
                    it.toInt()
                }.toTypedArray()
                NHPCategorySelectionData(category, selectionInfos)
            }catch (e:Throwable){
                NXLog.error("##### restore error : ${e.message}")
                null
            }
        }
    }

}
