package com.app.model.protocol;

public class VoiceAuthListP extends BaseProtocol {
}
