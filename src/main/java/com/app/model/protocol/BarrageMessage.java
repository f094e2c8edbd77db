package com.app.model.protocol;

public class BarrageMessage extends BaseProtocol {
}
