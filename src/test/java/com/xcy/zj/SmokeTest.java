package com.xcy.zj;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void res() {
    assertEquals("zj", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    android.view.View v = new androidx.recyclerview.widget.RecyclerView(RuntimeEnvironment.getApplication());
    assertNotNull(v);
  }
}
