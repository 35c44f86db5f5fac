/*
 * Loads network images through Glide at a size matching the view. If the view has no measured size
 * yet, load only stores the url and placeholder, and onSizeChanged starts the request once both
 * dimensions are non-zero. resolveWidth and resolveHeight pick the request size, falling back from
 * measured size to layout params, then ImageView's max dimension read by reflection, then the
 * screen size. For image-server URLs, sizedUrl appends a width-bucket suffix so the server returns
 * a near size.
 */
package cn.lannenia.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import cn.lannenia.mars.R;

import app.util.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.lang.reflect.Field;

public class NetImageView extends AppCompatImageView {
    // 图片宽度档位
    public static int[] widthBuckets = new int[]{110, 160, 210, 240, 320, 480, 640, 720, 1200};

    public String url = "";
    public int placeholderRes = 0;
    /**
     * Set once a request starts so later size changes do not start another; a later load on an
     * unmeasured view resets it to false.
     */
    public boolean loading = false;

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void load(String url) {
        load(url, R.drawable.blank);
    }

    public void load(String url, @DrawableRes int placeholderRes) {
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            setUrl(url);
            this.placeholderRes = placeholderRes;

            loading = false;
        } else {
            final ScaleType scaleType = getScaleType();
            // The placeholder is drawn FIT_CENTER; setResource may be called with null, and only a
            // non-null bitmap restores the saved scale type.
            setScaleType(ScaleType.FIT_CENTER);
            loadWithCallback(url, placeholderRes, new BitmapImageViewTarget(this) {
                @Override
                public void setResource(Bitmap b) {
                    if (b != null) {
                        NetImageView.this.setScaleType(scaleType);
                    }

                    super.setResource(b);
                }
            });

            loading = true;
        }
    }

    /**
     * Takes any model Glide accepts and skips URL sizing, size override and the loading flag.
     */
    public void loadObject(Object object, @DrawableRes int placeholderRes) {
        Glide.with(this).asDrawable().load(object)
                .error(placeholderRes)
                .placeholder(placeholderRes)
                .into(this);
    }

    public void loadWithCallback(String url, @DrawableRes int placeholderRes, BitmapImageViewTarget callback) {
        // width only chooses the URL bucket; override recomputes width and height so Glide decodes
        // at the resolved view size.
        int width = resolveWidth(this);
        Glide.with(this).asBitmap()
                .error(placeholderRes)
                .placeholder(placeholderRes)
                .load(sizedUrl(url, width))
                .override(resolveWidth(this), resolveHeight(this))
                .into(callback);
    }

    private void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The loading check stops each resize after a started request from loading the same url
        // again.
        if (!loading
                && !TextUtils.isEmpty(url)
                && getMeasuredWidth() != 0 && getMeasuredHeight() != 0) {
            load(url, placeholderRes);
        }
    }

    /**
     * Example: an unmeasured view with layout width 300 returns 300; MATCH_PARENT or WRAP_CONTENT
     * is not positive, so the value falls through to mMaxWidth, then the screen width.
     */
    public static int resolveWidth(View v) {
        int width = v.getMeasuredWidth();
        if (width > 0) {
            return width;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = v.getMeasuredWidth();
        }
        if (width <= 0 && params != null) {
            width = params.width;
        }
        if (width <= 0) {
            width = readIntField(v, "mMaxWidth");
        }
        if (width <= 0) {
            DisplayMetrics dm = v.getResources().getDisplayMetrics();
            width = dm.widthPixels;
        }
        Logger.log("net_image_view", "width=" + width);
        return width;
    }

    /**
     * Same fallback order as resolveWidth, using heights and the screen height.
     */
    public static int resolveHeight(View v) {
        int height = v.getMeasuredHeight();
        if (height > 0) {
            return height;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = v.getMeasuredHeight();
        }
        if (height <= 0 && params != null) {
            height = params.height;
        }
        if (height <= 0) {
            height = readIntField(v, "mMaxHeight");
        }
        if (height <= 0) {
            DisplayMetrics dm = v.getResources().getDisplayMetrics();
            height = dm.heightPixels;
        }
        Logger.log("net_image_view", "height=" + height);
        return height;
    }

    /**
     * Reads a field declared on ImageView by reflection; a missing or unreadable field, a
     * non-positive value or Integer.MAX_VALUE all yield 0, which callers treat as no value.
     */
    public static int readIntField(Object object, String name) {
        int result = 0;
        try {
            Field f = ImageView.class.getDeclaredField(name);
            f.setAccessible(true);
            int value = (Integer) f.get(object);
            if (value > 0 && value < Integer.MAX_VALUE) {
                result = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 图片服务器的地址追加宽度档位后缀
    public static String sizedUrl(String url, int width) {
        // A null or empty url becomes an empty string.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("img.cdn.example")) {
            // Example: width 300 falls in the 320 bucket, giving url + "!w320.jpg".
            return url + "!w" + bucketWidth(width) + ".jpg";
        }
        return url;
    }

    // 把宽度归入对应的档位
    public static int bucketWidth(int width) {
        if (width <= 135) {
            return widthBuckets[0];
        } else if (width <= 185) {
            return widthBuckets[1];
        } else if (width <= 225) {
            return widthBuckets[2];
        } else if (width <= 280) {
            return widthBuckets[3];
        } else if (width <= 400) {
            return widthBuckets[4];
        } else if (width <= 560) {
            return widthBuckets[5];
        } else if (width <= 680) {
            return widthBuckets[6];
        } else if (width <= 960) {
            return widthBuckets[7];
        } else {
            return widthBuckets[8];
        }
    }
}
