package com.app.model.protocol;

public class UpdateP extends BaseProtocol {
    // the newer version, when there is one: its name and where to download it
    public String version_name = "";
    public String file_url = "";
}
