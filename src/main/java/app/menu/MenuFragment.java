/*
 * Shows a grid of menu entries parsed from downloaded JSON and opens ContentActivity for a tapped
 * entry. onCreateView reads the tab id from the arguments, builds the RecyclerView and adapter,
 * links the search box to the adapter's filter, then starts MenuLoadTask. The task shows the
 * progress bar, fills the items list on a background thread, and back on the main thread passes
 * the list to the adapter and hides the bar. Item clicks also move a click counter kept in
 * AppConfig that decides when an interstitial ad is shown. setupRecyclerView must run before the
 * task starts, because it creates both items and adapter.
 */
package app.menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.keysoft.psgamingmax.R;
import com.telrozo.rere.psppmodule.activity.ContentActivity;
import com.telrozo.rere.ui.StickerPackListActivity;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.MenuAdapter;
import app.AppConfig;
import model.MenuItem;
import network.MenuDownloader;

public class MenuFragment extends Fragment{

    private RecyclerView recyclerView;
    private SpinKitView progressBar;
    /**
     * Filled by parseMenuItems on the background thread and read by onMenuLoaded only after that
     * work has ended.
     */
    private List<MenuItem> items;
    private MenuAdapter adapter;
    /**
     * Read from the "tab_id" argument; it stays 0 when no arguments are set, which picks the
     * non-tab-1 branches for column count and JSON source.
     */
    private int tabId;
    SearchView searchView;
    /**
     * Sum of vertical scroll deltas since the search box was last shown again, compared with the
     * list height to decide when to hide it.
     */
    int scrollDistance;

