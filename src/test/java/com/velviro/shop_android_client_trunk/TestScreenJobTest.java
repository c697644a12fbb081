/*
 * Builds MyActivity directly and clicks its 第四章测试 button; nextActivity then fails unless the
 * activity it started last is TestActivity, and builds that screen so its title text can be
 * checked.
 */
package com.velviro.shop_android_client_trunk;

import com.lhk.ysts.chapter4.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class TestScreenJobTest extends AppTest {

    /** MyActivity's c4test button opens the test screen. */
    @Test
    public void buttonOpensTestScreen() {
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().visible().get();
        click(activity, "第四章测试");
        assertTrue(hasText(nextActivity(activity, TestActivity.class), "Chapter 4 test"));
    }
}
