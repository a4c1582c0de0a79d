/*
 * Home screen of the TV app: it requests the index data, turns it into one page per top tab and
 * swaps pages into a frame as tabs are selected. Pages are added in title order, the live page
 * first and then one per theme, so viewList and title indexes match. The live video view returned
 * by the page builder runs only while page 0 is shown, and its play time is reported on pause. A
 * global focus listener moves the MainUpView frame over focused content, and an update check can
 * download an APK that is installed only when its package name and signatures match this app.
 */
package com.obnerel.www.tv.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvafen.library.common.UIHelper;
import com.galvafen.library.ui.extend.BaseFragmentActivity;
import com.galvafen.library.util.CollectionUtils;
import com.galvafen.library.util.Tasks;
import com.galvafen.library.util.log.Logger;
import com.galvafen.library.util.log.LoggerFactory;
import com.obnerel.www.tv.AppContext;
import com.obnerel.www.tv.BuildConfig;
import com.obnerel.www.tv.ModelFactory;
import com.obnerel.www.tv.R;
import com.obnerel.www.tv.bean.MainResponse;
import com.obnerel.www.tv.bean.PlayTimeInfo;
import com.obnerel.www.tv.bean.RequestHead;
import com.obnerel.www.tv.bean.UpdateRespone;
import com.obnerel.www.tv.event.BaseEvent;
import com.obnerel.www.tv.utils.OkHttpUtils;
import com.obnerel.www.tv.utils.ViewServer;
import com.obnerel.www.tv.widget.DownLoadTask;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.utils.OPENLOG;
import com.open.androidtvwidget.view.MainUpView;
import com.open.androidtvwidget.view.OpenTabHost;
import com.open.androidtvwidget.view.SmoothHorizontalScrollView;
import com.open.demo.adapter.OpenTabTitleAdapter;
import com.squareup.otto.Subscribe;
import com.superplayer.library.mediaplayer.IjkVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

public class MainActivity extends BaseFragmentActivity implements OpenTabHost.OnTabSelectListener {

    private RelativeLayout mainView;


    public OpenTabHost mTopTabHost;


    FrameLayout mFrameLayout;
    OpenTabTitleAdapter mTopTitleAdapter;

    MainUpView mainUpView1;
    EffectNoDrawBridge mEffectNoDrawBridge;
    /**
     * mNewFocus holds the content view the frame was last drawn around, which lets the focus
     * listener skip repeated events; both fields are cleared when focus leaves content.
     */
    View mOldView;
    View mNewFocus;

    Logger logger = LoggerFactory.getLogger(MainActivity.class);


