/*
 * Opens the splash and then the home screen, then connects to the view server on the loopback
 * port. It sends LIST and reads lines until the server closes the connection. The reply must end
 * with "DONE." and name MainActivity's window.
 */
package com.obnerel.www.tv;

import com.obnerel.www.tv.activity.FlashActivity;
import com.obnerel.www.tv.activity.MainActivity;
import com.obnerel.www.tv.utils.ViewServer;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 14: the splash starts the view server; debug builds list their windows on loopback.
 */
public class ViewServerTest extends AppTestCase {

    @Test
    public void listsTheWindowsOfTheScreensOnLoopback() throws Exception {
        launch(FlashActivity.class);
        HomeTest.home();
        List<String> lines = new ArrayList<>();
        // Lines are read until readLine returns null, so the test depends on the server closing
        // the socket after its reply.
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), ViewServer.VIEW_SERVER_DEFAULT_PORT)) {
            OutputStream out = socket.getOutputStream();
            out.write("LIST\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                lines.add(line);
            }
        }
        assertEquals("DONE.", lines.get(lines.size() - 1));
        // A window line is a hexadecimal id, a space and the activity's class name.
        assertTrue(lines.toString(), lines.stream().anyMatch(line -> line.matches("[0-9a-f]+ " + MainActivity.class.getName())));
    }
}
