package com.app.model.protocol;

import com.app.model.protocol.bean.User;

import java.util.List;

/** Who asks for a mic in a voice room. */
public class VoiceAuthListP extends BaseProtocol {
    public List<User> users;
}
