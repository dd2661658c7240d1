// Stand-in for the content SDK's vertical video feed: a plain fragment listing items, reporting
// play when resumed or shown and pause when paused or hidden (once per change).
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import java.util.HashMap;
import java.util.Map;

public class DPDrawFragment extends Fragment implements IDPWidget {
    IDPDrawListener listener;
    private ListView list;
    private ArrayAdapter<String> adapter;
    private int page;
    private boolean hidden, playing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        load();
        return list;
    }

    private void load() {
        page++;
        adapter.clear();
        // Each page is ten text rows named Video page-index and nothing actually plays, whereas
        // the content SDK's draw feed shows real videos.
        for (int i = 1; i <= 10; i++) adapter.add("Video " + page + "-" + i);
        list.setSelection(0);
    }

    private Map<String, Object> item() {
        Map<String, Object> m = new HashMap<>();
        int i = list == null ? 0 : list.getFirstVisiblePosition();
        m.put("index", i);
        m.put("title", adapter == null || adapter.isEmpty() ? "" : adapter.getItem(i));
        return m;
    }

    private void play() {
        if (playing || listener == null) return;
        playing = true;
        listener.onDPVideoPlay(item());
    }

    private void pause() {
        if (!playing) return;
        playing = false;
        if (listener != null) listener.onDPVideoPause(item());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) play();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onHiddenChanged(boolean h) {
        super.onHiddenChanged(h);
        hidden = h;
        if (h) pause();
        else if (isResumed()) play();
    }

    @Override
    public void onDestroyView() {
        pause();
        list = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void refresh() {
        if (list == null) return;
        boolean was = playing;
        pause();
        load();
        if (was) play();
    }

    @Override
    public boolean canBackPress() {
        return list == null || list.getFirstVisiblePosition() == 0;
    }

    @Override
    public void backRefresh() {
        refresh();
    }

    @Override
    public void destroy() {
        pause();
        listener = null;
    }
}
