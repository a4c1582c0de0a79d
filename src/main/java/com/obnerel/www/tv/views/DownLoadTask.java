package com.obnerel.www.tv.views;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 开启下载任务
 */

public class DownLoadTask extends AsyncTask<Void, Integer, Boolean> {

    private String url;
    private String filePath;
    private DownLoadProgressDailog progressDialog;
    private Handler handler;
    private boolean success = false;

    /**
     * The dialog is shown from the constructor, so the task must be created on the UI thread.
     */
    public DownLoadTask(Context context, String url, String fileName, Handler handler) {
        this.handler = handler;
        this.url = url;
        this.filePath = fileName;
        this.progressDialog = new DownLoadProgressDailog(context);
        progressDialog.setTitle("正在下载...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return download();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        progressDialog.setCurrentSize(progress[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        progressDialog.dismiss();
        Message message=new Message();
        if (result) {
            message.what=1;
        }
        handler.sendMessage(message);
    }

    private Boolean download() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream is;
            is = connection.getInputStream();
            // The total comes from the response's Content-Length header and is passed to the
            // dialog before any bytes are read.
            progressDialog.setTotalSize(connection.getContentLength());
            FileOutputStream out;
            File file;
            file = new File(filePath);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int record = 0;
            int length = 0;
            // Progress counts bytes in 1024-byte steps. After three full reads it is 3072, and a
            // 500-byte read after that reports 3572.
            while ((length = is.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                //此处处理百分比
                if (length < 1024) {
                    publishProgress(record * 1024 + length);
                } else {
                    record++;
                    publishProgress(record * 1024);
                }
            }
            is.close();
            out.close();
            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
}
