package com.app.model.protocol;

/**
 * A plain reply; an upload gives the stored file's url.
 */
public class GeneralResultP extends BaseProtocol {
    public String url = "";
    public int id;
}
