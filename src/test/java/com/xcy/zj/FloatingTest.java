package com.xcy.zj;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xcy.zj.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.floating.FloatIconView;
import company.knowin.android.view.activity.AppraisalWorkbenchActivity;
import company.knowin.android.view.activity.MainActivity;

import static com.xcy.zj.Ui.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The appraiser's floating workbench shortcut on the Appraisal tab: drags, snaps to an edge, opens the workbench. */
@RunWith(RobolectricTestRunner.class)
public class FloatingTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    /** The floating icon the Appraisal tab put into the screen's content view. */
    static FloatIconView icon(MainActivity main) throws Exception {
        ViewGroup content = main.findViewById(android.R.id.content);
        TestServer.await(() -> find(content) != null);
        return find(content);
    }

    static FloatIconView find(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) if (parent.getChildAt(i) instanceof FloatIconView) return (FloatIconView) parent.getChildAt(i);
        return null;
    }

    @Test
    public void appraiserDragsTheIconItSnapsToTheEdgeAndATapOpensTheWorkbench() throws Exception {
        Nav.loginAs("13800000002");   // an appraiser (role 2)
        MainActivity main = Nav.main();
        TestServer.await(() -> main.userInfo != null);
        FloatIconView icon = icon(main);
        TestServer.await(() -> icon.getVisibility() == View.VISIBLE && icon.getWidth() > 0);
        float y = icon.getY(), x = icon.getX();
        // before any drag it shows the right-hand image
        ImageView cover = icon.findViewById(R.id.iv_cover);
        assertNotNull(cover.getDrawable());
        assertEquals(R.mipmap.img_workbench_right, shadowOf(cover.getDrawable()).getCreatedFromResId());

        // from where it sits, dragged left and up, then let go: it slides to the left edge
        touch(icon, MotionEvent.ACTION_DOWN, x + 10, y + 10);
        touch(icon, MotionEvent.ACTION_MOVE, 60, y - 40);
        touch(icon, MotionEvent.ACTION_UP, 60, y - 40);
        TestServer.await(() -> icon.getX() <= 0);
        assertEquals(y - 50, icon.getY(), 1);
        assertEquals(R.mipmap.img_workbench_left,
                shadowOf(cover.getDrawable()).getCreatedFromResId());

        // dragged to the right half: it slides to the right edge
        touch(icon, MotionEvent.ACTION_DOWN, 10, y - 40);
        touch(icon, MotionEvent.ACTION_MOVE, 700, y - 40);
        touch(icon, MotionEvent.ACTION_UP, 700, y - 40);
        int right = ((View) icon.getParent()).getWidth() - icon.getWidth();
        TestServer.await(() -> icon.getX() >= right - 1);
        assertEquals(R.mipmap.img_workbench_right,
                shadowOf(cover.getDrawable()).getCreatedFromResId());

        // a tap opens the appraiser's workbench
        float tx = icon.getX() + 5, ty = icon.getY() + 5;
        touch(icon, MotionEvent.ACTION_DOWN, tx, ty);
        touch(icon, MotionEvent.ACTION_UP, tx, ty);
        AppraisalWorkbenchActivity workbench = Nav.next();
        assertNotNull(workbench);
    }

    @Test
    public void aUserWhoIsNoAppraiserHasNoIcon() throws Exception {
        Nav.loginAs("13800000001");
        MainActivity main = Nav.main();
        TestServer.await(() -> main.userInfo != null);
        assertEquals(View.GONE, icon(main).getVisibility());
    }
}
