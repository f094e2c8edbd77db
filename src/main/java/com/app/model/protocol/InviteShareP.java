package com.app.model.protocol;

import com.app.model.protocol.bean.PostersShare;

import java.util.List;

/**
 * What a share carries: its title, text, picture and link, the link's QR code (a Base64 image)
 * and the posters to share.
 */
public class InviteShareP extends BaseProtocol {
    public String title = "";
    public String content = "";
    public String image_url = "";
    public String url = "";
    public String qr_code = "";
    public List<PostersShare> posters;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }

    public String getQr_code() {
        return qr_code;
    }

    public List<PostersShare> getPosters() {
        return posters;
    }
}
