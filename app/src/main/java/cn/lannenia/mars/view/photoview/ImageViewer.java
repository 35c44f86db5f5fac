/*
 * Full-screen image browser opened through the "/main/image_browse" route. onCreate turns the
 * intent's "pic_paths" strings into ImageItem objects, builds the views, then sends message 2 so
 * the handler can attach the pager adapter and jump to the requested page. Page swipes update
 * position and send message 3 to refresh the counter. In "edit" mode the delete button removes the
 * current item and message 4 rebuilds the pages, and finish returns the remaining paths as
 * "image_list". Dragging the content layout fades its black background, and releasing the drag
 * closes the viewer.
 */
package cn.lannenia.mars.view.photoview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.mars.R;
import cn.lannenia.mars.view.DragScaleLayout;
import cn.lannenia.mars.view.HackyViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.common.support.gallery.GalleryUtil;
import app.task.DeleteFilesTask;
import app.common.support.view.photo.PhotoGestures;
import app.util.Callback;
import app.util.FileUtil;
import app.util.ProcessUtils;
import app.common.util.image.ImageDownloader;
import app.common.util.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;

@Route(path = "/main/image_browse")
public class ImageViewer extends BaseActivity implements View.OnClickListener, DragScaleLayout.DragListener {
    /**
     * 当前图片的位置
     */
    public int position = 0;
    /**
     * 所有的图片列表
     */
    public ArrayList<ImageItem> images = new ArrayList<>();
    public HackyViewPager viewPager;
    public ImagePagerAdapter adapter;
    public TextView pageCounter;
    public boolean edited = false;
    /**
     * Runs on the main looper, so every case may touch views. Messages that arrive while the
     * activity is finishing are dropped.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            super.handleMessage(msg);
            // 2: 初始化列表 3: 刷新页码 4: 删除后刷新
            switch (msg.what) {
                case 2:
                    if (images == null || images.size() == 0) {
                        finish();
                        return;
                    }
                    // The adapter is created only once; later passes just notify it of changes.
                    if (adapter == null) {
                        adapter = new ImagePagerAdapter();
                        viewPager.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Page 0 is already the pager's default page, so the jump is skipped for it.
                    // The false argument moves to the start page without a slide animation.
                    if (position > 0)
                        viewPager.setCurrentItem(position, false);
                    break;
                case 3:
                    // The index is shown one-based, so position 2 in a list of 5 formats as 3 and
                    // 5.
                    pageCounter.setText(getString(R.string.tip_image_viewer, position + 1, images.size()));
                    break;
                // Runs after a delete, so an empty list closes the viewer. The delete has already
                // set edited, so finish still returns a result.
                case 4:
                    if (images == null || images.size() == 0) {
                        finish();
                        return;
                    }

                    if (adapter == null) {
                        adapter = new ImagePagerAdapter();
                        viewPager.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // position still holds the index of the removed page, which now belongs to the
                    // following image. If the last page was removed, position equals the new size
                    // and the pager falls back to the last page.
                    viewPager.setCurrentItem(position);
                    sendEmptyMessage(3);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_view_image_viewer);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // A dim amount of zero leaves whatever is behind the window undimmed.
        params.dimAmount = 0.0F;
        win.setAttributes(params);

        ArrayList<String> imgs = getIntent().getStringArrayListExtra("pic_paths");
        // A missing or empty list closes the viewer before any view is looked up.
        if (imgs == null || imgs.size() < 1) {
            finish();
            return;
        }

        position = getIntent().getIntExtra("position", 0);
        for (int i = 0; i < imgs.size(); i++) {
            ImageItem item = new ImageItem();
            item.path = imgs.get(i);
            images.add(item);
        }

        initViews();

        // Posting the message instead of calling directly lets the adapter attach on a later pass
        // of the main loop, after onCreate has returned.
        handler.sendEmptyMessage(2);
    }

    public final void initViews() {
        pageCounter = findViewById(R.id.tv_position);
        viewPager = findViewById(R.id.vp_view_pager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View v = findViewById(R.id.status_bar_placeholder);
            // Sizes the placeholder to the status bar height so that the content begins below the
            // status bar.
            v.getLayoutParams().height = ProcessUtils.getStatusBarHeight(this);
        }

        findViewById(R.id.iv_icon_back).setOnClickListener(v -> finish());
        ((DragScaleLayout) findViewById(R.id.layout_content)).setOnDragCallback(this);

        viewPager.addOnPageChangeListener(new PageChangeListener());
        TextView tvSave = findViewById(R.id.tv_save);
        View delLayout = findViewById(R.id.layout_delete);
        // The "edit" extra shows exactly one of the delete button and the save button.
        boolean isEdit = getIntent().getBooleanExtra("edit", false);
        delLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        tvSave.setVisibility(isEdit ? View.GONE : View.VISIBLE);

        // The counter is hidden when there is only one image.
        pageCounter.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        pageCounter.setText(getString(R.string.tip_image_viewer, position + 1, images.size()));
        tvSave.setOnClickListener(this);
        delLayout.setOnClickListener(this);
    }

    public final void saveCurrentImage() {
        // Reads the pager's current item rather than the position field.
        int pos = viewPager.getCurrentItem();
        String path = images.get(pos).path;
        // Web URLs are downloaded first and saved when the callback delivers the file. A local
        // path is saved only if the file exists; otherwise nothing happens.
        if (Patterns.WEB_URL.matcher(path).matches()) {
            ImageDownloader.downloadImage(this, path, new Callback<File>() {
                @Override
                public void onResult(File result) {
                    saveToGallery(result);
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            File f = new File(path);
            if (f.exists()) {
                saveToGallery(f);
            }
        }
    }

    /**
     * 保存到相册
     *
     * @param file 文件
     */
    public final void saveToGallery(File file) {
        GalleryUtil.saveImage(this, file.getAbsolutePath(), true);
    }

