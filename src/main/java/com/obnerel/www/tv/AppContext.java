/*
 * Application object for the TV app. On creation it sets up crash collection and a disk cache. It
 * exposes itself through a typed getInstance and posts play-time reports to the server, logging
 * only the reply message.
 */
package com.obnerel.www.tv;

import android.util.Log;

import com.galvafen.library.BaseContext;
import com.galvafen.library.core.cache.Cache;
import com.galvafen.library.core.cache.CacheManager;
import com.galvafen.library.util.log.Logger;
import com.galvafen.library.util.log.LoggerFactory;
import com.obnerel.www.tv.bean.BaseRespone;
import com.obnerel.www.tv.bean.RequestHead;
import com.obnerel.www.tv.bean.VideoDetailRequest;
import com.obnerel.www.tv.utils.OkHttpUtils;
import com.obnerel.www.tv.widget.BugCollect;

import okhttp3.Request;

public class AppContext extends BaseContext {
    private final Logger logger = LoggerFactory.getLogger(AppContext.class);

    private Cache mDiskCache;

    private final AppEnvironment environment = new AppEnvironment();



    public String[] videoList = {
            "http://baobab.wandoujia.com/api/v1/playUrl?vid=9502&editionType=normal",
            "http://baobab.wandoujia.com/api/v1/playUrl?vid=8438&editionType=normal",
            "http://baobab.wandoujia.com/api/v1/playUrl?vid=9508&editionType=normal",
            "http://baobab.wandoujia.com/api/v1/playUrl?vid=8340&editionType=normal",
            "http://baobab.wandoujia.com/api/v1/playUrl?vid=9392&editionType=normal",
            "http://baobab.wandoujia.com/api/v1/playUrl?vid=7524&editionType=normal",
            "http://baobab.wandoujia.com/api/v1/playUrl?vid=9444&editionType=normal",
            "http://baobab.wandoujia.com/api/v1/playUrl?vid=9442&editionType=normal",
            "http://baobab.wandoujia.com/api/v1/playUrl?vid=8530&editionType=normal",
            "http://baobab.wandoujia.com/api/v1/playUrl?vid=9418&editionType=normal"};

    /**
     * Casts whatever BaseContext registered, so it throws ClassCastException if the running
     * application object is not an AppContext.
     */
    public static AppContext getInstance() {
        return (AppContext) BaseContext.getInstance();
    }

    @Override
    public void onCreate() {
        // The base setup runs first and BugCollect and the disk cache start after it, so
        // getDiskCache returns null until onCreate has finished.
        super.onCreate();
        BugCollect.getInstance().init(this);

        // 启动缓存
        mDiskCache = CacheManager.disk(this);
    }

    public Cache getDiskCache() {
        return mDiskCache;
    }


    public void callbackPlayTime(VideoDetailRequest videoDetailRequest, String Api){
        // Api names the server call and is packed with the request body into one RequestHead, the
        // single object handed to postAsynJson along with the result callback.
        RequestHead<VideoDetailRequest> videoDetailRequestRequestHead = new RequestHead<VideoDetailRequest>(Api,videoDetailRequest);

        OkHttpUtils.postAsynJson(videoDetailRequestRequestHead, new OkHttpUtils.ResultCallback<BaseRespone>() {
            // Failures are ignored: nothing is logged or retried, so a lost play-time report goes
            // unnoticed.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseRespone response) {
                Log.d("返回播放时间：",response.getMsg());
            }
        });
    }

}
