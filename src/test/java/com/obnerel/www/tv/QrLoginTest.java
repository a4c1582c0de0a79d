package com.obnerel.www.tv;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnerel.www.tv.activity.MeActivity;
import com.obnerel.www.tv.bean.CodeRespone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Job 7: the QR login, its cache and the logout.
 */
public class QrLoginTest extends AppTestCase {

    /**
     * The me-center on top: MeActivity adds it once as it starts; the lists' answers leave it.
     */
    private MeActivity meCenter(ActivityController<MeActivity> controller) {
        waitFor("the lists", () -> server.requests("user/mycollection").size() == 1);
        answered();
        FrameLayout frame = controller.get().findViewById(R.id.mFrameLayout);
        assertEquals(2, frame.getChildCount());
        assertEquals(1, server.requests("user/login-qrcode").size());
        return controller.get();
    }

    private static View profile(MeActivity me) {
        FrameLayout frame = me.findViewById(R.id.mFrameLayout);
        waitFor("the profile", () -> {
            idleFor(100); // the next poll
            return frame.getChildCount() == 1 && frame.findViewById(R.id.tvName) != null;
        });
        return frame.getChildAt(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int polls() {
        return server.requests("user/login-qrcode-validation").size();
    }

    /** Polls for the code that this screen shows (Me screens of earlier tests may still poll theirs). */
    private long polls(MeActivity me) {
        String key;
        try {
            Field codeBean = MeActivity.class.getDeclaredField("codeBean");
            codeBean.setAccessible(true);
            key = ((CodeRespone.MsgBean) codeBean.get(me)).getKey();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server.requests("user/login-qrcode-validation").stream()
                .filter(poll -> key.equals(poll.getAsJsonObject().get("key").getAsString())).count();
    }

    @Test
    public void leavingStopsThePolls() {
        ActivityController<MeActivity> controller = Robolectric.buildActivity(MeActivity.class).setup();
        MeActivity me = meCenter(controller);
        waitFor("a poll", () -> {
            idleFor(100);
            return me.findViewById(R.id.ivCode) != null && polls(me) >= 1;
        });
        controller.pause().stop().destroy();
        answered();
        long polled = polls(me);
        idleFor(3000);
        answered();
        assertEquals(polled, polls(me));
    }

    @Test
    public void scanningTheCodeLogsInUntilLogout() {
        MeActivity me = meCenter(Robolectric.buildActivity(MeActivity.class).setup());
        View center = ((FrameLayout) me.findViewById(R.id.mFrameLayout)).getChildAt(1);
        waitFor("the QR code", () -> ((ImageView) center.findViewById(R.id.ivCode)).getDrawable() != null);

        // polls every 1.5 s while the key is not confirmed
        idleFor(1500);
        waitFor("a poll", () -> polls() >= 1);
        int polled = polls();
        waitFor("another poll", () -> {
            idleFor(100);
            return polls() > polled;
        });
        assertNull(center.findViewById(R.id.tvName));

        // the phone scans the code on screen (Me screens of earlier tests may still poll theirs)
        server.requests("user/login-qrcode-validation").forEach(poll -> server.confirmLogin(poll.getAsJsonObject().get("key").getAsString()));
        // the profile replaces the whole frame
        View profile = profile(me);
        assertEquals("果岭小白", text(profile, R.id.tvName));
        assertEquals("10001", text(profile, R.id.tvId));
        assertEquals("手机13800138000", text(profile, R.id.tvPhone));

        // kept on disk: a new Me screen shows the profile without a new code
        int codes = server.requests("user/login-qrcode").size();
        MeActivity again = launch(MeActivity.class);
        waitFor("the lists", () -> server.requests("user/mycollection").size() == 2);
        answered();
        assertEquals("果岭小白", text(profile(again), R.id.tvName));
        assertEquals(codes, server.requests("user/login-qrcode").size());

        profile(again).findViewById(R.id.tvOut).performClick();
        assertFalse(AppContext.getInstance().getDiskCache().contains("Login_info"));
        FrameLayout frame = again.findViewById(R.id.mFrameLayout);
        assertEquals(1, frame.getChildCount());
        assertEquals(R.id.ivCode, frame.getChildAt(0).getId());
        waitFor("a new QR code", () -> server.requests("user/login-qrcode").size() > codes);
    }
}