    @Override
    public void finish() {
        // A result is set only when the viewer was opened in edit mode and at least one delete
        // happened. If every image was deleted, RESULT_OK is still sent but without an
        // "image_list" extra.
        if (getIntent().getBooleanExtra("edit", false) && edited) {
            Intent data = new Intent();
            if (images.size() != 0) {
                ArrayList<String> paths = new ArrayList<>();
                for (ImageItem item : images) {
                    paths.add(item.path);
                }
                data.putStringArrayListExtra("image_list", paths);
            }
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_delete:
                edited = true;
                int pos = viewPager.getCurrentItem();
                // Removes the page currently shown, and edited makes finish return the shorter
                // list. Only files inside the cache directory go to DeleteFilesTask.
                ImageItem item = images.remove(pos);
                // FileUtil.isInCacheDir is checked before DeleteFilesTask runs.
                if(item != null && FileUtil.isInCacheDir(this,item.path)){
                    new DeleteFilesTask().execute(item.path);
                }
                // Message 4 rebuilds the pages and then refreshes the counter.
                handler.sendEmptyMessage(4);
                break;
            case R.id.tv_save:
                saveCurrentImage();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public static class ImageItem {
        /**
         * 图片
         */
        public String path = "";
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pos) {
            // Keeps the field in step with swipes and programmatic page changes, so deletes and
            // the counter use the shown page.
            position = pos;
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Each page is a PhotoItemView that is created on demand and removed when the pager destroys
     * it. Inside instantiateItem the parameter position shadows the activity field.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @NonNull
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoItemView itemView = new PhotoItemView(container.getContext());
            // The load is posted so that it runs after the view has been added to the container.
            itemView.post(() -> itemView.loadImage(images.get(position).path));
            itemView.setOnClickListener(v -> finish());
            itemView.setTag(position);
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return itemView;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged recreate every page, so after a
            // delete the pages show the shifted images.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Field initializers run before the constructor body, so tapListener already exists when
     * initPhotoView registers it. setOnClickListener stores the listener and also gives it to the
     * photo view. A photo tap reports this item view as the clicked view.
     */
    public class PhotoItemView extends FrameLayout {
        public PhotoView photoView;

        public PhotoItemView(Context context) {
            super(context);
            initPhotoView(context);
        }

        @Override
        public void setOnClickListener(OnClickListener l) {
            clickListener = l;
            photoView.setOnClickListener(clickListener);
            super.setOnClickListener(l);
        }

        public OnClickListener clickListener;
        public PhotoGestures.TapListener tapListener = new PhotoGestures.TapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (clickListener != null)
                    clickListener.onClick(PhotoItemView.this);
            }
        };

        public final void initPhotoView(Context context) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            photoView = new PhotoView(context);
            photoView.setOnPhotoTapListener(tapListener);
            addView(photoView, params);
        }

        public void loadImage(String path) {
            ImageLoader.load(photoView, path);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending messages so that none are handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes back presses through the overridden finish so that an edit result is still set.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDragReleased() {
        finish();
        // Replaces the default exit transition with the bottom-out animation after closing.
        overridePendingTransition(0, R.anim.wl_activity_bottom_out);
    }

    @Override
    public void onScaleChanged(float progress) {
        // progress becomes the alpha of a black background. For example, 0.5 gives 255 × 0.5 =
        // 127.5, which truncates to an alpha of 127.
        findViewById(R.id.layout_content).setBackgroundColor(Color.argb((int) (255 * progress), 0, 0, 0));
    }
}
