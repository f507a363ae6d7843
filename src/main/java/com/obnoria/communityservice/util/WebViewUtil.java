package com.obnoria.communityservice.util;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

/**
 * Shows rich text (HTML from the server: agreements, help answers) in a WebView.
 */
public class WebViewUtil {

    /**
     * Link endings that are handed to the callback as a video instead of being opened in the page.
     */
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".m3u8", ".flv", ".avi", ".mov", ".mkv", ".rmvb", ".wmv"};

    /**
     * 初始化WebView
     * Sets the page up to fit the screen and keeps links inside the WebView. A tapped link to a
     * video goes to lisener.callBack(url) instead.
     */
    public static void initView(WebView webView, final WebViewCallBackLisener lisener) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Wide pages are shrunk to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isVideoUrl(url)) {
                    lisener.callBack(url);
                    return true;
                }
                // Any other link opens in this WebView, not in a browser.
                return false;
            }
        });
    }

    /**
     * 加载富文本
     * Shows html (a fragment or a whole page). Images are scaled down to the screen width. Null or
     * empty html shows an empty page.
     */
    public static void InitData(WebView webView, String html) {
        if (TextUtils.isEmpty(html)) {
            html = "";
        }
        String page = "<html><head>"
                + "<meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">"
                + "<style>img,video{max-width:100%;height:auto;}body{word-wrap:break-word;}</style>"
                + "</head><body>" + html + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    private static boolean isVideoUrl(String url) {
        String path = url.toLowerCase(Locale.ROOT);
        // The query and fragment do not count: "a.mp4?t=1" is a video.
        int end = path.length();
        int queryStart = path.indexOf('?');
        if (queryStart >= 0) end = queryStart;
        int fragmentStart = path.indexOf('#');
        if (fragmentStart >= 0 && fragmentStart < end) end = fragmentStart;
        path = path.substring(0, end);
        for (String suffix : VIDEO_SUFFIXES) {
            if (path.endsWith(suffix)) return true;
        }
        return false;
    }

    /**
     * 回调
     */
    public interface WebViewCallBackLisener {
        /**
         * A video link was tapped.
         */
        void callBack(String videoUrl);
    }
}
