package com.app.model.protocol;

public class LoveStoryListP extends BaseProtocol {
}
