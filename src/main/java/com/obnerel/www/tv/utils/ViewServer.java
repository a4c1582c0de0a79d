/*
 * Keeps a weak map from each added activity's decor view to that activity's class name, and serves
 * the map over a loopback socket on port 4939. start opens the server socket once and hands it to
 * a daemon thread that runs run. run serves one client at a time: it reads a single line, and if
 * that line is LIST in any letter case, it writes one line per window with the view's identity
 * hash in hex and the class name. Every reply ends with DONE. addWindow and run both lock the map,
 * so windows can be added while a client is being served.
 */
package com.obnerel.www.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 调试用的界面查看服务：在本机 4939 端口监听，命令 LIST 列出加入的窗口
 * （每行 "窗口hash 类名"，以 "DONE." 结束）
 */
public class ViewServer implements Runnable {

    public static final int VIEW_SERVER_DEFAULT_PORT = 4939;
    private static final String TAG = ViewServer.class.getSimpleName();
    /**
     * Created by the first call to get and returned to every caller after that.
     */
    private static ViewServer sServer;

    private final Map<View, String> mWindows = new WeakHashMap<>();
    private ServerSocket mServer;

    /**
     * The context is not used. The method is synchronized so two threads can't each create an
     * instance.
     */
    public static synchronized ViewServer get(Context context) {
        if (sServer == null) {
            sServer = new ViewServer();
        }
        return sServer;
    }

    /**
     * 已在运行时不做任何事
     */
    public synchronized void start() throws IOException {
        if (mServer != null) {
            return;
        }
        // Allows a backlog of 10 pending connections, and binds to loopback so only the device
        // itself can connect.
        mServer = new ServerSocket(VIEW_SERVER_DEFAULT_PORT, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, TAG);
        // Being a daemon, the accept loop doesn't keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    public void addWindow(Activity activity) {
        synchronized (mWindows) {
            mWindows.put(activity.getWindow().getDecorView(), activity.getComponentName().getClassName());
        }
    }

    @Override
    public void run() {
        while (true) {
            // try-with-resources closes each client after its single reply. An IOException is
            // logged, and the loop moves on to the next client.
            try (Socket client = mServer.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                Writer out = new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8);
                // String.valueOf turns a null line, from a client that closed without sending
                // anything, into the text "null", so the reply is a bare DONE instead of an
                // exception.
                if ("LIST".equalsIgnoreCase(String.valueOf(in.readLine()).trim())) {
                    synchronized (mWindows) {
                        for (Map.Entry<View, String> window : mWindows.entrySet()) {
                            out.write(Integer.toHexString(System.identityHashCode(window.getKey())) + " " + window.getValue() + "\n");
                        }
                    }
                }
                out.write("DONE.\n");
                out.flush();
            } catch (IOException e) {
                Log.w(TAG, "client", e);
            }
        }
    }
}
