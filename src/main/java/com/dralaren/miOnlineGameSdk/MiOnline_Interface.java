/*
 * Wraps Xiaomi game SDK calls for an activity: user-agreement consent, login and exit.
 * alertUserAgreement is the entry point. It reads a stored consent flag and, if the flag is set,
 * reports consent and starts login at once. Otherwise it shows a non-cancelable dialog: one button
 * ends the process, and the other reports consent, saves the flag and then logs in. Login and exit
 * results arrive through SDK listener callbacks rather than return values.
 */
package com.dralaren.miOnlineGameSdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class MiOnline_Interface {
    public static void Logig(Activity activity)
    {
        // miLogin returns immediately; the outcome is delivered later to finishLoginProcess with a
        // result code, and info is dereferenced only in the code 0 branch.
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                switch (code) {
                    case 0:// 登录成功
                        // 获取用户的登录后的 UID（即用户唯一标识）
                        info.getUid();
                        break;
                    case -102:

                        break;
                    case -18006:

                        break;
                    case -12:

                        break;

                    default:
                        break;
                }
            }
        });
    }

    public static void alertUserAgreement(final Activity context){
        SharedPreferences mPreferences = context.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        // Defaults to false when the key has never been written, so a first launch with no stored
        // preference shows the dialog.
        Boolean userAgreementResult = mPreferences.getBoolean("userAgreementResult", false);
        if (userAgreementResult) {
            // Consent is reported to the SDK again on each launch that finds the stored flag,
            // before login starts.
            MiCommplatform.getInstance().onUserAgreed(context);
            Logig(context);
            return;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        // Back presses and outside taps cannot dismiss it, so the user must pick one of the two
        // buttons.
        alert.setCancelable(false);
        alert.setTitle("重要提示");
        alert.setView(setClickSpan(context,"《\u2f29\u2f76游戏服务隐私政策》"));
        alert.setPositiveButton("拒绝",(dialog, which) -> {
            // 拒绝游戏协议，结束进程
            dialog.dismiss();
            // The process ends without writing the flag, so it stays false and the dialog appears
            // again on the next launch.
            android.os.Process.killProcess(android.os.Process.myPid());
        });
        alert.setNegativeButton("同意",(dialog, which) -> {
            // 接受游戏协议。
            MiCommplatform.getInstance().onUserAgreed(context);
            // The flag is saved only after consent is reported, so a stored true always follows
            // onUserAgreed; login then starts.
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean("userAgreementResult", true);
            editor.apply();
            dialog.dismiss();
            Logig(context);
        });
        AlertDialog accountAlert = alert.create();
        accountAlert.show();
    }

    public static void exit(Activity activity){
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Any other code leaves the app running, and the callback does nothing.
                if(code == 10001){
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);//关闭全部页面

                }
            }
        });
    }


    /**
     * 富文本弹窗
     */
    private static TextView setClickSpan(Activity context,String linkText){

        TextView v = new TextView(context);
        String tips="<font>"+"<b>"+"本游戏接\u2f0a了\u2f29\u2f76游戏服务SDK，提供登录和\u2f40付以及实名制服务，所收集信息请阅读"+"</b>"+"</font>"
                + "<a href = 'https://privacy.mi.com/xiaomigame-sdk/zh_CN/' >" + linkText + "</a>"+"<br>"
                +"<font>"+"<b>"+"请同意用户协议"+"</b>"+"</font>";
        // Html.fromHtml turns the markup into styled text; LinkMovementMethod makes the embedded
        // anchor tappable, so it opens its URL.
        v.setText(Html.fromHtml(tips));
        v.setPadding(20, 10, 20, 0);
        v.setMovementMethod(LinkMovementMethod.getInstance());
        return v;
    }
}
