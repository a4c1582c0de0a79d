/*
 * Shows the user's own screen on a TV: menu TextViews switch one FrameLayout between a me-center
 * panel (profile, QR login, customer, about) and a single shared grid that shows either watch
 * history or collected videos. initData starts both list requests and picks the first page from
 * the intent's tab extra, and each list reply picks it again. The QR login view fetches a code and
 * then polls the server through uiHandler until login data comes back; that data is cached under
 * Login_info and shown as a profile. The about page checks for updates, downloads an APK and hands
 * it to the installer only when its package and signatures match this app. shownPage records which
 * list page is on screen, so Clear and edit-mode clicks pick the right delete endpoint.
 */
package com.obnerel.www.tv.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvafen.library.common.UIHelper;
import com.galvafen.library.core.cache.Cache;
import com.galvafen.library.core.cache.CacheTarget;
import com.galvafen.library.ui.extend.BaseActivity;
import com.galvafen.library.util.StringUtils;
import com.obnerel.www.tv.Adapter.ItemSmallPresenter;
import com.obnerel.www.tv.AppContext;
import com.obnerel.www.tv.R;
import com.obnerel.www.tv.bean.BaseRespone;
import com.obnerel.www.tv.bean.CodeRequest;
import com.obnerel.www.tv.bean.CodeRespone;
import com.obnerel.www.tv.bean.DeleteVideoRequest;
import com.obnerel.www.tv.bean.LgoinResPone;
import com.obnerel.www.tv.bean.RequestHead;
import com.obnerel.www.tv.bean.UpdateRespone;
import com.obnerel.www.tv.bean.VideoDetailsBean;
import com.obnerel.www.tv.bean.VideoListRespone;
import com.obnerel.www.tv.utils.MoveBridge;
import com.obnerel.www.tv.utils.OkHttpUtils;
import com.obnerel.www.tv.utils.PhotoLoader;
import com.obnerel.www.tv.widget.DownLoadTask;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

public class MeActivity extends BaseActivity {

    private TextView tvMeCenter;
    private TextView tvHistory;
    private TextView tvCollection;
    private TextView tvEdit;
    private TextView tvClear;
    private FrameLayout mFrameLayout;
    /**
     * Last view given focus styling by the grid or the global focus listener; it is un-styled when
     * the next grid item is pre-selected.
     */
    private View mOldView;
    /**
     * Last non-TextView that took focus; the global focus listener releases it when focus moves to
     * a TextView or to nothing.
     */
    private View mNewFocus;
    /**
     * Inner area of the current me-center view. Each addMeCenter call replaces it, and it is null
     * until the first call, which the list replies check.
     */
    private RelativeLayout mUserCenterLayout;
    private ArrayList<View> viewList;
    private RecyclerViewTV mRecyclerView;
    /**
     * Filled by the list replies and null until then; it is handed as is to the presenter when its
     * page is opened.
     */
    private List<VideoDetailsBean> videoHistoryData;
    private List<VideoDetailsBean> collectionData;
    private Cache diskCache;
    /**
     * Id of the menu TextView whose list page is shown, or 0 before any menu click; Clear and
     * edit-mode deletes read it to pick the endpoint.
     */
    private int shownPage;
    private LayoutInflater mInflater;
    /**
     * Latest QR code reply; its key is read afresh each time a poll fires.
     */
    private CodeRespone.MsgBean codeBean;
    /**
     * The one presenter behind the one grid, shared by the history and collection pages and
     * created in initRecyclerViewTV.
     */
    private ItemSmallPresenter itemSmallPresenter;

    @Override
    protected void beforeInitView() {
        mInflater = LayoutInflater.from(this);
        // The layout must be set here so that the findViewById lookups in initView find their
        // views.
        setContentView(R.layout.activity_me);
        diskCache = AppContext.getInstance().getDiskCache();
    }


