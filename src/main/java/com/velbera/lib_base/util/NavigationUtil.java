package com.velbera.lib_base.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.lib_base.customviews.webview.WebViewActivity;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class NavigationUtil {
    private static final String TAG="NavigationUtil";
    private static final String LOGO="JieYi://";
    public static final String Login="token=true";
    /**
     * 根据给定的路径进行导航。
     * @param context 应用上下文
     * @param path 可以是 Web 地址或本地路由路径
     */
    public static void navigateTo(Context context, String path) {
        LogUtils.d(TAG,path);
        // A null or empty path returns with no navigation.
        if (StringUtils.isEmpty(path))return;
        String token=null;
        if (path.contains(Login)){
            // The null default marks a missing token; with none stored, the user goes to the login
            // route with the original path attached, and nothing else runs.
            token=SharedPreferencesUtil.getString(context,"userInfo","token",null);
            if (StringUtils.isEmpty(token)){
                ARouter.getInstance().build("/my/lgoin").withString("path", path).navigation();
                return;
            }else {
                token=SharedPreferencesUtil.getString(context,"userInfo","token","");
                // token 只放进本地路由和应用自己的页面，不发给其他网站
                String link=path.startsWith(LOGO)?path.substring(LOGO.length()):path;
                if (!isUrl(link)||WebUrl.isOwnPage(link)){
                    path=replaceToken(path,token);
                }
            }
        }
        if (path.startsWith(LOGO)){
            path=path.substring(LOGO.length());
        }
        if (isUrl(path)) {
            navigateToUrl(context, path);
        } else {
            navigateToNativePage(context, path);
        }
    }
    /**
     * Replaces every literal token=true: ?token=true&a=1 with token abc becomes ?token=abc&a=1.
     * Null arguments throw IllegalArgumentException.
     */
    public static String replaceToken(String url,String token){
        if (url == null || token == null) {
            throw new IllegalArgumentException("URL and token cannot be null");
        }

        // 将 "token=true" 替换为 "token=" + token
        return url.replace("token=true", "token=" + token);
    }
    private static boolean isUrl(String path) {
        return path != null && path.startsWith("http://") || path.startsWith("https://");
    }

    private static void navigateToUrl(Context context, String path) {
        Bundle bundle = extractQueryParamsToBundle(path);
        // Matches isShowTitle anywhere in the address, whether as a key or a value.
        if (path.contains("isShowTitle")){
            bundle.putInt("isShowTitleBar",2);
        }
    IntentUtils.getIntents().Intent(context, WebViewActivity.class, bundle);

}

/**
 * 从 URL 中提取所有查询参数并放入 Bundle 中
 * @param path URL 地址
 * @return Bundle 包含所有查询参数
 */
private static Bundle extractQueryParamsToBundle(String path) {
    Bundle bundle = new Bundle();

    // 先把 URL 放入 bundle (比如 webView 要显示的 url)
    bundle.putString("url", path);

    // 处理 hash 部分，即 # 后面的部分
    int hashIndex = path.indexOf('#');
    // Only the text after the first '#' is parsed, so for /index?a=1#/p?b=2 only b is read;
    // without a '#', the whole address is parsed.
    if (hashIndex != -1) {
        path = path.substring(hashIndex + 1); // 只保留 # 之后的部分
    }

    Uri uri = Uri.parse(path); // 解析 hash 部分之后的路径

    // 获取查询参数
    for (String key : uri.getQueryParameterNames()) {
        // getQueryParameter returns the decoded first value when a key repeats; a url parameter is
        // skipped so it cannot overwrite the full address stored above.
        String value = uri.getQueryParameter(key);
        if (!"url".equals(key)) {
            bundle.putString(key, value); // 将参数放入 bundle
        }
    }

    return bundle;
}


    private static void navigateToNativePage(Context context, String path) {
        // Needs a leading slash and a second slash: /a/b passes, while /a or a/b only shows a
        // toast.
        if (path != null && path.startsWith("/") && path.indexOf("/", 1) != -1) {
            String[] pathAndParams = path.split("\\?", 2);
            String routePath = pathAndParams[0];
            String paramString = pathAndParams.length > 1 ? pathAndParams[1] : null;

            Postcard postcard = ARouter.getInstance().build(routePath);

            if (paramString != null) {
                String[] params = paramString.split("&");

                for (String param : params) {
                    param = param.trim();
                    if (!param.isEmpty()) {
                        // Splitting on the first '=' keeps any later '=' in the value, and only
                        // the value is URL-decoded as UTF-8. For example,
                        // /shop/detail?id=7&name=a%20b&flag passes id 7, name "a b" and flag as an
                        // empty string.
                        String[] pair = param.split("=", 2);
                        try {
                            String key = pair[0].trim();
                            String value = pair.length > 1 ? URLDecoder.decode(pair[1].trim(), StandardCharsets.UTF_8.name()) : "";

                            if (!key.isEmpty()) {
                                LogUtils.d("解析参数: " + key + "=" + value);
                               if (!StringUtils.isEmpty(value)){
                                   postcard.withString(key, value);
                               }else {
                                   postcard.withString(key, "");
                               }
                            }
                        } catch (Exception e) {
                            // A malformed escape makes decode throw; only that parameter is logged
                            // and skipped, and the rest are still added.
                            LogUtils.d("参数解析失败: " + param, e);
                        }
                    }
                }
            }

            postcard.navigation(context);
        } else {
            ToastUtils.showShort("路径格式不正确");
        }
    }
}
