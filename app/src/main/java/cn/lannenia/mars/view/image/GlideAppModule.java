/*
 * Sets Glide's app-wide options: an LRU memory cache at half the calculator's suggested size, a
 * 100 MiB disk cache in the app's internal cache directory, and logging of errors only.
 */
package cn.lannenia.mars.view.image;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

@GlideModule
public class GlideAppModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        // The suggested size depends on the device, so the halved cache differs between devices.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        // The memory cache gets half of what getMemoryCacheSize() returns, so an odd value rounds down.
        int size =  calculator.getMemoryCacheSize() / 2;
        builder.setMemoryCache(new LruResourceCache(size));
        // 100 * 1024 * 1024 works out to 104,857,600.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 100 * 1024 * 1024));
        builder.setLogLevel(Log.ERROR);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // False stops Glide from scanning the manifest for older-style modules, so only annotated
        // modules like this one apply.
        return false;
    }
}