    @Override
    protected void initView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.mFrameLayout);
        tvMeCenter = (TextView) findViewById(R.id.tvMeCenter);
        tvHistory = (TextView) findViewById(R.id.tvHistory);
        tvCollection = (TextView) findViewById(R.id.tvCollection);
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        tvClear = (TextView) findViewById(R.id.tvClear);
        // mFrameLayout must already be found at this point, because initRecyclerViewTV adds the
        // grid to it and hooks its view tree observer.
        mRecyclerView = initRecyclerViewTV();
    }

    @Override
    protected void initListener() {
        tvMeCenter.setOnClickListener(menuListener);
        tvHistory.setOnClickListener(menuListener);
        tvCollection.setOnClickListener(menuListener);
        tvEdit.setOnClickListener(menuListener);
        tvClear.setOnClickListener(menuListener);
    }

    /**
     * Handles menu clicks, and initData and the list replies also call it directly to open a tab.
     * History and Collection reuse the same grid and only swap the presenter's data.
     */
    View.OnClickListener menuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvMeCenter:
                    // Me-center is inflated anew on each click, which also replaces
                    // mUserCenterLayout and, without cached login, starts a new QR code request.
                    mFrameLayout.removeAllViews();
                    mFrameLayout.addView(addMeCenter());
                    shownPage = tvMeCenter.getId();
                    break;
                case R.id.tvHistory:
                    mFrameLayout.removeAllViews();
                    mFrameLayout.addView(mRecyclerView);
                    // The list may still be null if its reply has not arrived; when a tab was
                    // requested, a later reply runs this case again.
                    itemSmallPresenter.setDatas(videoHistoryData);
                    shownPage = tvHistory.getId();
                    break;
                case R.id.tvCollection:
                    mFrameLayout.removeAllViews();
                    mFrameLayout.addView(mRecyclerView);
                    itemSmallPresenter.setDatas(collectionData);
                    shownPage = tvCollection.getId();
                    break;
                case R.id.tvEdit:
                    // Only the presenter's edit flag changes; the grid's item click reads it back
                    // through getEdit to choose between deleting and opening.
                    itemSmallPresenter.setEdit();
                    break;
                case R.id.tvClear:
                    // -1 clears the whole list on the server
                    if (shownPage == tvCollection.getId()) {
                        deleteItem("user/delcollection", -1);
                        // The local list is emptied as soon as the request is sent, whatever the
                        // server answers. On the me-center page, or before any page is chosen
                        // (shownPage still 0), Clear does nothing.
                        itemSmallPresenter.getDatas().clear();
                        itemSmallPresenter.mAdapter.notifyDataSetChanged();
                    } else if (shownPage == tvHistory.getId()) {
                        deleteItem("user/delvideolog", -1);
                        itemSmallPresenter.getDatas().clear();
                        itemSmallPresenter.mAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // Both requests are asynchronous. Each reply, success or error, runs the same tab routing
        // again, so the tab's page is re-chosen after each list arrives; without a tab, the
        // me-center built here stays. The lists stay null until their reply comes in.
        getHistoryOrCollevtionData("user/myvideolog");
        getHistoryOrCollevtionData("user/mycollection");
        // Only tab_history and tab_collection are acted on; another non-empty value opens no page
        // here.
        String tab = getIntent().getStringExtra("tab");
        if (StringUtils.isNotEmpty(tab)) {
            if (tab.equals("tab_history")) {
                tvHistory.setSelected(true);
                menuListener.onClick(tvHistory);
                tvHistory.requestFocus();
            } else if (tab.equals("tab_collection")) {
                tvCollection.setSelected(true);
                menuListener.onClick(tvCollection);
                tvCollection.requestFocus();
            }
        } else {
            View build = addMeCenter();
            mFrameLayout.addView(build);
            tvMeCenter.requestFocus();
        }

    }

    /**
     * Builds a fresh me-center view that the caller must add to mFrameLayout. The three icons
     * share one listener bound to this view's inner layout, which each icon click empties and
     * refills.
     */
    public View addMeCenter() {
        final View meCenterView = mInflater.inflate(R.layout.model_me_center, null);
        mUserCenterLayout = (RelativeLayout) meCenterView.findViewById(R.id.mRelativeLayout);

        OnChildClickListener onChildClickListener = new OnChildClickListener(mUserCenterLayout);
        meCenterView.findViewById(R.id.ivVip).setOnClickListener(onChildClickListener);
        meCenterView.findViewById(R.id.ivCustomer).setOnClickListener(onChildClickListener);
        meCenterView.findViewById(R.id.ivAbout).setOnClickListener(onChildClickListener);

        // With cached login data, setLoginInfo replaces the whole frame with the profile once the
        // cache delivers it; without it, the QR login view goes inside this panel.
        if (diskCache.contains("Login_info")) {
            diskCache.getAsync("Login_info", new CacheTarget<LgoinResPone.DataBean>() {
                @Override
                public void onLoaded(LgoinResPone.DataBean value) {
                    setLoginInfo(value);
                }
            });
        } else {
            mUserCenterLayout.addView(addVIPLogin());
        }
        return meCenterView;
    }

    /**
     * Inflated with no parent and no listeners; the caller adds it.
     */
    public View addCustomer() {
        View view = mInflater.inflate(R.layout.model_me_center_customer, null);
        return view;
    }

    public View addAbout() {
        View view = mInflater.inflate(R.layout.model_me_center_about, null);
        view.findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUpdate();
            }
        });
        return view;
    }

    public View addVIP() {
        View view = mInflater.inflate(R.layout.model_me_center_vip, null);
        return view;
    }

    /**
     * Each call inflates the QR login view and requests a new code, and a good reply starts a
     * polling chain through uiHandler. A failed request is only logged and starts no polling.
     * Every chain reads the shared codeBean.
     */
    public View addVIPLogin() {
        View view = mInflater.inflate(R.layout.model_me_center_vip_login, null);
        final ImageView ivLoginCode = (ImageView) view.findViewById(R.id.ivCode);

        RequestHead objectRequestHead = new RequestHead<>("user/login-qrcode", "");

        OkHttpUtils.postAsynJson(objectRequestHead, new OkHttpUtils.ResultCallback<CodeRespone>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("Meactivity_addVIPLogin", "onError: " + e);

            }

            @Override
            public void onResponse(CodeRespone response) {
                // Polling starts only once a code is stored; a reply without msg leaves codeBean
                // unchanged and starts nothing.
                if (response!=null&&response.getMsg()!=null){
                       codeBean = response.getMsg();
                    PhotoLoader.display(MeActivity.this, codeBean.getImages(), ivLoginCode);
                Message msg = uiHandler.obtainMessage();
                msg.what = 0;
                uiHandler.sendMessage(msg);}
            }
        });


        return view;
    }

    // Polls the QR code login state every 1.5 seconds
    private Handler uiHandler = new Handler() {
        // uiHandler is created without a Looper argument while the activity is constructed, so it
        // runs on the main thread's looper; only what 0 is acted on.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A screen that has gone polls no more.
                    if (isDestroyed()) {
                        break;
                    }
                    // codeBean is read when the delayed task runs, not when it is posted, so the
                    // newest code's key is used. Each message 0 schedules one poll, which sends
                    // message 0 again unless login data arrives.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loopLogin(codeBean.getKey());
                        }
                    }, 1500);

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * One login check. An error, or a reply without data, sends message 0, which polls again 1.5
     * seconds later; a reply with data ends the chain, shows the profile and caches it.
     */
    private void loopLogin(final String key) {
        CodeRequest codeRequest = new CodeRequest(key);
        RequestHead<CodeRequest> objectRequestHead = new RequestHead<>("user/login-qrcode-validation", codeRequest);
        OkHttpUtils.postAsynJson(objectRequestHead, new OkHttpUtils.ResultCallback<LgoinResPone>() {

            @Override
            public void onError(Request request, Exception e) {
                Log.e("Meactivity", "onError: " + e);
                Message msg = uiHandler.obtainMessage();
                msg.what = 0;
                uiHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(LgoinResPone response) {
                LgoinResPone.DataBean data = null;
                if (response != null && response.getData() != null) {
                    data = response.getData();
                    setLoginInfo(data);
                    // addMeCenter and the VIP icon check for this cached entry to skip the QR
                    // step.
                    AppContext.getInstance().getDiskCache().putAsync("Login_info",data);
                } else {
                    Message msg = uiHandler.obtainMessage();
                    msg.what = 0;
                    uiHandler.sendMessage(msg);

                }

            }
        });

    }

    /**
     * Renders the profile and replaces both the inner panel's children and the whole frame
     * content, so the me-center icons are gone until Me center is clicked again.
     */
    private void setLoginInfo(LgoinResPone.DataBean data) {
        mUserCenterLayout.removeAllViews();
        View view = mInflater.inflate(R.layout.model_me_center_vip, null);
        ImageView ivHead = (ImageView) view.findViewById(R.id.ivHead);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvId = (TextView) view.findViewById(R.id.tvId);
        TextView tvPhone = (TextView) view.findViewById(R.id.tvPhone);
        TextView tvOut = (TextView) view.findViewById(R.id.tvOut);
        //注销
        tvOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the entry is still reported after removal, it is loaded again and the profile
                // is redrawn. Otherwise the frame gets only the QR login view, which starts a new
                // code request and polling chain.
                AppContext.getInstance().getDiskCache().remove("Login_info");
                if (diskCache.contains("Login_info")) {
                    diskCache.getAsync("Login_info", new CacheTarget<LgoinResPone.DataBean>() {
                        @Override
                        public void onLoaded(LgoinResPone.DataBean value) {
                            setLoginInfo(value);
                        }
                    });
                } else {
                    mFrameLayout.removeAllViews();
                    mFrameLayout.addView(addVIPLogin());
                    tvMeCenter.requestFocus();
                }
            }
        });

        PhotoLoader.displayRoundImage(MeActivity.this, R.drawable.default_image, data.getHeadimgurl(), ivHead);
        tvName.setText(data.getNickname());
        tvPhone.setText("手机" + data.getMobile());
        tvId.setText(data.getUser_id());

        mFrameLayout.removeAllViews();
        mFrameLayout.addView(view);
        tvMeCenter.requestFocus();

    }


    /**
     * Builds the single grid used by both list pages, creates the presenter and adds the grid to
     * mFrameLayout, so mFrameLayout must already be set.
     */
    private RecyclerViewTV initRecyclerViewTV() {
        RecyclerViewTV mRecyclerView = new RecyclerViewTV(this);
        final EffectNoDrawBridge mRecyclerViewBridge = MoveBridge.getMoveBridge(this);
        itemSmallPresenter = new ItemSmallPresenter(this);
        mRecyclerView.initRecyclerViewGridLayout(1, itemSmallPresenter, 4);
        itemSmallPresenter.setOnItemClickListener(new ItemSmallPresenter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // In edit mode the item is removed locally first and the server delete follows; a
                // failed delete only shows a toast, and the item stays gone from the screen.
                if (itemSmallPresenter.getEdit()) {
                    VideoDetailsBean videoDetailsBean = itemSmallPresenter.getDatas().get(position);
                    itemSmallPresenter.getDatas().remove(position);
                    itemSmallPresenter.mAdapter.notifyDataSetChanged();
                    // If shownPage matches neither list, the item is removed only locally and no
                    // request is sent.
                    if (shownPage == tvCollection.getId()) {
                        deleteItem("user/delcollection", videoDetailsBean.getCollection_id());
                    } else if (shownPage == tvHistory.getId()) {
                        deleteItem("user/delvideolog", videoDetailsBean.getVideo_log_id());
                    }
                } else {
                    // Outside edit mode the item opens VideoDetailsActivity with its video id and
                    // list id.
                    VideoDetailsBean videoDetailsBean = itemSmallPresenter.getDatas().get(position);
                    Intent intent = new Intent();
                    intent.setClass(MeActivity.this, VideoDetailsActivity.class);
                    intent.putExtra("video_id", videoDetailsBean.getVideo_id());
                    intent.putExtra("video_list_id", videoDetailsBean.getVideo_list_id());
                    startActivity(intent);
                }
            }
        });

        mRecyclerView.setOnItemListener(new RecyclerViewTV.OnItemListener() {
            @Override
            public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
                mRecyclerViewBridge.setUnFocusView(mOldView);
            }

            @Override
            public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
                mRecyclerViewBridge.setFocusView(itemView, 1.05f);
                mOldView = itemView;
            }

            @Override
            public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
                mRecyclerViewBridge.setFocusView(itemView, 1.05f);
                mOldView = itemView;
            }
        });
        mFrameLayout.addView(mRecyclerView);

        // 设置移动边框.
        mFrameLayout.getViewTreeObserver()
                .addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {

                    // The observer belongs to the frame's view tree, so this fires for focus
                    // changes anywhere in the window, menu entries included.
                    @Override
                    public void onGlobalFocusChanged(View oldFocus,
                                                     View newFocus) {
                        // Menu entries are TextViews, so moving focus to the menu, or losing focus
                        // entirely, releases the last tracked view and resets both trackers. The
                        // early return also keeps null from reaching setFocusView.
                        if (newFocus instanceof TextView || newFocus == null) {
                            mRecyclerViewBridge.setUnFocusView(mNewFocus);
                            mRecyclerViewBridge.setVisibleWidget(true);
                            mNewFocus = null;
                            mOldView = null;
                            return;
                        }

                        // Any other view, such as a grid item or a me-center icon, becomes the
                        // bridge's focus target and is remembered for the next release.
                        mRecyclerViewBridge.setVisibleWidget(false);
                        mOldView = oldFocus;
                        mNewFocus = newFocus;

                        mRecyclerViewBridge.setFocusView(newFocus, 1.05f);
                    }
                });

        return mRecyclerView;

    }


    /**
     * Shared by the three me-center icons. It always empties the panel first, so each icon's
     * content replaces the previous one. VIP with cached login ends in setLoginInfo, which swaps
     * the whole frame.
     */
    class OnChildClickListener implements View.OnClickListener {

        RelativeLayout mRelativeLayout;

        public OnChildClickListener(RelativeLayout relativeLayout) {
            mRelativeLayout = relativeLayout;
        }

        @Override
        public void onClick(View v) {
            mRelativeLayout.removeAllViews();
            switch (v.getId()) {
                case R.id.ivVip:
                    if (diskCache.contains("Login_info")) {
                        diskCache.getAsync("Login_info", new CacheTarget<LgoinResPone.DataBean>() {
                            @Override
                            public void onLoaded(LgoinResPone.DataBean value) {
                                setLoginInfo(value);
                            }
                        });
                    } else {
                        mRelativeLayout.addView(addVIPLogin());
                    }
                    break;
                case R.id.ivCustomer:
                    mRelativeLayout.addView(addCustomer());
                    break;
                case R.id.ivAbout:
                    mRelativeLayout.addView(addAbout());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts a delete to the given endpoint, for one entry by id or for every entry when id is -1.
     * The reply only drives a toast; callers have already changed the local list, and neither
     * outcome restores it.
     */
    public void deleteItem(final String api, int id) {
        DeleteVideoRequest deleteVideoRequest = new DeleteVideoRequest(id);

        RequestHead<DeleteVideoRequest> deleteVideoRequestRequestHead = new RequestHead<>(api, deleteVideoRequest);

        OkHttpUtils.postAsynJson(deleteVideoRequestRequestHead, new OkHttpUtils.ResultCallback<BaseRespone>() {
            @Override
            public void onError(Request request, Exception e) {
                UIHelper.toastMessage(MeActivity.this, "出错！请重试");
            }

            @Override
            public void onResponse(BaseRespone response) {
                // The server's message is shown as given, so a null msg appears as the text
                // "null".
                UIHelper.toastMessage(MeActivity.this, "" + response.getMsg());
            }
        });
    }


    /**
     * Failures are silent; the dialog appears only for a reply that carries data.
     */
    private void getUpdate() {
        RequestHead requestHead = new RequestHead<>("index/update", "");
        OkHttpUtils.postAsynJson(requestHead, new OkHttpUtils.ResultCallback<UpdateRespone>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(UpdateRespone response) {
                if (response != null && response.getData() != null) {
                    showUpdataDialog(response.getData());
                }
            }
        });
    }

    /**
     * setCancelable(false) below means back cannot dismiss the dialog, so one of the two buttons
     * must close it.
     */
    private void showUpdataDialog(final UpdateRespone.DataBean updateApp) {

        AlertDialog.Builder builer = new AlertDialog.Builder(MeActivity.this, R.style.Theme_AppCompat_Dialog_Alert);
        builer.setTitle("版本升级:" + updateApp.getVersion_number());
        builer.setMessage(updateApp.getDetails());

        //当点确定按钮时从服务器上下载新的apk 然后安装
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The download target and the install path are built the same way and must stay
                // equal; the handler installs only when the task reports message 1.
                new DownLoadTask(MeActivity.this, updateApp.getUpdateurl(), Environment.getExternalStorageDirectory() + "/updata.apk", new Handler() {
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
        //当点取消按钮时不做任何操作
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builer.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Refuses to start the installer unless the downloaded archive passes isSignedAsThisApp; a
     * refusal is only logged.
     */
    protected void installApk(File file) {
        if (!isSignedAsThisApp(file)) {
            Log.e("MeActivity_installApk", "package does not match the installed app: " + file);
            return;
        }
        Intent intent = new Intent();
//执行动作
        intent.setAction(Intent.ACTION_VIEW);
//执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivityForResult(intent, 99);
    }

    /**
     * Accepts the archive only if it can be parsed, carries signatures, names this app's package
     * and, per Arrays.equals, has the same signatures in the same order as the installed copy. A
     * missing installed package also gives false.
     */
    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Fetches one list, and the endpoint decides the field: user/mycollection fills collectionData
     * and any other endpoint fills videoHistoryData. Success and failure then run the same page
     * routing, so the requested tab's page is shown again with whatever lists have arrived so far.
     */
    public void getHistoryOrCollevtionData(final String api) {
        RequestHead objectRequestHead = new RequestHead<>(api, "");

        OkHttpUtils.postAsynJson(objectRequestHead, new OkHttpUtils.ResultCallback<VideoListRespone>() {
            @Override
            public void onError(Request request, Exception e) {
                String tab = getIntent().getStringExtra("tab");
                if (StringUtils.isNotEmpty(tab)) {
                    if (tab.equals("tab_history")) {
                        tvHistory.setSelected(true);
                        menuListener.onClick(tvHistory);
                        tvHistory.requestFocus();
                    } else if (tab.equals("tab_collection")) {
                        tvCollection.setSelected(true);
                        menuListener.onClick(tvCollection);
                        tvCollection.requestFocus();
                    }
                } else if (mUserCenterLayout == null) {
                    View build = addMeCenter();
                    mFrameLayout.addView(build);
                    tvMeCenter.requestFocus();
                }
            }

            @Override
            public void onResponse(VideoListRespone response) {
                if (response == null || response.getData() == null) {
                    // a reply without data leaves the list as it is
                } else if (api.equals("user/mycollection")) {
                    collectionData = response.getData().getList();
                } else {
                    videoHistoryData = response.getData().getList();
                }

                // Example: with tab_history, if the history reply comes first, it opens the grid
                // with the new list, and the later collection reply opens the history page again
                // with the same list.
                String tab = getIntent().getStringExtra("tab");
                if (StringUtils.isNotEmpty(tab)) {
                    if (tab.equals("tab_history")) {
                        tvHistory.setSelected(true);
                        menuListener.onClick(tvHistory);
                        tvHistory.requestFocus();
                    } else if (tab.equals("tab_collection")) {
                        tvCollection.setSelected(true);
                        menuListener.onClick(tvCollection);
                        tvCollection.requestFocus();
                    }
                } else if (mUserCenterLayout == null) {
                    View build = addMeCenter();
                    mFrameLayout.addView(build);
                    tvMeCenter.requestFocus();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing every pending message and task stops a scheduled poll. A poll reply still in
        // flight may send message 0 later, and the isDestroyed check in uiHandler drops it.
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
    }
}
