package com.app.model.protocol;

public class MedalsListP extends BaseProtocol {
}
