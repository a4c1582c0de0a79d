/*
 * Shows download progress in an alert dialog with a bar, a size line in K or M, and a percent.
 * setTotalSize picks a unit from the byte total and stores the total in that unit. setCurrentSize
 * converts the current byte count with the same unit and posts an empty message, and the Handler
 * built in onCreate redraws from the stored sizes. setTotalSize must run before current sizes
 * arrive, or they are divided by the default 1024.
 */
package com.obnerel.www.tv.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnerel.www.tv.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 下载视图
 */

public class DownLoadProgressDailog extends AlertDialog {
    /**
     * Divisor for both sizes: 1024 means kilobytes and 1048576 means megabytes, and it also picks
     * the K or M suffix.
     */
    private int unit = 1024;
    private double totalSize;
    private double currentSize;
    private static final NumberFormat percentFormat = NumberFormat.getPercentInstance();
    private static final DecimalFormat sizeFormat = new DecimalFormat("###.##");
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView sizeText;
    /**
     * Last whole percent drawn, so views are only updated when the truncated percent changes.
     */
    private int lastPercent = 0;

    public DownLoadProgressDailog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Created while onCreate runs on the dialog's thread, so handleMessage runs there and can
        // touch the views.
        updateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // An unknown total (a negative Content-Length) shows no ratio.
                double ratio = totalSize > 0 ? currentSize / totalSize : 0;
                // The percent is truncated, e.g. current 2.5 of total 5 gives ratio 0.5, so the
                // bar shows 50 and the sizes read 2.5/5M.
                if (lastPercent != (int) (ratio * 100)) {
                    progressBar.setProgress((int) (ratio * 100));
                    sizeText.setText(sizeFormat.format(currentSize) + "/" + sizeFormat.format(totalSize) + (unit == 1024 ? "K" : "M"));
                    percentText.setText(percentFormat.format(ratio));
                    lastPercent = (int) (ratio * 100);
                }
                // Forces the text to the full percent once the bar reaches 100.
                if (progressBar.getProgress() == 100) {
                    percentText.setText(percentFormat.format(1));
                }
            }
        };

        View view = inflater.inflate(R.layout.dialog_download, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        sizeText = (TextView) view.findViewById(R.id.progress_num);
        percentText = (TextView) view.findViewById(R.id.progress_percent);
        setView(view);
        // With both sizes at 0 the ratio is 0, which equals lastPercent, so nothing is redrawn
        // until the percent reaches at least 1.
        sendUpdate();
        super.onCreate(savedInstanceState);
    }

    private void sendUpdate() {
        updateHandler.sendEmptyMessage(0);
    }

    public void setTotalSize(double totalSize) {
        // For example, 5242880 bytes is above the threshold, so the unit becomes 1048576 and the
        // stored total is 5.0, while 500000 bytes stays in K as about 488.28.
        if (totalSize > 1048576) {
            unit = 1048576;
        } else {
            unit = 1024;
        }
        this.totalSize = totalSize / unit;
    }

    public void setCurrentSize(double currentSize) {
        this.currentSize = currentSize / unit;
        sendUpdate();
    }

    /**
     * Assigned in onCreate, which show() runs on first display, so it exists before DownLoadTask
     * publishes any progress.
     */
    private Handler updateHandler;
}
