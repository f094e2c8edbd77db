/*
 * Runs a mock audio-matching screen: the layout's SVGA animation plays as soon as the content is
 * built, and tapping the start button shows a waiting tip and a loading state. After six seconds
 * the button comes back with a "nobody nearby" tip. The click listener writes to views that
 * onCreateContent looks up, so those lookups must happen before any tap.
 */
package c.y.t.m.auth.matching;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.activity.BaseFragment;
import com.app.svga.SVGAImageView;
import com.bravatro.kiwi.view.LoadingTextView;

import listener.BaseClickListener;

/**
 * @Action: 音频匹配
 */
public class AuMatchingCytFragment extends BaseFragment {
    private SVGAImageView matchSvga;
    private LoadingTextView startButton;
    private TextView matchTip;
    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_start){
                // Disabling the button first means a second tap during loading cannot queue
                // another delayed reset.
                startButton.setClickable(false);
                matchTip.setText("正在为你匹配有缘人，请多等一等…");
                startButton.startLoading();
                // The reset runs on the button's own message queue after 6000 ms, so it runs on
                // the UI thread. The result it shows is fixed: loading stops, the "nobody nearby"
                // tip appears, the label resets and the button can be clicked again.
                startButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startButton.stopLoading();
                        matchTip.setText("附近暂无有缘人");
                        startButton.setText("开始匹配");
                        startButton.setClickable(true);
                    }
                },6000);
            }
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewClickListener(R.id.tv_start,clickListener);
        setViewClickListener(R.id.tv_match_tip,clickListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before the base setup, and the view lookups come after it.
        setContentView(R.layout.fragment_matching_cyt_au);
        super.onCreateContent(savedInstanceState);
        matchSvga = findViewById(R.id.svga_match);
        startButton = findViewById(R.id.tv_start);
        matchTip = findViewById(R.id.tv_match_tip);
        matchSvga.playAsset("svga_match_au.svga");
    }
}
