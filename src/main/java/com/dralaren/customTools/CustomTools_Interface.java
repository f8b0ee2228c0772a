/*
 * Static helpers that take the caller's Activity for device and UI tasks: probing a URL, reading
 * the status bar height, vibrating, toasting, copying text, reading uptime, checking the app's
 * signing certificate, requesting storage permission, and sharing text, images or a screenshot.
 * Screenshot sharing goes from the window's drawing cache into a JPEG written by saveToLocal, then
 * to a FileProvider URI, and then to a send chooser built in onShare. Shared state lives in
 * statics. picFile remembers the latest saved capture. md5Head, md5Tail and keyPrefix are filled
 * in as side effects of getSignMd5Str, so isKey only works once that call has run.
 */
package com.dralaren.customTools;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomTools_Interface {
    /**
     * 检测当前URL是否可连接或是否有效
     *
     * @param urlStr 指定URL网络地址
     * @return 是否可连接
     */
    public static boolean isOnline(String urlStr) {
        // Returns true only when a stream on the URL opens. The stream is closed unread, and any
        // failure, including a malformed URL, yields false. Do not call this on the main thread.
        try {
            URL url = new URL(urlStr);
            url.openStream().close();
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    //获取状态栏高度
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when no such dimen exists, and getDimensionPixelSize then throws
        // Resources.NotFoundException instead of returning a height.
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    // 触发手机震动time毫秒
    public static void vibration(Activity activity,final int time) {
        // The vibration is posted to the UI thread, so callers on any thread can use it, and the
        // method returns before the vibration runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //获得系统震动服务
                Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                //震动time毫秒
                vibrator.vibrate(time);
            }
        });
    }

    //显示弹窗
    public static void ToastTip(Activity activity,String text) {
        // Unlike vibration, this is not posted to the UI thread, so it must be called from a
        // thread with a Looper.
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    //剪贴板
    public static void onCopy(Activity activity,String url) {
        Log.e("拷贝", url);
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each call adds a listener that toasts once for its own clip change and then removes
        // itself, so listeners do not pile up.
        cmb.addPrimaryClipChangedListener(new android.content.ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                Toast.makeText(activity, "已保存到剪贴板", Toast.LENGTH_SHORT).show();
                cmb.removePrimaryClipChangedListener(this);
            }
        });
        // The listener is registered before setPrimaryClip so that it sees this clip change. The
        // clip label is null.
        ClipData mClipData = ClipData.newPlainText(null, url);
        cmb.setPrimaryClip(mClipData);
    }

    //获取开机时间
    public static String getBootTime() {
        // elapsedRealtime is in milliseconds since boot, counting deep sleep; times 0.001 gives
        // seconds, so 123456 ms becomes about 123.456. The string is Double's default form and can
        // carry binary rounding digits.
        double bootTime = SystemClock.elapsedRealtime() * 0.001;
        return "" + bootTime;
    }

    //获取签名文件md5值
    private static String getSignMd5Str(Activity activity) {
        try {
            // GET_SIGNATURES fills the signatures array, and only its first entry is hashed. Only
            // NameNotFoundException is caught, which leads to the empty-string return.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // 数字签名
            Signature sig = packageInfo.signatures[0];
            // md5Head must be set before encryptionMD5 runs, because that method joins md5Head and
            // md5Tail into keyPrefix.
            md5Head = "f6f3";
            return encryptionMD5(sig.toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    //md5加密
    private static String md5Head = "";
    private static String md5Tail = "";
    private static String keyPrefix = "";

    /**
     * Hashes the bytes with MD5 and returns lowercase hex, two digits per byte. Masking with 0xFF
     * makes each byte unsigned, and single digits get a leading zero, so 0x0A becomes "0a". If MD5
     * is unavailable, the result is an empty string.
     */
    private static String encryptionMD5(byte[] byteStr) {
        MessageDigest messageDigest = null;
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            md5Tail = "da96c7ce610b5e1e5d805d64ac8";
            messageDigest.update(byteStr);
            byte[] byteArray = messageDigest.digest();
            for (int i = 0; i < byteArray.length; i++) {
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // This runs after the try block, so keyPrefix is assembled even when the digest failed.
        keyPrefix = md5Head + md5Tail;
        return md5StrBuff.toString();
    }

    //验证密钥
    public static boolean isKey(Activity activity) {
        // Java evaluates getSignMd5Str before the argument, and that call fills keyPrefix. With
        // the operands swapped, the first call would compare against just "5".
        if (getSignMd5Str(activity).equals(keyPrefix + "5")) {
            return true;
        }
        return false;
    }

    //存储读写权限
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The permission result comes back to the Activity's onRequestPermissionsResult under this
     * request code.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    //申请存储读写权限
    public static void verifyStoragePermissions(Activity activity) {
        //获和检查写入权限
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the write permission is checked, but both entries of PERMISSIONS_STORAGE are
        // requested together.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写入权限，需要申请！！！
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    //分享文字
    public static void onShareText(Activity activity,String title, String msg) {
        onShare(activity,title, msg, null, false);
    }

    //分享图片
    public static void onShareImage(Activity activity,String title, String msg, String image) {
        // If the path does not exist, getFileUri yields null and the image intent carries no
        // stream.
        onShare(activity,title, msg, getFileUri(activity,new File(image)), true);
    }


    //最近一次保存的截屏文件
    private static File picFile = null;

    //截取屏幕并分享
    public static void onShareScreenshots(Activity activity,String title, String msg) {
        // The previous capture is deleted first and the media scanner is told about it, so
        // repeated screenshot shares do not pile up files.
        if (picFile != null) {
            picFile.delete();
            noticePhoto(activity,picFile);
        }

        View dView = activity.getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();
        // The cache bitmap is released by destroyDrawingCache below, so an immutable copy is taken
        // first to keep the pixels.
        Bitmap bitmap = bmp.copy(Bitmap.Config.ARGB_8888, false);
        // 销毁缓存信息
        dView.destroyDrawingCache();
        dView.setDrawingCacheEnabled(false);
        // If saving fails, share is null, so the image intent is sent without a stream.
        File share = saveToLocal(activity,bitmap);
        onShare(activity,title, msg, getFileUri(activity,share), true);
    }

    //分享
    private static void onShare(Activity activity,String title, String msg, Uri uri, Boolean isImage) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // isImage is unboxed here, so a null would throw; the callers in this class pass literals.
        if (isImage) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            // sms_body is an extra that messaging apps read as the message text.
            intent.putExtra("sms_body", msg);
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_TEXT, msg);// 要发送的内容
        intent.putExtra(Intent.EXTRA_TITLE, title);// 要发送内容的标题
        // The chooser uses the title as its heading, and each call lets the user pick the target
        // app.
        activity.startActivity(Intent.createChooser(intent, title));
        Log.e("分享内容:", title + " " + msg);
    }

    //获取文件Uri
    private static Uri getFileUri(Activity activity,File file) {
        // getUriForFile needs a provider declared with the authority packageName + ".fileprovider"
        // and a path that covers the file; otherwise it throws IllegalArgumentException.
        if (file != null && file.exists()) {
            return FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".fileprovider",
                    file);
        }
        return null;
    }

    //获取沙盒目录路径
    public static String getSharePath(Activity activity) {
        // getExternalFilesDir can return null when external storage is unavailable, and the path
        // then begins with the text "null".
        return activity.getExternalFilesDir(null) + "/shareData";
    }

    //保存文件到沙盒目录
    public static File saveToLocal(Activity activity,Bitmap bitmap) {
        String savePath = getSharePath(activity);
        File filePic;
        File saveFile = new File(savePath);
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        }
        long timeMillis = System.currentTimeMillis();
        // The name has one-second resolution, so two saves within the same second write the same
        // file and the later one overwrites it.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(timeMillis));
        String fileName = timeStamp + ".jpg";
        FileOutputStream fos = null;
        try {
            filePic = new File(saveFile, fileName);
            if (!filePic.exists()) {
                filePic.createNewFile();
            }
            fos = new FileOutputStream(filePic);
            // Quality 100 is the highest JPEG setting; JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            noticePhoto(activity,filePic);
            // Recorded so that the next onShareScreenshots call deletes this file.
            picFile = filePic;
            return filePic;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null is returned when any IO step fails, and the stream is still closed in finally.
        return null;
    }

    //通知相册
    private static void noticePhoto(Activity activity,File file) {
        // A scan broadcast for a file URI; after a delete, it lets the gallery drop the entry.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        activity.sendBroadcast(intent);
    }
}
