/*
 * Wraps game-center SDK calls for a Unity game: init, two consent dialogs, login with retries and
 * the exit dialog. alertUserAgreement sends "showSuccess" to Unity, then either, when the stored
 * consent flag is set, reports agreement to the SDK and logs in, or shows a terms dialog whose
 * agree button opens the privacy dialog in alertUserAgreement2. Agreeing there stores the flag in
 * the "userAgreementResult" preferences, reports agreement and calls Logig; refusing in either
 * dialog kills the process. Logig calls miLogin again on every result code but 0, and on 0 sends
 * "loginSuccess" to the Unity object named by MiOnlineSDKFragment.gameObjectName.
 */
package com.dralaren.mionlinely;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class MiOnlineSDK {
    private static String TAG = "studio_MiOnlineSDK";
    //  初始化功能
    public static void Init(Application application,String AppId,String AppKey){
        //应用信息
        MiAppInfo miAppInfo = new MiAppInfo();
        miAppInfo.setAppId(AppId);
        miAppInfo.setAppKey(AppKey);
        // Both init callbacks only log; resultCode and adviseList are not checked, and no other
        // method here waits for init to finish.
        MiCommplatform.Init(application, miAppInfo, new OnInitProcessListener() {
            @Override
            public void onMiSplashEnd() {
                Log.e(TAG, "Init onMiSplashEnd");
            }

            @Override
            public void finishInitProcess(List<String> adviseList, int resultCode) {
                Log.e(TAG, "Init success");
            }
        });
    }

    //用户协议
    public static void alertUserAgreement(final Activity activity){
        // The message is sent before the null check, so Unity receives "showSuccess" even when
        // activity is null.
        UnityPlayer.UnitySendMessage(MiOnlineSDKFragment.gameObjectName, "showSuccess","" );
        if(activity == null)return;
        //检查用户是否已同意过协议
        SharedPreferences userAgreementDatas = activity.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        //如果用户之前已经点击过同意，就不再提示
        boolean isAgree = userAgreementDatas.getBoolean("userAgreementResult", false);
        // The flag is written only by the agree button in alertUserAgreement2, so once set, later
        // launches skip both dialogs and go straight to login.
        if (isAgree) {
            MiCommplatform.getInstance().onUserAgreed(activity);
            //登陆功能
            Logig(activity);
        } else {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // A non-cancelable dialog cannot be closed with back or an outside tap, so the user has to
        // pick one of the two buttons.
        builder.setCancelable(false);
        builder.setTitle("重要提示");
        //协议内容
        String informationText = "";
        TextView tv = setClickSpan2(activity,informationText);
        //把设置好的协议内容显示到弹框上
        builder.setView(tv);
        //同意，继续弹出隐私政策
        builder.setNegativeButton("同意", (dialog, which) -> {
            alertUserAgreement2(activity);
        });
        //拒绝
        builder.setPositiveButton("拒绝", (dialog, which) -> {
            // Killing the process ends the app directly, without the SDK exit dialog that exit
            // uses.
            dialog.dismiss();
                //游戏内部退出方法
            android.os.Process.killProcess(android.os.Process.myPid());
        });

        builder.create().show();
        }
    }
    //用户协议2
    public static void alertUserAgreement2(Activity activity){
        if(activity == null)return;
        //检查用户是否已同意过协议
        SharedPreferences userAgreementDatas = activity.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        //如果用户之前已经点击过同意，就不再提示
        boolean isAgree = userAgreementDatas.getBoolean("userAgreementResult", false);
        // Repeating the check lets alertUserAgreement2 be called on its own without showing a
        // dialog to a user who already agreed.
        if (isAgree) {
            MiCommplatform.getInstance().onUserAgreed(activity);
            //登陆功能
            Logig(activity);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setTitle("重要提示");
            //协议内容
            String informationText = "《⼩⽶游戏服务隐私政策》";
            TextView tv = setClickSpan(activity,informationText);
            //把设置好的协议内容显示到弹框上
            builder.setView(tv);
            // The order is: tell the SDK, persist the flag with apply (written asynchronously),
            // close the dialog, then start login.
            builder.setNegativeButton("同意", (dialog, which) -> {
                MiCommplatform.getInstance().onUserAgreed(activity);
                SharedPreferences.Editor editor = userAgreementDatas.edit();
                editor.putBoolean("userAgreementResult", true);
                editor.apply();
                dialog.dismiss();
                //登陆功能
                Logig(activity);
            });
            //拒绝
            builder.setPositiveButton("拒绝", (dialog, which) -> {
                dialog.dismiss();
                //游戏内部退出方法
                android.os.Process.killProcess(android.os.Process.myPid());
            });
            builder.create().show();
        }
    }

    //用户协议设置2
    private static TextView setClickSpan2(Activity activity, String informationText) {
        TextView resultTv = new TextView(activity);
        //将用户协议和隐私政策以超链接的方式添加到一个TextView中
        String contentUrl="http://www.gamestudio.example/p1.html";  //用户协议
        String contentUrl2="http://www.gamestudio.example/p2.html";  //隐私政策
        // Html.fromHtml turns the two anchors into clickable spans for the terms page and the
        // privacy page.
        String policy = "<font>为了保障你的使用权益请先阅读我们的<a href = '" + contentUrl + "' >用户协议</a>和<a href = '" + contentUrl2 + "' >隐私政策</a><br><br>"
                +"<font><b>同意以上用户协议和隐私政策即可进入下一步</b></font>";
        //将事件以超链接的形式添加到TextView中
        resultTv.setText(Html.fromHtml(policy));
        //设置TextView的样式
        resultTv.setPadding(20, 10, 20, 0);
        //必须添加这句话，否则无法响应超链接事件
        resultTv.setMovementMethod(LinkMovementMethod.getInstance());
        return resultTv;
    }
    //用户协议设置
    private static TextView setClickSpan(Activity activity, String informationText) {
        TextView resultTv = new TextView(activity);
        //将《⼩⽶游戏服务隐私政策》以超链接的方式添加到一个TextView中
        String introText ="<font><b>本游戏接⼊了⼩⽶游戏服务SDK，提供登录和⽀付以及实名制服务，所收集信息请阅读</b></font>";
        //隐私政策的地址链接
        String policyUrl = "https://privacy.mi.com/xiaomigame-sdk/zh_CN/";
        // informationText becomes the visible text of the privacy link, placed between the intro
        // line and the closing bold note.
        String policy = introText+"<a href = '" + policyUrl + "' >" + informationText + "</a><br><br>"+"<font><b>同意以上隐私政策即可继续游戏</b></font>";
        //将事件以超链接的形式添加到TextView中
        resultTv.setText(Html.fromHtml(policy));
        //设置TextView的样式
        resultTv.setPadding(20, 10, 20, 0);
        //必须添加这句话，否则无法响应超链接事件
        resultTv.setMovementMethod(LinkMovementMethod.getInstance());
        return resultTv;
    }

    /**
     * Retries are unbounded: every failure code, including -102, -12, -18006 and any other nonzero
     * value, starts a new miLogin from inside the callback; e.g. code -12 calls Logig again, and
     * so on until code 0 arrives.
     */
    public static void Logig(final Activity activity){
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                switch (code){
                    case -102:
                        //登陆失败 重新登陆
                        Logig(activity);
                        break;
                    case -12:
                        Logig(activity);
                        break;
                    case -18006:
                        Logig(activity);
                        break;
                    case 0:
                        //登陆成功  成功信息
                        miAccountInfo.getUid();
                        String gameObjectName = MiOnlineSDKFragment.gameObjectName;
                        UnityPlayer.UnitySendMessage(gameObjectName, "loginSuccess","" );
                        break;
                    default:
                        //其他结果 重新登陆
                        Logig(activity);
                        break;
                }
            }
        });
    }

    //退出提示框
    public static void exit(Activity activity) {
        if(activity == null)return;
        //使用SDK自带的退出框
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only code 10001 ends the process; any other result leaves the app running.
                if (code == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }
}
