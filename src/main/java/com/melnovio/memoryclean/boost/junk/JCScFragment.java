/*
 * Displays live junk totals during a scan. Five size labels are bound by index to the first five
 * entries of the hosting JCActivity's junkGroups list and refreshed whenever a ScanStatusEvent is
 * posted. JunkHandler posts that event after each scan message through postStatusEvent, and the
 * fragment listens from onResume until onStop. The list is the activity's own instance, so the
 * labels reflect the groups as the handler fills them.
 */
package com.melnovio.memoryclean.boost.junk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.commonss.util.JunkSizeUtils;
import com.melnovio.memoryclean.boost.junk.model.BaseJunk;
import com.melnovio.memoryclean.boost.junk.model.JunkMergeList;
import com.melnovio.memoryclean.boost.junk.model.ScanStatusEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JCScFragment extends Fragment{
    private View rootView;

    private ArrayList<BaseJunk> junkGroups;
    /**
     * Label i shows group i of junkGroups; bindSizeViews fixes the order.
     */
    private TextView[] sizeViews = new TextView[5];

    public JCScFragment() {
    }

    private View findSizeView(int id){
        return rootView.findViewById(id);
    }
    static void postStatusEvent() {
        EventBus.getDefault().post(new ScanStatusEvent());
    }
    private void bindSizeViews(){
        sizeViews[0] = (TextView) findSizeView(R.id.cache_size);
        sizeViews[1] = (TextView) findSizeView(R.id.spare_apk_size);
        sizeViews[2] = (TextView) findSizeView(R.id.residual_files_size);
        sizeViews[3] = (TextView) findSizeView(R.id.ad_files_size);
        sizeViews[4] = (TextView) findSizeView(R.id.mem_boost_cache_size);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment is retained across configuration changes. rootView and the list reference
        // are still reassigned in each onCreateView.
        setRetainInstance(true);
        rootView = inflater.inflate(R.layout.fragment_junk_scan, container, false);
        // Casts the host activity, so this fragment works only inside JCActivity. It keeps the
        // activity's list reference rather than a copy.
        junkGroups = ((JCActivity) getActivity()).junkGroups;
        bindSizeViews();
        if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            DebugLog.log(StringDecoder.decode(""),CommonUtils.randomPercent()+"");
        }
        return rootView;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanStatusEvent statusEvent) {
        if (this.junkGroups != null) {
            for (int i = 0; i < sizeViews.length; i++) {
                final TextView sizeView = sizeViews[i];
                // Stops at the first label that has no matching group. With 3 groups, for example,
                // only labels 0 to 2 update.
                if (this.junkGroups.size() <= i) {
                    return;
                }

                final JunkMergeList group = (JunkMergeList) this.junkGroups.get(i);
                // The text is set in a posted runnable, and formatJunkSize also receives the
                // label's current text.
                sizeView.post(new Runnable() {
                    @Override
                    public void run() {
                        sizeView.setText(JunkSizeUtils.formatJunkSize(group, sizeView.getText().toString(), getActivity()));
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume but kept until onStop, so updates still arrive while the screen is
        // paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onStop() {
        super.onStop();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