    private MainResponse response;
    private IjkVideoView mLiveVideoView;
    /**
     * Pages in tab order: index 0 is the live page, then one page per theme in response order.
     */
    private List<View> viewList = new ArrayList<View>();
    private LinearLayout error_linearLayout;
    /**
     * A pending page index to restore on the next tab selection, or -1 when there is none; it
     * starts at 0, so the first selection shows page 0.
     */
    private int currentPosition;
    /**
     * Index of the page currently held by the frame; onPause and onResume use it to tell whether
     * the live page is showing.
     */
    private int currentPage;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_main_live);

        // Logs, then hands the exception on to the handler that was set before this one.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.d("Sam", "uncaughtException mainActivity",throwable);
                logger.w("uncaughtException", throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
        // The view server window is registered only in debug builds.
        if (BuildConfig.DEBUG) {
            ViewServer.get(this).addWindow(this);
        }
    }

    @Override
    protected void initView() {
        mainView = (RelativeLayout) findViewById(R.id.vp_main_lay);

        OPENLOG.initTag("demouser", true); // 输出日志的tag，


        // The tab host must exist before network data arrives, because the response callback adds
        // titles to it.
        initAllTitleBar(); //顶部标题栏
        setMoveBridge();
    }

    @Override
    protected void initListener() {
        // Both bottom tabs open MeActivity with a tab extra that picks the history or collection
        // section; the head icon opens it with no extra.
        findViewById(R.id.mBottomLeftTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,MeActivity.class);
                intent.putExtra("tab","tab_history");
                startActivity(intent);
            }
        });
        findViewById(R.id.mBottomRightTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,MeActivity.class);
                intent.putExtra("tab","tab_collection");
                startActivity(intent);
            }
        });
        findViewById(R.id.ivSerachForTopWidget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,SearchActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.ivHeadForTopWidget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,MeActivity.class);
                startActivity(intent);
            }
        });

    }

    @Subscribe
    public void events(BaseEvent baseEvent) {

    }


    @Override
    protected void initData() {
        // Both requests are posted without waiting on each other, so the update dialog can appear
        // before or after the pages are built.
        requestNetData();
        getUpdate();
    }


    private void getUpdate() {
        // Any non-null update data opens the dialog; request errors are ignored.
        RequestHead requestHead = new RequestHead<>("index/update", "");
        OkHttpUtils.postAsynJson(requestHead, new OkHttpUtils.ResultCallback<UpdateRespone>() {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(UpdateRespone response) {
                if (response != null && response.getData() != null)
                    showUpdataDialog(response.getData());
            }
        });
    }


    private void requestNetData() {
        RequestHead requestHead = new RequestHead<>("index/index", "");
        OkHttpUtils.postAsynJson(requestHead, new OkHttpUtils.ResultCallback<MainResponse>() {

            @Override
            public void onError(Request request, Exception e) {
                // An error only shows a retry toast; nothing retries automatically.
                UIHelper.toastMessage(MainActivity.this, "出错！请重试");
            }

            @Override
            public void onResponse(MainResponse response) {
                if (response != null ) {
                    MainActivity.this.response = response;
                    // Pages are built only when data, index and live time are all present;
                    // otherwise no titles or pages are added.
                    if (response.getData()!=null && response.getData().getIndex() !=null && response.getData().getLiveTime() !=null) {
                        // Each title is added right before its page, which keeps title indexes and
                        // viewList indexes equal; onTabSelect and switchTab rely on this.
                        mTopTabHost.addTitleView("首页");
                        // The live video view is stored when ModelFactory hands it back through
                        // GetLiveVideo; until then the start and pause calls skip it.
                        View view = new ModelFactory(MainActivity.this).addLiveView(response.getData().getIndex(), response.getData().getLiveTime(), new ModelFactory.GetLiveVideo() {
                            @Override
                            public void liveVideo(IjkVideoView mLiveVideoView) {
                                MainActivity.this.mLiveVideoView = mLiveVideoView;
                            }
                        });
                        addView(view);
                        for (MainResponse.DataBean.ThemeBean bean : response.getData().getTheme()) {
                            mTopTabHost.addTitleView(bean.getTheme_name());
                            View viewone = new ModelFactory(MainActivity.this).addView(bean).build();
                            addView(viewone);
                        }

                        // The first title is made focusable, enabled and focused so the remote
                        // starts on the home tab; after that the frame shows page 0.
                        mTopTabHost.getTitleViewIdAt(0).setFocusable(true);
                        mTopTabHost.getTitleViewIdAt(0).setEnabled(true);
                        mTopTabHost.getTitleViewIdAt(0).requestFocus();
                        initFrameLayout();


                    }
                }
            }
        });

    }


    private void setMoveBridge() {
        // Padding of the moving frame: left, top, right and bottom dimensions, each multiplied by
        // the screen density.
        float density = getResources().getDisplayMetrics().density; // 多分辨率支持的密度.
        mainUpView1 = (MainUpView) findViewById(R.id.mainUpView1);
        mEffectNoDrawBridge = new EffectNoDrawBridge();
        mainUpView1.setEffectBridge(mEffectNoDrawBridge);

        mEffectNoDrawBridge.setUpRectResource(R.drawable.white_light_10); // 设置移动边框.

        // 移动边框的内边距
        RectF rectf = new RectF(getDimension(R.dimen.w_10) * density,
                getDimension(R.dimen.h_10) * density,
                getDimension(R.dimen.w_9) * density,
                getDimension(R.dimen.h_9) * density);
        mEffectNoDrawBridge.setDrawUpRectPadding(rectf);
    }

    /**
     * 提供的标题布局的TabTitleHost
     */
    private void initAllTitleBar() {

        mTopTabHost = (OpenTabHost) findViewById(R.id.mTopTabHost);
        mTopTitleAdapter = new OpenTabTitleAdapter(this);
        // 设置选择监听.
        mTopTabHost.setOnTabSelectListener(this);
        // 设置Adapter.
        mTopTabHost.setAdapter(mTopTitleAdapter);
    }

    /**
     * Runs after the pages exist: it registers the focus listener, shows page 0 and marks title 0
     * as selected.
     */
    private void initFrameLayout() {
        mFrameLayout = (FrameLayout) findViewById(R.id.mFrameLayout);

        mFrameLayout.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {

            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {

                // Skips events where focus lands on the view the frame already tracks.
                if (mNewFocus == newFocus) return;

                // When focus moves from content (a non-TextView) onto a TextView such as a tab
                // title, the page on show is recorded as pending. For example, with page 2 shown,
                // if the user moves up and the tab host reports title 4, onTabSelect clicks title
                // 2 and keeps page 2.
                if (oldFocus != null && !(oldFocus instanceof TextView)
                        && newFocus != null && newFocus instanceof TextView ) {
                    currentPosition=currentPage;
                }

                // Top-bar icons, bottom tabs and the main list get no moving frame: tracking is
                // cleared and the frame is taken off the old focus.
                if (newFocus != null
                        && (newFocus.getId() == R.id.ivHeadForTopWidget
                        || newFocus.getId() == R.id.ivSerachForTopWidget
                        || newFocus.getId() == R.id.mBottomLeftTab
                        || newFocus.getId() == R.id.mBottomRightTab
                        || newFocus.getId() == R.id.mMainListView)) {
                    mNewFocus = null;
                    mOldView = null;
                    mainUpView1.setUnFocusView(oldFocus);
                    mEffectNoDrawBridge.setVisibleWidget(true);
                } else if (newFocus != null && !(newFocus instanceof TextView)) {
                    mEffectNoDrawBridge.setVisibleWidget(false);
                    mNewFocus = newFocus;
                    mOldView = oldFocus;
                    mainUpView1.setFocusView(newFocus, oldFocus, 1.0f);
                    if(newFocus.getId()==R.id.flVideo){

                    }

                    newFocus.bringToFront();
                } else {
                    mNewFocus = null;
                    mOldView = null;
                    mainUpView1.setUnFocusView(oldFocus);
                    mEffectNoDrawBridge.setVisibleWidget(true);
                }
            }
        });
        mFrameLayout.addView(viewList.get(0));
        switchTab(mTopTabHost, 0);
    }

    /**
     * 将新的view添加到viewList中，并设置横向滚动的渐变边缘
     */
    private void addView(View newView){
        // Each call re-applies the fading edge to every page collected so far, not only the new
        // one, and skips pages that have no test_hscroll view. The fade width is the w_100
        // dimension times the density, cut to an int; for example, 100 px at density 1.5 gives
        // 150.
        viewList.add(newView);
        if(CollectionUtils.isNotEmpty(viewList)){
            for (View view : viewList) {
                float density = getResources().getDisplayMetrics().density;//获取屏幕密度值
                SmoothHorizontalScrollView shsv = (SmoothHorizontalScrollView)view.findViewById(R.id.test_hscroll);
                if(shsv!=null){
                    shsv.setFadingEdge((int)(getDimension(R.dimen.w_100)*density));
                }
            }
        }
    }

    @Override
    public void onTabSelect(OpenTabHost openTabHost, View titleWidget,
                            int position) {
        // A pending position overrides the reported one, and its title is clicked so the tab host
        // matches the page shown.
        if(currentPosition!=-1){
            mTopTabHost.getTitleViewIdAt(currentPosition).callOnClick();
            position = currentPosition;
        }
        if(position!=-1){
            if(CollectionUtils.isNotEmpty(viewList)){
                // The frame always holds exactly one page, the one at position in viewList.
                mFrameLayout.removeAllViews();
                mFrameLayout.addView(viewList.get(position));
            }
            // The live player runs only on page 0 and is paused on every other page.
            if(mLiveVideoView !=null && mLiveVideoView.getVideoUri()!=null){
                if (position == 0) {
                    mLiveVideoView.start();
                } else {
                    mLiveVideoView.pause();
                }
            }
            currentPage=position;
            // Resetting to -1 makes later selections follow the reported position until the focus
            // listener records a page again.
            currentPosition = -1;
        }
    }

    /**
     * Applies the same live start and pause rule as onTabSelect and marks only the title at
     * postion as selected; the local list holds title views, not pages.
     */
    public void switchTab(OpenTabHost openTabHost, int postion) {
        if(mLiveVideoView !=null && mLiveVideoView.getVideoUri()!=null){
            if (postion == 0) {
                mLiveVideoView.start();
            } else {
                mLiveVideoView.pause();
            }
        }
        List<View> viewList = openTabHost.getAllTitleView();
        for (int i = 0; i < viewList.size(); i++) {
            TextView view = (TextView) openTabHost.getTitleViewIndexAt(i);
            if (view != null) {
                view.setSelected((i == postion)); // 选中当前位置的标题.
            }
        }
    }

    private float getDimension(int id) {
        return getResources().getDimension(id);
    }




    /**
     * 页面暂停时若在首页，停止直播并上报播放时长。
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops and its play time is read on the main thread, which also starts it again
        // on resume; only the report runs on the thread pool.
        if(mLiveVideoView !=null && currentPage==0){
            mLiveVideoView.stopPlayback();
            final PlayTimeInfo playTimeInfo = new PlayTimeInfo();
            playTimeInfo.setPay_time(mLiveVideoView.playTime+"");
            Tasks.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    // Sends the recorded play time to the livepaytime endpoint through the app
                    // context.
                    AppContext.getInstance().callbackPlayTime(playTimeInfo, "video/livepaytime");
                }
            });
            logger.d("mLiveVideoView.stopPlayback(): "+mLiveVideoView.playTime);
        }
    }



    /**
     * 回到页面且当前为首页时，mLiveView状态改为start。
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the live player only when pages have been built and page 0 is showing, matching
        // the stop done in onPause.
        if(mLiveVideoView !=null && CollectionUtils.isNotEmpty(viewList) && currentPage == 0){
            logger.d("mLiveVideoView.start(): "+mLiveVideoView.playTime);
            mLiveVideoView.start();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back always asks for confirmation; the activity finishes only from the confirm button.
        showExitDialog();
    }


    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setMessage("确认退出【高尔夫频道】吗？");
        builder.setTitle("提示");


        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MainActivity.this.finish();
            }
        });


        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        builder.create().show();
    }


    /**
     * The dialog is made non-cancelable, so only its buttons close it, and cancel just closes it.
     * Confirm downloads the APK from the update URL to updata.apk in external storage.
     */
    private void showUpdataDialog(final UpdateRespone.DataBean updateApp) {
        AlertDialog.Builder builer = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert);
        builer.setTitle("版本升级:"+updateApp.getVersion_number());
        builer.setMessage(updateApp.getDetails());


        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DownLoadTask reports through this handler; message 1 triggers installation of
                // the file at the same path.
                new DownLoadTask(MainActivity.this, updateApp.getUpdateurl(),
                        Environment.getExternalStorageDirectory() + "/updata.apk", new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 1) {
                            installApk(new File(Environment.getExternalStorageDirectory() + "/updata.apk"));
                        }
                    }
                }).execute();
            }
        });


        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builer.create();
        dialog.setCancelable(false);
        dialog.show();


    }


    /**
     * Refuses the file unless it passes the package and signer check, then opens the system
     * installer view for it with request code 99.
     */
    protected void installApk(File file) {
        if (!hasOwnPackageAndSigner(file)) {
            logger.w("update package rejected: " + file);
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivityForResult(intent, 99);
        return;
    }

    /**
     * Reads the archive's package info with signatures and accepts it only when its package name
     * equals this app's and its non-empty signature array equals the installed app's, element by
     * element in the same order. Missing archive info, a different name, empty signatures or a
     * failed lookup all return false.
     */
    private boolean hasOwnPackageAndSigner(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
