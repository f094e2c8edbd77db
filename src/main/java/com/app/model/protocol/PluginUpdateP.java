package com.app.model.protocol;

public class PluginUpdateP extends BaseProtocol {
}
