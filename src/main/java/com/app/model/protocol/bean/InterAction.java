package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * An interaction the socket reports: new visitors (with their count), or online pairing closed.
 */
public class InterAction extends BaseProtocol {
    public String action = "";
    public int num;
    public String title = "";
    public String sub_title = "";
    public String click_url = "";
    public String avatar_url = "";

    public boolean isVisitor() {
        return "visitor".equals(action);
    }

    public boolean isCloseOnlineParing() {
        return "close_online_pairing".equals(action);
    }

    public String getAction() {
        return action;
    }

    public int getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getClick_url() {
        return click_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    /** An input-status interaction: the partner started (status 1) or stopped typing. */
    public int status;

    public boolean isInputtStatus() {
        return "input_status".equals(action);
    }

    public int getStatus() {
        return status;
    }

    /** A red-packet rain's id, for the rain screen. */
    public int id;

    public int getId() {
        return id;
    }

    public boolean isCloseThrowBall() {
        return "close_throw_ball".equals(action);
    }

    public boolean isCloseNewbieTaskGuide() {
        return "close_newbie_task_guide".equals(action);
    }

    public IntimacyInfo intimacy_info;
    public boolean guide_follow;

    public boolean isIntimacy() {
        return "intimacy".equals(action);
    }

    public IntimacyInfo getIntimacy_info() {
        return intimacy_info;
    }

    public boolean isGuide_follow() {
        return guide_follow;
    }

    /** A notice's text, the session a forced logout ends, and the level or medal just reached. */
    public String content = "";
    public String sid = "";
    public UpgradeInfo upgrade_info;

    public String getContent() {
        return content;
    }

    public String getSid() {
        return sid;
    }

    public UpgradeInfo getUpgrade_info() {
        return upgrade_info;
    }
}
