/*
 * Tests the shared utility library the app calls. It covers the three date types' parsing,
 * formatting and day labels, and their round trip through GsonUtils. It also covers deep copies by
 * CloneUtil, the logger's Android log tag, PhotoLoader's loading by URL and by default resource,
 * and the display metrics ViewUtil keeps in static fields. Dates is a holder, so that one JSON
 * object exercises every date type's adapter at once.
 */
package com.obnerel.www.tv;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.ImageView;

import com.galvafen.library.util.CloneUtil;
import com.galvafen.library.util.date.Date;
import com.galvafen.library.util.date.DateTime;
import com.galvafen.library.util.date.DateTimeZone;
import com.galvafen.library.util.gson.GsonUtils;
import com.galvafen.library.util.log.LoggerFactory;
import com.obnerel.www.tv.bean.VideoDetailsBean;
import com.obnerel.www.tv.utils.PhotoLoader;
import com.obnerel.www.tv.utils.ViewUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 15: the maker's utilities the app's callers get.
 */
public class UtilitiesTest extends AppTestCase {

    /**
     * One field per date type, so that writing and reading one object covers all three.
     */
    static class Dates {
        Date day;
        DateTime time;
        DateTimeZone zoned;
    }

    @Test
    public void dateTimeParsesFormatsAndLabelsDays() {
        // A minute-only time is accepted and formatted with ":00" seconds.
        assertEquals("2017-05-02 08:30:00", DateTime.formatFor(DateTime.parseFor("2017-05-02 08:30")));
        // a full timestamp keeps its seconds
        assertEquals("2017-05-02 08:30:45", DateTime.formatFor(DateTime.parseFor("2017-05-02 08:30:45")));
        assertEquals("2017-05-02", DateTime.formatFor(DateTime.shortParseFor("2017-05-02"), DateTime.FORMATTER_SHORT));
        // a text of neither form gives null, as Date.parseFor does
        assertNull(DateTime.parseFor("2017-05-02"));
        assertNull(DateTime.shortParseFor("May 2"));

        // the framework's wall clock starts in 1970 under Robolectric: set it to now, as on a device
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        long now = DateTime.newInstance().getTime();
        // day is DateTime.DAYS times 1000, the step taken back from now's millisecond time.
        long day = DateTime.DAYS * 1000L;
        String hhmm = DateTime.FORMATTER_HH_MM.format(new java.util.Date(now));
        // Zero, one and two days back give 今天, 昨天 and 前天 plus the same HH:mm; three days back
        // falls through to the full FORMATTER_CN date.
        assertEquals("今天 " + hhmm, DateTime.getTimesAgo(new DateTime(now)));
        assertEquals("昨天 " + hhmm, DateTime.getTimesAgo(new DateTime(now - day)));
        assertEquals("前天 " + hhmm, DateTime.getTimesAgo(new DateTime(now - 2 * day)));
        assertEquals(DateTime.FORMATTER_CN.format(new java.util.Date(now - 3 * day)), DateTime.getTimesAgo(new DateTime(now - 3 * day)));
    }

    @Test
    public void gsonWritesAndReadsTheThreeDateTypes() {
        Dates dates = new Dates();
        dates.day = Date.parseFor("2017-05-02");
        dates.time = DateTime.parseFor("2017-05-02 08:30");
        dates.zoned = DateTimeZone.parseFor("2017-05-02T08:30:00+08:00");
        String json = GsonUtils.toJson(dates);
        // The JSON is the failure message. day is written as the date alone and time with its
        // seconds.
        assertTrue(json, json.contains("\"day\":\"2017-05-02\"") && json.contains("\"time\":\"2017-05-02 08:30:00\""));

        Dates read = GsonUtils.fromJson(json, Dates.class);
        // Values are compared by getTime, so the check does not depend on how these types define
        // equals.
        assertEquals(dates.day.getTime(), read.day.getTime());
        assertEquals(dates.time.getTime(), read.time.getTime());
        assertEquals(dates.zoned.getTime(), read.zoned.getTime());
        // A Date field must come back as exactly the library's Date class.
        assertEquals(Date.class, read.day.getClass());

        // empty and one-character values stay unset
        Dates empty = GsonUtils.fromJson("{\"day\":\"\",\"time\":\"x\",\"zoned\":\"\"}", Dates.class);
        assertNull(empty.day);
        assertNull(empty.time);
        assertNull(empty.zoned);
    }

    @Test
    public void cloneCopiesDeeply() {
        // The object has a nested list of clarities and a list of label strings, which a shallow
        // copy would share.
        VideoDetailsBean video = GsonUtils.fromJson("{\"video_id\":3,\"video_name\":\"欧巡赛\",\"video_label_name\":[\"赛事\"],"
                + "\"video\":[{\"resolution_name\":\"标清\",\"video_url\":\"a.mp4\"}]}", VideoDetailsBean.class);
        VideoDetailsBean copy = CloneUtil.clone(video);
        assertNotSame(video, copy);
        // The nested video list must be a new list, not the original's.
        assertNotSame(video.getVideo(), copy.getVideo());
        assertEquals(3, copy.getVideo_id());
        assertEquals("a.mp4", copy.getVideo().get(0).getVideo_url());
        copy.getVideo_label_name().add("球星");
        // Adding to the copy's label list leaves the original with its single label.
        assertEquals(1, video.getVideo_label_name().size());
        // A null source gives null rather than failing.
        assertNull(CloneUtil.clone(null));
    }

    @Test
    public void loggerWritesToTheAndroidLogUnderItsTag() {
        LoggerFactory.getLogger(UtilitiesTest.class).w("hello", new IllegalStateException());
        // The warning is expected as the newest entry ShadowLog holds.
        ShadowLog.LogItem item = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        // The tag is expected to start with "galvafen/" and the logging class's simple name.
        assertTrue(item.tag, item.tag.startsWith("galvafen/UtilitiesTest"));
        assertEquals("hello", item.msg);
        assertTrue(item.throwable instanceof IllegalStateException);
    }

    @Test
    public void photoLoaderShowsImagesAndTheDefaultForNoUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView cover = new ImageView(activity);
        // Laid out at 64 by 64, so the view has a size when the load starts.
        cover.layout(0, 0, 64, 64);
        // The image URL comes from the server's API URL with api.php replaced by the image path.
        PhotoLoader.display(activity, server.url().replace("api.php", "img/v1.png"), cover);
        waitFor("the image", () -> cover.getDrawable() != null);

        ImageView head = new ImageView(activity);
        // An empty URL with a default resource is checked right away, with no wait, so the default
        // must be set within the call.
        PhotoLoader.displayRoundImage(activity, R.drawable.default_image, "", head);
        assertNotNull(head.getDrawable());
    }

    @Test
    public void viewUtilReadsTheDisplayMetrics() {
        ViewUtil.initDisplayMetrics(Robolectric.buildActivity(Activity.class).setup().get());
        // The metrics are private statics, read by reflection; the expected values are 1920 by
        // 1080 at density 2.0.
        assertEquals(1920, (int) ReflectionHelpers.getStaticField(ViewUtil.class, "screenWidth"));
        assertEquals(1080, (int) ReflectionHelpers.getStaticField(ViewUtil.class, "screenHeight"));
        assertEquals(2.0f, (float) ReflectionHelpers.getStaticField(ViewUtil.class, "density"), 0);
    }
}
