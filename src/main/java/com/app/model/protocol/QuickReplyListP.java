package com.app.model.protocol;

public class QuickReplyListP extends BaseProtocol {
}
