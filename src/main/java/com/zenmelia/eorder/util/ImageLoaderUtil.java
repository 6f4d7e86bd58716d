/*
 * Builds Universal Image Loader objects on first use and keeps them in static fields: one
 * configured ImageLoader and two DisplayImageOptions sets. getImageLoader performs the one-time
 * init, with a disk cache in PHOTO_DIR on external storage; later calls return the same loader and
 * ignore their context. Every getter is synchronized and static, so concurrent first calls still
 * build a single object. getInstance hands out a singleton that carries no state of its own.
 */
package com.zenmelia.eorder.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.zenmelia.eorder.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class ImageLoaderUtil {
    private static ImageLoader mImageLoader;
    private static DisplayImageOptions HeadOptions;
    private static DisplayImageOptions ImageOptions;
    private static ImageLoaderUtil imageLoaderUtil;

    /**
     * Folder under the external storage root, passed to initImageLoaderConfig as the disk cache
     * directory.
     */
    public static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory()
            + "/e_order/Image/");

    private ImageLoaderUtil() {
    }

    public synchronized static ImageLoaderUtil getInstance(){
        if (imageLoaderUtil == null) {
            imageLoaderUtil = new ImageLoaderUtil();
        }
        return imageLoaderUtil;
    }

    /**
     * 返回ImageLoader
     * @return imageloader
     */
    public synchronized static ImageLoader getImageLoader(Context context) {
        if (mImageLoader == null) {
            mImageLoader = ImageLoader.getInstance();
            // The application context is passed so that the long-lived loader does not keep the
            // caller's context, which may be an Activity.
            mImageLoader.init(initImageLoaderConfig(PHOTO_DIR, context.getApplicationContext()));
        }
        return mImageLoader;
    }

    /**
     * 返回图片配置器
     * @return DisplayImageOptions
     */
    public synchronized static DisplayImageOptions getHeadOptions() {
        if (HeadOptions == null) {
            // Shows the same placeholder while loading, for an empty URI and on failure, and
            // caches images in memory and on disk.
            HeadOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.pic)          // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.pic)  // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.pic)       // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
                    .build();                                   // 创建配置过的DisplayImageOption对象
        }
        return HeadOptions;
    }
    /**
     * 返回图片配置器
     * @return DisplayImageOptions
     */
    public synchronized static DisplayImageOptions getImageOptions() {
        if (ImageOptions == null) {
            // Same as HeadOptions except RGB_565, which uses 2 bytes per pixel instead of 4: a
            // 1000 by 1000 image takes about 2 MB instead of 4 MB.
            ImageOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.pic)          // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.pic)  // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.pic)       // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();                                   // 创建配置过的DisplayImageOption对象
        }
        return ImageOptions;
    }


    /**
     * 初始化图片加载库
     * @param uri 图片缓存目录
     * @param context 上下文
     * @return ImageLoaderConfiguration
     */
    private static ImageLoaderConfiguration initImageLoaderConfig(File uri,Context context)
    {
        // Loader threads run at priority 3 (5 minus 2); LIFO loads the newest request first; 6 *
        // 1024 * 1024 is 6,291,456 bytes. The disk cache has no size limit and names files by the
        // MD5 of the image URI. WeakMemoryCache holds bitmaps by weak reference, so the garbage
        // collector can reclaim them.
        return new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)//加载线程优先级
                .tasksProcessingOrder(QueueProcessingType.LIFO)//设置图片加载顺序
                .memoryCacheSize(6 * 1024* 1024)//内存缓存
                .discCache(new UnlimitedDiskCache(uri, null, new Md5FileNameGenerator()))//设置磁盘缓存
                .memoryCache(new WeakMemoryCache())//设置内存缓存
                .build();
    }
}
