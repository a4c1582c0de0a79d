/*
 * Wraps Glide to load images from URLs, URIs or resource ids into ImageViews, View backgrounds or
 * caller-supplied targets, each static method choosing its own placeholder, disk-cache mode and
 * post-processing. Eight methods drop the request when called off the main thread, while
 * displayPhoto without a placeholder, thumbnail, displayLouShu, displayHaiBaoCover and
 * setBackgroundDrawable start it regardless. Several methods subclass BitmapImageViewTarget to
 * reshape the decoded bitmap, into a circle or a cropped strip, before it is shown. downImg alone
 * blocks on a download, doing so on a pool thread and handing the file path back on the UI thread.
 */
package com.obnerel.www.tv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.bumptech.glide.util.Util;
import com.galvafen.library.util.AndroidUtils;
import com.galvafen.library.util.StringUtils;
import com.galvafen.library.util.Tasks;
import com.galvafen.library.util.date.DateTime;
import com.obnerel.www.tv.AppContext;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class PhotoLoader {


    /**
     * 加载Uri资源
     *
     * @param context  上下文参数
     * @param uri      资源uri
     * @param imageView 显示图片的View
     */
    public static void display(Context context, Uri uri, ImageView imageView) {
        // When the caller is off the main thread the request is silently dropped: no load, no
        // placeholder, no callback. The same guard recurs in the overloads below. ALL caches both
        // the source and the transformed result on disk.
        if (Util.isOnMainThread()) {
            Glide.with(context)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * 加载String类型的URL地址
     *
     * @param context  上下文参数
     * @param url      图片URL地址
     * @param imageView 显示图片的View
     */
    public static void display(Context context, String url, ImageView imageView) {
        if (Util.isOnMainThread()) {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }


    /**
     * @param context    上下文参数
     * @param defaultRes 显示的默认图片
     * @param url        图片URL地址
     * @param imageView   显示图片的View
     */
    public static void display(Context context, int defaultRes, String url, ImageView imageView) {
        // The placeholder holds the view until the URL's image arrives.
        if (Util.isOnMainThread()) {
            Glide.with(context)
                    .load(url)
                    .placeholder(defaultRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }

    }

    /**
     * Same as the placeholder overload of display but with DiskCacheStrategy.NONE, so nothing is
     * written to or read from the disk cache and each call fetches the URL again unless Glide's
     * memory cache still holds it.
     */
    public static void displayNoCache(Context context, int defaultRes, String url, ImageView imageView) {
        if (Util.isOnMainThread()) {
            Glide.with(context)
                    .load(url)
                    .placeholder(defaultRes)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        }
    }


    /**
     *
     * @param defaultRes 图片资源
     *
     */
    public static void display(Context context, int defaultRes, ImageView imageView) {
        // Only this overload wraps the request in try/catch; an exception thrown while building
        // the request is printed and the view is not updated.
        try {
            if (Util.isOnMainThread()) {
                Glide.with(context)
                        .load(defaultRes)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The signature joins the cache key, so the same URL with a different DateTime time is treated
     * as a new image and fetched again, while an unchanged time reuses the cache. dontAnimate and
     * dontTransform show the bitmap without fade or scaling transformation. Unlike the next
     * overload there is no main-thread check.
     */
    public static void displayPhoto(Context context, String url, DateTime signature, ImageView imageView){
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new MediaStoreSignature("",signature.getTime(),0))
                .dontAnimate()
                .dontTransform()
                .into(imageView);
    }

    /**
     * defaultRes serves both as the placeholder and as the image shown when loading fails.
     */
    public static void displayPhoto(Context context, int defaultRes, String url, DateTime signature, ImageView imageView){
        if(Util.isOnMainThread()){
            Glide.with(context)
                    .load(url)
                    .placeholder(defaultRes)
                    .error(defaultRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(new MediaStoreSignature("",signature.getTime(),0))
                    .dontAnimate()
                    .dontTransform()
                    .into(imageView);
        }
    }


    public static void displayRoundImage(final Context context, int defaultRes, String url, final ImageView imageView){
        // An empty url never reaches Glide; the default resource is set on the view directly.
        if(StringUtils.isEmpty(url)){
            imageView.setImageResource(defaultRes);
        }else{
            if(Util.isOnMainThread()){
                // The image is centre-cropped to the view's bounds and kept out of the disk cache.
                Glide.with(context).load(url)
                        .asBitmap()
                        .placeholder(defaultRes)
                        .error(defaultRes)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(imageView){
                            @Override
                            protected void setResource(Bitmap resource) {
                                // super stores the plain bitmap first; the circular
                                // RoundedBitmapDrawable then replaces it, so the final image is a
                                // circle cut from the centre-cropped bitmap.
                                super.setResource(resource);
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
        }

    }

    /**
     *
     * @param defaultRes 默认图片
     * @param url        图片URL地址
     *
     */
    public static void thumbnail(Context context, int defaultRes, String url, ImageView imageView) {
        // thumbnail(0.2f) first shows a copy at 20% of the target size, then cross-fades to the
        // full image; RESULT caches only the resized result on disk. No main-thread guard here.
        Glide.with(context)
                .load(url)
                .thumbnail(0.2f)
                .crossFade()
                .placeholder(defaultRes)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /**
     * The caller's target decides how the decoded bitmap is shown; this method only fixes the
     * source, bitmap decoding and caching.
     */
    public static void displayBitmap(Context context, String uri, BitmapImageViewTarget bitmapImageViewTarget){
        if (Util.isOnMainThread()) {
            Glide.with(context)
                    .load(uri)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(bitmapImageViewTarget);

        }
    }

    public static void displayLouShu(final Context context, int defaultRes, String uri, final ImageView imageView){
        Glide.with(context).load(uri)
                .asBitmap()
                .placeholder(defaultRes)
                .error(defaultRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imageView){
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        Bitmap bitmap = resource;
                        // Bitmaps taller than dpToPx(context, 300) pixels are cut to their top
                        // dpToPx(context, 280) rows; if those give 600 and 560, a 700px-high image
                        // becomes 560px high while a 580px one is kept whole.
                        if(bitmap.getHeight() > AndroidUtils.dpToPx(context,300)){
                            bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),AndroidUtils.dpToPx(context,280));
                        }
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }

    public static void displayHaiBaoCover(Context context, int defaultRes, String url, final ImageView imageView){
        Glide.with(context).load(url)
                .asBitmap()
                .placeholder(defaultRes)
                .error(defaultRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imageView){
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        // Keeps the top 85% of rows, truncated to int: a 1000px-high bitmap
                        // becomes 850px, a 333px one 283px.
                        Bitmap bitmap = Bitmap.createBitmap(resource,0,0,resource.getWidth(),(int)(resource.getHeight()*0.85));
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }

    public static void setBackgroundDrawable(Context context, String url, final View view){
        // Only onResourceReady is overridden, so a failed load leaves the view's current
        // background in place; there is no placeholder and no main-thread check.
        SimpleTarget target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, GlideAnimation<? super Drawable> glideAnimation) {
                view.setBackgroundDrawable(resource);
            }
        };
        Glide.with(context).load(url).into(target);
    }

    /**
     * Receives the absolute path of the downloaded file, always on the UI thread.
     */
    public interface DownImgListener{
        public void onFinish(String imgPath);
    }

    public static void downImg(final Context context, final String url, final DownImgListener downImgListener){
        Tasks.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() blocks until the file is ready, which is why this runs on the thread
                    // pool. The application context keeps the request independent of the caller's
                    // lifecycle. Target.SIZE_ORIGINAL for both sizes asks for the original size. On
                    // failure the trace is printed and onFinish is never called.
                    final File file = Glide.with(AppContext.getInstance())
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    // Posting back to the UI thread lets the listener update views; file is final
                    // so this inner Runnable can read it.
                    Tasks.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downImgListener.onFinish(file.getAbsolutePath());
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
