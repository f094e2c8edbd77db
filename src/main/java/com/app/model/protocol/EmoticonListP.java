package com.app.model.protocol;

public class EmoticonListP extends BaseProtocol {
}
