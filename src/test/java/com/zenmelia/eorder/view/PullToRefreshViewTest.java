package com.zenmelia.eorder.view;

import static com.zenmelia.eorder.TestSupport.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {
    final List<String> calls = new ArrayList<String>();

    @Test
    public void pullsPastTheEdgeRefreshOrLoadAndShortPullsRollBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PullToRefreshListView view = new PullToRefreshListView(activity, null);
        view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        view.setIsPullRefresh(true);
        view.setIsPullLoad(true);
        view.setOnRefreshListener(new PullToRefreshView.onRefreshListener() {
            public void onRefresh() { calls.add("refresh"); }
            public void onLoad() { calls.add("load"); }
            public void onRefreshExceed() { }
            public void onRefreshLack() { }
            public void onLoadExceed() { }
            public void onLoadLack() { }
        });
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        int edge = view.getHeadViewHeight();

        pull(view, edge / 2);
        pull(view, -edge / 2);
        assertEquals(0, view.getScrollY());
        assertEquals(Arrays.asList(), calls);

        pull(view, edge + 40);
        assertEquals(Arrays.asList("refresh"), calls);
        assertEquals(-edge, view.getScrollY());
        // dragging the header while it loads settles back without a second refresh
        pull(view, 10);
        assertEquals(Arrays.asList("refresh"), calls);
        assertEquals(-edge, view.getScrollY());
        view.onCompleted();

        pull(view, -(edge + 40));
        assertEquals(Arrays.asList("refresh", "load"), calls);
        assertEquals(view.getFooterViewHeight(), view.getScrollY());

        // a pull just before the delayed rollback of a finished load still ends in a refresh
        view.onAnimCompleted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(950));
        pull(view, 2 * edge + 40);
        assertEquals(Arrays.asList("refresh", "load", "refresh"), calls);
        assertEquals(-edge, view.getScrollY());
    }
}
