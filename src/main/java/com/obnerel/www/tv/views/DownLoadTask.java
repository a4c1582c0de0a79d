/*
 * Downloads a URL to a file on an AsyncTask while a non-cancelable progress dialog is shown, then
 * reports the outcome to a Handler. The constructor creates and shows the dialog, so it must be
 * called on the main thread. download() runs in the background and publishes the running byte
 * count after each read, which onProgressUpdate forwards to the dialog on the main thread.
 * onPostExecute dismisses the dialog and sends one Message whose what is 1 on success and 0
 * otherwise.
 */
package com.obnerel.www.tv.views;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
    /**
     * Set to true only after the whole body has been copied and both streams closed.
     */
    private boolean success = false;

    public DownLoadTask(Context context, String url, String filePath, Handler handler) {
        this.handler = handler;
        this.url = url;
        this.filePath = filePath;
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
        // Runs on the main thread, so the dialog can post its redraw from here.
        progressDialog.setCurrentSize(progress[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        progressDialog.dismiss();
        // A new Message has what 0, so failure is signalled by leaving it unchanged.
        Message message=new Message();
        if (result) {
            message.what=1;
        }
        handler.sendMessage(message);
    }

    private Boolean download() {
        HttpURLConnection connection = null;
        InputStream is = null;
        FileOutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            is = connection.getInputStream();
            // The total comes from the response's Content-Length header (-1 when unknown) and is
            // passed to the dialog before any bytes are read.
            progressDialog.setTotalSize(connection.getContentLength());
            File file;
            file = new File(filePath);
            out = new FileOutputStream(file);
            // Each read moves at most 1024 bytes, so a 1048576 byte file publishes at least 1024
            // updates. The dialog redraws only when the whole percent changes.
            byte[] buffer = new byte[1024];
            int record = 0;
            int length = 0;
            // Progress counts every byte read, short reads included.
            while ((length = is.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                //此处处理百分比
                record += length;
                publishProgress(record);
            }
            // Closing before success is set means a failure while closing still counts as a failed
            // download. The finally block closes them again.
            is.close();
            out.close();
            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The connection is released on both the success and the failure path.
            if (connection != null) connection.disconnect();
        }
        return success;
    }
}
