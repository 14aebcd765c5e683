/*
 * Loads an image into an ImageView from either a drawable resource id or a URL string, with an
 * optional placeholder. Both functions return early when the context is an Activity that is
 * finishing or destroyed. A string that parses as an Int is loaded as a resource id; anything else
 * is treated as a URL. The first function sends it through Glide, and the dot-effect variant
 * through NHPImageUtils. A null url shows the placeholder directly, or clears the image when there
 * is none.
 */
@file:JvmName("NHPWatchfaceDataKt")

package com.callalin.handsplus.watchface.model

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.callalin.handsplus.util.NHPImageUtils

// A numeric url is treated as a drawable resource id
fun ImageView.setImageAutomatic(context: Context, url: String?, @DrawableRes placeholder: Int? = null, listener: RequestListener<Drawable>? = null) {
  if (context is Activity && (context.isFinishing || context.isDestroyed)) {
    return
  }
  // -1 marks "no placeholder" for the branches below.
  val imageInt = placeholder ?: -1

  url?.let {
    // "42" parses and is loaded as resource 42, while "img.png" gives null and goes the URL route.
    val isAsset = it.toIntOrNull() != null
    if (isAsset) {
      if (imageInt!=-1) {
        Glide.with(context).load(it.toInt()).placeholder(imageInt).listener(listener).into(this)
      } else {
        Glide.with(context).load(it.toInt()).listener(listener).into(this)
      }

    } else {
      if (imageInt!=-1) {
        Glide.with(context).load(it).placeholder(imageInt).listener(listener).into(this)
      } else {
        Glide.with(context).load(it).listener(listener).into(this)
      }
    }
  } ?: run {
    imageInt.let {
      if (it != -1) {
        this.setImageResource(it)
      } else {
        this.setImageBitmap(null)
      }
    }
  }
}


// A numeric url is treated as a drawable resource id
fun ImageView.setDotImageAutomatic(context: Context, url: String?, @DrawableRes placeholder: Int? = null, dotEffectTarget: CustomTarget<Bitmap>? = null) {
  if (context is Activity && (context.isFinishing || context.isDestroyed)) {
    return
  }
  val imageInt = placeholder ?: -1

  url?.let {
    val isAsset = it.toIntOrNull() != null
    if (isAsset) {
      // The placeholder is passed on as -1 when none was given.
      NHPImageUtils.displayDotImageFromResource(context, it.toInt(), imageInt, this, dotEffectTarget)
    } else {
      NHPImageUtils.displayDotImageFromUrl(context, it, imageInt, this, dotEffectTarget)
    }
  } ?: run {
    imageInt.let {
      if (it != -1) {
        this.setImageResource(it)
      } else {
        this.setImageBitmap(null)
      }
    }
  }
}
