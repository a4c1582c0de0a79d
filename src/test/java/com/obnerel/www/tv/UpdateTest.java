/*
 * Tests the version-update flow. The index/update answer opens an AlertDialog for 1.3.0, and its
 * positive button starts a download shown in DownLoadProgressDailog, which writes updata.apk to
 * external storage. The server's package is plain text, so the app must log a rejection and start
 * no activity. offer checks the dialog each path reaches, from the home screen or from the
 * me-center's about panel. downloadInPieces adds a query to the package URL that makes the server
 * send the body in three writes, with or without a length.
 */
package com.obnerel.www.tv;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnerel.www.tv.activity.MainActivity;
import com.obnerel.www.tv.activity.MeActivity;
import com.obnerel.www.tv.views.DownLoadProgressDailog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: index/update offers a new version; 确定 downloads it and installs only this app's archive.
 */
public class UpdateTest extends AppTestCase {

    /**
     * Both callers use the dialog this returns, to press its positive button or just to prove that
     * the offer appeared.
     */
    private static AlertDialog offer() {
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The support AlertDialog's title view has appcompat's alertTitle id, while the message
        // keeps the platform's android.R.id.message.
        assertEquals("版本升级:1.3.0", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("1. 新增赛事直播节目单\n2. 修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void homeOffersTheUpdateAndRejectsAnArchiveThatIsNotThisApp() throws Exception {
        MainActivity main = HomeTest.home();
        offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor("the download dialog", () -> ShadowDialog.getLatestDialog() instanceof DownLoadProgressDailog);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog closing marks the end of the download.
        waitFor("the download", () -> !progress.isShowing());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.progress_percent)).getText().toString());
        assertTrue(((TextView) progress.findViewById(R.id.progress_num)).getText().toString().endsWith("K"));
        File apk = new File(Environment.getExternalStorageDirectory(), "updata.apk");
        // The saved file holds exactly the server's text, which is not a package, so the install
        // check has to refuse it.
        assertEquals("not a real package: /update/tv-1.3.0.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

        // Refusal shows only as this log line and as no started activity, such as an installer.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("update package rejected")));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Accepts the offered update of a package that the server sends in three separate writes. */
    private Dialog downloadInPieces(String query) throws Exception {
        // The closing quote pins the end of the URL, so "tv-1.3.0.apk\"" becomes
        // "tv-1.3.0.apk?pieces=3\"".
        changeCatalogue("tv-1.3.0.apk\"", "tv-1.3.0.apk" + query + "\"");
        HomeTest.home();
        offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the download dialog", () -> ShadowDialog.getLatestDialog() instanceof DownLoadProgressDailog);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the download", () -> !progress.isShowing());
        File apk = new File(Environment.getExternalStorageDirectory(), "updata.apk");
        // The 40-character text is sent three times, so 120 bytes must reach the file, whatever
        // the read sizes were.
        assertEquals(3 * "not a real package: /update/tv-1.3.0.apk".length(), apk.length());
        return progress;
    }

    @Test
    public void shortReadsCountTowardsTheProgress() throws Exception {
        // With a known length, three short reads must still add up to 100%.
        Dialog progress = downloadInPieces("?pieces=3");
        assertEquals("100%", ((TextView) progress.findViewById(R.id.progress_percent)).getText().toString());
    }

    @Test
    public void anUnknownLengthShowsNoNegativeProgress() throws Exception {
        // A chunked reply carries no length, so both progress labels must stay empty rather than
        // show a negative percent.
        Dialog progress = downloadInPieces("?pieces=3&chunked");
        assertEquals("", ((TextView) progress.findViewById(R.id.progress_percent)).getText().toString());
        assertEquals("", ((TextView) progress.findViewById(R.id.progress_num)).getText().toString());
    }

    @Test
    public void noUpdateNoDialog() throws Exception {
        // Sets update to null and moves the old object under "old", so the rest of the JSON stays
        // well formed.
        changeCatalogue("\"update\": {\"version_number\"", "\"update\": null, \"old\": {\"version_number\"");
        HomeTest.home();
        // home() has let index/update's answer in
        assertEquals(1, server.requests("index/update").size());
        // No dialog of any kind may appear.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutChecksOnDemand() {
        MeActivity me = launch(MeActivity.class);
        waitFor("the me-center", () -> me.findViewById(R.id.ivAbout) != null);
        me.findViewById(R.id.ivAbout).performClick();
        // btnUpdate is looked up inside mRelativeLayout, which is filled by the ivAbout click
        // above.
        ViewGroup content = me.findViewById(R.id.mRelativeLayout);
        content.findViewById(R.id.btnUpdate).performClick();
        offer();
    }
}
