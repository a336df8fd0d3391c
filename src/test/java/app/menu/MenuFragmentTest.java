/*
 * Robolectric tests of the main screen's menu tab. Each test opens StickerPackListActivity against
 * a loopback server that serves the menu JSON at the address set in AppConfig.tab1Json. It waits
 * for the progress bar to turn invisible as the sign that loading has ended, then checks the
 * grid's items, the search box, scrolling and taps. TestSupport.reset restores AppConfig first,
 * since the taps change its static fields.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppConfig;

import com.keysoft.psgamingmax.R;
import com.sun.net.httpserver.HttpServer;
import com.telrozo.rere.TestSupport;
import com.telrozo.rere.psppmodule.activity.ContentActivity;
import com.telrozo.rere.ui.StickerPackListActivity;

import java.lang.reflect.Method;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {
    private HttpServer server;
    private StickerPackListActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // An empty server, so tearDown has one to stop even in a test that never calls open.
        server = TestSupport.serve(Map.of());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String entry(String title) {
        // Builds one menu entry whose page address ends in its title, which the tap test reads
        // back from the started intent.
        return "{\"judul\":\"" + title + "\",\"url\":\"http://127.0.0.1:9/" + title + "\",\"gambar\":\"http://127.0.0.1:9/i.png\"}";
    }

    /** Opens the main screen with its menu served as body and waits for the grid. */
    private void open(String body) throws Exception {
        // Replaces the setUp server with one that serves this body and points tab 1 at it before
        // the activity is built, so the first load uses it. The first test finds tab1Column 3 as
        // the grid's span count.
        server.stop(0);
        server = TestSupport.serve(Map.of("/menu.json", body));
        AppConfig.tab1Json = TestSupport.url(server, "/menu.json");
        AppConfig.tab1Column = 3;
        activity = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
        grid = activity.findViewById(R.id.listitem);
        View spinner = activity.findViewById(R.id.progress_bar);
        TestSupport.waitFor(() -> spinner.getVisibility() == View.INVISIBLE);
    }

    private String title(int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.menu_title)).getText().toString();
    }

    @Test
    public void loadsTheMenuIntoTheConfiguredColumns() throws Exception {
        open("{\"menu\":[" + entry("Racing") + "," + entry("Puzzle") + "," + entry("Sports") + "]}");
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Puzzle", title(1));
    }

    @Test
    public void aMalformedEntryKeepsTheOnesBeforeItAndAnUnreachableMenuLeavesTheGridEmpty() throws Exception {
        // The middle entry has no url or gambar, and only the entry before it loads. Stopping the
        // server then makes the menu address unreachable, and a fresh screen ends its load with an
        // empty grid.
        open("{\"menu\":[" + entry("Racing") + ",{\"judul\":\"No url\"}," + entry("Sports") + "]}");
        assertEquals(1, grid.getAdapter().getItemCount());

        server.stop(0);
        activity = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
        View spinner = activity.findViewById(R.id.progress_bar);
        TestSupport.waitFor(() -> spinner.getVisibility() == View.INVISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.listitem)).getAdapter().getItemCount());
    }

    @Test
    public void theSearchBoxNarrowsTheGridByTitle() throws Exception {
        open("{\"menu\":[" + entry("Racing") + "," + entry("Puzzle") + "," + entry("Puzzle Pro") + "]}");
        SearchView search = activity.findViewById(R.id.searchView);
        // Filtering runs off the main thread, so the count is awaited rather than checked at once.
        // "puz" keeps Puzzle and Puzzle Pro, and the empty query brings back all three.
        search.setQuery("puz", false);
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        search.setQuery("", false);
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 3);
    }

    @Test
    public void theSearchBoxHidesPastTheListsHeightAndReturnsOnADrag() throws Exception {
        StringBuilder menu = new StringBuilder("{\"menu\":[" + entry("0"));
        for (int i = 1; i < 60; i++) {
            menu.append(',').append(entry(String.valueOf(i)));
        }
        open(menu.append("]}").toString());
        SearchView search = activity.findViewById(R.id.searchView);
        // Sixty entries let the grid scroll. Half a height keeps the search box visible, and
        // another half plus one pixel takes the scroll past the list's height and hides it.
        grid.scrollBy(0, grid.getHeight() / 2);
        assertEquals(View.VISIBLE, search.getVisibility());
        grid.scrollBy(0, grid.getHeight() / 2 + 1);
        assertEquals(View.GONE, search.getVisibility());

        // setScrollState is private, and scrollBy alone doesn't set the dragging state. Reflection
        // sets it so that the next one-pixel scroll up counts as a drag, which shows the box
        // again.
        Method setScrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        setScrollState.setAccessible(true);
        setScrollState.invoke(grid, RecyclerView.SCROLL_STATE_DRAGGING);
        grid.scrollBy(0, -1);
        assertEquals(View.VISIBLE, search.getVisibility());
    }

    @Test
    public void aTapOpensTheContentAndCountsTowardsTheInterstitialOfEachNetwork() throws Exception {
        open("{\"menu\":[" + entry("Racing") + "," + entry("Puzzle") + "]}");
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent content = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
        // The intent carries the tapped position and the entry's url and title, under the extras
        // the content screen reads.
        assertEquals(1, content.getIntExtra("posisi", -1));
        assertEquals("http://127.0.0.1:9/Puzzle", content.getStringExtra("url_content"));
        assertEquals("Puzzle", content.getStringExtra("judul"));

        // Each tap makes two passes; with an interval of 3 the pass at 3 shows the ad and resets.
        AppConfig.interstitialInterval = 3;
        for (String network : new String[]{"1", "2", "3", "4"}) {
            AppConfig.adSetting = network;
            AppConfig.clickCount = 0;
            int[] counts = new int[3];
            for (int tap = 0; tap < 3; tap++) {
                grid.findViewHolderForAdapterPosition(0).itemView.performClick();
                counts[tap] = AppConfig.clickCount;
            }
            assertEquals(network, "[2, 0, 2]", java.util.Arrays.toString(counts));
        }
        // With adSetting "0" a tap leaves clickCount at 2, the value the last network's third tap
        // left.
        AppConfig.adSetting = "0";
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(2, AppConfig.clickCount);
    }
}
