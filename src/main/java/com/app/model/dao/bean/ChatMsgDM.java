package com.app.model.dao.bean;

public class ChatMsgDM {
}
