package medal;

import widget.BaseView;

import com.app.model.protocol.MedalsListP;
import com.app.model.protocol.bean.Medals;

/**
 * 徽章页视图契约：定义展示徽章列表/详情的通用回调
 */
public interface MedalView extends BaseView {

    /**
     * 徽章列表加载完成回调
     */
    void onMedalsLoaded(MedalsListP medalsResponse);

    /**
     * 单个徽章详情加载完成回调
     */
    void onMedalLoaded(Medals medals);
}
