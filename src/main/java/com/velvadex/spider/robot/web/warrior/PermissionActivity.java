/*
 * Keeps the user out of UnityPlayerActivity until READ_PHONE_STATE is granted at runtime. On API
 * 23 and up, checkAndRequestPermissions collects the ungranted entries of permissionList and
 * requests them. The answer either leads to next(), or to a dialog that opens the app's system
 * settings page or ends the process. onRestart repeats the check, so returning from settings tries
 * again. Below API 23, onCreate and onRestart go straight to next().
 */
package com.velvadex.spider.robot.web.warrior;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity{
    // 检测权限请求码
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    // 下一个跳转页面
    private static Class clazz = UnityPlayerActivity.class;
    // 保存需要请求的权限
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    // 保存需要请求的权限-检测是否全部获取
    private String[] permissionList = new String[]{Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1- 申请必要权限,主动申请
        // 系统版本号
        // Runtime permissions exist only from API 23 (M). Below that they are granted at install,
        // so go straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检测权限列表是否已授权
            checkAndRequestPermissions();
        } else {
            // 如果低于23版本，直接跳转
            next();
        }
    }

    /**
     * 检测该 APP 需要的权限，是否允许
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermissions() {

        // 检测所有危险权限是否全部允许
        // 如果有权限没开启，则保存
        for (String permission : permissionList) {
            // mNeedRequestPMSList is not cleared between calls, so each later check appends again.
            // After two denied checks it holds READ_PHONE_STATE twice, and both copies go into the
            // next request.
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(permission);
            }
        }
        // 如果全部都已经允许，则跳转页面
        if (mNeedRequestPMSList.size() == 0) {
            Log.e("KKK===QX", "权限都已经有了 跳转游戏");
            // An empty list means every entry of permissionList is already granted, so the game
            // starts without any prompt.
            next();
        } else {
            Log.e("KKK===QX", "有权限需要申请，主动申请");
            //检测权限是否全部获得，如果没有获得权限，进行权限请求。
            // The answer arrives in onRequestPermissionsResult with REQUEST_PERMISSIONS_CODE.
            ActivityCompat.requestPermissions(this, mNeedRequestPMSList.toArray(new String[0]), REQUEST_PERMISSIONS_CODE);
        }
    }

    /**
     * 用户对权限允许之后
     * @param requestCode 请求权限码
     * @param permissions 全部权限
     * @param grantResults 获取权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every request code reaches this method, but only REQUEST_PERMISSIONS_CODE (100) is acted
        // on; any other code is just logged.
        Log.e("KKK", "onRequestPermissionsResult:" + requestCode);
        // 判断权限请求码
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // 验证请求码对不对
            if (hasNecessaryPMSGranted(permissions)) {
                Log.e("KKK===QX", "应用已经获得SDK运行必须的权限");
                // 应用已经获得SDK运行必须的权限
                next();
            }else {
                // 如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
                Log.e("KKK===QX", " 如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。");
                // Reached when at least one requested permission is still denied. The dialog's two
                // buttons are the only ways on: grant the permission in settings, or exit.
                AlertDialog.Builder builder =new AlertDialog.Builder(this) ;
                builder.setTitle("提示") ;
                builder.setMessage("程序缺少必须的权限，请前往‘设置-应用权限’进行授权") ;
                builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This opens this package's details page in system settings. When the user
                        // comes back, onRestart runs checkAndRequestPermissions again, so a
                        // permission granted there leads on to next().
                        Intent intent =new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS) ;
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                }) ;
                builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish() closes this screen and System.exit(0) then ends the whole
                        // process, not just this activity.
                        finish();
                        System.exit(0);
                    }
                }) ;
                builder.show() ;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("KKK===onResume", "onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("KKK===onRestart", "onRestart");
        // onRestart runs whenever this activity returns from the stopped state, for example after
        // the settings page. That makes it the path that re-checks permissions after the user
        // leaves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 如果是android6.0以上的版本，则检测运行时权限
            // 检测运行时权限的请求
            checkAndRequestPermissions();
        } else {
            // 如果低于23版本，直接跳转
            next();
        }
    }

    /**
     * 验证所有权限是否全部允许
     *
     * @param permissions 需要验证的权限
     * @return 全部允许时返回 true
     */
    private boolean hasNecessaryPMSGranted(String[] permissions) {
        // This returns false at the first permission that is currently PERMISSION_DENIED. An empty
        // array, which Android delivers when a request is interrupted, returns true and so leads
        // to next().
        for (String permission : permissions) {
            // 如果有一个权限没有通过，则返回 false
            if (isPermissionDenied(this, permission)) {
                Log.e("KKK===QXHQ","fail=="+permission);
                return false;
            }
        }
        return true;
    }


    private static boolean isPermissionDenied(Context context, String permission) {
        // This reads the live grant state from the system, not the grantResults passed to
        // onRequestPermissionsResult.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back re-runs the permission check instead of leaving this screen. Returning false
        // reports the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkAndRequestPermissions();
        }
        return false;
    }

    /**
     * 跳转页面
     */
    public void next() {
        Log.e("zzzzzz","这里即将跳转SpllActivity");
        // finish() removes this screen from the back stack, so pressing back in the game never
        // returns here.
        Intent intent = new Intent(PermissionActivity.this, UnityPlayerActivity.class);
        startActivity(intent);
        finish();
    }

}
