/*
 * Carries a sign-in reply over BaseProtocol: a number, a completion flag and the daily bonus
 * entries, with setters for the first two.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.SignIn;

import java.util.ArrayList;
import java.util.List;

public class SignInListP extends BaseProtocol {
    public int num;
    public boolean is_complete;
    /**
     * Starts as an empty list, so it is null only if the parsed reply sets it null.
     */
    public List<SignIn> daily_bonus = new ArrayList<>();

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isIs_complete() {
        return is_complete;
    }

    public void setIs_complete(boolean is_complete) {
        this.is_complete = is_complete;
    }

    public List<SignIn> getDaily_bonus() {
        return daily_bonus;
    }
}
