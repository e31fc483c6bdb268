/*
 * Wires up the recommendation panels of two views, the exit dialog and the next-episode layout.
 * Message 1 carries the list in msg.obj and stores it in Activity_Move.recommendList. With at
 * least three entries, each panel gets a listener for entry 0, 1 or 2, using that entry's resource
 * id. Message 2 shows a failure toast, and other codes are ignored.
 */
package com.android.cartoonplayer.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevik.pluginInterface.OpusEntity;

import java.util.List;

/**
 * 处理推荐信息：case 1 为推荐列表挂载点击事件，case 2 提示获取失败。
 */
final class RecommendHandler extends Handler {
    final Activity_Move activity;

    RecommendHandler(Activity_Move owner) {
        this.activity = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The list is stored before the size check. A null or short list still replaces
                // the previous one, while listeners set earlier stay in place.
                Activity_Move.recommendList = (List<OpusEntity>) msg.obj;
                // Both views are static fields of Activity_Move and must already be inflated when
                // message 1 arrives with three entries. Only the next layout's third panel is
                // null-checked.
                LinearLayout overLin1 = (LinearLayout) Activity_Move.exitDialogView.findViewById(R.id.layout_playover_tuijian1);
                LinearLayout overLin2 = (LinearLayout) Activity_Move.exitDialogView.findViewById(R.id.layout_playover_tuijian2);
                LinearLayout overLin3 = (LinearLayout) Activity_Move.exitDialogView.findViewById(R.id.move_over3);
                Activity_Move.exitDialogView.findViewById(R.id.textview_playover_tuijian1);
                Activity_Move.exitDialogView.findViewById(R.id.textview_playover_tuijian2);
                Activity_Move.exitDialogView.findViewById(R.id.move_textview_over3);
                LinearLayout nextLin1 = (LinearLayout) Activity_Move.nextLayoutView.findViewById(R.id.layout_playover_tuijian1);
                LinearLayout nextLin2 = (LinearLayout) Activity_Move.nextLayoutView.findViewById(R.id.layout_playover_tuijian2);
                LinearLayout nextLin3 = (LinearLayout) Activity_Move.nextLayoutView.findViewById(R.id.move_over3);
                Activity_Move.nextLayoutView.findViewById(R.id.textview_playover_tuijian1);
                Activity_Move.nextLayoutView.findViewById(R.id.textview_playover_tuijian2);
                TextView nextText3 = (TextView) Activity_Move.nextLayoutView.findViewById(R.id.move_textview_over3);
                // The click listeners read entries 0 to 2, so wiring happens only when all three
                // exist. With fewer entries, no listener is set.
                if (Activity_Move.recommendList != null && Activity_Move.recommendList.size() >= 3) {
                    String nextFirstImageUrl = ((OpusEntity) Activity_Move.recommendList.get(0)).getImageUrl();
                    String nextFirstResourceId = ((OpusEntity) Activity_Move.recommendList.get(0)).getResourceId();
                    ((OpusEntity) Activity_Move.recommendList.get(1)).getImageUrl();
                    String nextSecondResourceId = ((OpusEntity) Activity_Move.recommendList.get(1)).getResourceId();
                    ((OpusEntity) Activity_Move.recommendList.get(2)).getImageUrl();
                    String nextThirdResourceId = ((OpusEntity) Activity_Move.recommendList.get(2)).getResourceId();
                    if (nextFirstImageUrl.startsWith("http://")) {
                        Activity_Move.prepareRecommendData();
                        Activity_Move.prepareRecommendData();
                        Activity_Move.prepareRecommendData();
                        Activity_Move.prepareRecommendData();
                        Activity_Move.prepareRecommendData();
                        Activity_Move.prepareRecommendData();
                    }
                    // Each listener keeps the resource id read now, but reads opus and channel ids
                    // from recommendList when clicked.
                    overLin1.setOnClickListener(new RecommendFirstClickListener(this, nextFirstResourceId));
                    overLin2.setOnClickListener(new RecommendSecondClickListener(this, nextSecondResourceId));
                    overLin3.setOnClickListener(new RecommendThirdClickListener(this, nextThirdResourceId));
                    nextLin1.setOnClickListener(new RecommendFirstClickListener(this, nextFirstResourceId));
                    nextLin2.setOnClickListener(new RecommendSecondClickListener(this, nextSecondResourceId));
                    DrawUtil.printLine("overLin3===" + nextLin3 + ",overText3==" + nextText3);
                    // When the next layout has no third panel, it simply gets no listener.
                    if (nextLin3 != null)
                        nextLin3.setOnClickListener(new RecommendThirdClickListener(this, nextThirdResourceId));
                }
                break;
            case 2:
                // Message 2 leaves recommendList and any existing listeners unchanged.
                Toast.makeText(this.activity, "获取推荐信息失败!", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
