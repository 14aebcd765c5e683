/*
 * Loads images into ImageViews through Glide from a URL, an in-memory Bitmap or a drawable
 * resource, and can also preload a URL or snapshot a View into a Bitmap. Every loader first casts
 * the Context to an Activity and returns early if it is finishing; the dot loaders also check
 * isDestroyed, because Glide.with rejects a destroyed Activity. The dot loaders decode to a Bitmap
 * and show it through a CustomTarget that turns off anti-aliasing, dithering and filtering, so
 * scaled pixel art keeps hard edges. Shorter overloads fill in a null callback or -1 for no
 * default image, then call the full versions.
 */
package com.callalin.handsplus.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class NHPImageUtils {
    public static void displayImageFromUrl(Context context, String sImageUrl, int nDefaultImage, ImageView ivView) {
        displayImageFromUrl(context, sImageUrl, nDefaultImage, ivView, null);
    }

    /**
     * The default image is set only as the error drawable, not as a placeholder, so the view keeps
     * its old content while loading.
     */
    public static void displayImageFromUrl(Context context, String sImageUrl, int nDefaultImage, ImageView ivView, RequestListener<Bitmap> rl) {
        // Only isFinishing is checked here, and the cast sits outside any try, so a non-Activity
        // Context throws ClassCastException to the caller.
        if (((Activity) context).isFinishing()) {
            return;
        }

        // dontAnimate drops Glide's fade-in, so the new image shows at once. AUTOMATIC lets Glide
        // choose what to keep on disk based on the source.
        RequestOptions option = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        Glide.with(context)
                .asBitmap()
                .load(sImageUrl)
                .apply(option)
                .listener(rl)
                .error(nDefaultImage)
                .into(ivView);
    }

    //-----------------------------------------------------------------------------------------------
    public static void displayDotImageFromUrl(Context context, String sImageUrl, ImageView imageView) {
        displayDotImageFromUrl(context, sImageUrl, imageView, null);
    }

    public static void displayDotImageFromUrl(Context context, String sImageUrl, ImageView imageView, CustomTarget<Bitmap> tls) {
        // -1 marks "no default image"; both the target and the request builder test for it.
        displayDotImageFromUrl(context, sImageUrl, -1, imageView, tls);
    }

    public static void displayDotImageFromUrl(Context context, String sImageUrl, int nDefaultImage, ImageView imageView, CustomTarget<Bitmap> tls) {
        try {
            // The cast is inside the try, so a non-Activity Context ends the call silently, with
            // no image and no callback.
            Activity a = (Activity) context;
            if (a.isFinishing() || a.isDestroyed()) {
                return;
            }

            // This target draws the image itself, then forwards each event to the caller's
            // optional target. tls only observes and is never handed to Glide.
            CustomTarget<Bitmap> tl = new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // With filtering off, scaling is nearest-neighbour: a 32x32 sprite shown at
                    // 128x128 becomes 4x4 pixel blocks instead of a blur.
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
                    drawable.setAntiAlias(false);
                    drawable.setDither(false);
                    drawable.setFilterBitmap(false);
                    imageView.setImageDrawable(drawable);
                    if (tls != null) {
                        tls.onResourceReady(resource, transition);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // Glide calls this when the request is cleared, such as when the Activity is
                    // destroyed. The view then falls back to the default image if one was given.
                    if (nDefaultImage != -1) {
                        imageView.setImageResource(nDefaultImage);
                    }
                    if (tls != null) {
                        tls.onLoadCleared(placeholder);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // The request has no error() set, so this is the only place a failed load
                    // shows the default image.
                    if (nDefaultImage != -1) {
                        imageView.setImageResource(nDefaultImage);
                    }
                    if (tls != null) {
                        tls.onLoadFailed(errorDrawable);
                    }
                }
            };

            RequestOptions option = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            if (nDefaultImage != -1) {
                Glide.with(context).asBitmap().load(sImageUrl).placeholder(nDefaultImage).apply(option).into(tl);
            }
            else {
                Glide.with(context).asBitmap().load(sImageUrl).apply(option).into(tl);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Sends an already decoded Bitmap through Glide so it gets the same hard-edged drawable as the
     * URL loaders. The callback's resource parameter shadows the method's.
     */
    public static void displayDotImageFromBitmap(Context context, Bitmap resource, ImageView imageView) {
        try {
            Activity a = (Activity) context;
            if (a.isFinishing() || a.isDestroyed()) {
                return;
            }

            CustomTarget<Bitmap> tl = new CustomTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);

                    drawable.setAntiAlias(false);
                    drawable.setDither(false);
                    drawable.setFilterBitmap(false);

                    imageView.setImageDrawable(drawable);
                }

                // Nothing happens on clear or failure, so the view keeps whatever it showed
                // before.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {

                }
            };

            RequestOptions option = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            Glide.with(context).asBitmap().load(resource).apply(option).into(tl);

        } catch (Exception e) {

        }
    }

    public static void displayDotImageFromResource(Context context, int nResourceId, int nDefaultImage, ImageView imageView) {
        displayDotImageFromResource(context, nResourceId, nDefaultImage, imageView, null);
    }

    public static void displayDotImageFromResource(Context context, int nResourceId, int nDefaultImage, ImageView imageView, CustomTarget<Bitmap> tls) {
        try {
            Activity a = (Activity) context;
            if (a.isFinishing() || a.isDestroyed()) {
                return;
            }

            CustomTarget<Bitmap> tl = new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
                    drawable.setAntiAlias(false);
                    drawable.setDither(false);
                    drawable.setFilterBitmap(false);
                    imageView.setImageDrawable(drawable);
                    if (tls != null) {
                        tls.onResourceReady(resource, transition);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                    if (nDefaultImage != -1) {
                        imageView.setImageResource(nDefaultImage);
                    }
                    if (tls != null) {
                        tls.onLoadCleared(placeholder);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (nDefaultImage != -1) {
                        imageView.setImageResource(nDefaultImage);
                    }
                    if (tls != null) {
                        tls.onLoadFailed(errorDrawable);
                    }
                }
            };

            RequestOptions option = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            if (nDefaultImage != -1) {
                // Boxing the id as an Integer makes Glide treat it as a resource id. Unlike the
                // URL version, error() is also set, so a failure shows the default image both
                // through Glide and through onLoadFailed.
                Glide.with(context).asBitmap().load(Integer.valueOf(nResourceId)).placeholder(nDefaultImage).error(nDefaultImage).apply(option).into(tl);
            }
            else {
                Glide.with(context).asBitmap().load(Integer.valueOf(nResourceId)).apply(option).into(tl);
            }
        } catch (Exception e) {

        }
    }

    //-----------------------------------------------------------------------------------------------

    public static void displayDotCircleImageFromUrl(Context context, String sImageUrl, ImageView imageView) {
        // As in displayImageFromUrl, only isFinishing is checked, and a failed cast reaches the
        // caller.
        if (((Activity)context).isFinishing()) {
            return;
        }

        CustomTarget<Bitmap> tl = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
                drawable.setAntiAlias(false);
                drawable.setDither(false);
                drawable.setFilterBitmap(false);
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {

            }
        };

        // circleCropTransform crops the bitmap to a circle before the target receives it, so the
        // hard-edged drawable shows the cropped image.
        RequestOptions option = RequestOptions.circleCropTransform().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        Glide.with(context).asBitmap().load(sImageUrl).apply(option).into(tl);
    }

    //-----------------------------------------------------------------------------------------------

    public static void preloadImageFromUrl(Context context, String sImageUrl) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        RequestOptions option = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Uses the same asBitmap call and options as displayImageFromUrl, so a later display of
        // the same URL can be served from Glide's cache.
        Glide.with(context).asBitmap().load(sImageUrl).apply(option).preload();
    }

    //-----------------------------------------------------------------------------------------------

    public static Bitmap createBitmap(View view, boolean blnResize) {

        // The view must already be laid out: a width or height of 0 makes Bitmap.createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        Bitmap resultBitmap;
        if (blnResize) {
            // 450 becomes the longest side of the result.
            resultBitmap = getResizedBitmap(bitmap, 450);
        }
        else {
            resultBitmap = bitmap;
        }
        return resultBitmap;
    }

    public static Bitmap getResizedBitmap(Bitmap bitmap, int nMaxSize) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The longer side is set to nMaxSize and the other side keeps the aspect ratio. For
        // example, 900x600 has ratio 1.5 and gives 450x300, while 600x900 gives height 450 and
        // width 300. A square goes through the else branch to 450x450. Smaller bitmaps are scaled
        // up the same way, so 200x100 becomes 450x225.
        float fRatio = (float) width / height;

        if (fRatio > 1) {
            width = nMaxSize;
            height = (int) (width / fRatio);
        }
        else {
            height = nMaxSize;
            width = (int) (height * fRatio);
        }

        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
