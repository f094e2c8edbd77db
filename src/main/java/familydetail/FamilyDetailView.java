package familydetail;

import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.MemberGroup;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import widget.BaseView;

/**
 * The family home: the family loaded, a member-group event, applied, saved; pull to reload.
 */
public interface FamilyDetailView extends BaseView, OnRefreshListener {
    void showFamilyInfo(Family family);

    void onFamilyDataLoaded(Family family);

    void onMemberGroupEvent(MemberGroup memberGroup);

    void shareFamily();

    void onFamilySaved(Family family);

    void markApplied();
}
