/*
 * Feeds a RecyclerView with watchface thumbnails, optionally preceded by a single header row. The
 * adapter holds the array given to setDatas and maps list positions to array indexes, shifting by
 * one when a header exists. At bind time each thumbnail holder pulls the character list and the
 * current selection from the supplied interface. Taps go back through that interface with the item
 * and its array index. setDatas only swaps the array, so the caller must request a refresh itself.
 */
package com.callalin.handsplus.watchface

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.callalin.handsplus.R
import com.callalin.handsplus.databinding.ListitemWatchfaceHeaderBinding
import com.callalin.handsplus.databinding.ListitemWatchfaceThumbnailBinding
import com.callalin.handsplus.struct.CharacterBasicData
import com.callalin.handsplus.watchface.model.NHPWatchfaceData
import com.callalin.handsplus.watchface.model.setImageAutomatic

/**
 * A headerMsgResId of -1 means no header row. viewMode only changes the title of the
 * empty-background overlay.
 */
class NHPWatchfaceThumbnailRecyclerAdapter(private val dataInterface: NHPWatchfaceThumbnailInterface, private val viewMode: Int, private val headerMsgResId: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  companion object

  interface NHPWatchfaceThumbnailInterface {
    fun getSelectionData(): NHPWatchfaceData?
    fun characterList(): List<CharacterBasicData>?
    fun thumbnailClick(sender: Any?, data: NHPWatchfaceData, position: Int)
  }

  private var datas: Array<NHPWatchfaceData>? = null

  fun setDatas(datas: Array<NHPWatchfaceData>?) {
    this.datas = datas
  }

  class HeaderViewHolder(val binding: ListitemWatchfaceHeaderBinding): RecyclerView.ViewHolder(binding.root)
  /**
   * Keeps the last bound item and index so that the click listener, installed once in init, always
   * reports what the holder currently shows.
   */
  class ViewHolder(private val sender: NHPWatchfaceThumbnailRecyclerAdapter,
                   private val binding: ListitemWatchfaceThumbnailBinding,
                   private val dataInterface: NHPWatchfaceThumbnailInterface,
                   private val viewMode: Int): RecyclerView.ViewHolder(binding.root) {
    private var data: NHPWatchfaceData? = null
    private var position: Int = -1

    init {
      binding.root.setOnClickListener {
        // Before the first bind, data is null and taps are ignored.
        data?.let {
          dataInterface.thumbnailClick(sender, it, position)
        }
      }
    }

    fun bind(data: NHPWatchfaceData?, position: Int) {
      this.data = data
      this.position = position

      // The background is shown only when its key is in the preset map; any other value passes
      // null, which clears the image.
      binding.imgBackground.setImageAutomatic(
        binding.root.context,
        if (data?.background != null && data.background in NHPImagePreset.IMAGE_PRESET_MAP) "${NHPImagePreset.IMAGE_PRESET_MAP[data.background]}" else null)

      // The name label is visible only for type 0 items.
      binding.thumbName.visibility = if (data?.type == 0) View.VISIBLE else View.GONE
      // Takes the first character whose id matches. A null list or no match falls into the run
      // branch, which clears the image and the name.
      val characterData = dataInterface.characterList()?.firstOrNull {
        it.nCharacterID == data?.characterId
      }

      characterData?.let {
        binding.imgCharacter.setImageAutomatic(
          binding.root.context,
          it.avatarUrl,
          R.drawable.img_character_placeholder
        )
        binding.thumbName.text = it.sCharacterName
      } ?: run {
        binding.imgCharacter.setImageAutomatic(binding.root.context, null)
        binding.thumbName.text = ""
      }

      // No-item means a blank background and a characterId of -1. Type 0 replaces the character
      // image and name. Other types show the overlay instead, titled "no background" when viewMode
      // is 0 and "default background" otherwise.
      if (data?.isNoItem() == true) {
        if (data.type==0){
          binding.layoutThumbNoitem.visibility = View.GONE
          binding.imgCharacter.setImageAutomatic(
            binding.root.context,
            "2131231490"
          )
          binding.thumbName.setText(R.string.watchface_no_character)
        } else {
          binding.layoutThumbNoitem.visibility = View.VISIBLE
          binding.txtNoitemTitle.setText(if (viewMode==0) R.string.watchface_no_background else R.string.watchface_default_background)
        }
      } else {
        binding.layoutThumbNoitem.visibility = View.GONE
      }

      val selectedItem = dataInterface.getSelectionData()
      // Type 0 is selected when the character ids match and the selection's type is not 2. Types 1
      // and 2 are selected on equal backgrounds. For example, a selected background of null and an
      // item background of "" are both blank, so the item counts as selected.
      binding.thumbOutline.isSelected = when(selectedItem) {
        null -> false
        else -> when(data?.type) {
          0 -> data is NHPWatchfaceData && selectedItem.characterId == data.characterId && selectedItem.type != 2
          1, 2 -> (selectedItem.background.isNullOrBlank() && data.background.isNullOrBlank()) || compareValues(selectedItem.background, data.background) == 0
          else -> false
        }
      }
      // Keeps the outline drawn above the images set just before.
      binding.thumbOutline.bringToFront()
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when(viewType) {
      0 -> {
        HeaderViewHolder(ListitemWatchfaceHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
      }
      else -> {
        ViewHolder(this@NHPWatchfaceThumbnailRecyclerAdapter,
          ListitemWatchfaceThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false),
          dataInterface,
          viewMode)
      }
    }
  }

  override fun getItemViewType(position: Int): Int {
    // With a header, position 0 is view type 0 and every other position is a thumbnail.
    return if(isHeaderExist() && position == 0) 0 else 1
  }

  override fun getItemCount(): Int {
    val itemCount = this.datas?.size ?: 0
    return if(isHeaderExist()) itemCount + 1 else itemCount
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when(holder) {
      is HeaderViewHolder -> {
        if (headerMsgResId != -1) holder.binding.headerText.setText(headerMsgResId)
      }
      is ViewHolder -> {
        // With a header, list position 3 maps to array index 2.
        val realPosition = realPosition(position)

        // Binding failures are ignored
        try {
          holder.bind(this@NHPWatchfaceThumbnailRecyclerAdapter.datas?.get(realPosition), realPosition)
        } catch (e: Throwable) {
        }
      }
    }
  }

  private fun isHeaderExist(): Boolean = headerMsgResId != -1
  private fun realPosition(position: Int): Int {
    return (if (isHeaderExist()) position - 1 else position).let {
      // Clamps to 0 so the header-shifted index never goes negative.
      if (it < 0)  0 else it
    }
  }


}
