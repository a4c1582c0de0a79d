/*
 * Downloads a URL to a local file on an AsyncTask while a non-cancelable progress dialog, shown as
 * soon as the task is constructed, reports bytes received. doInBackground streams the data through
 * downLoad, onProgressUpdate passes each running total to the dialog, and onPostExecute dismisses
 * the dialog and tells the handler the outcome.
 */
package com.obnerel.www.tv.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.obnerel.www.tv.views.DownLoadProgressDailog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadTask extends AsyncTask<Void, Integer, Boolean>{
	private String downLoadUrl;
	private String localPath;
	private DownLoadProgressDailog progressDialog;
	private Handler handler;
	/**
	 * Becomes true only after the whole stream was copied and both streams closed without an
	 * exception.
	 */
	private boolean success = false;

	public DownLoadTask(Context context,String downLoadUrl, String localPath,Handler handler){
		this.handler = handler;
		this.downLoadUrl = downLoadUrl;
		this.localPath = localPath;
		this.progressDialog = new DownLoadProgressDailog(context);
		progressDialog.setTitle("正在下载...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return downLoad();
	}
	
	
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		progressDialog.setCurrentSize(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		progressDialog.dismiss();
		// what stays 0 on failure and is 1 on success, so the handler tells the two apart by that
		// field alone.
		Message msg = new Message();
		if(result){
			msg.what = 1;
		}
		handler.sendMessage(msg);
	}

	private Boolean downLoad() {
		HttpURLConnection con = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			URL url = new URL(downLoadUrl);
			con = (HttpURLConnection) url.openConnection();
			in = con.getInputStream();
			// getContentLength returns -1 when the server sends no length, and the dialog then
			// gets -1 as its total.
			progressDialog.setTotalSize(con.getContentLength());
			File fileOut = new File(localPath);
			out = new FileOutputStream(fileOut);
			byte[] bytes = new byte[1024];
			int c;
			int count = 0;
			while((c = in.read(bytes)) != -1){
				out.write(bytes, 0, c);
				// count counts every byte read, short reads included.
				count += c;
				publishProgress(count);
			}
			in.close();
			out.close();
			success = true;
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			// Closing here covers the exception path; on success both streams were already closed
			// above.
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (con != null) con.disconnect();
		}
		
		return success;
	}

}
