/*
 * Shares images and text to WeChat, either by launching its share activities with an explicit
 * Intent or by sending a request through the WeChat SDK. Each share first checks isWeChatAvailable
 * and shows a toast if that fails, and every exception is caught and only printed. The timeline
 * share may wait behind a storage permission request: it runs again once the permission is
 * granted, and otherwise the settings dialog is shown.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.lannenia.mars.R;
import app.config.AppKeys;
import app.dialog.ConfirmDialog;
import app.dialog.DefaultCallback;
import app.util.OsUtil;
import app.util.PermissionUtils;
import app.util.permission.PermissionListener;
import f.b.c.toast.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class ShareUtils {

    public static void requestStoragePermission(Context context) {
        showStoragePermissionDialog(context);
    }

    /**
     * Scans every installed package for the WeChat package name, ignoring case; a null context or
     * package list yields false.
     */
    public static boolean isWeChatInstalled(Context context) {
        if (null == context) return false;
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (null != packageInfos) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (!TextUtils.isEmpty(packageName) && packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Either the SDK's own check or the package scan is enough; any exception, such as one thrown
     * while creating the API object, counts as unavailable.
     */
    public static boolean isWeChatAvailable(Context context) {
        try {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(context, AppKeys.getWechatAppId(), true);
            return wxapi.isWXAppInstalled() || isWeChatInstalled(context);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user must press confirm,
     * which opens this app's system settings page.
     */
    public static void showStoragePermissionDialog(final Context context) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessageText("我们需要获取您的存储权限,否则您可能无法正常使用示例资讯");
        dialog.setConfirmText("确定");
        dialog.setClickListener(new DefaultCallback() {

            @Override
            public void handleEvent() {
                super.handleEvent();
                PermissionUtils.openAppSettings(context);
            }
        });
        dialog.show();
    }

    /**
     * Targets WeChat's image share activity directly and passes the title as text; without a file
     * it falls back to a text type.
     */
    public static void shareToWeChatFriend(final Activity activity, final File file, String newsTitle) {
        try {
            if (!isWeChatAvailable(activity)) {
                ToastUtils.show(activity, activity.getString(R.string.share_wechat_unavailable));
                return;
            }
            Intent intent = new Intent();
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(cn);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, newsTitle);
            intent.setType("image/*");

            if (null != file) {
                try {
                    Uri uri;
                    // A content URI from MediaStore is used only when the app targets N or later
                    // and the device also runs N or later; otherwise a plain file URI is shared.
                    boolean hasValidTarget = activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N;
                    if (hasValidTarget && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String imageUrl =
                                MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), "image", null);
                        uri = Uri.parse(imageUrl);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
                // The read grant is added on N and later whether or not a URI was actually
                // attached.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else {
                intent.setType("text/*");
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When a file is given and storage permission is missing, the Activity must also be a
     * FragmentActivity because of the cast below.
     */
    public static void shareToWeChatTimeline(final Activity activity, final File file, final String title) {
        try {
            if (!isWeChatAvailable(activity)) {
                ToastUtils.show(activity, activity.getString(R.string.share_wechat_unavailable));
                return;
            }
            Intent intent = new Intent();
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(cn);
            intent.setAction(Intent.ACTION_SEND);

            if (null != file && file.exists()) {
                // Without permission the share stops here; after a grant the listener calls this
                // method again, which repeats every check, and on denial it shows the settings
                // dialog.
                if (!PermissionUtils.hasStoragePermission(activity)) {
                    PermissionUtils.requestPermissions((FragmentActivity) activity, new PermissionListener() {
                        @Override
                        public void onAllGranted(boolean isAllGranted) {
                            PermissionListener.super.onAllGranted(isAllGranted);
                            if (isAllGranted) {
                                shareToWeChatTimeline(activity, file, title);
                            } else {
                                requestStoragePermission(activity);
                            }
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    return;
                }

                // Here the stream URI comes from OsUtil rather than MediaStore, and the type is
                // image only when the file exists.
                intent.putExtra(Intent.EXTRA_STREAM, OsUtil.getUriForFile(activity, file));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.setType("image/*");
            } else {
                intent.setType("text/*");
            }
            intent.putExtra(Intent.EXTRA_TEXT, title);
            // The title is sent both as standard text and under a separate description key.
            intent.putExtra("Kdescription", title);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the image through the SDK to a chat session by its file path instead of by Intent; a
     * null file ends in the catch block without sending anything.
     */
    public static void shareImageViaApi(Activity activity, File file) {
        try {
            if (!isWeChatAvailable(activity)) {
                ToastUtils.show(activity, activity.getString(R.string.share_wechat_unavailable));
                return;
            }
            //初始化一个WXImageObject对象，填写图片的路径
            WXImageObject imgObj = new WXImageObject();
            imgObj.imagePath = file.getAbsolutePath();

            //初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction tag for this request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;

            //调用WX接口发送到朋友
            IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, AppKeys.getWechatAppId(), true);
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
