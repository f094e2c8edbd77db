package com.app.model.protocol.bean;

/**
 * A share poster: its picture, and the user's invite code with where it sits on the picture
 * ("x,y" as fractions of its width and height).
 */
public class PostersShare {
    public String poster_url = "";
    public String invite_code = "";
    public String invite_code_position = "";

    public String getPoster_url() {
        return poster_url;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getInvite_code_position() {
        return invite_code_position;
    }
}
