/*
 * Carries the data one gift animation needs: sender, receiver, gift, counts, image and animation
 * urls, text and flags. Every field is public and mutable. Each setter assigns one field and
 * returns this, so a caller can build an instance in one chained expression and then read the
 * fields directly.
 */
package app.gift;

/**
 * What one gift animation shows: who gave what to whom, how many, its picture and animations.
 */
public class GiftAnimationParams {
    /**
     * String fields start as empty strings, so a field the caller never sets reads as "" rather
     * than null; a setter given null stores null.
     */
    public String senderName = "";
    public String senderAvatar = "";
    /**
     * Ids and counts stay 0, and special stays false, until they are set.
     */
    public int senderId;
    public int receiverId;
    public String receiverName = "";
    public String giftName = "";
    public int giftNum;
    public int num;
    public String giftImage = "";
    public String svgaUrl = "";
    public String bannerSvgaUrl = "";
    public String content = "";
    public boolean special;
    public String highlight = "";
    public String from = "";

    /**
     * Setters keep the reference they are given and do no checking, so a later call on the same
     * field overwrites the earlier value.
     */
    public GiftAnimationParams setSenderName(String senderName) {
        this.senderName = senderName;
        return this;
    }

    public GiftAnimationParams setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
        return this;
    }

    public GiftAnimationParams setSenderId(int senderId) {
        this.senderId = senderId;
        return this;
    }

    public GiftAnimationParams setReceiverId(int receiverId) {
        this.receiverId = receiverId;
        return this;
    }

    public GiftAnimationParams setReceiverName(String receiverName) {
        this.receiverName = receiverName;
        return this;
    }

    public GiftAnimationParams setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    public GiftAnimationParams setGiftNum(int giftNum) {
        this.giftNum = giftNum;
        return this;
    }

    public GiftAnimationParams setNum(int num) {
        this.num = num;
        return this;
    }

    public GiftAnimationParams setGiftImage(String giftImage) {
        this.giftImage = giftImage;
        return this;
    }

    public GiftAnimationParams setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
        return this;
    }

    public GiftAnimationParams setBannerSvgaUrl(String bannerSvgaUrl) {
        this.bannerSvgaUrl = bannerSvgaUrl;
        return this;
    }

    public GiftAnimationParams setContent(String content) {
        this.content = content;
        return this;
    }

    public GiftAnimationParams setSpecial(boolean special) {
        this.special = special;
        return this;
    }

    public GiftAnimationParams setHighlight(String highlight) {
        this.highlight = highlight;
        return this;
    }

    public GiftAnimationParams setFrom(String from) {
        this.from = from;
        return this;
    }
}
