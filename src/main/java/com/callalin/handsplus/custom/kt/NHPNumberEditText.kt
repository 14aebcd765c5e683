/*
 * An EditText for whole numbers that shows them with comma separators and can cap the value at a
 * maximum. One TextWatcher works across the three steps of each edit. beforeTextChanged saves the
 * lengths and cursor index before the edit. onTextChanged decides whether the value is over the
 * maximum or whether only a comma was deleted. afterTextChanged then rewrites the text and moves
 * the cursor back into place. The watcher detaches itself while it calls setText, so its own
 * changes do not start the cycle again. numberText reads and writes the value without commas.
 */
package com.callalin.handsplus.custom.kt

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import com.callalin.handsplus.custom.NHPEditText
import com.callalin.handsplus.util.NXLog
import com.callalin.handsplus.util.kt.NHPNumberUtil

open class NHPNumberEditText : NHPEditText {
    /**
     * A null value turns the cap off. The check in onTextChanged runs only when this is non-null.
     */
    var maximumValue: Long? = NHPNumberUtil.MAXIMUM_MESO_PRICE

    /**
     * The private fields carry state from one callback of an edit to the next. They are only valid
     * in the order beforeTextChanged, onTextChanged, afterTextChanged.
     */
    protected val _textChangeListener: TextWatcher =
        object : TextWatcher {
            private var overMax: Boolean = false
            private var removeMore: Boolean = false
            private var beforeLength: Int = 0
            private var beforeOnlyNumberLength: Int = 0
            private var beforeIndex: Int = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                beforeIndex = start
                beforeLength = s?.length ?: 0
                // This is the length after removeNumberCommaText. For "1,234" it is 4, while
                // beforeLength is 5.
                beforeOnlyNumberLength =
                    NHPNumberUtil.removeNumberCommaText(s?.toString())?.length ?: 0
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                runCatching {
                    overMax = false
                    removeMore = false
                    s?.let {
                        val text = NHPNumberUtil.removeNumberCommaText(it.toString()) ?: ""

                        maximumValue?.let {
                            val value = it.toLong()
                            val number = text.toLongOrNull()
                            // overMax is true for non-empty text that does not parse as a Long,
                            // such as a value beyond the Long range. It is also true for a parsed
                            // number above the cap: with a maximum of 100, "150" sets it.
                            overMax = (text.length > 0 && number == null) || (number ?: 0L) > value
                        }

                        val safeTextLength = text.length
                        NXLog.debug("##### NHPNumberEditText onTextChanged safeTextLength : $safeTextLength, beforeOnlyNumberLength : $beforeOnlyNumberLength / text : $s")
                        // Only a comma was removed, so a digit has to be removed as well
                        if (count == 0 && safeTextLength == beforeOnlyNumberLength) {
                            removeMore = true
                            // changeChar is read only so it can be logged.
                            val changeChar = s[start - 1]
                            NXLog.debug("##### NHPNumberEditText onTextChanged changeChar : $changeChar / removeMore : $removeMore")
                        }
                    }
                }.onFailure { e ->
                    NXLog.error("##### NHPNumberEditText onTextChanged error : ${e.message}")
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // The listener is removed so the setText calls below do not re-enter this watcher.
                // It is re-added outside runCatching, so it comes back even when formatting fails.
                this@NHPNumberEditText.removeTextChangedListener(this)
                runCatching {
                    var index = beforeIndex

                    if (overMax) {
                        // The text is clamped to the maximum with commas, and the cursor goes to
                        // the end. maximumValue is non-null here because overMax can only become
                        // true inside its null check.
                        val text = NHPNumberUtil.addNumberCommaText(
                            maximumValue!!.toString()
                        )
                        setText(text)
                        index = text!!.length
                    } else {
                        if (removeMore) {
                            // This deletes the digit just before the removed comma. Example:
                            // "1,234" with the comma at index 1 removed gives s = "1234" and
                            // delete(0, 1) gives "234". After reformatting, the cursor index drops
                            // to 0.
                            s?.delete(beforeIndex - 1, beforeIndex)
                            setText(NHPNumberUtil.addNumberCommaText(s.toString()))
                            beforeIndex--
                        } else {
                            // Here text is the EditText's own current content, since the watcher
                            // object has no text member.
                            setText(NHPNumberUtil.addNumberCommaText(text.toString()))
                        }

                        index = text.toString().length

                        // Keep the cursor in place after commas were added or removed
                        if (beforeLength < index) {
                            if (beforeIndex != beforeLength) {
                                if (beforeLength + 2 == index) {
                                    index = beforeIndex + 2
                                } else {
                                    index = beforeIndex + 1
                                }
                            }
                        } else {
                            // When the text did not grow and the edit was not at the last
                            // character, a drop of two characters (one digit and one comma) moves
                            // the cursor back by one. Example: deleting "2" from "1,234" gives
                            // "134", which is 5 - 2, so the index is 2 - 1 = 1.
                            if (beforeIndex != beforeLength - 1) {
                                if (beforeLength - 2 == index) {
                                    index = beforeIndex - 1
                                } else {
                                    index = beforeIndex
                                }
                            }
                        }
                    }

                    setSelection(index)
                }.onFailure { e ->
                    NXLog.error("##### NHPNumberEditText afterTextChanged error : ${e.message}")
                }
                this@NHPNumberEditText.addTextChangedListener(this)
            }
        }

    init {
        // Only digits come from the keyboard; the commas are added by the watcher.
        setInputType(InputType.TYPE_CLASS_NUMBER)
        isFocusable = true
        isFocusableInTouchMode = true
        addTextChangedListener(_textChangeListener)
    }

    /**
     * The setter calls setText while the watcher is attached, so the formatted value passes
     * through the watcher's cap and cursor logic.
     */
    var numberText : String?
        get() = NHPNumberUtil.removeNumberCommaText(text.toString())
        set(value) {
            val text = NHPNumberUtil.addNumberCommaText(value)
            setText(text)
        }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        NXLog.debug("##### NHPNumberEditText onKeyLongPress keyCode : $keyCode")
        // A long press on delete clears the whole field and consumes the event. Any other key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            setText("")
            return true
        }
        return super.onKeyLongPress(keyCode, event)
    }
}