    /**
     * Runs on the main thread from onPostExecute; the adapter gets the whole list at once, so the
     * full data set is marked changed.
     */
    private void onMenuLoaded(){
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void setupRecyclerView(View view){
        recyclerView = view.findViewById(R.id.listitem);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with a list 1000 px tall, downward deltas of 400, 400 and 300 reach
                // 1100 on the third call, which hides the search box.
                scrollDistance += dy;
                if (dy > 0 && scrollDistance >= recyclerView.getHeight()) {
                    searchView.setVisibility(View.GONE);
                } else if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && searchView.getVisibility() == View.GONE) {
                    // A drag that does not meet the hide condition shows the box again and
                    // restarts the sum, so hiding needs another full list height of scrolling.
                    searchView.setVisibility(View.VISIBLE);
                    scrollDistance = 0;
                }
            }
        });
        // Starts empty; parseMenuItems appends to this same list object, which onMenuLoaded later
        // hands to the adapter.
        items = new ArrayList<>();
        adapter = new MenuAdapter(new MenuAdapter.ItemClickListener() {
            @Override
            public void onItemClick(MenuItem item, int position) {
                Intent intent = new Intent(getActivity(), ContentActivity.class);
                // The clicked position, the item's URL and its title go to ContentActivity under
                // the keys "posisi", "url_content" and "judul".
                intent.putExtra("posisi",position);
                intent.putExtra("url_content", item.getUrl());
                intent.putExtra("judul", item.getTitle());
                // Every interstitialInterval clicks an interstitial of the configured ad network is shown
                if (AppConfig.adSetting.equals("1")) {
                    // The counter lives in AppConfig, so it is shared across fragments. With
                    // interstitialInterval 3, passes at counts 0, 1 and 2 only increment, and the pass at 3
                    // shows an ad and resets, so every fourth pass shows one.
                    if (AppConfig.clickCount >= AppConfig.interstitialInterval) {
                        // If the interstitial is not ready, only a new load is requested and the
                        // counter still resets, so this pass shows no ad.
                        if (StickerPackListActivity.adMobInterstitial.isLoaded()) {
                            StickerPackListActivity.adMobInterstitial.show();
                            // A new request follows each show so that a fresh ad can be ready for
                            // a later pass.
                            StickerPackListActivity.adMobInterstitial.loadAd(new AdRequest.Builder().build());
                        } else {
                            StickerPackListActivity.adMobInterstitial.loadAd(new AdRequest.Builder().build());
                        }
                        AppConfig.clickCount = 0;
                    } else {
                        AppConfig.clickCount++;
                    }
                } else if (AppConfig.adSetting.equals("2")) {
                    if (AppConfig.clickCount >= AppConfig.interstitialInterval) {
                        // When the ad is not loaded yet, a load is started for a later pass
                        // instead of showing it, once the interstitial exists.
                        if (StickerPackListActivity.facebookInterstitial != null && StickerPackListActivity.facebookInterstitial.isAdLoaded()) {
                            StickerPackListActivity.facebookInterstitial.show();
                        } else if (StickerPackListActivity.facebookInterstitial != null) {
                            StickerPackListActivity.facebookInterstitial.loadAd();
                        }
                        AppConfig.clickCount = 0;
                    } else {
                        AppConfig.clickCount++;
                    }
                } else if (AppConfig.adSetting.equals("3")) {
                    if (AppConfig.clickCount >= AppConfig.interstitialInterval) {
                        StartAppAd.showAd(getActivity());
                        AppConfig.clickCount = 0;
                    } else {
                        AppConfig.clickCount++;
                    }
                } else if (AppConfig.adSetting.equals("4")) {
                    if (AppConfig.clickCount >= AppConfig.interstitialInterval) {
                        // Renders the ad held in loadedAppLovinAd through the dialog held by
                        // StickerPackListActivity.
                        StickerPackListActivity.appLovinInterstitialDialog.showAndRender(StickerPackListActivity.loadedAppLovinAd);
                        AppConfig.clickCount = 0;
                    } else {
                        AppConfig.clickCount++;
                    }
                }
                try {
                    // After startActivity returns, the same ad step runs again, so each click
                    // passes the counter twice; with interstitialInterval 3 the counts go 0 to 2,
                    // then 3 shows and resets, giving an ad attempt every second click.
                    startActivity(intent);
                    // If no activity handles the intent, the exception skips this second ad step
                    // and is ignored.
                    if (AppConfig.adSetting.equals("1")) {
                        if (AppConfig.clickCount >= AppConfig.interstitialInterval) {
                            if (StickerPackListActivity.adMobInterstitial.isLoaded()) {
                                StickerPackListActivity.adMobInterstitial.show();
                                StickerPackListActivity.adMobInterstitial.loadAd(new AdRequest.Builder().build());
                            } else {
                                StickerPackListActivity.adMobInterstitial.loadAd(new AdRequest.Builder().build());
                            }
                            AppConfig.clickCount = 0;
                        } else {
                            AppConfig.clickCount++;
                        }
                    } else if (AppConfig.adSetting.equals("2")) {
                        if (AppConfig.clickCount >= AppConfig.interstitialInterval) {
                            if (StickerPackListActivity.facebookInterstitial != null && StickerPackListActivity.facebookInterstitial.isAdLoaded()) {
                                StickerPackListActivity.facebookInterstitial.show();
                            } else if (StickerPackListActivity.facebookInterstitial != null) {
                                StickerPackListActivity.facebookInterstitial.loadAd();
                            }
                            AppConfig.clickCount = 0;
                        } else {
                            AppConfig.clickCount++;
                        }
                    } else if (AppConfig.adSetting.equals("3")) {
                        if (AppConfig.clickCount >= AppConfig.interstitialInterval) {
                            StartAppAd.showAd(getActivity());
                            AppConfig.clickCount = 0;
                        } else {
                            AppConfig.clickCount++;
                        }
                    } else if (AppConfig.adSetting.equals("4")) {
                        if (AppConfig.clickCount >= AppConfig.interstitialInterval) {
                            StickerPackListActivity.appLovinInterstitialDialog.showAndRender(StickerPackListActivity.loadedAppLovinAd);
                            AppConfig.clickCount = 0;
                        } else {
                            AppConfig.clickCount++;
                        }
                    }
                } catch (ActivityNotFoundException e) {

                }
            }
        });

        int cols;
        // Tab 1 takes its column count from AppConfig.tab1Column; every other tab id, including 0
        // when no arguments were set, uses 2 columns.
        if (tabId == 1) {
            cols = AppConfig.tab1Column;
        } else {
            cols = 2;
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), cols));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on the AsyncTask's background thread, so it only appends to items and never touches
     * views.
     */
    private void parseMenuItems(){

        MenuDownloader downloader = new MenuDownloader();


        String jsonString;

        if(tabId == 1) {
            jsonString = downloader.getJson(AppConfig.tab1Json);
        } else {
            // Tabs other than 1 pass an empty string to getJson instead of a configured source.
            jsonString = downloader.getJson("");
        }

        // A null download leaves items empty, so onMenuLoaded shows an empty grid and still hides
        // the progress bar.
        if(jsonString != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // Expects a top-level object with a "menu" array whose elements each hold "judul",
                // "url" and "gambar" strings.
                JSONArray jsonArritem = jsonObject.getJSONArray("menu");

                for (int i = 0; i < jsonArritem.length(); i++) {
                    JSONObject itemobject = jsonArritem.getJSONObject(i);
                    MenuItem modelitem = new MenuItem();
                    modelitem.setTitle(itemobject.getString("judul"));
                    modelitem.setUrl(itemobject.getString("url"));
                    modelitem.setImage(itemobject.getString("gambar"));
                    items.add(modelitem);
                }
            } catch (JSONException e) {
                // A JSON error stops the loop but keeps the entries already added, so a bad
                // element cuts the list short at that point.
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list, container, false);

        Bundle bundle = getArguments();
        if(bundle != null){
            tabId = bundle.getInt("tab_id");
        }

        setupRecyclerView(root);
        progressBar = root.findViewById(R.id.progress_bar);

        searchView = root.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change filters the adapter; returning false leaves the default
                // handling to the SearchView.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        // A new task is made for each view creation, since an AsyncTask instance can be executed
        // only once.
        MenuLoadTask menuLoadTask = new MenuLoadTask();
        menuLoadTask.execute();
        return root;
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and touch the views, while
     * doInBackground runs the parsing off it.
     */
    private class MenuLoadTask extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            onMenuLoaded();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids){
            parseMenuItems();
            return null;
        }
    }

}
